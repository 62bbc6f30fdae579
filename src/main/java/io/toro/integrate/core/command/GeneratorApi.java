/*
 * Contract for generating artifacts from an API description, supplied either as a remote URI or as
 * a local file. Each form comes as a blocking call and as a CompletableFuture call.
 */
package io.toro.integrate.core.command;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

public interface GeneratorApi {

  /* blocking api. */
  GeneratedArtifactResponse generate(GeneratorParams params, URI uri);

  /* blocking api. */
  GeneratedArtifactResponse generate(GeneratorParams params, Path filePath) throws IOException;

  CompletableFuture<GeneratedArtifactResponse> generateAsync(GeneratorParams params, URI uri);

  CompletableFuture<GeneratedArtifactResponse> generateAsync(GeneratorParams params, Path filePath)
    throws IOException;

  /**
   * Identifies what to generate: getCommand gives the server command name, and getNiceName gives a
   * short label used in error messages.
   */
  interface Type {
    String getCommand();

    String getNiceName();
  }
}
