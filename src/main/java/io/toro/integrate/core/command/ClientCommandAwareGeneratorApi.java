/*
 * Implements GeneratorApi over HTTP. Each call sends the generate command chosen by the configured
 * Type to the endpoint declared in HttpGeneratorApi, then turns the reply map into a
 * GeneratedArtifactResponse. The async methods require ClientGeneratorParams and pass the API
 * source either as a url query parameter or as a file streamed in the request body. The blocking
 * methods wait on those same futures. Transport failures and non-success statuses go through the
 * injected exception parser, and the blocking methods unwrap the result so that callers see an
 * ApiServiceException.
 */
package io.toro.integrate.core.command;

import com.google.common.base.Preconditions;
import com.google.common.base.Throwables;

import io.toro.integrate.core.ApiServiceException;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.function.BiFunction;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import retrofit2.Response;
import retrofit2.Retrofit;

public final class ClientCommandAwareGeneratorApi implements GeneratorApi {
  private final HttpGeneratorApi api;
  private final BiFunction<Response, Throwable, ApiServiceException> exceptionParser;
  /**
   * Must be non-null: generateAsync reads its command name from it, and both error messages read
   * its display name.
   */
  private Type type;

  public ClientCommandAwareGeneratorApi(Retrofit retrofit,
    BiFunction<Response, Throwable, ApiServiceException> exceptionParser, Type type) {
    Preconditions.checkNotNull(retrofit, "retrofit can't be null");
    // Retrofit builds the HTTP proxy once, here. Its base URL and response converter come from the
    // Retrofit instance that is passed in.
    this.api = retrofit.create(HttpGeneratorApi.class);
    this.exceptionParser = Preconditions.checkNotNull(exceptionParser, "null exceptionParser");
    this.type = type;
  }

  @Override
  public GeneratedArtifactResponse generate(GeneratorParams params, URI uri) {
    try {
      // get() blocks until handleResponse has run. An exception thrown there arrives as the cause
      // of an ExecutionException.
      return generateAsync(params, uri).get();
    } catch (InterruptedException ex) {
      throw new ApiServiceException(getInterruptedExceptionMessage(), ex);
    } catch (ExecutionException ex) {
      Throwable cause = ex.getCause();

      // The ApiServiceException produced by the parser is rethrown unchanged. Any other cause is
      // wrapped with a generic message built from the type, for example "Unable to generate SOAP
      // client" for SOAP_CLIENT.
      Throwables.throwIfInstanceOf(cause, ApiServiceException.class);
      throw new ApiServiceException(getApiExceptionMessage(), ex);
    }
  }

  @Override
  public GeneratedArtifactResponse generate(GeneratorParams params, Path filePath) {
    try {
      return generateAsync(params, filePath).get();
    } catch (InterruptedException ex) {
      throw new ApiServiceException(getInterruptedExceptionMessage(), ex);
    } catch (ExecutionException ex) {
      Throwable cause = ex.getCause();

      // Same unwrapping as the URI variant: the parser's exception passes through unchanged, and
      // anything else is wrapped.
      Throwables.throwIfInstanceOf(cause, ApiServiceException.class);
      throw new ApiServiceException(getApiExceptionMessage(), ex);
    }
  }

  @Override
  public CompletableFuture<GeneratedArtifactResponse> generateAsync(GeneratorParams params, URI uri) {
    // Other GeneratorParams subclasses are rejected with IllegalArgumentException, because the
    // track flag exists only on ClientGeneratorParams.
    Preconditions.checkArgument(
      params instanceof ClientGeneratorParams,
      "Expecting params of type '%s', but got '%s'",
      ClientGeneratorParams.class,
      params
    );
    ClientGeneratorParams clientParams = (ClientGeneratorParams) params;

    String commandName = type.getCommand();
    // The URI travels as the url query parameter. handle runs on both success and failure, so
    // handleResponse receives either a response or a throwable.
    return api.consume(
      params.packageName(),
      commandName,
      params.targetDirectory(),
      uri.toString(),
      clientParams.track()
    ).handle(this::handleResponse);
  }

  @Override
  public CompletableFuture<GeneratedArtifactResponse> generateAsync(GeneratorParams params, Path filePath) {
    Preconditions.checkArgument(
      params instanceof ClientGeneratorParams,
      "Expecting params of type '%s', but got '%s'",
      ClientGeneratorParams.class,
      params
    );
    ClientGeneratorParams clientParams = (ClientGeneratorParams) params;

    String commandName = type.getCommand();
    // The body reads the file only when OkHttp writes the request, so the file must still exist at
    // that point rather than when this method is called.
    RequestBody requestBody = new PathRequestBody(filePath);
    return api.consume(
      params.packageName(),
      commandName,
      params.targetDirectory(),
      requestBody,
      clientParams.track()
    ).handle(this::handleResponse);
  }

  private GeneratedArtifactResponse handleResponse(
    Response<Map<String, Object>> response, Throwable ex) {
    // A null response means the call itself failed. A response outside the 2xx range is also
    // treated as a failure.
    if (response != null && response.isSuccessful()) {
      return GeneratedArtifactResponse.fromMap(response.body());
    } else {
      // The parser receives whichever of response and throwable is present and builds the
      // exception. Throwing inside handle makes the returned future fail with that exception.
      throw exceptionParser.apply(response, ex);
    }
  }

  private String getApiExceptionMessage() {
    return String.format("Unable to generate %s client", type.getNiceName());
  }

  private String getInterruptedExceptionMessage() {
    return String.format("Request interrupted while generating %s", type.getNiceName());
  }

  // Streams the file contents as the request body.
  private class PathRequestBody extends RequestBody {
    private final Path filePath;

    PathRequestBody(Path filePath) {
      this.filePath = filePath;
    }

    @Override
    public MediaType contentType() {
      // Declared as UTF-8 plain text whatever the file actually contains.
      return MediaType.parse("text/plain; charset=utf-8");
    }

    @Override
    public long contentLength() {
      // Gives OkHttp a fixed Content-Length rather than -1, so the body is not sent chunked. The
      // length is read from the file system at the moment OkHttp asks for it.
      return filePath.toFile().length();
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {
      // Opens the file anew on every call, so writing the body more than once re-reads it from the
      // start. try-with-resources closes the file even when the write fails.
      try (Source source = Okio.source(filePath, StandardOpenOption.READ)) {
        bufferedSink.writeAll(source);
      }
    }
  }
}
