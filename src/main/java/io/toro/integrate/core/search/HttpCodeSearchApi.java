/*
 * Declares the two GET endpoints of the code search service for Retrofit. Each returns the raw
 * Response inside a CompletableFuture so callers can check the status. Retrofit sends each element
 * of a List query as its own repeated parameter, so an empty list adds none.
 */
package io.toro.integrate.core.search;

import io.toro.integrate.core.search.code.ReferenceSearchResult;
import io.toro.integrate.core.search.code.TextSearchResult;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

interface HttpCodeSearchApi {

  @GET("/coder-api/search/content")
  CompletableFuture<Response<TextSearchResult>> searchText(@Query("q") String query,
      @Query("caseSensitive") boolean caseSensitive,
      @Query("max") int max,
      @Query("contentType") List<String> contentType);

  @GET("/coder-api/search/reference")
  CompletableFuture<Response<ReferenceSearchResult>> searchReference(@Query("q") String query,
      @Query("referenceType") List<String> referenceType,
      @Query("contentType") List<String> contentType);

}
