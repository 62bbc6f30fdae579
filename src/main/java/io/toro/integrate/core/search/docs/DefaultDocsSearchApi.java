/*
 * Searches documentation across several product sites, each reached through its own HTTP client,
 * keyed by product name in the given map. The async path does the work: a known key queries that
 * one client, "*" queries every client in parallel and concatenates their hit lists, and any other
 * key yields an empty list. The blocking methods wait on it and return an empty list on
 * interruption or failure.
 */
package io.toro.integrate.core.search.docs;

import com.google.common.base.Preconditions;

import io.toro.integrate.core.response.Paginated;
import io.toro.integrate.core.search.support.DefaultSupportSearchApi;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultDocsSearchApi implements DocsSearchApi {

  private static final Logger logger = LoggerFactory.getLogger(DefaultSupportSearchApi.class);

  /**
   * Each key is also the product path segment sent to its client.
   */
  private Map<String, HttpDocsSearchApi> docClients;

  public DefaultDocsSearchApi(Map<String, HttpDocsSearchApi> docClients) {
    this.docClients = Preconditions.checkNotNull(docClients, "doc api clients is missing");
  }

  @Override
  public List<DocumentationSearchResult> search(String from, String query) {
    try {
      // Both failure kinds are swallowed, so callers get an empty list, never an exception.
      return searchAsync(from, query).get();
    } catch (InterruptedException ex) {
      logger.debug("Search request from '{}' of query '{}' was interrupted", from, query);
      return Collections.emptyList();
    } catch (ExecutionException ex) {
      logger.debug("Failed to search docs from server ({})", ex);
      return Collections.emptyList();
    }
  }

  @Override
  public List<DocumentationSearchResult> search(String query) {
    try {
      return searchAsync(query).get();
    } catch (InterruptedException ex) {
      logger.debug("Search request from '*' of query '{}' was interrupted", query);
      return Collections.emptyList();
    } catch (ExecutionException ex) {
      logger.debug("Failed to search docs from server ({})", ex);
      return Collections.emptyList();
    }
  }

  @Override
  public CompletableFuture<List<DocumentationSearchResult>> searchAsync(String query) {
    return searchAsync("*", query);
  }

  @Override
  public CompletableFuture<List<DocumentationSearchResult>> searchAsync(String from, String query) {
    // An exact key is checked before the wildcard, so a client registered under "*" would be the
    // only one asked. Overriding the interface default also stops the blocking search from being
    // called back.
    if (docClients.containsKey(from)) {
      return docClients.get(from).search(from, query).thenApply(Paginated::data);
    }
    if ("*".equals(from)) {
      List<CompletableFuture<List<DocumentationSearchResult>>> futures = docClients.entrySet()
          .stream()
          .map(e -> e.getValue().search(e.getKey(), query).thenApply(Paginated::data))
          .collect(Collectors.toList());
      // allOf completes once every request ends and fails if any one fails, so one failing site
      // empties the whole result of search(query). join() cannot block here. Hits follow the map's
      // iteration order.
      return CompletableFuture
          .allOf(futures.toArray(new CompletableFuture[futures.size()]))
          .thenApply(results -> futures.stream()
              .map(CompletableFuture::join).flatMap(Collection::stream)
              .collect(Collectors.toList()));
    }

    return CompletableFuture.completedFuture(Collections.emptyList());
  }
}
