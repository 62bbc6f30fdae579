/*
 * Retrofit declaration of one product's docs search: the product fills the path and the query is
 * sent as q.
 */
package io.toro.integrate.core.search.docs;

import java.util.concurrent.CompletableFuture;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface HttpDocsSearchApi {

  @GET("/{product}/api/search")
  CompletableFuture<PaginatedDocumentationSearchResult> search(@Path("product") String product,
      @Query("q") String query);
}
