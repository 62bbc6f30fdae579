/*
 * Plugs Jabber endpoints into the shared EndpointDeserializer by supplying the target class and a
 * new JabberEndpoint builder.
 */
package io.toro.integrate.jackson;

import io.toro.integrate.core.endpoint.JabberEndpoint;

class JabberEndpointDeserializer extends EndpointDeserializer<JabberEndpoint.Builder, JabberEndpoint> {
    JabberEndpointDeserializer() {
        super(JabberEndpoint.class);
    }

    @Override
    JabberEndpoint.Builder createBuilder() {
        return JabberEndpoint.builder();
    }
}
