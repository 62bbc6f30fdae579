/*
 * Lets the reifying processor build JabberEndpoint values from a fresh defaulted builder,
 * accepting only endpoints whose type is JABBER.
 */
package io.toro.integrate.core.endpoint;

public class JabberEndpointProcessor extends ReifyingEndpointProcessor<JabberEndpoint, JabberEndpoint.Builder> {

  @Override
  JabberEndpoint.Builder builder() {
    return JabberEndpoint.builder();
  }

  public boolean supports(Endpoint endpoint) {
    return endpoint.type() == Endpoint.Type.JABBER;
  }
}
