/*
 * Builds directory-watch triggers from endpoint settings, all sharing one DirectoryWatcher. create
 * resolves the directory, maps the endpoint's event types to watch kinds, and starts the watcher
 * if needed. It then makes a new Watcher and registers the trigger as its listener; the trigger's
 * stop also unwatches the directory. close shuts the shared watcher down.
 */
package io.toro.integrate.endpoint;

import io.toro.integrate.core.endpoint.DirectoryWatcherEndpoint;
import io.toro.integrate.core.endpoint.Endpoint;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The {@link DeferredTriggerFactory} of the DirectoryWatcher.
 */
class DirectoryWatcherDeferredTriggerFactory extends BaseDeferredTriggerFactory<DirectoryWatcherEndpoint, Void> {

    private final DirectoryWatcher dirWatcher;

    DirectoryWatcherDeferredTriggerFactory() {
        this(new DirectoryWatcherImpl());
    }

    DirectoryWatcherDeferredTriggerFactory(DirectoryWatcher dirWatcher) {
        super(DirectoryWatcherEndpoint.class);
        this.dirWatcher = dirWatcher;
    }

    @Override
    public DeferredTrigger<Void> create(DirectoryWatcherEndpoint endpoint, Trigger trigger) {
        boolean recursive = endpoint.recursive();
        String directory = endpoint.directory();
        Path path = dirWatcher.getFileSystem().getPath(directory);
        WatchEvent.Kind<?>[] kinds = eventTypesToKinds(endpoint.eventTypes());

        // Ensures the shared watch service exists before any path is registered with it.
        dirWatcher.runIfNotRunning();

        try {
            DirectoryWatcher.Watcher watcher = dirWatcher.createWatcher(directory, recursive, kinds);
            // Overrides stop so it sets the stopped flag, detaches the watcher from its
            // directories, and then runs the caller's callback, in that order.
            DirectoryWatcherDeferredTrigger dwTrigger = new DirectoryWatcherDeferredTrigger(trigger, path) {
                @Override
                public void stop(Runnable callback) {
                    super.stop(() -> {
                    });
                    watcher.unwatch();

                    callback.run();
                }
            };
            // Adding the first listener is what registers the directory, and its subdirectories if
            // recursive, with the watch service.
            watcher.addListener(dwTrigger);

            return dwTrigger;
        } catch (IOException e) {
            // An IOException from a missing directory or a failed tree walk is rethrown unchecked,
            // with the directory in the message.
            throw new DirectoryWatcherException(
                    "Failed to add Directory Watcher for directory '" + directory + "': " + e.getMessage(),
                    e
            );
        }
    }

    /**
     * Key types come from the context class, so they match what each fired context holds.
     */
    public Map<String, Class> getContextTypeMap() {
        return DirectoryWatcherContext.getTypeMap();
    }

    public Endpoint.Type getTriggerType() {
        return Endpoint.Type.DIRECTORY_WATCHER;
    }

    /**
     * Maps each requested type to its standard kind in create, modify, delete order; for example
     * {DELETION, ADDITION} gives [ENTRY_CREATE, ENTRY_DELETE]. An empty collection is rejected
     * here.
     */
    private WatchEvent.Kind<?>[] eventTypesToKinds(Collection<DirectoryWatcherEndpoint.EventType> eventTypes) {
        if (eventTypes.isEmpty()) {
            throw new IllegalArgumentException("Event Types is empty");
        }

        List<WatchEvent.Kind<?>> kindList = new ArrayList<>();

        if (eventTypes.contains(DirectoryWatcherEndpoint.EventType.ADDITION)) {
            kindList.add(StandardWatchEventKinds.ENTRY_CREATE);
        }

        if (eventTypes.contains(DirectoryWatcherEndpoint.EventType.MODIFICATION)) {
            kindList.add(StandardWatchEventKinds.ENTRY_MODIFY);
        }

        if (eventTypes.contains(DirectoryWatcherEndpoint.EventType.DELETION)) {
            kindList.add(StandardWatchEventKinds.ENTRY_DELETE);
        }

        return kindList.toArray(new WatchEvent.Kind[0]);
    }

    public void close() {
        // Stops the shared watcher used by every trigger this factory created.
        this.dirWatcher.close();
    }

}
