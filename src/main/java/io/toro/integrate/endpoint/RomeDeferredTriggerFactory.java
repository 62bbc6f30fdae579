/*
 * Builds polling triggers for RSS endpoints, and all triggers made by one factory share a single
 * OkHttpClient with a disk cache. The base class schedules each trigger on the given executor,
 * taking the poll interval from extractDelay. createRunnableTrigger checks the endpoint URL and
 * passes on its only-new-entries flag. close stops the shared client's dispatcher threads after
 * the base class has shut down.
 */
package io.toro.integrate.endpoint;

import io.toro.integrate.core.endpoint.Endpoint;
import io.toro.integrate.core.endpoint.RssEndpoint;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

class RomeDeferredTriggerFactory<T> extends DeferredRunnableTriggerFactory<RssEndpoint, T> {
    private final OkHttpClient httpClient;

    RomeDeferredTriggerFactory(ScheduledExecutorService scheduledExecutorService) throws IOException {
        // Each factory built this way gets a new temporary directory for its cache, whose name
        // starts with the class's simple name.
        this(scheduledExecutorService, Files.createTempDirectory(RomeDeferredTriggerFactory.class.getSimpleName()));
    }

    RomeDeferredTriggerFactory(ScheduledExecutorService scheduledExecutorService, Path resourceDir) {
        super(RssEndpoint.class, scheduledExecutorService);
        // The cache stores up to 1,024,000,000 bytes of responses under resourceDir.
        this.httpClient = new OkHttpClient.Builder()
                .cache(new Cache(resourceDir.toFile(), 1024000000L))
                .build();
    }

    @Override
    RunnableTrigger<T> createRunnableTrigger(RssEndpoint endpoint, Trigger<T> trigger) {
        HttpUrl uri = HttpUrl.get(endpoint.uri());
        // The error names the endpoint as well as the URL, so a bad configuration can be traced to
        // its source.
        if (uri == null) {
            throw new IllegalArgumentException("The endpoint '" + endpoint.name() + "' has an " +
                    "invalid url: " + endpoint.uri());
        }
        boolean onlyNewEntries = endpoint.onlyNewEntries();
        return new RomeRunnableTrigger<>(uri, onlyNewEntries, httpClient, trigger);
    }

    @Override
    public Map<String, Class> getContextTypeMap() {
        return RomeContext.getTypeMap();
    }

    @Override
    public Endpoint.Type getTriggerType() {
        return Endpoint.Type.RSS;
    }

    @Override
    long extractDelay(RssEndpoint endpoint, TimeUnit timeUnit) {
        return endpoint.pollInterval(timeUnit);
    }

    @Override
    protected boolean doSupports(Endpoint endpoint) {
        return endpoint.type() == Endpoint.Type.RSS;
    }

    @Override
    public void close() throws Exception {
        super.close();
        // Shuts down the client's request thread pool, which the base close does not reach.
        httpClient.dispatcher().executorService().shutdown();
    }
}
