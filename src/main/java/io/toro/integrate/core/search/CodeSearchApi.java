package io.toro.integrate.core.search;

import io.toro.integrate.core.search.code.ReferenceSearchResult;
import io.toro.integrate.core.search.code.TextSearchResult;

import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * Code search over the server, either by content (text) or by name pattern (reference).
 */
public interface CodeSearchApi {

  /**
   * Performance searching with a default search param. Searches based on content similarity.
   * @param query searching query
   * @return a search result
   */
  TextSearchResult searchText(String query);

  /**
   * Performance searching by content similarity.
   * @param query searching query
   * @param codeSearchParam filter by {@link CodeSearchParam}
   * @return a search result
   */
  TextSearchResult searchText(String query, CodeSearchParam codeSearchParam);

  /**
   * Performance searching by names. Searches based on name patterns.
   * @param query searching query
   * @return a search result
   */
  ReferenceSearchResult searchReference(String query);

  /**
   * Performance searching by names. Searches based on name patterns.
   * @param query searching query
   * @param referenceType searching reference types
   * @return a search result
   */
  ReferenceSearchResult searchReference(String query, List<String> referenceType);

  /**
   * Performance searching by names. Searches based on name patterns.
   * @param query searching query
   * @param referenceType searching reference types
   * @param contentType searching content types
   * @return a search result
   */
  ReferenceSearchResult searchReference(String query, List<String> referenceType,
      List<String> contentType);

  /**
   * The async version of {@link #searchText(String)}.
   */
  default CompletableFuture<TextSearchResult> searchTextAsync(String query) {
    // Runs the blocking call on the common ForkJoin pool; implementations with a native async call
    // should override these defaults.
    return CompletableFuture.supplyAsync(() -> searchText(query));
  }

  /**
   * The async version of {@link #searchText(String, CodeSearchParam)}.
   */
  default CompletableFuture<TextSearchResult> searchTextAsync(String query,
      CodeSearchParam codeSearchParam) {
    // Same pattern as above: blocking search wrapped in supplyAsync on the common pool.
    return CompletableFuture.supplyAsync(() -> searchText(query, codeSearchParam));
  }

  /**
   * The async version of {@link #searchReference(String)}.
   */
  default CompletableFuture<ReferenceSearchResult> searchReferenceAsync(String query) {
    return CompletableFuture.supplyAsync(() -> searchReference(query));
  }

  /**
   * The async version of {@link #searchReference(String, List)}.
   */
  default CompletableFuture<ReferenceSearchResult> searchReferenceAsync(String query,
      List<String> referenceType) {
    return CompletableFuture.supplyAsync(() -> searchReference(query, referenceType));
  }

  /**
   * The async version of {@link #searchReference(String, List, List)}.
   */
  default CompletableFuture<ReferenceSearchResult> searchReferenceAsync(String query,
      List<String> referenceType, List<String> contentType) {
    // Lists are passed through unchanged, so an empty list means no filter only if the
    // implementation treats it that way.
    return CompletableFuture.supplyAsync(() -> searchReference(query, referenceType, contentType));
  }
}
