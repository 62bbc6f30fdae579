/*
 * Runs DefaultEndpointService's endpoint lifecycle over an in-memory repository, a Quartz-backed
 * trigger factory and a RecordingTriggerService that collects each firing. A running endpoint is
 * proved by waiting for a firing, and log lines are read back through writeLogs. Each test builds
 * a new factory and service and closes both afterwards.
 */
package io.toro.integrate.endpoint;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import io.toro.integrate.core.endpoint.Endpoint;
import io.toro.integrate.core.endpoint.RssEndpoint;
import io.toro.integrate.core.endpoint.SchedulerEndpoint;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DefaultEndpointServiceTest {

    private final RecordingTriggerService triggers = new RecordingTriggerService();
    private QuartzDeferredTriggerFactory factory;
    private DefaultEndpointService service;

    @BeforeEach
    void setUp() throws Exception {
        // The scheduler comes from a helper in the Quartz factory's own test, under a name
        // specific to this class.
        factory = new QuartzDeferredTriggerFactory(QuartzDeferredTriggerFactoryTest.scheduler("service-test"));
        service = new DefaultEndpointService(new InMemoryEndpointRepository(), triggers, List.of(factory));
    }

    @AfterEach
    void tearDown() throws Exception {
        // The service is closed before the factory it starts endpoints through.
        service.close();
        factory.close();
    }

    private String logs(String name) throws IOException {
        ByteArrayOutputStream sink = new ByteArrayOutputStream();
        // writeLogs streams the endpoint's log into the sink. toString() then decodes it with the
        // platform's default charset.
        service.writeLogs(name, sink);
        return sink.toString();
    }

    @Test
    void savesStartsListsStopsAndDeletes() throws Exception {
        SchedulerEndpoint tick = SchedulerEndpoint.builder().name("tick").service("tick").simpleRepeating(1L).build();
        // A saved endpoint is not started, so the listing shows it STOPPED.
        service.saveEndpoint(tick);
        assertThat(service.getEndpoints()).extracting(Endpoint::name, Endpoint::status)
                .containsExactly(org.assertj.core.groups.Tuple.tuple("tick", Endpoint.Status.STOPPED));

        service.startEndpoint("tick");
        // Blocks until at least one firing is recorded, which proves the trigger runs before its
        // status is checked.
        triggers.await(context -> true);
        assertThat(service.getEndpoint("tick")).get().extracting(Endpoint::status).isEqualTo(Endpoint.Status.STARTED);
        assertThat(service.countStartedEndpoints()).isEqualTo(1);
        assertThat(logs("tick")).contains("Endpoint 'tick' was started");
        // While an endpoint is running it can be neither saved again nor deleted; both attempts
        // throw IllegalStateException.
        assertThatThrownBy(() -> service.saveEndpoint(tick)).isInstanceOf(IllegalStateException.class);
        assertThatThrownBy(() -> service.deleteEndpoint("tick")).isInstanceOf(IllegalStateException.class);

        service.stopEndpoint("tick");
        assertThat(service.getEndpoint("tick")).get().extracting(Endpoint::status).isEqualTo(Endpoint.Status.STOPPED);
        assertThat(service.countStartedEndpoints()).isZero();
        assertThat(logs("tick")).contains("Endpoint 'tick' was stopped");

        // A stopped endpoint starts again.
        service.startEndpoint("tick");
        triggers.await(context -> true);
        service.stopEndpoint("tick");

        // deleteEndpoint returns true when it removed an endpoint and false for an unknown name,
        // as the next test shows.
        assertThat(service.deleteEndpoint("tick")).isTrue();
        assertThat(service.getEndpoints()).isEmpty();
    }

    @Test
    void refusesAnUnknownNameAndATypeWithNoFactory() throws Exception {
        assertThatThrownBy(() -> service.startEndpoint("nobody")).isInstanceOf(EndpointNotFoundException.class);
        assertThatThrownBy(() -> service.stopEndpoint("nobody")).isInstanceOf(EndpointNotFoundException.class);
        assertThat(service.deleteEndpoint("nobody")).isFalse();

        service.saveEndpoint(RssEndpoint.builder().name("feed").service("read")
                .uri(URI.create("http://localhost:1/feed")).pollInterval(1000).build());
        // The only factory given is the Quartz one, which cannot run an RSS endpoint. The start
        // fails with UnsupportedOperationException, a log line is written, and the endpoint is not
        // counted as started.
        assertThatThrownBy(() -> service.startEndpoint("feed")).isInstanceOf(UnsupportedOperationException.class);
        assertThat(logs("feed")).contains("Could not find a factory that supports 'feed'");
        assertThat(service.countStartedEndpoints()).isZero();
    }

    @Test
    void closeStopsTheActiveEndpoints() throws Exception {
        service.saveEndpoint(SchedulerEndpoint.builder().name("tick").service("tick").simpleRepeating(1L).build());
        service.startEndpoint("tick");
        triggers.await(context -> true);

        // Closing stops every running endpoint: the count drops to zero and no firing arrives for
        // 1.5 seconds.
        service.close();
        assertThat(service.countStartedEndpoints()).isZero();
        assertThat(triggers.quietFor(1500)).isTrue();
        // Once closed, the service refuses to start an endpoint.
        assertThatThrownBy(() -> service.startEndpoint("tick")).isInstanceOf(IllegalStateException.class);
    }
}
