/*
 * Registers KafkaListenerEndpoint with the shared EndpointSerializer; the base class does all the
 * writing.
 */
package io.toro.integrate.jackson;

import io.toro.integrate.core.endpoint.KafkaListenerEndpoint;

final class KafkaListenerEndpointSerializer extends EndpointSerializer<KafkaListenerEndpoint> {
    KafkaListenerEndpointSerializer() {
        super(KafkaListenerEndpoint.class);
    }
}
