/*
 * Declares, for Retrofit, the server's file-system listing call in two forms: without parameters,
 * which lets the server pick the directory, or with a directory and filter flags.
 */
package io.toro.integrate.core.fs;

import java.util.concurrent.CompletableFuture;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

@SuppressWarnings("unused")
interface HttpFileSystemApi {

    @GET("/esbapi/file-system/ls")
    CompletableFuture<Response<PathListing>> ls();

    /**
     * The booleans are sent as "true" or "false" in the query.
     */
    @GET("/esbapi/file-system/ls")
    CompletableFuture<Response<PathListing>> ls(@Query("cwd") String parent,
                                                @Query("dirOnly") boolean dirOnly,
                                                @Query("includeHidden") boolean includeHidden);
}
