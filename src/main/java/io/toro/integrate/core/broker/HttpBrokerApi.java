/*
 * Declares the Retrofit calls to the broker: a paged destination listing filtered by name and
 * type, and three send endpoints addressed by destination type and name that differ only in their
 * path suffix. Every send answers with a string map inside the raw Response.
 */
package io.toro.integrate.core.broker;

import java.util.Map;
import java.util.concurrent.CompletableFuture;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

interface HttpBrokerApi {
  @GET("/esbapi/broker/destinations")
  CompletableFuture<Response<PaginatedDestination>> getDestinations(
      @Query("page") int page,
      @Query("size") int size,
      @Query("name") String name,
      @Query("type") String type);

  @POST("/esbapi/broker/destinations/{type}/{name}/sendString")
  CompletableFuture<Response<Map<String, String>>> sendString(@Path("type") String type,
      @Path("name") String name,
      @Body RequestBody content);

  /**
   * Two overloads share the sendBytes path and differ only in body type; the default broker client
   * uses the RequestBody one.
   */
  @POST("/esbapi/broker/destinations/{type}/{name}/sendBytes")
  CompletableFuture<Response<Map<String, String>>> sendBytes(@Path("type") String type,
      @Path("name") String name,
      @Body byte[] content);

  @POST("/esbapi/broker/destinations/{type}/{name}/sendBytes")
  CompletableFuture<Response<Map<String, String>>> sendBytes(@Path("type") String type,
      @Path("name") String name,
      @Body RequestBody requestBody);

  @POST("/esbapi/broker/destinations/{type}/{name}/sendObject")
  CompletableFuture<Response<Map<String, String>>> sendObject(@Path("type") String type,
      @Path("name") String name,
      @Body RequestBody requestBody);
}
