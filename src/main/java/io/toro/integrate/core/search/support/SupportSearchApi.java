/*
 * Contract for querying support search, either by source key or across all sources, in blocking
 * and asynchronous forms.
 */
package io.toro.integrate.core.search.support;

import java.util.List;
import java.util.concurrent.CompletableFuture;

public interface SupportSearchApi {

  List<SupportSearchResult> search(String from, String query);

  List<SupportSearchResult> search(String query);

  /**
   * The default runs the blocking search on the common fork-join pool. An implementation whose
   * search calls searchAsync must also override that searchAsync overload, or each would keep
   * calling the other.
   */
  default CompletableFuture<List<SupportSearchResult>> searchAsync(String from, String query) {
    return CompletableFuture.supplyAsync(() -> SupportSearchApi.this.search(from, query));
  }

  default CompletableFuture<List<SupportSearchResult>> searchAsync(String query) {
    return CompletableFuture.supplyAsync(() -> SupportSearchApi.this.search(query));
  }
}
