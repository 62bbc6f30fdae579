/*
 * Carries out package operations over HTTP through the Retrofit proxy built from HttpPackageApi,
 * and overrides every PackageApi method it implements. Each async method maps the response in a
 * handle stage: a successful response yields its body, or null or true when the body is ignored.
 * Any other outcome, including a transport failure, is turned into an ApiServiceException by the
 * injected exceptionParser and thrown, so the future fails. The synchronous methods block on their
 * async counterparts with get(). getPackages and getPackage swallow failures into empty results,
 * deletePackage maps some to false, and the rest rethrow ApiServiceException or wrap other causes
 * in one.
 */
package io.toro.integrate.core.ipackage;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Throwables.getRootCause;
import static com.google.common.base.Throwables.throwIfInstanceOf;

import com.google.common.io.ByteStreams;

import io.toro.common.data.DefaultPage;
import io.toro.common.data.Page;
import io.toro.common.data.Pageable;
import io.toro.integrate.core.ApiServiceException;
import io.toro.integrate.core.ResourceNotFoundException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ExecutionException;
import java.util.function.BiFunction;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Default implementation for {@link PackageApi} that delegates to Retrofit HTTP service.
 */
public class DefaultPackageApi implements PackageApi {

    private static final Logger logger = LoggerFactory.getLogger(DefaultPackageApi.class);

    /**
     * Built once in the constructor and shared by all calls; protected so subclasses can reach the
     * same endpoints.
     */
    protected final HttpPackageApi api;
    /**
     * Given the response and the throwable from a handle stage: response is null when the call
     * failed before an answer, and the throwable is null when the server answered with a
     * non-success status.
     */
    private final BiFunction<Response, Throwable, ApiServiceException> exceptionParser;
    
    /**
     * Constructs the API instance using the Retrofit instance.
     *
     * @param retrofit the Retrofit service
     * @param exceptionParser exception parser of HTTP response/exception
     */
    public DefaultPackageApi(Retrofit retrofit, BiFunction<Response, Throwable, ApiServiceException> exceptionParser) {
        checkNotNull(retrofit, "null retrofit");
        // Every HttpPackageApi method returns a CompletableFuture, so the Retrofit instance must
        // be able to adapt calls to that type.
        this.api = retrofit.create(HttpPackageApi.class);
        this.exceptionParser = checkNotNull(exceptionParser, "null exceptionParser");
    }

    @Override
    public Page<Package> getPackages(PackageSearchParam param, Pageable pageable) {
        // Any failure, including a server error, becomes Page.empty() with only a debug log, so
        // callers cannot tell an error from an empty result.
        try {
            return getPackagesAsync(param, pageable).get();
        } catch (InterruptedException | ExecutionException ex) {
            logger.debug("Failed to fetch packages from server", ex);
            return Page.empty();
        }
    }

    @Override
    public CompletableFuture<Page<Package>> getPackagesAsync(PackageSearchParam param, Pageable pageable) {
        // param.name() may be null, as with PackageSearchParam.create(null) from the PackageApi
        // defaults; Retrofit then leaves the name query parameter out.
        return api.getPackages(pageable.getPageNumber(), pageable.getPageSize(), param.name())
                .handle((response, ex) -> {
                    if (response != null && response.isSuccessful()) {
                        // The wire type is rebuilt into a DefaultPage from its items, its own
                        // pageable and its total count.
                        PaginatedPackage page = response.body();
                        return new DefaultPage<>(
                                page.items(), page.toPageable(), page.totalResults());
                    }
                    // Throwing inside handle fails the returned future; get() then throws an
                    // ExecutionException whose cause is this ApiServiceException, which the
                    // synchronous methods unwrap.
                    throw exceptionParser.apply(response, ex);
                });
    }

    @Override
    public Optional<Package> getPackage(String name) {
        Package found = null;
        try {
            // Any failure, a missing package or otherwise, leaves found null, and a successful
            // response with no body does too; both give Optional.empty().
            found = getPackageAsync(name).get();
        } catch (InterruptedException | ExecutionException ex) {
            logger.debug("Failed to fetch package '{}' from server", name, ex);
        }
        return Optional.ofNullable(found);
    }

    @Override
    public CompletableFuture<Package> getPackageAsync(String name) {
        return api.getPackageByName(name).handle((response, ex) -> {
            if (response != null && response.isSuccessful()) {
                return response.body();
            }
            throw exceptionParser.apply(response, ex);
        });
    }

