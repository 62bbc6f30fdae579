package io.toro.integrate.core.report;

import io.toro.common.data.Page;
import io.toro.common.data.Pageable;
import io.toro.integrate.report.Report;
import io.toro.integrate.report.ReportSearchParam;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

public interface ReportApi {

    /**
     * Page 0 with 20 items, used by the no-argument getReports overloads.
     */
    Pageable DEFAULT_PAGE = Pageable.create(0, 20);

    /**
     * Searches for reports and returns the first page containing at most 20 items per page.
     *
     * @return the report if any found otherwise an empty page.
     */
    default Page<Report> getReports() {
        return getReports(DEFAULT_PAGE);
    }

    /**
     * Searches for reports and returns the requested page from storage.
     *
     * @param pageable search parameters for pagination.
     * @return the page of reports.
     */
    default Page<Report> getReports(Pageable pageable) {
        return getReports(ReportSearchParam.empty(), pageable);
    }

    /**
     * Searches for reports with optional params, paging parameters included.
     *
     * @param searchParams the search parameters.
     * @param pageable     paging parameters.
     * @return the page of reports.
     */
    Page<Report> getReports(ReportSearchParam searchParams, Pageable pageable);

    /**
     * Searches for reports and returns first page from storage asynchronously.
     *
     * @return the completable first page of reports.
     */
    default CompletableFuture<Page<Report>> getReportsAsync() {
        return getReportsAsync(DEFAULT_PAGE);
    }

    /**
     * Searches for reports and returns the requested page from storage asynchronously.
     *
     * @param pageable search parameters for pagination.
     * @return the completable page of reports.
     */
    default CompletableFuture<Page<Report>> getReportsAsync(Pageable pageable) {
        // The pageable-only overload still goes through blocking getReports on the common pool,
        // even in implementations that override the two-argument async method.
        return CompletableFuture.supplyAsync(() -> getReports(pageable));
    }

    /**
     * Searches for reports with optional params, paging parameters included.
     * <p>
     * By default, this method invokes the same blocking method on another thread.
     * Overriding of this method is therefore preferred.
     * </p>
     *
     * @param searchParams the search parameters.
     * @param pageable     paging parameters.
     * @return the completable page of reports.
     */
    default CompletableFuture<Page<Report>> getReportsAsync(ReportSearchParam searchParams, Pageable pageable) {
        return CompletableFuture.supplyAsync(() -> getReports(searchParams, pageable));
    }

    /**
     * Fetches a report by the provided id.
     *
     * @param id id of the report to fetch.
     * @return the optional report.
     */
    Optional<Report> getReportById(String id);

    /**
     * Fetches a report by the provided id asynchronously.
     * <p>
     * By default, this method invokes the same blocking method on another thread.
     * Overriding of this method is therefore preferred.
     * </p>
     *
     * @param id id of the report to fetch.
     * @return the completable report.
     */
    default CompletableFuture<Report> getReportByIdAsync(String id) {
        // Calling get() on an empty Optional throws NoSuchElementException, so a missing report
        // completes this future exceptionally instead of with null.
        return CompletableFuture.supplyAsync(() -> getReportById(id).get());
    }

    /**
     * Persists a new report.
     *
     * @param report to persist.
     * @return the persisted report.
     */
    Report saveReport(Report report);

    /**
     * Persists a new report from a stream.
     *
     * @param inputStream content that needs to be parsed into a Report object.
     * @return the persisted report.
     */
    Report saveReport(InputStream inputStream);

    /**
     * Persists a new report asynchronously.
     * <p>
     * By default, this method invokes the same blocking method on another thread.
     * Overriding of this method is therefore preferred.
     * </p>
     *
     * @param report to persist.
     * @return the persisted report.
     */
    default CompletableFuture<Report> saveReportAsync(Report report) {
        return CompletableFuture.supplyAsync(() -> saveReport(report));
    }

    /**
     * Persists a new report from a stream asynchronously.
     * <p>
     * By default, this method invokes the same blocking method on another thread.
     * Overriding of this method is therefore preferred.
     * </p>
     *
     * @param inputStream content that needs to be parsed into a Report object.
     * @return the persisted report.
     */
    default CompletableFuture<Report> saveReportAsync(InputStream inputStream) {
        // The stream is read on a pool thread, so the caller should not close it until the future
        // completes.
        return CompletableFuture.supplyAsync(() -> saveReport(inputStream));
    }

    /**
     * Deletes a report from the remote server.
     *
     * @param id of the report to delete.
     * @return true if deletion was successful otherwise, false.
     */
    boolean deleteReportById(String id);

    /**
     * Deletes a report from the remote server asynchronously.
     * <p>
     * By default, this method invokes the same blocking method on another thread.
     * Overriding of this method is therefore preferred.
     * </p>
     *
     * @param id of the report to delete.
     * @return the completable boolean
     */
    default CompletableFuture<Boolean> deleteReportByIdAsync(String id) {
        return CompletableFuture.supplyAsync(() -> deleteReportById(id));
    }

    /**
     * Exports a report by writing its content into the output stream.
     * <p>
     * <b>NOTE:</b> It is up to the caller to close the stream after this method otherwise this could result in a leak.
     * </p>
     *
     * @param reportId     the reportId to export.
     * @param outputStream the stream to write the report content.
     */
    void exportReport(String reportId, OutputStream outputStream);

    /**
     * Exports a report by writing its content into the output stream asynchronously.
     * <p>
     * <b>NOTE:</b> It is up to the caller to close the stream after this method otherwise this could result in a leak.
     * </p>
     * <p>
     * By default, this method invokes the same blocking method on another thread.
     * Overriding of this method is therefore preferred.
     * </p>
     *
     * @param reportId     the reportId to export.
     * @param outputStream the stream to write the report content.
     * @return the completable result.
     */
    default CompletableFuture<Void> exportReportAsync(String reportId, OutputStream outputStream) {
        // Void cannot be constructed, so the supplier returns null to signal completion.
        return CompletableFuture.supplyAsync(() -> {
            exportReport(reportId, outputStream);
            return null;
        });
    }

    /**
     * Imports a report from a file and persists it to the remote endpoint.
     *
     * @param reportFile the file to be imported.
     */
    Report importReport(File reportFile);

    /**
     * Imports a report from a file and persists it to the remote endpoint asynchronously.
     * <p>
     * By default, this method invokes the same blocking method on another thread.
     * Overriding of this method is therefore preferred.
     * </p>
     *
     * @param reportFile the file to be imported.
     * @return the completable report.
     */
    default CompletableFuture<Report> importReportAsync(File reportFile) {
        // Whatever importReport returns is passed through, including null.
        return CompletableFuture.supplyAsync(() -> importReport(reportFile));
    }
}
