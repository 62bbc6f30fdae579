/*
 * Callback hooks that the deferred trigger factory calls when it creates, starts and stops a JMS
 * listener container for an endpoint; every hook does nothing by default.
 */
package io.toro.integrate.endpoint;

import io.toro.integrate.core.endpoint.JmsListenerEndpoint;

import org.springframework.jms.listener.AbstractMessageListenerContainer;

public interface JmsEndpointContainerListener {

  default void onCreated(AbstractMessageListenerContainer container, JmsListenerEndpoint endpoint) {

  }

  default void onStart(AbstractMessageListenerContainer container, JmsListenerEndpoint endpoint) {

  }

  default void onStopped(AbstractMessageListenerContainer container, JmsListenerEndpoint endpoint) {

  }
}
