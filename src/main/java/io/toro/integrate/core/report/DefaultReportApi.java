/*
 * Implements ReportApi as a client of a remote report service through a Retrofit proxy of
 * HttpReportApi. Every asynchronous method makes one HTTP call and, inside handle, turns a missing
 * or unsuccessful response into the exceptionParser result, failing the future. Some also check
 * arguments or read input first, throwing before any request. Blocking methods wait on their
 * asynchronous twins. Fetches and deletes log failures at debug level and return an empty page,
 * empty Optional or false. Save, export and import throw ApiServiceException, passing on unchanged
 * one that came from exceptionParser.
 */
package io.toro.integrate.core.report;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.base.Throwables;
import com.google.common.io.ByteStreams;

import io.toro.common.data.DefaultPage;
import io.toro.common.data.Page;
import io.toro.common.data.Pageable;
import io.toro.integrate.core.ApiServiceException;
import io.toro.integrate.report.PaginatedReport;
import io.toro.integrate.report.Report;
import io.toro.integrate.report.ReportSearchParam;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.function.BiFunction;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Response;
import retrofit2.Retrofit;

public class DefaultReportApi implements ReportApi {

    private static final Logger logger = LoggerFactory.getLogger(DefaultReportApi.class);
    /**
     * The generated client, created once in the constructor and used by every call below.
     */
    public final HttpReportApi api;
    /**
     * Takes the Response, which is null when no reply arrived, and the Throwable, which is null
     * when a reply arrived, and returns the exception to throw.
     */
    private final BiFunction<Response, Throwable, ApiServiceException> exceptionParser;

    public DefaultReportApi(final Retrofit retrofit,
                            final BiFunction<Response, Throwable, ApiServiceException> exceptionParser) {
        Preconditions.checkNotNull(retrofit, "retrofit can't be null");
        this.api = retrofit.create(HttpReportApi.class);
        this.exceptionParser = Preconditions.checkNotNull(exceptionParser, "null exceptionParser");
    }

    @Override
    public Page<Report> getReports(final ReportSearchParam param, final Pageable pageable) {
        try {
            return getReportsAsync(param, pageable).get();
        } catch (InterruptedException | ExecutionException ex) {
            logger.debug("Failed to fetch reports from server", ex);
            return Page.empty();
        }
    }

    @Override
    public CompletableFuture<Page<Report>> getReportsAsync(final ReportSearchParam param, final Pageable pageable) {
        // Retrofit leaves out any @Query whose value is null, so a null search filter is not sent.
        // Paging comes from the Pageable, e.g. Pageable.create(0, 20) sends page=0 and size=20.
        return api.getReports(param.name(), param.path(), param.title(), param.version(),
                pageable.getPageNumber(), pageable.getPageSize())
                .handle((response, ex) -> {
                    if (response == null || !response.isSuccessful()) {
                        throw exceptionParser.apply(response, ex);
                    }
                    final PaginatedReport page = response.body();
                    // Rebuilds the server's PaginatedReport as a DefaultPage from its items, its
                    // own Pageable and its total count.
                    return new DefaultPage<>(page.items(), page.toPageable(), page.totalResults());
                });
    }

    @Override
    public Optional<Report> getReportById(final String id) {
        try {
            // ofNullable turns a successful reply with no body into Optional.empty() instead of
            // throwing.
            return Optional.ofNullable(getReportByIdAsync(id).get());
        } catch (InterruptedException ex) {
            logger.debug("Fetch request was interrupted", ex);
            return Optional.empty();
        } catch (ExecutionException ex) {
            logger.debug("Failed to fetch the report from server", ex);
            return Optional.empty();
        }
    }

    @Override
    public CompletableFuture<Report> getReportByIdAsync(final String id) {
        return api.getReportById(id)
                .handle((response, ex) -> {
                    if (response == null || !response.isSuccessful()) {
                        throw exceptionParser.apply(response, ex);
                    }
                    return response.body();
                });
    }

    @Override
    public Report saveReport(final Report report) {
        try {
            return saveReportAsync(report).get();
        } catch (InterruptedException | ExecutionException ex) {
            // Example: a 404 reply gives exceptionParser's exception X, and get() wraps it in
            // ExecutionException, so X is rethrown unchanged. Any other failure is wrapped with
            // the report's toString in the message.
            final Throwable cause = ex.getCause() != null ? ex.getCause() : ex;
            Throwables.throwIfInstanceOf(cause, ApiServiceException.class);
            throw new ApiServiceException("Unable to save report: " + report, ex);
        }
    }

