/*
 * Configures Spring WebSocket messaging so that STOMP traffic does not reach the JMS relay. It
 * registers no STOMP endpoint and serves /topic and /queue from the in-memory simple broker. It
 * also places an interceptor that blocks STOMP messages bound for
 * JmsStompBrokerRelayMessageHandler on both the client inbound channel and the broker channel.
 */
package io.toro.integrate.broker.rabbitmq;

import io.toro.integrate.broker.JmsStompBrokerRelayMessageHandler;

import org.springframework.messaging.simp.config.ChannelRegistration;
import org.springframework.messaging.simp.config.MessageBrokerRegistry;
import org.springframework.messaging.support.ChannelInterceptor;
import org.springframework.web.socket.config.annotation.AbstractWebSocketMessageBrokerConfigurer;
import org.springframework.web.socket.config.annotation.StompEndpointRegistry;

final class StompBlockingWebSocketMessageBrokerConfigurer extends AbstractWebSocketMessageBrokerConfigurer {

	public void registerStompEndpoints(StompEndpointRegistry registry) {
		// no STOMP endpoint is registered
	}

	public void configureClientInboundChannel(ChannelRegistration registration) {
		registration.setInterceptors(
			new ChannelInterceptor[]{new StompMessageBlockingInterceptor(JmsStompBrokerRelayMessageHandler.class)}
		);
	}

	@Override
	public void configureMessageBroker(MessageBrokerRegistry registry) {
		registry.enableSimpleBroker("/topic", "/queue");
		registry.configureBrokerChannel().setInterceptors(
			new ChannelInterceptor[]{new StompMessageBlockingInterceptor(JmsStompBrokerRelayMessageHandler.class)}
		);
	}
}
