/*
 * Plugs email endpoints into the shared EndpointDeserializer by supplying the target class and a
 * new EmailEndpoint builder.
 */
package io.toro.integrate.jackson;

import io.toro.integrate.core.endpoint.EmailEndpoint;

final class EmailEndpointDeserializer extends EndpointDeserializer<EmailEndpoint.Builder, EmailEndpoint> {
    EmailEndpointDeserializer() {
        super(EmailEndpoint.class);
    }

    @Override
    EmailEndpoint.Builder createBuilder() {
        return EmailEndpoint.builder();
    }
}
