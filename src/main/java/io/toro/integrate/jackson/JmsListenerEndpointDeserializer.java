/*
 * Plugs JMS-listener endpoints into the shared EndpointDeserializer by supplying the target class
 * and a factory for a new JmsListenerEndpoint builder.
 */
package io.toro.integrate.jackson;

import io.toro.integrate.core.endpoint.JmsListenerEndpoint;

final class JmsListenerEndpointDeserializer extends EndpointDeserializer<JmsListenerEndpoint.Builder, JmsListenerEndpoint> {
    JmsListenerEndpointDeserializer() {
        super(JmsListenerEndpoint.class);
    }

    @Override
    JmsListenerEndpoint.Builder createBuilder() {
        return JmsListenerEndpoint.builder();
    }
}
