/*
 * Registers EmailEndpoint with the shared EndpointSerializer, which does all the writing.
 */
package io.toro.integrate.jackson;

import io.toro.integrate.core.endpoint.EmailEndpoint;

final class EmailEndpointSerializer extends EndpointSerializer<EmailEndpoint> {
    EmailEndpointSerializer() {
        super(EmailEndpoint.class);
    }
}
