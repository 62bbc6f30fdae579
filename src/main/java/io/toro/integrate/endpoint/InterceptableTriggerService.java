/*
 * Wraps a TriggerService so that triggers resolved for an endpoint pass through the given
 * interceptors. Only resolve(Endpoint) wraps; resolving by name and type, and listing compatible
 * types, go straight to the delegate.
 */
package io.toro.integrate.endpoint;

import static com.google.common.base.Preconditions.checkNotNull;

import io.toro.integrate.core.endpoint.Endpoint;

import java.util.Collection;

final class InterceptableTriggerService<T> implements TriggerService<T> {

    private final TriggerService<T> delegate;
    private final TriggerInterceptor[] interceptors;

    InterceptableTriggerService(TriggerService<T> delegate, TriggerInterceptor[] interceptors) {
        this.delegate = checkNotNull(delegate, "null delegate");
        this.interceptors = checkNotNull(interceptors, "null interceptors");
    }

    @Override
    public Trigger<T> resolve(String name, Endpoint.Type endpointType) {
        return delegate.resolve(name, endpointType);
    }

    @Override
    public Trigger<T> resolve(Endpoint endpoint) {
        Trigger<T> trigger = delegate.resolve(endpoint);
        // Always returns a new InterceptableTrigger carrying the delegate's trigger, the endpoint
        // and the interceptor array.
        return new InterceptableTrigger<>(trigger, endpoint, interceptors);
    }

    @Override
    public Collection<Endpoint.Type> resolveCompatibleTypes(String name) {
        return delegate.resolveCompatibleTypes(name);
    }
}
