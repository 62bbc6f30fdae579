/*
 * Routes a support search query to one HTTP client chosen by key, or to every client when the key
 * is "*", and merges the results of the broadcast. The blocking search methods wait on the async
 * ones and return an empty list if the wait is interrupted or any request fails.
 */
package io.toro.integrate.core.search.support;

import com.google.common.base.Preconditions;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultSupportSearchApi implements SupportSearchApi {

  private static final Logger logger = LoggerFactory.getLogger(DefaultSupportSearchApi.class);

  private Map<String, HttpSupportSearchApi> supportClients;

  public DefaultSupportSearchApi(Map<String, HttpSupportSearchApi> supportClients) {
    // A null map is rejected at construction, so later lookups never need a null check.
    this.supportClients = Preconditions.checkNotNull(supportClients, "support api clients is missing");
  }

  @Override
  public List<SupportSearchResult> search(String from, String query) {
    try {
      // This blocks the caller. With "*", a failure in any single client fails the combined
      // future, so results from clients that did succeed are discarded as well.
      return searchAsync(from, query).get();
    } catch (InterruptedException | ExecutionException ex) {
      logger.debug("Failed to search support from server ({})", ex);
    }
    return Collections.emptyList();
  }

  @Override
  public List<SupportSearchResult> search(String query) {
    try {
      return searchAsync(query).get();
    } catch (InterruptedException | ExecutionException ex) {
      logger.debug("Failed to search support from server ({})", ex);
    }
    return Collections.emptyList();
  }

  @Override
  public CompletableFuture<List<SupportSearchResult>> searchAsync(String from, String query) {
    // The key lookup comes before the "*" check, so a client registered under the key "*" would be
    // used on its own instead of a broadcast.
    if (supportClients.containsKey(from)) {
      return supportClients.get(from).search(query);
    } else if ("*".equals(from)) {
      // otherwise broadcast to all support search instances
      final List<CompletableFuture<List<SupportSearchResult>>> futures = supportClients.values()
        .stream()
        .map(api -> api.search(query))
        .collect(Collectors.toList());
      // allOf completes only once every request has finished, so join() does not block. Results
      // are concatenated in the iteration order of the map's values.
      return CompletableFuture
        .allOf(futures.toArray(new CompletableFuture[futures.size()]))
        .thenApply(results -> futures
          .stream()
          .map(CompletableFuture::join)
          .flatMap(Collection::stream)
          .collect(Collectors.toList()));
    }
    // An unknown key sends no request and yields an already completed empty list.
    return CompletableFuture.completedFuture(Collections.emptyList());
  }

  @Override
  public CompletableFuture<List<SupportSearchResult>> searchAsync(String query) {
    // With no source given, the query is broadcast to every client.
    return searchAsync("*", query);
  }
}
