package io.toro.integrate.broker;

import org.springframework.messaging.MessageHandler;

/**
 * WebSocket Stomp MessageHandler Interface.
 */
public interface JmsStompBrokerRelayMessageHandler extends MessageHandler {

}