    @Override
    public Report saveReport(final InputStream inputStream) {
        try {
            // An IllegalArgumentException from reading the stream is thrown by saveReportAsync
            // itself, not through the future, so it passes this catch untouched.
            return saveReportAsync(inputStream).get();
        } catch (InterruptedException | ExecutionException ex) {
            final Throwable cause = ex.getCause() != null ? ex.getCause() : ex;
            Throwables.throwIfInstanceOf(cause, ApiServiceException.class);
            throw new ApiServiceException("Unable to save report: " + inputStream, ex);
        }
    }

    @Override
    public CompletableFuture<Report> saveReportAsync(Report report) {
        return api.saveReport(report)
                .handle((response, ex) -> {
                    if (response == null || !response.isSuccessful()) {
                        throw exceptionParser.apply(response, ex);
                    }

                    return response.body();
                });
    }

    @Override
    public CompletableFuture<Report> saveReportAsync(InputStream inputStream) {
        Preconditions.checkArgument(inputStream != null, "null InputStream");

        // The whole stream is read into memory on the calling thread before the request starts.
        // ByteStreams.copy does not close inputStream, so the caller still owns it.
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ByteStreams.copy(inputStream, baos);
        } catch (IOException e) {
            throw new IllegalArgumentException("Unable to read inputstream (" + e.getMessage() + ")", e);
        }

        // The bytes are sent unparsed as an application/json body to the content endpoint, and the
        // reply body is the saved Report.
        final RequestBody body = RequestBody.create(MediaType.parse("application/json"), baos.toByteArray());
        return api.saveReport(body)
                .handle((response, ex) -> {
                    if (response == null || !response.isSuccessful()) {
                        throw exceptionParser.apply(response, ex);
                    }

                    return response.body();
                });
    }

    @Override
    public boolean deleteReportById(final String id) {
        try {
            return deleteReportByIdAsync(id).get();
        } catch (InterruptedException | ExecutionException ex) {
            // Logs ex.getCause(), which for a failed reply is the exceptionParser exception
            // itself.
            logger.debug("Failed to delete report '{}' from server", id, ex.getCause());
            return false;
        }
    }

    @Override
    public CompletableFuture<Boolean> deleteReportByIdAsync(String id) {
        return api.deleteReportById(id)
                .handle((response, ex) -> {
                    if (response == null || !response.isSuccessful()) {
                        throw exceptionParser.apply(response, ex);
                    }

                    // The Boolean body is ignored, so any successful reply counts as deleted.
                    return true;
                });
    }

    @Override
    public void exportReport(final String reportId, final OutputStream outputStream) {
        try {
            exportReportAsync(reportId, outputStream).get();
        } catch (InterruptedException | ExecutionException ex) {
            final Throwable cause = ex.getCause() != null ? ex.getCause() : ex;
            Throwables.throwIfInstanceOf(cause, ApiServiceException.class);
            throw new ApiServiceException("Unable to export report: " + reportId, ex);
        }
    }

    @Override
    public CompletableFuture<Void> exportReportAsync(final String reportId, final OutputStream outputStream) {
        // Both checks throw IllegalArgumentException at once, outside the future and before any
        // request.
        Preconditions.checkArgument(!Strings.isNullOrEmpty(reportId), "null id");
        Preconditions.checkArgument(outputStream != null, "null outputStream");

        return api.exportReport(reportId)
                .handle((response, ex) -> {
                    if (response == null || !response.isSuccessful()) {
                        throw exceptionParser.apply(response, ex);
                    }
                    // The copy runs inside handle, on the thread that completes the HTTP future.
                    // Try-with-resources closes the ResponseBody, while outputStream stays open
                    // for the caller to close.
                    try (final ResponseBody body = response.body()) {
                        ByteStreams.copy(body.byteStream(), outputStream);
                    } catch (IOException e) {
                        // Reaching here means the server reply succeeded and only the copy failed,
                        // hence this message.
                        throw new ApiServiceException(
                                "Report was exported, but was not written to OutputStream", e);
                    }
                    // A Void future completes with null.
                    return null;
                });
    }

    @Override
    public Report importReport(final File file) {
        try {
            return importReportAsync(file).get();
        } catch (InterruptedException | ExecutionException ex) {
            final Throwable cause = ex.getCause() != null ? ex.getCause() : ex;
            Throwables.throwIfInstanceOf(cause, ApiServiceException.class);
            throw new ApiServiceException("Unable to import report: " + file, ex);
        }
    }

    @Override
    public CompletableFuture<Report> importReportAsync(File file) {
        // A null argument, a missing path or a directory throws IllegalArgumentException before
        // any request.
        Preconditions.checkArgument(file != null && file.isFile(), "not a valid file");

        // The file's bytes become the multipart part as application/octet-stream. The part name in
        // HttpReportApi sets the uploaded filename.
        final RequestBody filePart = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        return api.importReport(filePart)
                .handle((response, ex) -> {
                    if (response == null || !response.isSuccessful()) {
                        throw exceptionParser.apply(response, ex);
                    }
                    return response.body();
                });
    }
}
