/*
 * Retrofit description of the monitor rule endpoints, each returning a future of the full Response
 * so the caller checks the status itself. The three listings share one path and differ only in
 * query parameters, with page and size taken from the caller's Pageable.
 */
package io.toro.integrate.core.monitor;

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

/**
 * The Monitor API HTTP interface.
 */
interface HttpMonitorApi {

  @GET("/esbapi/monitor/rules")
  CompletableFuture<Response<PaginatedRule>> getRules(@Query("page") int page,
      @Query("size") int size, @Query("name") String name);

  /**
   * Sends ofUser instead of name, so this listing is not filtered by rule name.
   */
  @GET("/esbapi/monitor/rules")
  CompletableFuture<Response<PaginatedRule>> getRulesOfUser(
      @Query("ofUser") String ofUser, @Query("page") int page,
      @Query("size") int size);

  @GET("/esbapi/monitor/rules")
  CompletableFuture<Response<PaginatedRule>> getRulesOfGroup(
      @Query("ofGroup") String ofGroup, @Query("page") int page,
      @Query("size") int size);

  @GET("/esbapi/monitor/rules/{id}")
  CompletableFuture<Response<Rule>> getRuleById(@Path("id") long id);

  @POST("/esbapi/monitor/rules")
  CompletableFuture<Response<Rule>> saveRule(@Body Rule rule);

  /**
   * Enable, disable and delete declare a raw body type that callers ignore beyond the status.
   */
  @PUT("/esbapi/monitor/rules/{id}/enable")
  CompletableFuture<Response<ResponseBody>> enableRuleById(@Path("id") long id);

  @PUT("/esbapi/monitor/rules/{id}/disable")
  CompletableFuture<Response<ResponseBody>> disableRuleById(@Path("id") long id);

  @DELETE("/esbapi/monitor/rules/{id}")
  CompletableFuture<Response<ResponseBody>> deleteRuleById(@Path("id") long id);

}
