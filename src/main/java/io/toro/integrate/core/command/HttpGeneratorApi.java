/*
 * Retrofit declarations of four POST calls that share one command path template. They differ in
 * how the API source is passed and in which query parameter they add. Each returns the raw
 * Response, so callers can inspect the status themselves.
 */
package io.toro.integrate.core.command;

import java.util.Map;
import java.util.concurrent.CompletableFuture;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

interface HttpGeneratorApi {

  /**
   * Sends the source as the url query parameter with no body. targetPath is marked encoded, so its
   * slashes and other characters go into the URL path as given.
   */
  @POST("/coder-api/command/{packageName}/gloop/{commandName}/{targetPath}")
  CompletableFuture<Response<Map<String, Object>>> consume(
    @Path("packageName") String packageName,
    @Path("commandName") String commandName,
    @Path(value = "targetPath", encoded = true) String targetPath,
    @Query("url") String uri,
    @Query("track") boolean track
  );

  /**
   * Same endpoint, but the source travels as the raw request body instead of a url parameter.
   */
  @POST("/coder-api/command/{packageName}/gloop/{commandName}/{targetPath}")
  CompletableFuture<Response<Map<String, Object>>> consume(
    @Path("packageName") String packageName,
    @Path("commandName") String commandName,
    @Path(value = "targetPath", encoded = true) String targetPath,
    @Body RequestBody file,
    @Query("track") boolean track
  );

  /**
   * The publish variants replace the track flag with a name query parameter. The source goes as a
   * url parameter here, or as the body in the overload below.
   */
  @POST("/coder-api/command/{packageName}/gloop/{commandName}/{targetPath}")
  CompletableFuture<Response<Map<String, Object>>> publish(
    @Path("packageName") String packageName,
    @Path("commandName") String commandName,
    @Path(value = "targetPath", encoded = true) String targetPath,
    @Query("url") String uri,
    @Query("name") String name
  );

  @POST("/coder-api/command/{packageName}/gloop/{commandName}/{targetPath}")
  CompletableFuture<Response<Map<String, Object>>> publish(
    @Path("packageName") String packageName,
    @Path("commandName") String commandName,
    @Path(value = "targetPath", encoded = true) String targetPath,
    @Body RequestBody file,
    @Query("name") String name
  );
}
