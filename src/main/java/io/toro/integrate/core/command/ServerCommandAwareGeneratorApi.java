/*
 * Sends server-generation commands to a remote HTTP service through a Retrofit-built client and
 * turns the replies into GeneratedArtifactResponse values. The async methods check that the params
 * are ServerGeneratorParams and then call publish. The spec goes either as its URI string or as an
 * uploaded file body, and handleResponse maps each reply. The blocking methods wait on the
 * matching async future and report every failure as ApiServiceException.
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

public final class ServerCommandAwareGeneratorApi implements GeneratorApi {
  private final HttpGeneratorApi api;
  /**
   * Builds the exception to throw from a response that is not successful, or from the transport
   * throwable; the response may be null.
   */
  private final BiFunction<Response, Throwable, ApiServiceException> exceptionParser;

  /**
   * Supplies the command sent with each publish call and the display name used in error messages,
   * so it must be set before any generate call.
   */
  private Type type;

  public ServerCommandAwareGeneratorApi(Retrofit retrofit,
      BiFunction<Response, Throwable, ApiServiceException> exceptionParser,
      Type type) {
    Preconditions.checkNotNull(retrofit, "retrofit can't be null");
    // Retrofit builds the HttpGeneratorApi implementation from its annotations once, and every
    // request shares that client.
    this.api = retrofit.create(HttpGeneratorApi.class);
    this.exceptionParser = Preconditions.checkNotNull(exceptionParser, "null exceptionParser");
    this.type = type;
  }

  @Override public GeneratedArtifactResponse generate(GeneratorParams params, URI specUri) {
    try {
      // Blocks the calling thread until the async request completes or fails.
      return generateAsync(params, specUri).get();
    } catch (InterruptedException ex) {
      throw new ApiServiceException(getInterruptedExceptionMessage(), ex);
    } catch (ExecutionException ex) {
      // A failure thrown in handleResponse reaches get() wrapped in ExecutionException; rethrowing
      // the cause keeps the parser's server error instead of hiding it under the generic message.
      Throwables.throwIfInstanceOf(ex.getCause(), ApiServiceException.class);
      throw new ApiServiceException(getApiExceptionMessage(), ex);
    }
  }

  @Override public GeneratedArtifactResponse generate(GeneratorParams params, Path filePath) {
    try {
      return generateAsync(params, filePath).get();
    } catch (InterruptedException ex) {
      throw new ApiServiceException(getInterruptedExceptionMessage(), ex);
    } catch (ExecutionException ex) {
      Throwables.throwIfInstanceOf(ex.getCause(), ApiServiceException.class);
      throw new ApiServiceException(getApiExceptionMessage(), ex);
    }
  }

  @Override
  public CompletableFuture<GeneratedArtifactResponse> generateAsync(GeneratorParams params, URI specUri) {
    // Only ServerGeneratorParams carries apiName; any other type, or null (instanceof is false for
    // null), fails with IllegalArgumentException before a request is sent.
    Preconditions.checkArgument(params instanceof ServerGeneratorParams,
        "Expecting params of type '%s', but got '%s'", ServerGeneratorParams.class, params);
    ServerGeneratorParams serverParams = (ServerGeneratorParams) params;
    // This variant sends the spec location as a string; the Path variant below uploads the file
    // contents instead.
    return api.publish(params.packageName(), type.getCommand(), params.targetDirectory(),
        specUri.toString(),
        serverParams.apiName()).handle(this::handleResponse);
  }

  @Override
  public CompletableFuture<GeneratedArtifactResponse> generateAsync(GeneratorParams params, Path filePath) {
    Preconditions.checkArgument(params instanceof ServerGeneratorParams,
        "Expecting params of type '%s', but got '%s'", ServerGeneratorParams.class, params);
    ServerGeneratorParams serverParams = (ServerGeneratorParams) params;
    // The file is not read here; the body streams it only when OkHttp writes the request.
    RequestBody requestBody = new PathRequestBody(filePath);
    return api.publish(params.packageName(), type.getCommand(), params.targetDirectory(), requestBody,
        serverParams.apiName()).handle(this::handleResponse);
  }

  /**
   * handle passes either a response or a throwable; a non-2xx response arrives with ex null, and
   * both cases go to the parser.
   */
  private GeneratedArtifactResponse handleResponse(Response<Map<String, Object>> response,
      Throwable ex) {
    if(response != null && response.isSuccessful()) {
      return GeneratedArtifactResponse.fromMap(response.body());
    } else {
      throw exceptionParser.apply(response, ex);
    }
  }

  private String getApiExceptionMessage() {
    return String.format("Unable to generate %s server", type.getNiceName());
  }

  private String getInterruptedExceptionMessage() {
    return String.format("Request interrupted while generating %s", type.getNiceName());
  }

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
      // File.length returns 0 for a missing file, so the length header can be 0 even though
      // writeTo would then fail.
      return filePath.toFile().length();
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {
      // The file is reopened on each write, so a repeated writeTo starts again from the first
      // byte; try-with-resources closes it after writeAll drains it.
      try (Source source = Okio.source(filePath, StandardOpenOption.READ)) {
        bufferedSink.writeAll(source);
      }
    }
  }
}