    @Override
    public Package createPackage(String name, String marketplaceId) {
        // Fills a fixed version "1.0.0" and false for the last CreateRequest argument.
        return createPackage(
                Package.CreateRequest.create(name, marketplaceId, "1.0.0", false));
    }

    @Override
    public Package createPackage(Package.CreateRequest request) {
        try {
            return createPackageAsync(request).get();
        } catch (InterruptedException | ExecutionException ex) {
            if (ex.getCause() != null) {
                // An ApiServiceException from the parser is rethrown unchanged, so callers see the
                // server's error rather than a wrapper.
                throwIfInstanceOf(ex.getCause(), ApiServiceException.class);
            }
            // Other failures get the root cause's message appended; a root IOException with
            // message "timeout" gives "... (timeout)".
            Throwable cause = getRootCause(ex);
            throw new ApiServiceException(
                    "Unable to create package from request '" + request + "'"
                            + " (" + cause.getMessage() + ")",
                    ex);
        }
    }

    @Override
    public CompletableFuture<Package> createPackageAsync(String name, String marketplaceId) {
        return createPackageAsync(
                Package.CreateRequest.create(name, marketplaceId, "1.0.0", false));
    }

    @Override
    public CompletableFuture<Package> createPackageAsync(Package.CreateRequest request) {
        // Fails synchronously with IllegalArgumentException before any request, instead of
        // returning a failed future.
        checkArgument(request != null, "request can't be null");
        return api.savePackage(request)
                .handle((response, ex) -> {
                    if (response != null && response.isSuccessful()) {
                        return response.body();
                    }
                    throw exceptionParser.apply(response, ex);
                });
    }

    @Override
    public Package configurePackage(String name, Package.Configuration configuration) {
        try {
            return configurePackageAsync(name, configuration).get();
        } catch (InterruptedException e) {
            // Unlike the other blocking methods, interruption here surfaces as a plain
            // RuntimeException.
            throw new RuntimeException("Configuration request was interrupted", e);
        } catch (ExecutionException e) {
            throwIfInstanceOf(e.getCause(), ApiServiceException.class);
            // The message embeds the cause's toString, so it includes its class name.
            throw new ApiServiceException("Configuration failed (" + e.getCause() + ")", e.getCause());
        }
    }

    @Override
    public CompletableFuture<Package> configurePackageAsync(String name, Package.Configuration configuration) {
        // Only the configuration is checked; the name goes straight into the request path.
        checkArgument(configuration != null, "null configuration");
        return api.configurePackage(name, configuration).handle((response, ex) -> {
            if (response != null && response.isSuccessful()) {
                return response.body();
            }
            throw exceptionParser.apply(response, ex);
        });
    }


    @Override
    public CompletableFuture<List<Package>> uploadPackageAsync(File file) {
        return uploadPackageAsync(file, false);
    }

    @Override
    public CompletableFuture<List<Package>> uploadPackageAsync(File file, boolean startOnImport) {
        // The file is sent as an octet-stream part; the existence check is done only in the
        // synchronous uploadPackage.
        RequestBody filePart = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The flag travels as the text "true" or "false" in the part that HttpPackageApi names
        // startOnCreate.
        RequestBody startOnImportPart = RequestBody.create(MediaType.parse("text/plain"), startOnImport + "");
        return api.uploadPackage(filePart, startOnImportPart).handle((response, ex) -> {
            if (response != null && response.isSuccessful()) {
                return response.body();
            }
            throw exceptionParser.apply(response, ex);
        });
    }

    @Override
    public List<Package> uploadPackage(File file) {
        return uploadPackage(file, false);
    }

    @Override
    public List<Package> uploadPackage(File file, boolean startOnImport) {
        // Rejects a null or missing file with IllegalArgumentException before anything is sent.
        checkArgument(file != null && file.exists(), "Must be a valid zip file");
        try {
            return uploadPackageAsync(file, startOnImport).get();
        } catch (InterruptedException | ExecutionException ex) {
            if (ex.getCause() != null) {
                throwIfInstanceOf(ex.getCause(), ApiServiceException.class);
            }
            throw new ApiServiceException(
                    "Unable to upload package from packages from file " + file, ex);
        }
    }

