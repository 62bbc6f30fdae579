/*
 * Holds the shared steps for building a polling file trigger from an endpoint. Subclasses supply
 * the file to watch, the interval, the recursion flag and the event types. create checks these
 * values before starting a VfsFileTrigger, whose monitor begins polling as soon as it is built.
 */
package io.toro.integrate.endpoint;

import io.toro.integrate.core.endpoint.Endpoint;
import io.toro.integrate.core.endpoint.FtpClientEndpoint;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.commons.vfs2.FileObject;

abstract class VfsFileTriggerFactory<T extends Endpoint, R> extends BaseDeferredTriggerFactory<T, R> {

    private static final TimeUnit DEFAULT_UNIT = TimeUnit.MILLISECONDS;

    VfsFileTriggerFactory(final Class<T> endpointType) {
        super(endpointType);
    }

    @Override
    public final DeferredTrigger<R> create(final T endpoint, final Trigger<R> trigger) {
        final long interval = getInterval(endpoint, DEFAULT_UNIT);
        // The hook is asked for milliseconds, so an endpoint polling every 2 seconds should yield
        // 2000; zero or a negative value is rejected.
        if (interval <= 0) throw new IllegalArgumentException("interval must be > 0");

        final boolean recursive = isRecursive(endpoint);
        final Set<FtpClientEndpoint.EventType> actions = getActions(endpoint);
        if (actions.isEmpty()) throw new IllegalArgumentException("must contain at least one action type to monitor");

        // The file is resolved only after the cheaper checks pass, so a bad interval or an empty
        // action set fails without touching the file system.
        final FileObject fileObject = resolveFile(endpoint);
        if (fileObject == null) throw new IllegalArgumentException("resolved file must not be null");

        return new VfsFileTrigger<>(interval, DEFAULT_UNIT, recursive, actions, fileObject, trigger);
    }

    @Override
    public final void close() throws Exception {
    }

    abstract FileObject resolveFile(final T ftpClientEndpoint);

    abstract long getInterval(final T ftpClientEndpoint, final TimeUnit unit);

    abstract boolean isRecursive(final T ftpClientEndpoint);

    abstract Set<FtpClientEndpoint.EventType> getActions(final T ftpClientEndpoint);
}
