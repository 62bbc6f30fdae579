/*
 * Describes a broker: its JMS connection factory and type, plus optional destination statistics
 * and WebSocket setup, which default to an empty supplier and a configurer registering nothing.
 */
package io.toro.integrate.broker;

import javax.jms.ConnectionFactory;

import org.springframework.web.socket.config.annotation.WebSocketMessageBrokerConfigurer;

public interface BrokerConfig {

    ConnectionFactory getConnectionFactory();

    default BrokerStatisticsSupplier getStatisticsSupplier() {
        return BrokerStatisticsSupplier.empty();
    }

    BrokerType getBrokerType();

    default WebSocketMessageBrokerConfigurer webSocketMessageBrokerConfigurer() {
        return new NoOpWebSocketMessageBrokerConfigurer();
    }

}
