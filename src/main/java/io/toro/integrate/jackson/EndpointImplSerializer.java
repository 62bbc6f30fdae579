/*
 * Registers EndpointImpl with the shared EndpointSerializer, which does all the writing.
 */
package io.toro.integrate.jackson;

import io.toro.integrate.core.endpoint.EndpointImpl;

final class EndpointImplSerializer extends EndpointSerializer<EndpointImpl> {
    EndpointImplSerializer() {
        super(EndpointImpl.class);
    }
}
