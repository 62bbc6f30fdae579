/*
 * Registers JmsListenerEndpoint with the shared EndpointSerializer; the base class does all the
 * writing.
 */
package io.toro.integrate.jackson;

import io.toro.integrate.core.endpoint.JmsListenerEndpoint;

final class JmsListenerEndpointSerializer extends EndpointSerializer<JmsListenerEndpoint> {
    JmsListenerEndpointSerializer() {
        super(JmsListenerEndpoint.class);
    }
}