    @Override
    public void downloadPackages(
            Collection<String> packageNames,
            boolean includePackageProperties, OutputStream outputStream) {
        try {
            // Returns only after the whole body has been copied into outputStream, because the
            // copy runs inside the async stage.
            downloadPackagesAsync(packageNames, includePackageProperties, outputStream).get();
        } catch (InterruptedException | ExecutionException ex) {
            if (ex.getCause() != null) {
                throwIfInstanceOf(ex.getCause(), ApiServiceException.class);
            }
            Throwable cause = getRootCause(ex);
            throw new ApiServiceException(
                    "Unable to download packages " + "(" + cause.getMessage() + ")", ex);
        }
    }

    @Override
    public CompletableFuture<Void> downloadPackagesAsync(
            Collection<String> packageNames,
            boolean includePackageProperties, OutputStream outputStream) {
        return api.downloadPackages(packageNames, includePackageProperties).handle((response, ex) -> {
            if (response != null && response.isSuccessful()) {
                // The try block closes the response stream, which frees the connection;
                // outputStream stays open and belongs to the caller.
                try (InputStream is = response.body().byteStream()) {
                    ByteStreams.copy(is, outputStream);
                    return null;
                } catch (IOException e) {
                    // The checked IOException is wrapped so the lambda can throw it; get() then
                    // reports the IOException itself as the cause, so downloadPackages wraps it in
                    // an ApiServiceException.
                    throw new CompletionException(
                            "Failed to write package zip(s) to output stream", e);
                }
            }
            throw exceptionParser.apply(response, ex);
        });
    }

    @Override
    public boolean deletePackage(Package thePackage) {
        // A null package returns false without any request.
        return thePackage != null && deletePackage(thePackage.name());
    }

    @Override
    public boolean deletePackage(String packageName) {
        // A null or empty name returns false without any request.
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            return deletePackageAsync(packageName).get();
        } catch (InterruptedException ex) {
            return false;
        } catch (ExecutionException ex) {
            // If the exceptionParser produced a ResourceNotFoundException, the result is false
            // rather than an exception.
            if (ex.getCause() instanceof ResourceNotFoundException) {
                return false;
            }
            if (ex.getCause() != null) {
                throwIfInstanceOf(ex.getCause(), ApiServiceException.class);
            }
            Throwable cause = getRootCause(ex);
            throw new ApiServiceException(
                    "Unable to delete package '" + packageName + "'" + " (" + cause.getMessage() + ")",
                    ex);
        }
    }

    @Override
    public CompletableFuture<Boolean> deletePackageAsync(String name) {
        return api.deletePackageByName(name).handle((response, ex) -> {
            if (response != null && response.isSuccessful()) {
                // Any successful status counts as deleted; the body is ignored.
                return true;
            }
            throw exceptionParser.apply(response, ex);
        });
    }

    @Override
    public void startPackage(String packageName) {
        // A null or empty name is silently ignored, so no request is made.
        if (packageName == null || packageName.isEmpty()) {
            return;
        }
        try {
            startPackageAsync(packageName).get();
        } catch (InterruptedException | ExecutionException ex) {
            if (ex.getCause() != null) {
                throwIfInstanceOf(ex.getCause(), ApiServiceException.class);
            }
            throw new ApiServiceException("Unable to start package " + packageName, ex);
        }
    }

    @Override
    public void startPackage(Package thePackage) {
        if (thePackage == null) {
            return;
        }
        startPackage(thePackage.name());
    }

    @Override
    public CompletableFuture<Void> startPackageAsync(String name) {
        // The response body is ignored; null completes the Void future.
        return api.startPackageByName(name).handle((response, ex) -> {
            if (response != null && response.isSuccessful()) {
                return null;
            }
            throw exceptionParser.apply(response, ex);
        });
    }

    @Override
    public void stopPackage(Package thePackage) {
        if (thePackage == null) {
            return;
        }
        stopPackage(thePackage.name());
    }

    @Override
    public void stopPackage(String packageName) {
        // As with startPackage, a null or empty name silently makes no request.
        if (packageName == null || packageName.isEmpty()) {
            return;
        }
        try {
            stopPackageAsync(packageName).get();
        } catch (InterruptedException | ExecutionException ex) {
            if (ex.getCause() != null) {
                throwIfInstanceOf(ex.getCause(), ApiServiceException.class);
            }
            throw new ApiServiceException("Unable to stop package " + packageName, ex);
        }
    }

    @Override
    public CompletableFuture<Void> stopPackageAsync(String name) {
        // Only the status matters; a success completes with null.
        return api.stopPackageByName(name).handle((response, ex) -> {
            if (response != null && response.isSuccessful()) {
                return null;
            }
            throw exceptionParser.apply(response, ex);
        });
    }
}
