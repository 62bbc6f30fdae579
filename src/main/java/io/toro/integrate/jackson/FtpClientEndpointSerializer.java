/*
 * Registers FtpClientEndpoint with the shared EndpointSerializer, which does all the writing.
 */
package io.toro.integrate.jackson;

import io.toro.integrate.core.endpoint.FtpClientEndpoint;

final class FtpClientEndpointSerializer extends EndpointSerializer<FtpClientEndpoint> {
    FtpClientEndpointSerializer() {
        super(FtpClientEndpoint.class);
    }
}
