/*
 * Endpoint processor for directory watchers: it hands out a pre-defaulted DirectoryWatcherEndpoint
 * builder and accepts only endpoints whose type is DIRECTORY_WATCHER.
 */
package io.toro.integrate.core.endpoint;

import io.toro.integrate.core.endpoint.DirectoryWatcherEndpoint.Builder;
import io.toro.integrate.core.endpoint.Endpoint.Type;

public class DirectoryWatcherEndpointProcessor extends
    ReifyingEndpointProcessor<DirectoryWatcherEndpoint, Builder> {

  @Override
  Builder builder() {
    return DirectoryWatcherEndpoint.builder();
  }

  @Override
  public boolean supports(final Endpoint endpoint) {
    return endpoint.type() == Type.DIRECTORY_WATCHER;
  }
}
