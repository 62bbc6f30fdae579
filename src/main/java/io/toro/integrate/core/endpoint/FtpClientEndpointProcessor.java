/*
 * Supplies the FTP client builder to ReifyingEndpointProcessor and accepts only endpoints whose
 * type is FTP_CLIENT.
 */
package io.toro.integrate.core.endpoint;

public class FtpClientEndpointProcessor
    extends ReifyingEndpointProcessor<FtpClientEndpoint, FtpClientEndpoint.Builder> {

  @Override
  FtpClientEndpoint.Builder builder() {
    return FtpClientEndpoint.builder();
  }

  public boolean supports(Endpoint endpoint) {
    return endpoint.type() == Endpoint.Type.FTP_CLIENT;
  }
}
