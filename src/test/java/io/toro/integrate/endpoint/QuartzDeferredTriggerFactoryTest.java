/*
 * Checks the Quartz trigger factory with two scheduler endpoints, one on a simple repeating
 * interval and one on a cron expression. Both are saved and started through the endpoint service,
 * and each must fire the recording trigger with a context that names its job. After both are
 * stopped, nothing may fire for 1.5 seconds; the try-with-resources closes the service before the
 * finally block closes the factory.
 */
package io.toro.integrate.endpoint;

import static org.assertj.core.api.Assertions.assertThat;

import io.toro.integrate.core.endpoint.Cron;
import io.toro.integrate.core.endpoint.SchedulerEndpoint;

import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.quartz.JobExecutionContext;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.impl.StdSchedulerFactory;

class QuartzDeferredTriggerFactoryTest {

    /**
     * A started in-memory scheduler with two threads, as a host would hand to the factory.
     */
    static Scheduler scheduler(String name) throws SchedulerException {
        Properties properties = new Properties();
        properties.setProperty("org.quartz.scheduler.instanceName", name);
        properties.setProperty("org.quartz.scheduler.skipUpdateCheck", "true");
        // Two worker threads let the interval job and the cron job run at the same time.
        properties.setProperty("org.quartz.threadPool.threadCount", "2");
        properties.setProperty("org.quartz.jobStore.class", "org.quartz.simpl.RAMJobStore");
        // Quartz keeps schedulers by instance name, so each caller passes its own name to get a
        // separate scheduler.
        Scheduler scheduler = new StdSchedulerFactory(properties).getScheduler();
        scheduler.start();
        return scheduler;
    }

    private static String job(Map<String, Object> context) {
        // The trigger context carries Quartz's JobExecutionContext under "context"; the name in
        // its job key is what the tests match against the endpoint names.
        return ((JobExecutionContext) context.get("context")).getJobDetail().getKey().getName();
    }

    @Test
    void firesOnAFixedIntervalAndOnACronScheduleUntilStopped() throws Exception {
        RecordingTriggerService triggers = new RecordingTriggerService();
        QuartzDeferredTriggerFactory factory = new QuartzDeferredTriggerFactory(scheduler("quartz-test"));
        try (DefaultEndpointService service = new DefaultEndpointService(
                new InMemoryEndpointRepository(), triggers, List.of(factory))) {
            service.saveEndpoint(SchedulerEndpoint.builder().name("every-second").service("tick")
                    .simpleRepeating(1L).build());
            // Quartz cron fields start with seconds, so this expression fires once every second,
            // which the 1.5 second quiet check below spans.
            service.saveEndpoint(SchedulerEndpoint.builder().name("cron").service("tick")
                    .cron(Cron.fromExpression("* * * ? * *")).build());
            service.startEndpoint("every-second");
            service.startEndpoint("cron");

            Map<String, Object> context = triggers.await(c -> job(c).equals("every-second"));
            assertThat(context).containsKeys("jobDataMap", "job");
            triggers.await(c -> job(c).equals("cron"));

            service.stopEndpoint("every-second");
            service.stopEndpoint("cron");
            assertThat(triggers.quietFor(1500)).isTrue();
        } finally {
            factory.close();
        }
    }
}
