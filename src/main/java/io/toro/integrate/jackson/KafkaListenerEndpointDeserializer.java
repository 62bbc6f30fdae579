/*
 * Plugs Kafka-listener endpoints into the shared EndpointDeserializer by supplying the target
 * class and a factory for a new KafkaListenerEndpoint builder.
 */
package io.toro.integrate.jackson;

import io.toro.integrate.core.endpoint.KafkaListenerEndpoint;

final class KafkaListenerEndpointDeserializer extends EndpointDeserializer<KafkaListenerEndpoint.Builder, KafkaListenerEndpoint> {
    KafkaListenerEndpointDeserializer() {
        super(KafkaListenerEndpoint.class);
    }

    @Override
    KafkaListenerEndpoint.Builder createBuilder() {
        return KafkaListenerEndpoint.builder();
    }
}
