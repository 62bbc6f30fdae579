/*
 * Retrofit declaration of a GET to /support/search.json, sending the query as the term parameter
 * and returning the parsed results asynchronously.
 */
package io.toro.integrate.core.search.support;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface HttpSupportSearchApi {

  @GET("/support/search.json")
  CompletableFuture<List<SupportSearchResult>> search(@Query("term") String query);

}
