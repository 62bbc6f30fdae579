/*
 * Bundles the RabbitMQ JMS connection factory, a statistics supplier and a WebSocket configurer
 * into a BrokerConfig that reports itself as an EXTERNAL broker. The two-argument constructor
 * takes destination statistics from the management REST client. The one-argument constructor uses
 * an empty supplier instead.
 */
package io.toro.integrate.broker.rabbitmq;

import com.rabbitmq.jms.admin.RMQConnectionFactory;

import io.toro.integrate.broker.BrokerConfig;
import io.toro.integrate.broker.BrokerStatisticsSupplier;
import io.toro.integrate.broker.BrokerType;

import javax.jms.ConnectionFactory;

import org.springframework.web.socket.config.annotation.WebSocketMessageBrokerConfigurer;

final class RabbitMQBrokerConfig implements BrokerConfig {

	private final RMQConnectionFactory rmqConnectionFactory;

	private final BrokerStatisticsSupplier brokerStatisticsSupplier;

	private WebSocketMessageBrokerConfigurer webSocketConfigurer;

	RabbitMQBrokerConfig(
		RMQConnectionFactory rmqConnectionFactory,
		RabbitMQManagementRestBrokerStats brokerStatisticsSupplier) {
		this.rmqConnectionFactory = rmqConnectionFactory;
		this.brokerStatisticsSupplier = brokerStatisticsSupplier;
		// Each instance builds its own STOMP-blocking configurer, so WebSocket setup is the same
		// whichever constructor is used.
		this.webSocketConfigurer = new StompBlockingWebSocketMessageBrokerConfigurer();
	}

	RabbitMQBrokerConfig(RMQConnectionFactory rmqConnectionFactory) {
		this.rmqConnectionFactory = rmqConnectionFactory;
		// Used when no management API details are given, so statistics queries return nothing
		// instead of failing.
		this.brokerStatisticsSupplier = BrokerStatisticsSupplier.empty();
		this.webSocketConfigurer = new StompBlockingWebSocketMessageBrokerConfigurer();
	}

    @Override
    public ConnectionFactory getConnectionFactory() {
        return rmqConnectionFactory;
    }

    @Override
    public BrokerStatisticsSupplier getStatisticsSupplier() {
        return brokerStatisticsSupplier;
    }

    @Override
    public BrokerType getBrokerType() {
        return BrokerType.EXTERNAL;
    }

	@Override
	public WebSocketMessageBrokerConfigurer webSocketMessageBrokerConfigurer() {
		return webSocketConfigurer;
	}
}
