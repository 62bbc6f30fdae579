/*
 * JMS exception listener that resets the shared connection of a Spring SingleConnectionFactory
 * when the failure is an InvalidClientIDException, so the next use opens a new connection. Any
 * other exception or factory type is ignored.
 */
package io.toro.integrate.endpoint;

import javax.jms.ConnectionFactory;
import javax.jms.ExceptionListener;
import javax.jms.InvalidClientIDException;
import javax.jms.JMSException;

import org.springframework.jms.connection.SingleConnectionFactory;

public final class ResettingConnectionExceptionListener implements ExceptionListener {

  private final ConnectionFactory connectionFactory;

  public ResettingConnectionExceptionListener(ConnectionFactory connectionFactory) {
    this.connectionFactory = connectionFactory;
  }

  @Override
  public void onException(JMSException exception) {
    if (exception instanceof InvalidClientIDException && connectionFactory instanceof SingleConnectionFactory) {
      ((SingleConnectionFactory) connectionFactory).resetConnection();
    }
  }
}
