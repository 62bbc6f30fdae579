package io.toro.integrate.broker.rabbitmq;

import org.springframework.messaging.Message;
import org.springframework.messaging.MessageChannel;
import org.springframework.messaging.MessageHandler;
import org.springframework.messaging.MessageHeaders;
import org.springframework.messaging.simp.stomp.StompHeaderAccessor;
import org.springframework.messaging.support.ChannelInterceptorAdapter;
import org.springframework.messaging.support.ExecutorChannelInterceptor;

/**
 * Drops STOMP messages before a given handler type processes them; only takes effect on
 * executor-backed channels, where beforeHandle is invoked.
 */
final class StompMessageBlockingInterceptor extends ChannelInterceptorAdapter implements ExecutorChannelInterceptor {

	private final Class<? extends MessageHandler> handler;

	StompMessageBlockingInterceptor(Class<? extends MessageHandler> handler) {
		this.handler = handler;
	}

	/**
	 * @param message the message to be handled
	 * @param channel the message channel the message came through
	 * @param handler the target message handler
	 * @return {@code null} for STOMP messages bound for the blocked handler type, otherwise the message
	 */
	@Override
	public Message<?> beforeHandle(Message<?> message, MessageChannel channel, MessageHandler handler) {
		MessageHeaders messageHeaders = message.getHeaders();
		// A message counts as STOMP when it carries a STOMP command header.
		boolean isStompMessage = StompHeaderAccessor.getCommand(messageHeaders) != null;
		// only STOMP messages bound for the given handler type are blocked
		if (isStompMessage && this.handler.isInstance(handler)) {
			// Returning null tells the executor channel to skip handling this message.
			return null;
		}

		return message;
	}

	/**
	 * @param message the message that was handled
	 * @param channel the message channel the message came through
	 * @param handler the target message handler
	 * @param ex      the exception raised from the handler processing (or {@code null} if none)
	 */
	@Override
	public void afterMessageHandled(Message<?> message, MessageChannel channel, MessageHandler handler, Exception ex) {
		// NOP
	}
}
