/*
 * Builds one Spring DefaultMessageListenerContainer for each JMS listener endpoint and returns a
 * deferred trigger whose stop tears that container down. create configures the container from the
 * endpoint and wires a JmsMessageDeferredTrigger in as its listener through a
 * SimpleJmsListenerEndpoint. It then calls onCreated on registered listeners, initializes and
 * starts the container, calls onStart and records the container in activeContainers. Stopping the
 * returned trigger removes the container from that list and calls onStopped. close stops every
 * container still listed. The transaction manager is read when a container is created, while the
 * stop timeout and listener list are read again at each stop.
 */
package io.toro.integrate.endpoint;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;

import io.toro.integrate.core.broker.Destination;
import io.toro.integrate.core.endpoint.Endpoint;
import io.toro.integrate.core.endpoint.JmsListenerEndpoint;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.jms.ConnectionFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.task.SimpleAsyncTaskExecutor;
import org.springframework.jms.config.SimpleJmsListenerEndpoint;
import org.springframework.jms.listener.DefaultMessageListenerContainer;
import org.springframework.jms.support.destination.DestinationResolver;
import org.springframework.transaction.PlatformTransactionManager;

class JmsMessageDeferredTriggerFactory<T> extends BaseDeferredTriggerFactory<JmsListenerEndpoint, T> {

  private static final Logger logger = LoggerFactory.getLogger(JmsMessageDeferredTriggerFactory.class);

  /**
   * Containers started by create and not yet stopped through their trigger. Copy-on-write lists
   * let create, stop callbacks and close read and change them from different threads without
   * locking.
   */
  @VisibleForTesting
  final List<DefaultMessageListenerContainer> activeContainers;
  final List<JmsEndpointContainerListener> containerListeners;

  private final ConnectionFactory connectionFactory;
  private final DestinationResolver destinationResolver;
  private PlatformTransactionManager transactionManager;
  /**
   * Milliseconds a trigger's stop waits for the container's stop callback before shutting the
   * container down anyway.
   */
  private long stopTimeout = 5000;

  JmsMessageDeferredTriggerFactory(ConnectionFactory connectionFactory, DestinationResolver destinationResolver) {
    super(JmsListenerEndpoint.class);
    this.connectionFactory = Preconditions.checkNotNull(connectionFactory, "null connectionFactory");
    this.destinationResolver = Preconditions.checkNotNull(destinationResolver, "null destinationResolver");
    this.activeContainers = new CopyOnWriteArrayList<>();
    this.containerListeners = new CopyOnWriteArrayList<>();
  }

  public void setTransactionManager(PlatformTransactionManager transactionManager) {
    this.transactionManager = transactionManager;
  }

  public void addContainerListener(JmsEndpointContainerListener containerListener) {
    containerListeners.add(containerListener);
  }

  public void setStopTimeout(long stopTimeout) {
    // Zero or a negative value throws IllegalArgumentException.
    Preconditions.checkArgument(stopTimeout > 0, "timeout must be > 0");
    this.stopTimeout = stopTimeout;
  }

  @Override
  public DeferredTrigger<T> create(JmsListenerEndpoint ep, Trigger<T> trigger) {
    // Package and endpoint names joined by '/', for example 'orders/listener', or '-/listener'
    // when the package is null. It becomes the listener id, the subscription name and part of the
    // thread names.
    String id = createSubscriptionName(ep);
    //noinspection ConstantConditions
    Destination destination = ep.destination();
    DefaultMessageListenerContainer container = new DefaultMessageListenerContainer();
    container.setConnectionFactory(connectionFactory);
    container.setExceptionListener(new ResettingConnectionExceptionListener(connectionFactory));
    container.setDestinationResolver(destinationResolver);

    container.setErrorHandler(t -> logger.error("Uncaught exception while processing message", t));
    container.setMessageSelector(ep.messageSelector());

    // Only TOPIC destinations use publish/subscribe; all other types are point-to-point.
    container.setPubSubDomain(destination.type() == Destination.Type.TOPIC);
    container.setSessionAcknowledgeMode(ep.acknowledgementMode().asInt());
    container.setSessionTransacted(ep.transacted());

    // Durability is requested only for non-queue destinations whose endpoint asks for it.
    container.setSubscriptionDurable(ep.destination().type() != Destination.Type.QUEUE && ep.durable());
    String prefix = "[" + ep.type() + "] " + id + "-";
    // Thread names start with the endpoint type in brackets, then the subscription name and a
    // dash; the executor appends a counter.
    container.setTaskExecutor(new SimpleAsyncTaskExecutor(prefix));
    // A transaction manager is attached only for transacted endpoints. If setTransactionManager
    // was never called, null is passed.
    if (ep.transacted()) {
      container.setTransactionManager(this.transactionManager);
    }

    JmsMessageDeferredTrigger<T> jmst = new JmsMessageDeferredTrigger<T>(trigger) {
      @Override
      public void stop(Runnable callback) {
        // The base stop gets an empty callback only to clear the running flag, so messages that
        // arrive during shutdown are no longer fired. The caller's callback runs later, once the
        // container reports it has stopped.
        super.stop(() -> {
        });
        // Makes stop block until the container's stop callback finishes or stopTimeout passes.
        // countDown sits in finally, so a throwing callback or listener still releases the wait.
        // On timeout, execution goes on to shutdown.
        CountDownLatch latch = new CountDownLatch(1);
        container.stop(() -> {
          try {
            activeContainers.remove(container);
            callback.run();
            containerListeners.forEach(c -> c.onStopped(container, ep));
          } finally {
            latch.countDown();
          }
        });

        try {
          latch.await(stopTimeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
          logger.warn("Stop latch '{}' for '{}' was interrupted. This might result to uncleared containers. " +
                  "Try increasing 'stopTimeout' - currently at {} {}", latch, id, stopTimeout, TimeUnit.MILLISECONDS, e);
        } finally {
          // Runs whether the wait completed, timed out or was interrupted.
          container.shutdown();
        }
      }
    };

    // The Spring endpoint only applies the id, subscription, destination name and listener to the
    // container; destinationResolver turns the name into a destination later.
    SimpleJmsListenerEndpoint sjle = new SimpleJmsListenerEndpoint();
    sjle.setId(id);
    sjle.setSubscription(id);
    sjle.setDestination(destination.name());
    sjle.setMessageListener(jmst);
    sjle.setupListenerContainer(container);
    // onCreated listeners can still adjust the container before afterPropertiesSet initializes it.
    // onStart follows start, and the container is recorded as active last.
    containerListeners.forEach(c -> c.onCreated(container, ep));
    container.afterPropertiesSet();
    container.start();
    containerListeners.forEach(c -> c.onStart(container, ep));
    activeContainers.add(container);

    return jmst;
  }

  @Override
  public Map<String, Class> getContextTypeMap() {
    return JmsMessageContext.getTypeMap();
  }

  @Override
  public Endpoint.Type getTriggerType() {
    return Endpoint.Type.JMS_LISTENER;
  }

  @Override
  public void close() throws Exception {
    // Each listed container is stopped with a callback that only logs. Entries stay in
    // activeContainers, and neither the triggers' stop callbacks nor onStopped listeners run here.
    for (DefaultMessageListenerContainer activeContainer : activeContainers) {
      activeContainer.stop(() -> {
        logger.info("The container '{}' was stopped because the factory '{}' is closing",
                activeContainer, this);
      });
    }
  }

  private String createSubscriptionName(JmsListenerEndpoint endpoint) {
    return Joiner.on("/").useForNull("-").join(endpoint.packageName(), endpoint.name());
  }


}
