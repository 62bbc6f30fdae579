/*
 * Declares the HTTP endpoints, all under /esbapi/system, that Retrofit turns into the client
 * DefaultSystemApi uses. Every method returns a CompletableFuture of a Retrofit Response, so a
 * request the server answers with an error status still completes normally with an unsuccessful
 * response; only network or conversion failures fail the future, which is why callers check
 * isSuccessful. A raw ResponseBody is used where the content is streamed to a caller or ignored.
 */
package io.toro.integrate.core.system;

import io.toro.integrate.logging.Logger;
import io.toro.integrate.logging.PaginatedLogger;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

interface HttpSystemApi {
    @GET("/esbapi/system/logs")
    CompletableFuture<Response<ResponseBody>> downloadLogs(@Query("since") String since);

    /**
     * n carries the line count unchanged; DefaultSystemApi sends no request when the count is
     * below 1.
     */
    @GET("/esbapi/system/log-tail")
    CompletableFuture<Response<ResponseBody>> tailLogs(@Query("when") String when,
                                                       @Query("n") int count);

    @GET("/esbapi/system/log-head")
    CompletableFuture<Response<ResponseBody>> headLogs(@Query("when") String when,
                                                       @Query("n") int count);

    /**
     * Retrofit leaves a null query value out of the URL, so a null name, as passed by
     * getLogger(Pageable), sends only page and size.
     */
    @GET("/esbapi/system/loggers")
    CompletableFuture<Response<PaginatedLogger>> getLoggers(@Query("name") String name,
                                                            @Query("page") int page,
                                                            @Query("size") int size);

    @POST("/esbapi/system/loggers")
    CompletableFuture<Response<Logger>> saveLogger(@Body Logger logger);

    @DELETE("/esbapi/system/loggers/{name}")
    CompletableFuture<Response<ResponseBody>> deleteLogger(@Path("name") String logger);

    @GET("/esbapi/system/logger-levels")
    CompletableFuture<Response<List<String>>> getLoggerLevels();

    /**
     * Likewise, a null name or state drops that parameter from the query.
     */
    @GET("/esbapi/system/threads")
    CompletableFuture<Response<PaginatedThread>> getThreads(@Query("name") String name,
                                                            @Query("state") String state,
                                                            @Query("page") int page,
                                                            @Query("size") int size);

    @GET("/esbapi/system/threads/{id}")
    CompletableFuture<Response<Thread>> getThreadById(@Path("id") Long id);

    /**
     * The trace comes back as raw bytes, which the thread proxy copies into the caller's stream.
     */
    @GET("/esbapi/system/threads/{id}/stacktrace")
    CompletableFuture<Response<ResponseBody>> printThreadStackTrace(@Path("id") Long id);

    @PUT("/esbapi/system/shutdown")
    CompletableFuture<Response<ResponseBody>> shutdown();

    @PUT("/esbapi/system/restart")
    CompletableFuture<Response<ResponseBody>> restart();
}
