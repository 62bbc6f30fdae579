package io.toro.integrate.endpoint;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import io.toro.integrate.core.endpoint.Endpoint;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * The host's part in the tests: every endpoint's service resolves to a trigger that keeps a copy of
 * each context it is fired with (suppliers read while the context is open) and answers with the
 * given function.
 */
final class RecordingTriggerService implements TriggerService<Object> {

    private final BlockingQueue<Map<String, Object>> received = new LinkedBlockingQueue<>();
    private final Function<Map<String, Object>, Object> service;

    RecordingTriggerService() {
        this(context -> "done");
    }

    RecordingTriggerService(Function<Map<String, Object>, Object> service) {
        this.service = service;
    }

    @Override
    public Trigger<Object> resolve(String id, Endpoint.Type type) {
        // Every id and type resolves to the same recorder.
        return this::record;
    }

    @Override
    public Trigger<Object> resolve(Endpoint endpoint) {
        return this::record;
    }

    @Override
    public Collection<Endpoint.Type> resolveCompatibleTypes(String id) {
        // Every endpoint type counts as compatible with any service.
        return Arrays.asList(Endpoint.Type.values());
    }

    private Object record(Context context) {
        Map<String, Object> map = context.asMap();
        Map<String, Object> copy = new HashMap<>();
        // Each value is read through get during the trigger call, so the copy keeps values that
        // are only available while the context is open.
        map.keySet().forEach(key -> copy.put(key, map.get(key)));
        // The context is queued before the service runs, so await still sees it if the service
        // throws.
        received.add(copy);
        return service.apply(copy);
    }

    /**
     * The first context received from now on that matches, waiting 5 seconds at most.
     */
    Map<String, Object> await(Predicate<Map<String, Object>> matching) throws InterruptedException {
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(5);
        Map<String, Object> context;
        do {
            // Contexts that do not match are consumed and lost. Once the deadline has passed, a
            // timeout of zero or less makes poll return null at once if the queue is empty.
            context = received.poll(deadline - System.nanoTime(), TimeUnit.NANOSECONDS);
        } while (context != null && !matching.test(context));
        assertNotNull(context, "no matching context within 5 s");
        return context;
    }

    /**
     * Nothing received for the given time.
     */
    boolean quietFor(long millis) throws InterruptedException {
        // Contexts received earlier are dropped, so only those that arrive during the wait count.
        received.clear();
        return received.poll(millis, TimeUnit.MILLISECONDS) == null;
    }
}
