/*
 * Lists broker destinations and sends strings, byte arrays and streams to them over Retrofit's
 * HTTP broker calls. The async methods do the work, mapping a successful response to a page or to
 * a logged status and any failure to the parser's exception; the blocking methods wait on them.
 * Listing failures are logged and yield an empty page. Send failures surface as
 * ApiServiceException, while an interrupted send is only logged. A destination is addressed in the
 * URL by its type value and name.
 */
package io.toro.integrate.core.broker;

import com.google.common.base.Preconditions;
import com.google.common.base.Throwables;

import io.toro.common.data.DefaultPage;
import io.toro.common.data.Page;
import io.toro.common.data.Pageable;
import io.toro.integrate.core.ApiServiceException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.function.BiFunction;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Response;
import retrofit2.Retrofit;

public class DefaultBrokerApi implements BrokerApi {

  private static final Logger logger = LoggerFactory.getLogger(DefaultBrokerApi.class);

  private final HttpBrokerApi api;
  private final BiFunction<Response, Throwable, ApiServiceException> exceptionParser;

  /**
   * Constructs a new instance of DefaultBrokerApi.
   *
   * @param retrofit Retrofit instance used to execute the requests.
   * @param exceptionParser Exception parser cannot be null.
   */
  public DefaultBrokerApi(final Retrofit retrofit,
      final BiFunction<Response, Throwable, ApiServiceException> exceptionParser) {
    Preconditions.checkNotNull(retrofit, "null retrofit");
    this.api = retrofit.create(HttpBrokerApi.class);
    this.exceptionParser = Preconditions.checkNotNull(exceptionParser, "null exceptionParser");
  }

  @Override
  public Page<Destination> getDestinations(DestinationSearchParam searchParam, Pageable pageable) {
    try {
      // Waits on the async call; anything it throws, including a parser exception or an interrupt,
      // is logged at debug level and turns into an empty page.
      return getDestinationsAsync(searchParam, pageable).get();
    } catch (Exception ex) {
      logger.debug("Failed to fetch destinations from server", ex);
      return Page.empty();
    }
  }

  @Override
  public CompletableFuture<Page<Destination>> getDestinationsAsync(
      DestinationSearchParam searchParam,
      Pageable pageable) {
    // The page number, page size, search name and type string go out as query parameters, and the
    // response's totals rebuild the page.
    return api.getDestinations(pageable.getPageNumber(), pageable.getPageSize(),
        searchParam.name(), searchParam.typeAsString()).handle((response, ex) -> {
          if (response != null && response.isSuccessful()) {
            PaginatedDestination page = response.body();
            return new DefaultPage<Destination>(page.items(),
                page.toPageable(), page.totalResults());
          } else {
            throw exceptionParser.apply(response, ex);
          }
        });
  }

  @Override
  public Optional<Destination> getDestination(final String qualifiedName) {
    // Loads every destination through the default single page of Integer.MAX_VALUE entries and
    // keeps the first one whose qualified name equals the argument. A failed listing gives an
    // empty page and so an empty Optional.
    return getDestinations().stream()
        .filter(d -> d.qualifiedName().equals(qualifiedName))
        .findFirst();
  }

  @Override
  public void sendString(final Destination destination, final String content) {
    try {
      sendStringAsync(destination, content).get();
    } catch (InterruptedException e) {
      // An interrupt is logged as a warning and the method then returns normally.
      logger.warn("Request to send string to '{}' was interrupted", destination.qualifiedName());
    } catch (ExecutionException ex) {
      if (ex.getCause() != null) {
        // The exception thrown inside handle reaches get() unwrapped, so a parser-built
        // ApiServiceException is rethrown as it is; anything else is wrapped with the destination
        // name.
        Throwables.throwIfInstanceOf(ex.getCause(), ApiServiceException.class);
      }
      throw new ApiServiceException("Unable to send string to '" + destination.qualifiedName() + "'",
          ex);
    }
  }

