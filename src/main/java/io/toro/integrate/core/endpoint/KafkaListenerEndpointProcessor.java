/*
 * Lets the reifying processor build KafkaListenerEndpoint values from a fresh
 * KafkaListenerEndpoint builder, accepting only endpoints typed KAFKA_LISTENER.
 */
package io.toro.integrate.core.endpoint;

public class KafkaListenerEndpointProcessor extends ReifyingEndpointProcessor<KafkaListenerEndpoint, KafkaListenerEndpoint.Builder> {

  @Override
  KafkaListenerEndpoint.Builder builder() {
    return KafkaListenerEndpoint.builder();
  }

  public boolean supports(Endpoint endpoint) {
    return endpoint.type() == Endpoint.Type.KAFKA_LISTENER;
  }
}
