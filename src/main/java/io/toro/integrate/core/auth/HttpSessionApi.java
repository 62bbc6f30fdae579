/*
 * Declares the Retrofit calls for reading a session, reading its statistics, listing sessions by
 * page and logging a session out. Logout yields a bare Void future rather than a Response, so
 * callers see only completion or failure.
 */
package io.toro.integrate.core.auth;

import java.util.concurrent.CompletableFuture;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface HttpSessionApi {
  @GET("/esbapi/sessions/{id}")
  CompletableFuture<Response<Session>> getSession(@Path("id") String id);

  @GET("/esbapi/sessions/{id}/statistics")
  CompletableFuture<Response<Session.Statistics>> getSessionStatistics(@Path("id") String id);

  @GET("/esbapi/sessions")
  CompletableFuture<Response<PaginatedSession>> getSessions(@Query("page") int page,
      @Query("size") int size);

  @POST("/esbapi/sessions/{id}/logout")
  CompletableFuture<Void> logout(@Path("id") String id);
}
