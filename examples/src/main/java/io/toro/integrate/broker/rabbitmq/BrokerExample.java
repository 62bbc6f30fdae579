/*
 * Runs three checks against one RabbitMQBrokerConfig, in a fixed order: a JMS round trip on a
 * queue and a topic through the config's connection factory, a STOMP exchange through a Spring
 * context that Host builds from the same config, and a read of a count statistic. The config
 * object is the shared piece: main builds it, uses it directly, then registers it as a bean so
 * Host's constructor receives it. The AtomicInteger received is the other shared state: the JMS
 * part increments it and the anonymous CountStatistic reads it at the end, so the statistic
 * reports the receives that happened before it.
 */
package io.toro.integrate.broker.rabbitmq;

import ch.qos.logback.classic.Level;
import com.rabbitmq.jms.admin.RMQConnectionFactory;
import io.toro.integrate.broker.BrokerConfig;
import io.toro.integrate.broker.JmsStompBrokerRelayMessageHandler;
import io.toro.integrate.broker.ReadableStatistic;
import io.toro.integrate.broker.ReadableStatisticToStatistic;
import io.toro.integrate.core.broker.Destination;
import io.toro.integrate.core.broker.Statistic;

import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.jms.Connection;
import javax.jms.MessageConsumer;
import javax.jms.Queue;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.management.j2ee.statistics.CountStatistic;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Configuration;
import org.springframework.messaging.Message;
import org.springframework.messaging.SubscribableChannel;
import org.springframework.messaging.simp.SimpMessageType;
import org.springframework.messaging.simp.config.AbstractMessageBrokerConfiguration;
import org.springframework.messaging.simp.config.ChannelRegistration;
import org.springframework.messaging.simp.config.MessageBrokerRegistry;
import org.springframework.messaging.simp.stomp.StompCommand;
import org.springframework.messaging.simp.stomp.StompHeaderAccessor;
import org.springframework.messaging.simp.user.SimpUserRegistry;
import org.springframework.messaging.support.MessageBuilder;
import org.springframework.web.socket.config.annotation.WebSocketMessageBrokerConfigurer;
import org.springframework.web.socket.messaging.DefaultSimpUserRegistry;

/**
 * Example: the RabbitMQ broker config against a local RabbitMQ (AMQP on localhost:5672, management
 * API on localhost:15672, guest/guest; .ci/rabbitmq.sh starts it). Through RabbitMQBrokerConfig it
 * sends and receives a JMS message on a queue and on a topic, lists the broker's destinations
 * through the management API, applies the config's STOMP configurer to Spring's broker registry
 * and channels (a STOMP frame reaches the simple broker, not the JMS relay), and reads a JSR-77
 * count of the messages received as a core Statistic.
 */
public final class BrokerExample {

    /** Hands the broker config's WebSocket configurer to Spring's message broker setup. */
    @Configuration
    public static class Host extends AbstractMessageBrokerConfiguration {
        /**
         * Taken once from the config in the constructor; both overrides below delegate to it, so
         * channel setup and broker registry setup come from the same configurer.
         */
        private final WebSocketMessageBrokerConfigurer configurer;

        /**
         * Spring calls this single constructor with the BrokerConfig bean that main registers
         * before refresh.
         */
        public Host(BrokerConfig config) {
            this.configurer = config.webSocketMessageBrokerConfigurer();
        }

        /**
         * Hands the inbound channel registration to the configurer unchanged.
         */
        @Override
        protected void configureClientInboundChannel(ChannelRegistration registration) {
            configurer.configureClientInboundChannel(registration);
        }

        /**
         * Destination prefixes and the broker choice come from the configurer; Host adds none of
         * its own.
         */
        @Override
        protected void configureMessageBroker(MessageBrokerRegistry registry) {
            configurer.configureMessageBroker(registry);
        }

        /**
         * Returns a fresh in-memory registry and ignores the order argument.
         */
        @Override
        protected SimpUserRegistry createLocalUserRegistry(Integer order) {
            return new DefaultSimpUserRegistry();
        }
    }

    public static void main(String[] args) throws Exception {
        ((ch.qos.logback.classic.Logger) LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME)).setLevel(Level.WARN);
        final RMQConnectionFactory factory = new RMQConnectionFactory();
        factory.setHost("localhost");
        factory.setUsername("guest");
        factory.setPassword("guest");
        // The management REST stats object, with its API base URL and credentials, is what
        // getStatisticsSupplier serves further down.
        final BrokerConfig config = new RabbitMQBrokerConfig(factory,
                new RabbitMQManagementRestBrokerStats(new URL("http://localhost:15672/api"), "guest", "guest"));
        System.out.println("broker type: " + config.getBrokerType());

