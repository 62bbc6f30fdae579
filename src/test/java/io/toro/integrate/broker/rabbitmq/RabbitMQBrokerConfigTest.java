/*
 * Integration tests of RabbitMQBrokerConfig against a live local broker. They cover JMS round
 * trips on a queue and a topic through its connection factory, destination listing through the
 * management REST statistics, and STOMP routing inside a Spring context built from the config. A
 * random ID suffix keeps each run's names apart from other runs. Test queues are declared
 * exclusive and auto-delete on a raw AMQP connection, so they disappear when amqp returns.
 * Asynchronous channel work is awaited by polling the executors, not by a fixed sleep.
 */
package io.toro.integrate.broker.rabbitmq;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rabbitmq.client.Channel;
import com.rabbitmq.jms.admin.RMQConnectionFactory;

import io.toro.integrate.broker.BrokerConfig;
import io.toro.integrate.broker.JmsStompBrokerRelayMessageHandler;
import io.toro.integrate.core.broker.Destination;

import java.io.IOException;
import java.net.Socket;
import java.net.URL;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;

import javax.jms.Connection;
import javax.jms.MessageConsumer;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.messaging.Message;
import org.springframework.messaging.SubscribableChannel;
import org.springframework.messaging.simp.SimpMessageType;
import org.springframework.messaging.simp.stomp.StompCommand;
import org.springframework.messaging.simp.stomp.StompHeaderAccessor;
import org.springframework.messaging.support.MessageBuilder;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/** Needs RabbitMQ with its management plugin on localhost (guest/guest): .ci/rabbitmq.sh starts it. */
class RabbitMQBrokerConfigTest {

    /**
     * Random value created once per class load and appended to every queue, topic and session id.
     */
    private static final String ID = UUID.randomUUID().toString();

    /**
     * An instance field, so JUnit builds a new config for each test method. These stats use the
     * correct password, unlike the refusal test.
     */
    private final RabbitMQBrokerConfig config = new RabbitMQBrokerConfig(connectionFactory(), stats("guest"));

    @BeforeAll
    static void rabbitMqRuns() {
        // Both ports must accept a TCP connection, 5672 for AMQP and 15672 for the management API,
        // before any test runs.
        assertTrue(answers(5672) && answers(15672),
                "RabbitMQ is not running on localhost:5672 (AMQP) and :15672 (management); run .ci/rabbitmq.sh");
    }

    @Test
    void sendsAndReceivesOnAQueue() throws Exception {
        String queue = "queue://test-" + ID;
        // try-with-resources closes the JMS connection even when the assertion fails.
        try (Connection connection = config.getConnectionFactory().createConnection()) {
            assertThat(roundTrip(connection, s -> s.createQueue(queue))).isEqualTo("hello");
        } finally {
            // Deletes the queue of that name through a plain AMQP channel. Being in finally, it
            // also runs after a failed round trip.
            amqp(channel -> channel.queueDelete(queue));
        }
    }

    @Test
    void sendsAndReceivesOnATopic() throws Exception {
        try (Connection connection = config.getConnectionFactory().createConnection()) {
            assertThat(roundTrip(connection, s -> s.createTopic("test-" + ID))).isEqualTo("hello");
        }
    }

    @Test
    void listsTheBrokerQueuesAsDestinations() throws Exception {
        amqp(channel -> {
            // The arguments mean durable=false, exclusive=true and autoDelete=true, so the queue
            // lives only as long as this AMQP connection. The scheme prefix of the name is what
            // marks the destination type.
            channel.queueDeclare("queue://orders-" + ID, false, true, true, null);
            channel.queueDeclare("topic://news-" + ID, false, true, true, null);
            assertThat(config.getStatisticsSupplier().getDestinations()).contains(
                    Destination.create(Destination.Type.QUEUE, "orders-" + ID),
                    Destination.create(Destination.Type.TOPIC, "news-" + ID));
        });
    }