  @Override
  public CompletableFuture<Void> sendStringAsync(final Destination destination,
      final String content) {
    RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), content);
    return api.sendString(destination.type().value(), destination.name(), requestBody)
        .handle((response, ex) -> {
          if (response != null && response.isSuccessful()) {
            Map<String, String> body = response.body();
            // The reply is a string map; only its status entry is used, and only for logging.
            logger.info(body.get("status"));
            return null;
          } else {
            throw exceptionParser.apply(response, ex);
          }
        });
  }

  @Override
  public void sendBytes(final Destination destination, final byte[] bytes) {
    try {
      sendBytesAsync(destination, bytes).get();
    } catch (InterruptedException e) {
      logger.warn("Request to send bytes to '{}' was interrupted", destination.qualifiedName());
    } catch (ExecutionException ex) {
      if (ex.getCause() != null) {
        Throwables.throwIfInstanceOf(ex.getCause(), ApiServiceException.class);
      }
      throw new ApiServiceException("Unable to send bytes to '" + destination.qualifiedName() + "'", ex);
    }
  }

  @Override
  public CompletableFuture<Void> sendBytesAsync(final Destination destination,
      final byte[] content) {
    // Byte arrays take the stream path, so both byte-sending routes use the RequestBody form of
    // the sendBytes endpoint rather than its byte[] overload.
    return sendBytesAsync(destination, new ByteArrayInputStream(content));
  }

  private CompletableFuture<Void> sendBytesAsync(final Destination destination, InputStream inputStream) {
    return api.sendBytes(destination.type().value(), destination.name(),
        new InputStreamRequestBody(inputStream))
        .handle((response, ex) -> {
          if (response != null && response.isSuccessful()) {
            Map<String, String> body = response.body();
            logger.info(body.get("status"));
            return null;
          } else {
            throw exceptionParser.apply(response, ex);
          }
        });
  }

  @Override
  public void sendObject(final Destination destination, InputStream inputStream, String contentType) {
    try {
      sendObjectAsync(destination, inputStream, contentType).get();
    } catch (InterruptedException e) {
      logger.warn("Request to send body to '{}' was interrupted", destination.qualifiedName());
    } catch (ExecutionException ex) {
      if (ex.getCause() != null) {
        Throwables.throwIfInstanceOf(ex.getCause(), ApiServiceException.class);
      }
      throw new ApiServiceException("Unable to send body to '" + destination.qualifiedName() + "'", ex);
    }
  }

  @Override
  public CompletableFuture<Void> sendObjectAsync(
      final Destination destination,
      final InputStream content,
      final String contentType) {
    if (contentType == null) {
      // Without a content type, the stream is posted to the sendBytes endpoint instead of
      // sendObject.
      return sendBytesAsync(destination, content);
    }
    // MediaType.parse returns null for a malformed type, so such a body is still posted to
    // sendObject but with no content type.
    InputStreamRequestBody requestBody = new InputStreamRequestBody(content, MediaType.parse(contentType));
    return api.sendObject(destination.type().value(), destination.name(),
        requestBody)
        .handle((response, ex) -> {
          if (response != null && response.isSuccessful()) {
            Map<String, String> body = response.body();
            logger.info(body.get("status"));
            return null;
          } else {
            throw exceptionParser.apply(response, ex);
          }
        });
  }

  /**
   * Streams an InputStream as the request body. contentLength is not overridden, so the length
   * stays unknown (-1) and the body is written as it is read.
   */
  private class InputStreamRequestBody extends RequestBody {
    private final MediaType mediaType;
    private final InputStream inputStream;

    private InputStreamRequestBody(InputStream inputStream) {
      this(inputStream, null);
    }

    private InputStreamRequestBody(InputStream inputStream, MediaType mediaType) {
      this.mediaType = mediaType;
      this.inputStream = inputStream;
    }

    @Override
    public MediaType contentType() {
      // This is null when the body was built with the one-argument constructor, so the request
      // then carries no content type.
      return mediaType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
      // Reads the stream to its end in one pass.
      Source source = Okio.source(inputStream);
      sink.writeAll(source);
    }
  }
}