        // Incremented once after each JMS receive, so it holds 2 when both the queue and the topic
        // message have been taken.
        final AtomicInteger received = new AtomicInteger();
        // The same string is later passed to the AMQP client's queueDelete, so the two uses must
        // stay equal.
        final String queueName = "queue://example.orders";
        try (Connection connection = config.getConnectionFactory().createConnection()) {
            // A JMS connection delivers nothing until started; without this, receive would only
            // wait out its timeout.
            connection.start();
            final Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
            final Queue queue = session.createQueue(queueName);
            // The consumer exists before the send, and each receive below waits up to 5000 ms.
            final MessageConsumer queueConsumer = session.createConsumer(queue);
            session.createProducer(queue).send(session.createTextMessage("order 1"));
            final TextMessage order = (TextMessage) queueConsumer.receive(5000);
            received.incrementAndGet();
            System.out.println("queue " + queueName + " received: " + order.getText());

            final Topic topic = session.createTopic("example.news");
            // A non-durable topic consumer only gets messages published after it exists, so it is
            // made before the producer sends.
            final MessageConsumer topicConsumer = session.createConsumer(topic);
            session.createProducer(topic).send(session.createTextMessage("news 1"));
            final TextMessage news = (TextMessage) topicConsumer.receive(5000);
            received.incrementAndGet();
            System.out.println("topic example.news received: " + news.getText());

            System.out.print("destinations from the management API:");
            // Prints every destination the management API reports, by qualified name, on one line.
            for (Destination destination : config.getStatisticsSupplier().getDestinations()) {
                System.out.print(" " + destination.qualifiedName());
            }
            System.out.println();
            // The JMS queue is durable; removed so the broker is left as found.
            try (com.rabbitmq.client.Connection amqp = new com.rabbitmq.client.ConnectionFactory().newConnection()) {
                amqp.createChannel().queueDelete(queueName);
            }
        }

        try (AnnotationConfigApplicationContext host = new AnnotationConfigApplicationContext()) {
            // Registered before Host and before refresh so the context can inject it into Host's
            // constructor.
            host.registerBean(BrokerConfig.class, () -> config);
            host.register(Host.class);
            // refresh builds the broker configuration, including the clientInboundChannel and
            // clientOutboundChannel beans fetched next.
            host.refresh();
            final SubscribableChannel inbound = host.getBean("clientInboundChannel", SubscribableChannel.class);
            final SubscribableChannel outbound = host.getBean("clientOutboundChannel", SubscribableChannel.class);
            final AtomicInteger relayed = new AtomicInteger();
            // The cast turns the lambda into a JmsStompBrokerRelayMessageHandler; it counts every
            // message this subscription is given.
            inbound.subscribe((JmsStompBrokerRelayMessageHandler) message -> relayed.incrementAndGet());
            final CountDownLatch delivered = new CountDownLatch(1);
            outbound.subscribe(message -> {
                // Only MESSAGE frames count; CONNECT_ACK and other replies to the client also pass
                // through the outbound channel and are skipped.
                if (SimpMessageType.MESSAGE.equals(StompHeaderAccessor.getMessageType(message.getHeaders()))) {
                    System.out.println("simple broker delivered to the client: "
                                       + new String((byte[]) message.getPayload()));
                    delivered.countDown();
                }
            });
            // CONNECT, then SUBSCRIBE, then SEND, all from one session to one destination, so the
            // simple broker has a subscriber when the SEND arrives.
            inbound.send(frame(StompCommand.CONNECT, null));
            inbound.send(frame(StompCommand.SUBSCRIBE, null));
            // The inbound channel dispatches on a thread pool, so sends can be handled out of
            // order; the pause gives the SUBSCRIBE time to register first.
            Thread.sleep(300);
            inbound.send(frame(StompCommand.SEND, "hello over STOMP"));
            // await returns false if no MESSAGE frame arrived within 5 seconds.
            System.out.println("delivered: " + delivered.await(5, TimeUnit.SECONDS)
                               + ", STOMP frames that reached the JMS relay: " + relayed.get());
        }

        // The start time is fixed at creation, the last sample time is taken on each call, and the
        // count is read live from received.
        final CountStatistic count = new CountStatistic() {
            private final long start = System.currentTimeMillis();

            public long getCount() { return received.get(); }
            public String getName() { return "MessagesReceived"; }
            public String getUnit() { return "COUNT"; }
            public String getDescription() { return "JMS messages received by the example"; }
            public long getStartTime() { return start; }
            public long getLastSampleTime() { return System.currentTimeMillis(); }
        };
        // Wraps the JSR-77 statistic, then converts it to the core Statistic whose name, readable
        // value and description are printed.
        final Statistic statistic = new ReadableStatisticToStatistic().apply(ReadableStatistic.create(count));
        System.out.println("statistic " + statistic.name() + " = " + statistic.readableValue()
                           + " (" + statistic.description() + ")");
    }

    /**
     * Every frame carries the same session id, destination and subscription id, which ties the
     * SEND to the earlier SUBSCRIBE; a null body becomes an empty payload, and text is encoded
     * with the platform charset.
     */
    private static Message<byte[]> frame(StompCommand command, String body) {
        final StompHeaderAccessor accessor = StompHeaderAccessor.create(command);
        accessor.setSessionId("example-session");
        accessor.setDestination("/topic/greetings");
        accessor.setSubscriptionId("sub-0");
        return MessageBuilder.createMessage(body == null ? new byte[0] : body.getBytes(), accessor.getMessageHeaders());
    }
}