    @Test
    void credentialsTheManagementApiRefusesGiveNoDestinations() throws Exception {
        amqp(channel -> {
            channel.queueDeclare("queue://orders-" + ID, false, true, true, null);
            // Separate stats object with a wrong password. A matching queue exists, yet the
            // expected result is an empty list, not an exception.
            assertThat(stats("wrong").getDestinations()).isEmpty();
        });
    }

    @Test
    void queueNamesThatAreNoDestinationAreSkipped() throws Exception {
        amqp(channel -> {
            // Three names that should not map: one with no scheme, one with an unknown scheme, and
            // one with a queue scheme whose rest contains another ://.
            channel.queueDeclare("plain-" + ID, false, true, true, null);
            channel.queueDeclare("fax://" + ID, false, true, true, null);
            channel.queueDeclare("queue://a://" + ID, false, true, true, null);
            // Matches on the ID suffix, so queues from other runs or from the broker itself do not
            // affect the result.
            assertThat(config.getStatisticsSupplier().getDestinations())
                    .noneMatch(destination -> destination.name().contains(ID));
        });
    }

    @Test
    void stompFramesHeadedForTheJmsRelayAreDropped() throws Exception {
        // Each STOMP test builds its own Spring context from the config and closes it at the end.
        try (AnnotationConfigApplicationContext host = host()) {
            List<Object> relayed = new CopyOnWriteArrayList<>();
            // Stands in for the JMS relay by recording payloads, and is subscribed to both the
            // client inbound and broker channels.
            JmsStompBrokerRelayMessageHandler relay = message -> relayed.add(message.getPayload());
            SubscribableChannel inbound = host.getBean("clientInboundChannel", SubscribableChannel.class);
            SubscribableChannel broker = host.getBean("brokerChannel", SubscribableChannel.class);
            inbound.subscribe(relay);
            broker.subscribe(relay);

            // Sends two STOMP SEND frames, one per channel, and a plain non-frame message; only
            // the plain payload may reach the relay handler.
            inbound.send(frame(StompCommand.SEND, "stomp"));
            broker.send(frame(StompCommand.SEND, "stomp"));
            broker.send(MessageBuilder.withPayload("not a frame").build());
            // Inbound delivery runs on an executor, so the test waits for it to drain before
            // asserting.
            awaitIdle(host);

            assertThat(relayed).containsExactly("not a frame");
        }
    }

    @Test
    void stompFrameForAnotherHandlerPassesThrough() throws Exception {
        try (AnnotationConfigApplicationContext host = host()) {
            List<Object> delivered = new CopyOnWriteArrayList<>();
            // Records only MESSAGE-type frames sent back to the client, so replies such as
            // CONNECTED are ignored.
            host.getBean("clientOutboundChannel", SubscribableChannel.class).subscribe(message -> {
                if (SimpMessageType.MESSAGE.equals(StompHeaderAccessor.getMessageType(message.getHeaders()))) {
                    delivered.add(new String((byte[]) message.getPayload()));
                }
            });
            SubscribableChannel inbound = host.getBean("clientInboundChannel", SubscribableChannel.class);
            // CONNECT and SUBSCRIBE must be handled before SEND, which is why the test waits
            // between them. Otherwise the SEND could reach the broker before the subscription
            // exists.
            inbound.send(frame(StompCommand.CONNECT, ""));
            inbound.send(frame(StompCommand.SUBSCRIBE, ""));
            awaitIdle(host);
            inbound.send(frame(StompCommand.SEND, "to the simple broker"));
            awaitIdle(host);

            // The sent body arrives unchanged at the subscribed session, so the frame still
            // reaches the handler that is not the relay.
            assertThat(delivered).containsExactly("to the simple broker");
        }
    }

    private AnnotationConfigApplicationContext host() {
        AnnotationConfigApplicationContext host = new AnnotationConfigApplicationContext();
        // Registers this test's config instance as the BrokerConfig bean, so the host
        // configuration uses it.
        host.registerBean(BrokerConfig.class, () -> config);
        host.register(BrokerExample.Host.class);
        host.refresh();
        return host;
    }

