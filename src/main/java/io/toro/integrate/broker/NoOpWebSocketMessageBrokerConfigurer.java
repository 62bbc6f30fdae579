/*
 * The default BrokerConfig configurer gives the one required method an empty body, so it registers
 * no STOMP endpoints.
 */
package io.toro.integrate.broker;

import org.springframework.web.socket.config.annotation.AbstractWebSocketMessageBrokerConfigurer;
import org.springframework.web.socket.config.annotation.StompEndpointRegistry;

final class NoOpWebSocketMessageBrokerConfigurer extends AbstractWebSocketMessageBrokerConfigurer {

    @Override
    public void registerStompEndpoints(StompEndpointRegistry registry) {

    }

}
