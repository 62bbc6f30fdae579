/*
 * Lists directories on the server's file system by sending the HTTP calls in HttpFileSystemApi.
 * Each async method converts a successful Response into its PathListing body. Any other outcome is
 * turned into an ApiServiceException by the injected parser, so the future completes
 * exceptionally. The blocking methods wait on those futures, and they differ on failure: the
 * no-argument list throws, while the path-based list returns an empty listing.
 */
package io.toro.integrate.core.fs;

import com.google.common.base.Preconditions;

import io.toro.integrate.core.ApiServiceException;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.function.BiFunction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Response;
import retrofit2.Retrofit;

public class DefaultFileSystemApi implements FileSystemApi {

    //-------- Fields -------------------------------------------------------------------------------------------------

    private static final Logger logger = LoggerFactory.getLogger(DefaultFileSystemApi.class);

    /**
     * Retrofit-generated client that every method below goes through.
     */
    private final HttpFileSystemApi api;
    /**
     * Builds the exception for a failed call from the HTTP response, which is null on a transport
     * failure, and from the throwable.
     */
    private final BiFunction<Response, Throwable, ApiServiceException> exceptionParser;

    //-------- Constructors -------------------------------------------------------------------------------------------

    public DefaultFileSystemApi(Retrofit retrofit,
                                BiFunction<Response, Throwable, ApiServiceException> exceptionParser) {
        Preconditions.checkNotNull(retrofit, "api can't be null");
        // The Retrofit instance's base URL and converters decide where and how the listing calls
        // are sent.
        this.api = retrofit.create(HttpFileSystemApi.class);
        this.exceptionParser = Preconditions.checkNotNull(exceptionParser, "null exceptionParser");
    }

    //-------- Methods ------------------------------------------------------------------------------------------------

    @Override
    public PathListing list() {
        try {
            return listAsync().get();
        } catch (InterruptedException | ExecutionException ex) {
            logger.debug("Failed to fetch files", ex);
            // get() unwraps the CompletionException raised from handle, so getCause() here is
            // normally the ApiServiceException built by the parser.
            throw new ApiServiceException("Unable to fetch default director listing", ex.getCause());
        }
    }

    @Override
    public PathListing list(String path) {
        // With no flags, only directories are listed and hidden entries are left out.
        return list(path, true, false);
    }

    @Override
    public PathListing list(String path, boolean dirOnly) {
        return list(path, dirOnly, false);
    }

    @Override
    public PathListing list(String path, boolean dirOnly, boolean includeHidden) {
        try {
            return listAsync(path, dirOnly, includeHidden).get();
        } catch (InterruptedException | ExecutionException ex) {
            logger.debug("Failed to fetch files", path, ex);
            // A failed or interrupted listing does not throw; it returns an empty listing whose
            // current path is the requested one.
            return PathListing.builder().current(path).build();
        }
    }

    @Override
    public CompletableFuture<PathListing> listAsync() {
        return api.ls()
                .handle((response, ex) -> {
                    // A null response means the call never produced an HTTP reply, and a non-2xx
                    // reply is also treated as failure.
                    if (response != null && response.isSuccessful())
                        return response.body();

                    // Throwing inside handle completes the returned future exceptionally with this
                    // exception wrapped in a CompletionException.
                    throw exceptionParser.apply(response, ex);
                });
    }

    @Override
    public CompletableFuture<PathListing> listAsync(String path) {
        // Same defaults as the blocking overload: directories only, no hidden entries.
        return listAsync(path, true, false);
    }

    @Override
    public CompletableFuture<PathListing> listAsync(String path, boolean dirOnly) {
        return listAsync(path, dirOnly, false);
    }

    @Override
    public CompletableFuture<PathListing> listAsync(String path, boolean dirOnly, boolean includeHidden) {
        // The three arguments become the cwd, dirOnly and includeHidden query parameters.
        return api.ls(path, dirOnly, includeHidden)
                .handle((response, ex) -> {
                    if (response != null && response.isSuccessful())
                        return response.body();

                    throw exceptionParser.apply(response, ex);
                });
    }
}
