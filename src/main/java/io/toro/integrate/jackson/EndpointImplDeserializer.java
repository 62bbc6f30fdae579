/*
 * Plugs the plain EndpointImpl into the shared EndpointDeserializer by supplying its class and a
 * new EndpointImpl builder.
 */
package io.toro.integrate.jackson;

import io.toro.integrate.core.endpoint.EndpointImpl;

final class EndpointImplDeserializer extends EndpointDeserializer<EndpointImpl.Builder, EndpointImpl> {
    EndpointImplDeserializer() {
        super(EndpointImpl.class);
    }

    @Override
    EndpointImpl.Builder createBuilder() {
        return EndpointImpl.builder();
    }
}
