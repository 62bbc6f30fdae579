/*
 * Lets the reifying processor build RssEndpoint values from a fresh defaulted builder, accepting
 * only RSS-typed endpoints.
 */
package io.toro.integrate.core.endpoint;

public class RssEndpointProcessor extends ReifyingEndpointProcessor<RssEndpoint, RssEndpoint.Builder> {

  @Override
  RssEndpoint.Builder builder() {
    return RssEndpoint.builder();
  }

  public boolean supports(Endpoint endpoint) {
    return endpoint.type() == Endpoint.Type.RSS;
  }
}
