package io.toro.integrate.jackson;

import io.toro.integrate.core.endpoint.FtpClientEndpoint;

/**
 * Plugs FTP-client endpoints into the shared EndpointDeserializer by supplying the target class
 * and a factory for a new FtpClientEndpoint builder.
 */
final class FtpClientEndpointDeserializer extends EndpointDeserializer<FtpClientEndpoint.Builder, FtpClientEndpoint> {
    FtpClientEndpointDeserializer() {
        super(FtpClientEndpoint.class);
    }

    @Override
    FtpClientEndpoint.Builder createBuilder() {
        return FtpClientEndpoint.builder();
    }
}
