/*
 * Registers JabberEndpoint with the shared EndpointSerializer, which does all the writing.
 */
package io.toro.integrate.jackson;

import io.toro.integrate.core.endpoint.JabberEndpoint;

class JabberEndpointSerializer extends EndpointSerializer<JabberEndpoint> {
    JabberEndpointSerializer() {
        super(JabberEndpoint.class);
    }
}
