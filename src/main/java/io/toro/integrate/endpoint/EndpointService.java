/*
 * Contract for managing endpoints: validating, saving and deleting definitions, starting and
 * stopping them, listing them and writing their status logs.
 */
package io.toro.integrate.endpoint;

import io.toro.common.data.Pageable;
import io.toro.integrate.core.endpoint.Endpoint;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Optional;

public interface EndpointService extends AutoCloseable {

    void validateEndpoint(Endpoint endpoint);

    void saveEndpoint(Endpoint endpoint);

    boolean deleteEndpoint(String name);

    void startEndpoint(String name);

    void stopEndpoint(String name);

    int countStartedEndpoints();

    /**
     * Lists every endpoint as one page starting at offset 0.
     */
    default Collection<Endpoint> getEndpoints() {
        return getEndpoints(Pageable.create(0, Integer.MAX_VALUE));
    }

    Collection<Endpoint> getEndpoints(Pageable pageable);

    Optional<Endpoint> getEndpoint(String name);

    void writeLogs(String name, OutputStream sink) throws IOException;

    @Override
    void close() throws Exception;
}
