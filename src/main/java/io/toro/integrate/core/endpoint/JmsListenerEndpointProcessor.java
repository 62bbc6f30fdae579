/*
 * Lets the reifying processor build JmsListenerEndpoint values from a fresh defaulted builder,
 * accepting only endpoints typed JMS_LISTENER.
 */
package io.toro.integrate.core.endpoint;

public class JmsListenerEndpointProcessor extends ReifyingEndpointProcessor<JmsListenerEndpoint, JmsListenerEndpoint.Builder> {

  @Override
  JmsListenerEndpoint.Builder builder() {
    return JmsListenerEndpoint.builder();
  }

  public boolean supports(Endpoint endpoint) {
    return endpoint.type() == Endpoint.Type.JMS_LISTENER;
  }
}
