/*
 * Registers DirectoryWatcherEndpoint with the shared EndpointSerializer; the base class does all
 * the writing, and only the handled class is supplied here.
 */
package io.toro.integrate.jackson;

import io.toro.integrate.core.endpoint.DirectoryWatcherEndpoint;

final class DirectoryWatcherEndpointSerializer extends EndpointSerializer<DirectoryWatcherEndpoint> {
    DirectoryWatcherEndpointSerializer() {
        super(DirectoryWatcherEndpoint.class);
    }
}
