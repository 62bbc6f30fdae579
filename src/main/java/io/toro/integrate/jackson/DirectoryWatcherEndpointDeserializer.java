/*
 * Plugs directory-watcher endpoints into the shared EndpointDeserializer, giving it the target
 * class and a factory for a new DirectoryWatcherEndpoint builder.
 */
package io.toro.integrate.jackson;

import io.toro.integrate.core.endpoint.DirectoryWatcherEndpoint;

final class DirectoryWatcherEndpointDeserializer extends EndpointDeserializer<DirectoryWatcherEndpoint.Builder, DirectoryWatcherEndpoint> {
    DirectoryWatcherEndpointDeserializer() {
        super(DirectoryWatcherEndpoint.class);
    }

    @Override
    DirectoryWatcherEndpoint.Builder createBuilder() {
        return DirectoryWatcherEndpoint.builder();
    }
}
