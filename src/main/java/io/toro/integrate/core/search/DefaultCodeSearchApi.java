/*
 * Implements CodeSearchApi over an HTTP interface that Retrofit builds from HttpCodeSearchApi.
 * Each async method sends the request and, in handle, turns a failed call or a non-2xx response
 * into the ApiServiceException built by the supplied parser; otherwise it yields the body. Each
 * blocking method waits on its async counterpart and never throws a search failure; it logs at
 * debug and returns the result type's empty() value. The shorter overloads only fill in defaults,
 * either the CodeSearchParam builder's presets or empty type lists.
 */
package io.toro.integrate.core.search;

import com.google.common.base.Preconditions;

import io.toro.integrate.core.ApiServiceException;
import io.toro.integrate.core.search.code.ReferenceSearchResult;
import io.toro.integrate.core.search.code.TextSearchResult;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiFunction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Response;
import retrofit2.Retrofit;

public class DefaultCodeSearchApi implements CodeSearchApi {

  private static final Logger logger = LoggerFactory.getLogger(DefaultCodeSearchApi.class);
  private final HttpCodeSearchApi api;
  private final BiFunction<Response, Throwable, ApiServiceException> exceptionParser;

  /**
   * Fails fast on a null Retrofit or parser; the HTTP proxy is created once here and shared by
   * every call.
   */
  public DefaultCodeSearchApi(Retrofit retrofit,
      BiFunction<Response, Throwable, ApiServiceException> exceptionParser) {
    Preconditions.checkNotNull(retrofit, "retrofit can't be null");
    this.api = retrofit.create(HttpCodeSearchApi.class);
    this.exceptionParser = Preconditions.checkNotNull(exceptionParser, "null exceptionParser");
  }

  @Override
  public TextSearchResult searchText(String query) {
    return searchText(query, CodeSearchParam.builder().build());
  }

  @Override
  public TextSearchResult searchText(String query, CodeSearchParam codeSearchParam) {
    TextSearchResult result = null;
    try {
      // get() throws when the future failed, including the exception thrown from handle, so every
      // error lands in the catch below.
      result = searchTextAsync(query, codeSearchParam).get();
    } catch (Exception ex) {
      logger.debug("Failed to search query", query, ex);
    }
    // Covers both a caught failure and a successful response whose body was null.
    if (result == null) {
      result = TextSearchResult.empty();
    }
    return result;
  }

  @Override
  public CompletableFuture<TextSearchResult> searchTextAsync(String query) {
    return searchTextAsync(query, CodeSearchParam.builder().build());
  }

  /**
   * Overrides the interface default, which runs searchText on another thread; searchText here
   * calls this method, so keeping the default would make the two call each other endlessly.
   */
  @Override
  public CompletableFuture<TextSearchResult> searchTextAsync(String query,
      CodeSearchParam codeSearchParam) {
    return api
        .searchText(query, codeSearchParam.caseSensitive(), codeSearchParam.max(),
            codeSearchParam.contentType())
        .handle((response, ex) -> {
          // response is null when the call itself failed, and ex then holds the cause; a response
          // with a non-success status reaches the parser with ex null.
          if (response == null || !response.isSuccessful()) {
            throw exceptionParser.apply(response, ex);
          }
          return response.body();
        });
  }

  @Override
  public ReferenceSearchResult searchReference(String query) {
    return searchReference(query, Collections.emptyList());
  }

  @Override
  public ReferenceSearchResult searchReference(String query, List<String> referenceType) {
    return searchReference(query, referenceType, Collections.emptyList());
  }

  @Override
  public ReferenceSearchResult searchReference(String query, List<String> referenceType,
      List<String> contentType) {
    ReferenceSearchResult referenceSearchResult = null;
    try {
      referenceSearchResult = searchReferenceAsync(query, referenceType, contentType).get();
    } catch (Exception ex) {
      logger.debug("Failed to search query", query, ex);
    }
    if (referenceSearchResult == null) {
      referenceSearchResult = ReferenceSearchResult.empty();
    }
    return referenceSearchResult;
  }

  @Override
  public CompletableFuture<ReferenceSearchResult> searchReferenceAsync(String query) {
    return searchReferenceAsync(query, Collections.emptyList());
  }

  @Override
  public CompletableFuture<ReferenceSearchResult> searchReferenceAsync(String query,
      List<String> referenceType) {
    return searchReferenceAsync(query, referenceType, Collections.emptyList());
  }

  @Override
  public CompletableFuture<ReferenceSearchResult> searchReferenceAsync(String query,
      List<String> referenceType,
      List<String> contentType) {
    return api.searchReference(query, referenceType, contentType)
        .handle((response, ex) -> {
          if (response == null || !response.isSuccessful()) {
            throw exceptionParser.apply(response, ex);
          }
          return response.body();
        });
  }
}
