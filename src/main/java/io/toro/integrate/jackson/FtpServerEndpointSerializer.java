/*
 * Registers FtpServerEndpoint with the shared EndpointSerializer, which does all the writing.
 */
package io.toro.integrate.jackson;

import io.toro.integrate.core.endpoint.FtpServerEndpoint;

final class FtpServerEndpointSerializer extends EndpointSerializer<FtpServerEndpoint> {
    FtpServerEndpointSerializer() {
        super(FtpServerEndpoint.class);
    }
}
