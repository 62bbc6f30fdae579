/*
 * Runs a JMS listener endpoint end to end against an embedded ActiveMQ broker. The endpoint
 * service saves and starts an endpoint on the "orders" queue through the JMS trigger factory. A
 * message sent with JmsTemplate must reach the recording trigger with its text, its destination
 * name and its string properties in the context. After the endpoint is stopped, the factory must
 * hold no containers and a late message must fire nothing.
 */
package io.toro.integrate.endpoint;

import static org.assertj.core.api.Assertions.assertThat;

import io.toro.integrate.core.broker.Destination;
import io.toro.integrate.core.endpoint.JmsListenerEndpoint;

import java.util.List;
import java.util.Map;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.junit.jupiter.api.Test;
import org.springframework.jms.core.JmsTemplate;
import org.springframework.jms.support.destination.DynamicDestinationResolver;

class JmsMessageDeferredTriggerFactoryTest {

    @Test
    void firesOnAMessageSentToTheQueueUntilStopped() throws Exception {
        BrokerService broker = new BrokerService();
        broker.setBrokerName("endpoint-test");
        // Without persistence, JMX or a shutdown hook the broker lives only in memory and is
        // stopped only by the finally block.
        broker.setPersistent(false);
        broker.setUseJmx(false);
        broker.setUseShutdownHook(false);
        broker.start();
        // create=false makes the vm transport connect to the broker started above by its name
        // instead of creating an embedded one of its own.
        ActiveMQConnectionFactory connectionFactory = new ActiveMQConnectionFactory("vm://endpoint-test?create=false");
        RecordingTriggerService triggers = new RecordingTriggerService();
        JmsMessageDeferredTriggerFactory<Object> factory =
                new JmsMessageDeferredTriggerFactory<>(connectionFactory, new DynamicDestinationResolver());
        try (DefaultEndpointService service = new DefaultEndpointService(
                new InMemoryEndpointRepository(), triggers, List.of(factory))) {
            service.saveEndpoint(JmsListenerEndpoint.builder().name("orders").service("take")
                    .destination(Destination.create(Destination.Type.QUEUE, "orders")).build());
            service.startEndpoint("orders");

            JmsTemplate jms = new JmsTemplate(connectionFactory);
            jms.send("orders", session -> {
                javax.jms.TextMessage message = session.createTextMessage("2 apples");
                message.setStringProperty("customer", "ada");
                return message;
            });
            Map<String, Object> context = triggers.await(c -> true);
            assertThat(context).containsEntry("messageText", "2 apples").containsEntry("destinationName", "orders")
                    .containsEntry("customer", "ada");

            service.stopEndpoint("orders");
            assertThat(factory.activeContainers).isEmpty();
            // This message is sent after the stop; quietFor first drops any earlier contexts and
            // then expects none to arrive for 500 ms.
            jms.convertAndSend("orders", "too late");
            assertThat(triggers.quietFor(500)).isTrue();
        } finally {
            factory.close();
            broker.stop();
        }
    }
}
