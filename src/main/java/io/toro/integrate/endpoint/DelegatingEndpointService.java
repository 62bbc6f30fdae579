/*
 * Forwards every EndpointService call, unchanged, to a wrapped delegate, returning its result and
 * letting its exceptions pass through, with no behaviour of its own.
 */
package io.toro.integrate.endpoint;

import static com.google.common.base.Preconditions.checkNotNull;

import io.toro.common.data.Pageable;
import io.toro.integrate.core.endpoint.Endpoint;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Optional;

class DelegatingEndpointService implements EndpointService {

    /**
     * Package-visible and final; the constructor rejects null with a NullPointerException.
     */
    final EndpointService delegate;

    DelegatingEndpointService(EndpointService delegate) {
        this.delegate = checkNotNull(delegate, "null delegate");
    }

    @Override
    public void validateEndpoint(Endpoint endpoint) {
        delegate.validateEndpoint(endpoint);
    }

    @Override
    public void saveEndpoint(Endpoint endpoint) {
        delegate.saveEndpoint(endpoint);
    }

    @Override
    public boolean deleteEndpoint(String name) {
        return delegate.deleteEndpoint(name);
    }

    @Override
    public void startEndpoint(String name) {
        delegate.startEndpoint(name);
    }

    @Override
    public void stopEndpoint(String name) {
        delegate.stopEndpoint(name);
    }

    @Override
    public int countStartedEndpoints() {
        return delegate.countStartedEndpoints();
    }

    /**
     * The inherited no-argument getEndpoints calls this method with offset 0 and page size
     * Integer.MAX_VALUE, so it also reaches the delegate.
     */
    @Override
    public Collection<Endpoint> getEndpoints(Pageable pageable) {
        return delegate.getEndpoints(pageable);
    }

    @Override
    public Optional<Endpoint> getEndpoint(String name) {
        return delegate.getEndpoint(name);
    }

    @Override
    public void writeLogs(String name, OutputStream sink) throws IOException {
        delegate.writeLogs(name, sink);
    }

    @Override
    public void close() throws Exception {
        delegate.close();
    }
}