    /** Waits (5 s at most) until the inbound and outbound channels' executors have run every task. */
    private static void awaitIdle(AnnotationConfigApplicationContext host) throws InterruptedException {
        // One deadline is shared by both executors, so the whole wait is capped at 5 s rather than
        // 5 s each.
        long deadline = System.currentTimeMillis() + 5000;
        for (String name : new String[]{"clientInboundChannelExecutor", "clientOutboundChannelExecutor"}) {
            ThreadPoolExecutor executor = host.getBean(name, ThreadPoolTaskExecutor.class).getThreadPoolExecutor();
            // The completed count stays below the task count while any task is queued or running.
            // ThreadPoolExecutor gives both counts only approximately, so the test polls instead
            // of reading them once.
            while (executor.getCompletedTaskCount() < executor.getTaskCount()) {
                assertTrue(System.currentTimeMillis() < deadline, name + " still busy after 5 s");
                Thread.sleep(10);
            }
        }
    }

    private static Message<byte[]> frame(StompCommand command, String body) {
        // Every frame shares the same session, subscription id and destination, so SUBSCRIBE and
        // the later SEND match up.
        StompHeaderAccessor accessor = StompHeaderAccessor.create(command);
        accessor.setSessionId("session-" + ID);
        accessor.setSubscriptionId("sub-0");
        accessor.setDestination("/topic/greetings");
        // The body bytes use the platform default charset, and the receiving side decodes with the
        // same default in new String.
        return MessageBuilder.createMessage(body.getBytes(), accessor.getMessageHeaders());
    }

    private interface DestinationOf {
        javax.jms.Destination in(Session session) throws Exception;
    }

    private static String roundTrip(Connection connection, DestinationOf destinationOf) throws Exception {
        // The connection must be started before the consumer can receive a message.
        connection.start();
        Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
        javax.jms.Destination destination = destinationOf.in(session);
        // The consumer is created before the send because a topic message is not kept for
        // subscribers that arrive later.
        MessageConsumer consumer = session.createConsumer(destination);
        session.createProducer(destination).send(session.createTextMessage("hello"));
        // Waits at most 5000 ms. On timeout this returns null, so the caller's assertion fails
        // instead of hanging.
        TextMessage received = (TextMessage) consumer.receive(5000);
        return received == null ? null : received.getText();
    }

    private interface ChannelWork {
        void with(Channel channel) throws Exception;
    }

    /** Runs work on a plain AMQP channel; queues it declares exclusive go with its connection. */
    private static void amqp(ChannelWork work) throws Exception {
        // A ConnectionFactory left at the client library's defaults, which point at localhost.
        try (com.rabbitmq.client.Connection connection = new com.rabbitmq.client.ConnectionFactory().newConnection()) {
            // The channel is not closed on its own; closing the connection closes it and drops the
            // exclusive queues.
            work.with(connection.createChannel());
        }
    }

    private static RMQConnectionFactory connectionFactory() {
        RMQConnectionFactory factory = new RMQConnectionFactory();
        factory.setHost("localhost");
        factory.setUsername("guest");
        factory.setPassword("guest");
        return factory;
    }

    /**
     * The password is a parameter so the refusal test can build stats with a wrong one.
     */
    private static RabbitMQManagementRestBrokerStats stats(String password) {
        try {
            return new RabbitMQManagementRestBrokerStats(new URL("http://localhost:15672/api"), "guest", password);
        } catch (IOException e) {
            // MalformedURLException is an IOException. Wrapping it in an unchecked exception lets
            // the field initialiser call this method.
            throw new IllegalStateException(e);
        }
    }

    private static boolean answers(int port) {
        // A successful TCP connect counts as the service being up; the socket is closed straight
        // away.
        try (Socket socket = new Socket("localhost", port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
