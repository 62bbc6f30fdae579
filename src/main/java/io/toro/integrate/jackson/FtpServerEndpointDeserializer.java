/*
 * Plugs FTP-server endpoints into the shared EndpointDeserializer by supplying the target class
 * and a factory for a new FtpServerEndpoint builder.
 */
package io.toro.integrate.jackson;

import io.toro.integrate.core.endpoint.FtpServerEndpoint;

final class FtpServerEndpointDeserializer extends EndpointDeserializer<FtpServerEndpoint.Builder, FtpServerEndpoint> {
    FtpServerEndpointDeserializer() {
        super(FtpServerEndpoint.class);
    }

    @Override
    FtpServerEndpoint.Builder createBuilder() {
        return FtpServerEndpoint.builder();
    }
}
