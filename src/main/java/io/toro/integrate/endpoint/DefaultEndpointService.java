/*
 * Tracks which stored endpoints are running. Starting an endpoint resolves its Trigger through the
 * TriggerService, passes it to the first DeferredTriggerFactory that supports the endpoint, and
 * records the resulting DeferredTrigger in activeTriggers under the endpoint name. Reads report
 * each stored endpoint with a status recomputed from activeTriggers. A read-write lock serialises
 * changes to activeTriggers and the status logs, and close() stops the active triggers once, after
 * which start and stop are refused.
 */
package io.toro.integrate.endpoint;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Strings;

import io.toro.common.data.Pageable;
import io.toro.integrate.core.endpoint.Endpoint;
import io.toro.integrate.core.endpoint.EndpointImpl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class DefaultEndpointService implements EndpointService {

    private static final Logger logger = LoggerFactory.getLogger(DefaultEndpointService.class);

    private final EndpointRepository repository;
    private final TriggerService triggerService;
    /**
     * Searched in list order, so when several factories support one endpoint the earliest wins;
     * the constructor copies the caller's list.
     */
    private final List<DeferredTriggerFactory<?, ?>> triggerFactories;

    /**
     * Listing, lookup and counting take the read lock; save, delete, start, stop and close take
     * the write lock, which also covers the statusLogs changes those methods make.
     */
    private final ReentrantReadWriteLock lock;
    private final AtomicBoolean stillRunning;

    /**
     * Per endpoint name, a buffer with the latest message or stack trace written by withLogWriter.
     */
    private final Map<String, ByteArrayOutputStream> statusLogs;

    /**
     * Being a key here is what makes an endpoint count as started, and saveEndpoint and
     * deleteEndpoint refuse such names.
     */
    @VisibleForTesting
    final Map<String, DeferredTrigger> activeTriggers;

    DefaultEndpointService(
            EndpointRepository repository,
            TriggerService triggerService,
            List<DeferredTriggerFactory<?, ?>> triggerFactories) {
        this.repository = checkNotNull(repository, "null repository");
        this.triggerService = checkNotNull(triggerService, "null trigger service");
        this.triggerFactories = new ArrayList<>(checkNotNull(triggerFactories, "null trigger factories"));

        activeTriggers = new HashMap<>();
        statusLogs = new HashMap<>();

        lock = new ReentrantReadWriteLock();
        stillRunning = new AtomicBoolean(true);
    }

    /**
     * Checks, without starting anything, that a factory supports the endpoint, that a non-null
     * trigger resolves for it and that a deferred trigger can be built; nothing is added to
     * activeTriggers.
     */
    @Override
    public void validateEndpoint(Endpoint endpoint) {
        checkArgument(endpoint != null, "null endpoint");

        DeferredTriggerFactory factory = findTriggerFactory(endpoint);
        Trigger trigger = triggerService.resolve(endpoint);
        if (trigger == null) {
            throw new AssertionError(TriggerService.class + "#resolve must never return null");
        }

        // Create but never start the trigger; this ensures that the endpoint can be created.
        DeferredTrigger deferredTrigger = factory.create(endpoint, c -> null);
        deferredTrigger.stop();
    }

    @Override
    public void saveEndpoint(Endpoint endpoint) {
        checkArgument(endpoint != null, "null endpoint");

        // Held across the active check and the save, so the endpoint cannot be started in between.
        lock.writeLock().lock();
        try {
            if (activeTriggers.containsKey(endpoint.name())) {
                throw new IllegalStateException("Can't modify active endpoint '" + endpoint.name() + "'");
            }
            repository.save(endpoint);
        } finally {
            lock.writeLock().unlock();
        }
    }

    @Override
    public boolean deleteEndpoint(String name) {
        if (Strings.isNullOrEmpty(name)) return false;

        lock.writeLock().lock();
        try {
            if (activeTriggers.containsKey(name)) {
                throw new IllegalStateException("Can't delete active endpoint '" + name + "'");
            }
            // The log is dropped with the endpoint, so a later endpoint saved under the same name
            // starts with no log.
            statusLogs.remove(name);
            return repository.deleteByName(name);
        } finally {
            lock.writeLock().unlock();
        }
    }

    @Override
    public void startEndpoint(String name) {
        checkState(stillRunning.get(), "This endpoint service is already closed");
        checkArgument(!Strings.isNullOrEmpty(name), "null name");

        lock.writeLock().lock();
        try {
            if (activeTriggers.containsKey(name)) return;

            Endpoint endpoint = getRequiredEndpoint(name);
            DeferredTriggerFactory factory = findTriggerFactory(endpoint);
            Trigger trigger = triggerService.resolve(endpoint);
            if (trigger == null) {
                throw new AssertionError(TriggerService.class + "#resolve must never return null");
            }
            // Recorded as active only after the factory has built the deferred trigger without
            // throwing.
            DeferredTrigger submitted = factory.create(endpoint, trigger);
            activeTriggers.put(endpoint.name(), submitted);
            withLogWriter(name, writer -> writer.println("Endpoint '" + name + "' was started"));
        } catch (Throwable ex) {
            withLogWriter(name, ex::printStackTrace);
            throw ex;
        } finally {
            lock.writeLock().unlock();
        }
    }

    @Override
    public void stopEndpoint(String name) {
        checkState(stillRunning.get(), "This endpoint service is already closed");
        checkArgument(!Strings.isNullOrEmpty(name), "null name");

        lock.writeLock().lock();
        try {
            // An unknown name raises EndpointNotFoundException; a known endpoint that is not
            // started returns quietly.
            Endpoint endpoint = getRequiredEndpoint(name);
            DeferredTrigger trigger = activeTriggers.get(endpoint.name());
            if (trigger == null) return;
            // Removal and the stop message happen in the callback given to stop; the two-argument
            // remove drops the entry only if it still maps to this same trigger.
            trigger.stop(() -> {
                activeTriggers.remove(endpoint.name(), trigger);
                withLogWriter(name, writer -> writer.println("Endpoint '" + name + "' was stopped"));
            });
        } catch (Throwable ex) {
            withLogWriter(name, ex::printStackTrace);
            throw ex;
        } finally {
            lock.writeLock().unlock();
        }
    }

    @Override
    public Collection<Endpoint> getEndpoints(Pageable pageable) {
        lock.readLock().lock();
        try {
            // Paging is applied after the status is recomputed, in repository order: offset 20
            // with page size 10 gives the 21st to 30th endpoints, and an offset past the end gives
            // an empty list.
            return repository.findAll()
                    .stream()
                    .map(this::liveEndpoint)
                    .skip(pageable.getOffset())
                    .limit(pageable.getPageSize())
                    .collect(Collectors.toList());
        } finally {
            lock.readLock().unlock();
        }
    }

    @Override
    public Optional<Endpoint> getEndpoint(String name) {
        if (Strings.isNullOrEmpty(name)) {
            return Optional.empty();
        }

        lock.readLock().lock();
        try {
            return repository.findByName(name).map(this::liveEndpoint);
        } finally {
            lock.readLock().unlock();
        }
    }

    @Override
    public int countStartedEndpoints() {
        lock.readLock().lock();
        try {
            return activeTriggers.size();
        } finally {
            lock.readLock().unlock();
        }
    }

    @Override
    public void writeLogs(String name, OutputStream sink) throws IOException {
        // A name with no buffer gets a fixed notice; otherwise the buffered bytes are copied to
        // the sink.
        ByteArrayOutputStream baos = statusLogs.get(name);
        if (baos == null) {
            sink.write(("No logs found associated to endpoint '" + name + "'.").getBytes());
        } else {
            baos.writeTo(sink);
        }
    }

    @Override
    public void close() {
        lock.writeLock().lock();
        try {
            // compareAndSet makes close idempotent: a second call finds the flag already false and
            // returns.
            if (!stillRunning.compareAndSet(true, false)) {
                return;
            }
            for (Map.Entry<String, DeferredTrigger> entry : activeTriggers.entrySet()) {
                try {
                    // A trigger that throws while stopping is logged and skipped, so the rest are
                    // still stopped.
                    entry.getValue().stop(() -> logger.info("Successfully stopped trigger '{}'", entry.getKey()));
                } catch (Exception e) {
                    logger.warn("Unable to gracefully stop trigger '{}' due to exception", entry.getKey(), e);
                }
            }
            // Cleared however each stop went, so afterwards countStartedEndpoints returns zero.
            activeTriggers.clear();
        } finally {
            lock.writeLock().unlock();
        }
    }

    @VisibleForTesting
    void withLogWriter(String name, Consumer<PrintWriter> consumer) {
        // Each call resets the buffer first, so it holds only the latest output, e.g. a stop
        // message replaces the start message. Closing the PrintWriter flushes its text into the
        // buffer.
        ByteArrayOutputStream sink = statusLogs.computeIfAbsent(name, key -> new ByteArrayOutputStream());
        sink.reset();
        try (PrintWriter writer = new PrintWriter(sink)) {
            consumer.accept(writer);
        }
    }

    private Endpoint getRequiredEndpoint(String name) {
        return repository.findByName(name).orElseThrow(() ->
                new EndpointNotFoundException(
                        "No such endpoint named '" + name + "' was found"));
    }

    /**
     * A stored STOPPED endpoint whose name is active comes back as a rebuilt copy marked STARTED;
     * one whose status already matches is returned as the same instance.
     */
    @VisibleForTesting
    Endpoint liveEndpoint(Endpoint endpoint) {
        Endpoint.Status expectedStatus = activeTriggers.containsKey(endpoint.name()) ?
                Endpoint.Status.STARTED : Endpoint.Status.STOPPED;
        if (endpoint.status() != expectedStatus) {
            return EndpointImpl.builder(endpoint)
                    .status(expectedStatus)
                    .build(endpoint.type());
        }
        return endpoint;
    }

    /**
     * With no supporting factory, throws UnsupportedOperationException listing the registered
     * factories.
     */
    private DeferredTriggerFactory findTriggerFactory(Endpoint endpoint) {
        for (DeferredTriggerFactory factory : triggerFactories) {
            if (factory.supports(endpoint)) {
                return factory;
            }
        }
        throw new UnsupportedOperationException(
                "Could not find a factory that supports '" + endpoint.name() +
                        "'. Registered: " + triggerFactories);
    }
}
