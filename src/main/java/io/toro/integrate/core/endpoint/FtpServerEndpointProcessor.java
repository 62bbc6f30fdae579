/*
 * Supplies the FTP server builder to ReifyingEndpointProcessor and accepts only endpoints whose
 * type is FTP_SERVER.
 */
package io.toro.integrate.core.endpoint;

public class FtpServerEndpointProcessor
    extends ReifyingEndpointProcessor<FtpServerEndpoint, FtpServerEndpoint.Builder> {

  @Override
  FtpServerEndpoint.Builder builder() {
    return FtpServerEndpoint.builder();
  }

  public boolean supports(Endpoint endpoint) {
    return endpoint.type() == Endpoint.Type.FTP_SERVER;
  }
}
