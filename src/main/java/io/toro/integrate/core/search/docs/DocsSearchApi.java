package io.toro.integrate.core.search.docs;

import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * Documentation search across one or all configured products.
 */
public interface DocsSearchApi {

  /**
   * Search docs in {@code from} with given {@code query}.
   */
  List<DocumentationSearchResult> search(String from, String query);

  /**
   * Search docs in all {@code from} with given {@code query}.
   */
  List<DocumentationSearchResult> search(String query);

  /**
   * The async version of {@link #search(String)}.
   */
  default CompletableFuture<List<DocumentationSearchResult>> searchAsync(String query) {
    // Runs the blocking search on the common ForkJoin pool.
    return CompletableFuture.supplyAsync(() -> search(query));
  }

  /**
   * The async version of {@link #search(String, String)}.
   */
  default CompletableFuture<List<DocumentationSearchResult>> searchAsync(String from,
      String query) {
    return CompletableFuture.supplyAsync(() -> search(from, query));
  }
}
