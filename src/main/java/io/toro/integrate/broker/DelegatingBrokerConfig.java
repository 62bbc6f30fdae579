/*
 * Wraps another BrokerConfig and forwards every call to it, including both default methods, so the
 * wrapped config's own overrides of those defaults still take effect.
 */
package io.toro.integrate.broker;

import javax.jms.ConnectionFactory;

import org.springframework.web.socket.config.annotation.WebSocketMessageBrokerConfigurer;

public class DelegatingBrokerConfig implements BrokerConfig {

    private final BrokerConfig delegate;

    /**
     * No null check is made here, so a null delegate only surfaces as a NullPointerException on
     * the first forwarded call.
     */
    public DelegatingBrokerConfig(BrokerConfig delegate) {
        this.delegate = delegate;
    }

    @Override
    public ConnectionFactory getConnectionFactory() {
        return delegate.getConnectionFactory();
    }

    @Override
    public BrokerStatisticsSupplier getStatisticsSupplier() {
        return delegate.getStatisticsSupplier();
    }

    @Override
    public BrokerType getBrokerType() {
        return delegate.getBrokerType();
    }

    @Override
    public WebSocketMessageBrokerConfigurer webSocketMessageBrokerConfigurer() {
        return delegate.webSocketMessageBrokerConfigurer();
    }

    public BrokerConfig getDelegate() {
        return delegate;
    }
}
