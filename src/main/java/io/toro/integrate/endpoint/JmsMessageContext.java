/*
 * Turns a received JMS message into a map-backed context so triggers can read its parts by key.
 * The constructor wraps a fresh MapContext and passes the message to setMessage. setMessage stores
 * the message, its destination and destination name, reply-to, correlation ID and every message
 * property, then adds body entries through one private setter per JMS message subtype. The static
 * TYPE_MAP gives the declared Java type of each fixed key, and the factory exposes it as the
 * context's type description. A checked JMSException is rethrown as AssertionError, so the failure
 * reaches the caller as an Error.
 */
package io.toro.integrate.endpoint;

import com.google.common.collect.ImmutableMap;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.jms.BytesMessage;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.StreamMessage;
import javax.jms.TextMessage;
import javax.jms.Topic;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class JmsMessageContext extends DelegatingContext {

  private static final Logger logger = LoggerFactory.getLogger(JmsMessageContext.class);

  private static final String KEY_MESSAGE = "message";
  private static final String KEY_DESTINATION = "destination";
  private static final String KEY_DESTINATION_NAME = "destinationName";

  private static final String KEY_REPLY_TO = "replyTo";

  private static final String KEY_CORRELATION_ID = "correlationId";

  private static final String KEY_BYTES_MESSAGE = "bytesMessage";
  private static final String KEY_MAP_MESSAGE = "mapMessage";


  private static final String KEY_OBJECT_MESSAGE = "objectMessage";
  private static final String KEY_OBJECT_MESSAGE_OBJECT = "messageObject";


  private static final String KEY_STREAM_MESSAGE = "streamMessage";
  private static final String KEY_TEXT_MESSAGE = "textMessage";
  private static final String KEY_TEXT_MESSAGE_TEXT = "messageText";
  private static final String KEY_TEXT_MESSAGE_STRING = "stringMessage";
  private static final String KEY_TEXT_MESSAGE_CONTENT = "content";


  /**
   * Declared type for each fixed key; message properties copied by setMessage do not appear here,
   * because their names come from each message.
   */
  private static final Map<String, Class> TYPE_MAP;

  static {
    Map<String, Class> map = new HashMap<>();
    map.put(KEY_MESSAGE, Message.class);
    map.put(KEY_DESTINATION, Destination.class);
    map.put(KEY_DESTINATION_NAME, String.class);
    map.put(KEY_REPLY_TO, Destination.class);
    map.put(KEY_CORRELATION_ID, String.class);
    map.put(KEY_BYTES_MESSAGE, BytesMessage.class);
    map.put(KEY_MAP_MESSAGE, javax.jms.MapMessage.class);
    map.put(KEY_OBJECT_MESSAGE, javax.jms.ObjectMessage.class);
    map.put(KEY_OBJECT_MESSAGE_OBJECT, Serializable.class);
    map.put(KEY_STREAM_MESSAGE, StreamMessage.class);
    map.put(KEY_TEXT_MESSAGE, TextMessage.class);
    map.put(KEY_TEXT_MESSAGE_TEXT, String.class);
    map.put(KEY_TEXT_MESSAGE_STRING, String.class);
    map.put(KEY_TEXT_MESSAGE_CONTENT, String.class);

    // Copied into an immutable map so callers of getTypeMap cannot alter the shared static table.
    TYPE_MAP = ImmutableMap.copyOf(map);
  }


  @SuppressWarnings("unchecked")
  JmsMessageContext(Message message) {
    // Starts from an empty mutable map; the raw HashMap is why the unchecked warning is
    // suppressed.
    super(new MapContext(new HashMap()));
    setMessage(message);
  }

  static Map<String, Class> getTypeMap() {
    return TYPE_MAP;
  }

  void setMessage(Message message) {
    put(KEY_MESSAGE, message);

    try {
      Destination jmsDestination = message.getJMSDestination();
      put(KEY_DESTINATION, jmsDestination);
      // Only Queue and Topic destinations are accepted. Any other type, including a null
      // destination, throws UnsupportedOperationException, which is not caught here, so
      // construction fails before reply-to, correlation ID, properties or body entries are added.
      if (jmsDestination instanceof Queue) {
        put(KEY_DESTINATION_NAME, Queue.class.cast(jmsDestination).getQueueName());
      } else if (jmsDestination instanceof Topic) {
        put(KEY_DESTINATION_NAME, Topic.class.cast(jmsDestination).getTopicName());
      } else {
        throw new UnsupportedOperationException("Unknown destination type: " + jmsDestination);
      }
      put(KEY_REPLY_TO, message.getJMSReplyTo());
      put(KEY_CORRELATION_ID, message.getJMSCorrelationID());

      @SuppressWarnings("unchecked")
      Enumeration<String> propertyNames = message.getPropertyNames();
      // Properties are put after the fixed keys, so a property named, for example, 'destination'
      // replaces that entry. A null enumeration counts as no properties.
      while (propertyNames != null && propertyNames.hasMoreElements()) {
        String key = propertyNames.nextElement();
        put(key, message.getObjectProperty(key));
      }
    } catch (JMSException e) {
      throw new AssertionError(e);
    }

    // These checks run in order and stop at the first match, so a message implementing several
    // subtypes only gets the first match's keys. Because the body entries come last, a TextMessage
    // property named 'content' is overwritten by the text. An unrecognised type keeps the common
    // keys and only logs a warning.
    if (message instanceof BytesMessage) {
      this.setBytesMessage((BytesMessage) message);
    } else if (message instanceof javax.jms.MapMessage) {
      this.setMapMessage((javax.jms.MapMessage) message);
    } else if (message instanceof ObjectMessage) {
      this.setObjectMessage((ObjectMessage) message);
    } else if (message instanceof StreamMessage) {
      this.setStreamMessage((StreamMessage) message);
    } else if (message instanceof TextMessage) {
      this.setTextMessage((TextMessage) message);
    } else {
      logger.warn("Couldn't bind unknown type '{}' to context", message.getClass());
    }
  }

  private void setBytesMessage(BytesMessage message) {
    put(KEY_BYTES_MESSAGE, message);
  }

  private void setMapMessage(javax.jms.MapMessage message) {
    put(KEY_MAP_MESSAGE, message);


  }

  private void setObjectMessage(ObjectMessage message) {
    put(KEY_OBJECT_MESSAGE, message);
    try {
      // The objectMessage entry is already stored when getObject runs; a JMSException from it
      // becomes an AssertionError.
      put(KEY_OBJECT_MESSAGE_OBJECT, message.getObject());
    } catch (JMSException e) {
      throw new AssertionError(e);
    }
  }

  private void setStreamMessage(StreamMessage message) {
    put(KEY_STREAM_MESSAGE, message);
  }

  private void setTextMessage(TextMessage message) {
    put(KEY_TEXT_MESSAGE, message);

    try {
      String text = message.getText();

      // We're adding support for several keyword aliases
      put(KEY_TEXT_MESSAGE_CONTENT, text);
      put(KEY_TEXT_MESSAGE_STRING, text);
      put(KEY_TEXT_MESSAGE_TEXT, text);
    } catch (JMSException e) {
      throw new AssertionError(e);
    }
  }


}
