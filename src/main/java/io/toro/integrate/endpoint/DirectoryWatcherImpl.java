/*
 * Watches directories through one NIO WatchService served by a single daemon thread. Each
 * registered directory maps to a Watchers entry holding one WatchKey and, per event kind, the
 * Watcher objects that asked for it; a recursive Watcher adds an entry per subdirectory. The
 * thread takes signalled keys, resolves each event to an absolute path, maps its kind to an
 * action, grows or prunes subdirectory registrations, and calls the listeners of matching
 * Watchers. Registration happens when a Watcher gets its first listener. An unwatch that leaves no
 * paths closes the service, and a later addListener starts it again.
 */
package io.toro.integrate.endpoint;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;
import com.sun.nio.file.SensitivityWatchEventModifier;

import io.toro.integrate.core.event.FileEvent;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.ClosedWatchServiceException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The default implementation of {@link DirectoryWatcher}.
 */
final class DirectoryWatcherImpl implements DirectoryWatcher {

    private static final Logger logger = LoggerFactory.getLogger(DirectoryWatcherImpl.class);
    private static final String THREAD_NAME = "TORO Integrate Directory Watcher thread";
    /**
     * Every path is registered for all three kinds whatever was requested; filtering by kind
     * happens in Watchers, so one key serves watchers with different kinds.
     */
    private static final WatchEvent.Kind<?>[] ALL_KINDS = new WatchEvent.Kind<?>[]{
            StandardWatchEventKinds.ENTRY_CREATE,
            StandardWatchEventKinds.ENTRY_DELETE,
            StandardWatchEventKinds.ENTRY_MODIFY
    };

    private final FileSystem fileSystem;

    // Map of path and its Watchers, which holds the registered Watcher instances per kind (CREATE, DELETE, MODIFY)
    private final Map<Path, Watchers> pathWatchers = new ConcurrentHashMap<>();
    /**
     * Guards start and shutdown; the loop thread also clears it when it ends.
     */
    private final AtomicBoolean running = new AtomicBoolean(false);

    /**
     * Replaced by each run, so after close and a restart they refer to a new thread and service.
     */
    private Thread thread;
    private WatchService watchService;

    DirectoryWatcherImpl() {
        this(FileSystems.getDefault());
    }

    DirectoryWatcherImpl(FileSystem fileSystem) {
        this.fileSystem = Preconditions.checkNotNull(fileSystem, "null fileSystem");
    }

    @VisibleForTesting
    Set<Watcher> getWatchersFor(Path path, WatchEvent.Kind<?> kind) {
        Watchers watchers = pathWatchers.get(path);

        if (watchers == null) {
            return Collections.emptySet();
        }

        return new HashSet<>(watchers.getWatchersFor(kind));
    }

    @Override
    public Watcher createWatcher(String directory, boolean recursive, WatchEvent.Kind<?>[] kinds) throws IOException {

        Path path = fileSystem.getPath(directory);

        // These checks run before any state is touched, so a rejected call registers nothing.
        if (!Files.exists(path)) {
            throw new FileNotFoundException("directory doesn't exist: " + directory);
        }

        if (!Files.isDirectory(path)) {
            throw new IllegalArgumentException("directory is not a valid directory: " + directory);
        }

        if (kinds.length == 0) {
            throw new IllegalArgumentException("kinds are empty");
        }

        Watcher watcher = new Watcher(path, recursive, kinds);
        // Subdirectories are registered here before any listener exists, and addListener walks the
        // tree again for the first listener; repeats are harmless because subPaths and the
        // per-kind sets ignore duplicates.
        if (recursive) {
            runIfNotRunning();
            registerSubWatchers(watcher);
        }

        return watcher;
    }

    private void registerSubWatchers(Watcher watcher) throws IOException {
        // Visits every directory under the root, skipping the root itself because addListener
        // registers it directly; files are ignored since only preVisitDirectory is overridden.
        Files.walkFileTree(watcher.path, new SimpleFileVisitor<Path>() {
            @Override
            public FileVisitResult preVisitDirectory(Path subPath, BasicFileAttributes attrs) {
                boolean rootPath = subPath.equals(watcher.path);

                if (rootPath) {
                    return FileVisitResult.CONTINUE;
                }
                watcher.addSubWatcher(subPath);

                return FileVisitResult.CONTINUE;
            }
        });
    }

    private void triggerListener(Set<Listener> listeners, Path path, FileEvent.Action action) {
        for (Listener listener : listeners) {
            // Each listener runs in its own try, so a failing listener is logged and the rest
            // still get the event; all run on the watch thread.
            try {
                listener.onChange(path, action);
            } catch (Throwable throwable) {
                logger.error("An exception was encountered while invoking listener '{}' on path '{}' on '{}' event",
                        listener, path, action, throwable);
            }
        }
    }

    @Override
    public FileSystem getFileSystem() {
        return fileSystem;
    }

    @Override
    public boolean isRunning() {
        return running.get();
    }

    @Override
    public void run() {
        // compareAndSet lets only one caller create the service and thread; a second call logs and
        // returns.
        if (!running.compareAndSet(false, true)) {
            logger.warn("'{}' is already running", THREAD_NAME);
            return;
        }

        logger.debug("Starting '{}'...", THREAD_NAME);
        setWatchService();

        thread = new Thread(new DirectoryWatcherRunnable(), THREAD_NAME);
        // Daemon, so a running watcher does not keep the JVM alive.
        thread.setDaemon(true);

        try {
            thread.start();
        } catch (IllegalThreadStateException e) {
            // Clears the flag so a later run can try again.
            running.set(false);
            throw new DirectoryWatcherException("Failed to start " + THREAD_NAME, e);
        }

        logger.debug("'{}' has started", THREAD_NAME);
    }

    @Override
    public void close() {
        // Only the first close after a run proceeds; a closed watcher just logs.
        if (!running.compareAndSet(true, false)) {
            logger.warn("'{}' is already closed", THREAD_NAME);
            return;
        }

        // Interrupting the thread and closing the service both wake a thread blocked in take,
        // which then ends through one of its exception handlers.
        thread.interrupt();

        try {
            watchService.close();

            if (!pathWatchers.isEmpty()) {
                // Forgets all registrations, since their keys belonged to the closed service.
                pathWatchers.clear();
            }

            logger.debug("{} has been closed.", THREAD_NAME);
        } catch (IOException e) {
            // Marks the watcher running again because the service could not be closed.
            running.set(true);
            throw new DirectoryWatcherException("Failed to close " + THREAD_NAME, e);
        }
    }

    private void setWatchService() {
        try {
            watchService = fileSystem.newWatchService();
        } catch (IOException e) {
            throw new DirectoryWatcherException("Failed to initialize new createWatcher service", e);
        }
    }

    /**
     * Drops one watcher from a path's entry; the WatchKey is cancelled and the path forgotten only
     * once no watcher of any kind remains, since the key is shared.
     */
    private void removeRegisteredWatchers(Path path, Watcher watcher) {
        Watchers watchers = pathWatchers.get(path);

        if (watchers == null) {
            return;
        }

        watchers.remove(watcher);

        if (watchers.isEmpty()) {
            if (watchers.watchKey.isValid()) {
                watchers.watchKey.cancel();
            }
            pathWatchers.remove(path);
        }
    }

    /**
     * One watch request: a root, its kinds, the subdirectories it registered and its listeners. It
     * registers nothing for its root until its first listener is added.
     */
    private final class Watcher implements DirectoryWatcher.Watcher {

        private final Path path;
        private final boolean recursive;
        private final WatchEvent.Kind<?>[] kinds;
        /**
         * Subdirectories this watcher registered, kept so unwatch can detach from each.
         */
        private final Set<Path> subPaths = ConcurrentHashMap.newKeySet();
        private Set<Listener> listeners = ConcurrentHashMap.newKeySet();

        Watcher(Path path, boolean recursive, WatchEvent.Kind<?>[] kinds) {
            this.path = path;
            this.recursive = recursive;
            this.kinds = kinds;
        }

        @Override
        public void unwatch() {
            // Detaches from each subdirectory first, then the root; when no registered path is
            // left at all, the whole watcher closes, which stops the thread.
            for (Path subPath : subPaths) {
                removeRegisteredWatchers(subPath, this);
            }

            subPaths.clear();
            removeRegisteredWatchers(this.path, this);

            if (pathWatchers.isEmpty()) {
                DirectoryWatcherImpl.this.close();
            }
        }

        /**
         * Starts the service if an earlier unwatch closed it. Only the first listener registers
         * the root path and, for a recursive watcher, its subdirectories, so later listeners reuse
         * that registration.
         */
        @Override
        public void addListener(Listener listener) {
            DirectoryWatcherImpl.this.runIfNotRunning();

            if (this.listeners.isEmpty()) {
                pathWatchers.computeIfAbsent(
                        this.path,
                        key -> new Watchers(key)
                ).add(this, this.kinds);

                if (this.recursive) {
                    try {
                        registerSubWatchers(this);
                    } catch (IOException e) {
                        throw new DirectoryWatcherException("Failed to register subdirectories of '" + this.path + "'", e);
                    }
                }
            }

            this.listeners.add(listener);
        }

        @Override
        public void removeListener(Listener listener) {
            // Removing the last listener detaches the watcher from all its paths and may close the
            // service; the same happens when the set is already empty and the listener isn't in
            // it.
            this.listeners.remove(listener);

            if (this.listeners.isEmpty()) {
                this.unwatch();
            }
        }

        @Override
        public Set<Listener> getListeners() {
            // A read-only view over the live set, so it reflects later adds and removes.
            return Collections.unmodifiableSet(this.listeners);
        }

        private void addSubWatcher(Path subPath) {
            // Registers a subdirectory and creates its WatchKey on first use; the tree walk and
            // the create handling for new directories both use it.
            subPaths.add(subPath);
            pathWatchers.computeIfAbsent(subPath, key -> new Watchers(key)).add(this, this.kinds);
        }

    }

    /**
     * Per-path registration: one WatchKey and, for each event kind, the watchers that want it.
     */
    private class Watchers {

        private final Map<WatchEvent.Kind, Set<Watcher>> watchers = new ConcurrentHashMap<>();
        private final WatchKey watchKey;

        private Watchers(Path path) {
            try {
                // HIGH is a JDK-specific sensitivity modifier that polling implementations use to
                // check more often; any failure, including a closed service, becomes a
                // DirectoryWatcherException.
                this.watchKey = path.register(
                        watchService,
                        ALL_KINDS,
                        SensitivityWatchEventModifier.HIGH
                );
            } catch (Exception e) {
                throw new DirectoryWatcherException("Failed to register watchers for path '" + path + "'", e);
            }
        }

        private Set<Watcher> getWatchersFor(WatchEvent.Kind<?> kind) {
            // An unknown kind yields an empty set rather than null.
            return this.watchers.getOrDefault(kind, Collections.emptySet());
        }

        private void add(Watcher watcher, WatchEvent.Kind<?>[] kinds) {
            for (WatchEvent.Kind<?> kind : kinds) {
                // The sets ignore duplicates, so adding the same watcher to a path twice changes
                // nothing.
                this.watchers.computeIfAbsent(kind, k -> ConcurrentHashMap.newKeySet()).add(watcher);
            }
        }

        private void remove(Watcher watcher) {
            // Removes the watcher from every kind and drops kinds left empty, so isEmpty turns
            // true once the last watcher leaves.
            Iterator<Map.Entry<WatchEvent.Kind, Set<Watcher>>> it = this.watchers.entrySet().iterator();

            while (it.hasNext()) {
                Set<Watcher> watchers = it.next().getValue();
                watchers.remove(watcher);

                if (watchers.isEmpty()) {
                    it.remove();
                }
            }
        }

        private boolean isEmpty() {
            return this.watchers.isEmpty();
        }

    }

    private class DirectoryWatcherRunnable implements Runnable {

        @Override
        public void run() {
            // Each pass handles one signalled key until running is cleared.
            while (running.get()) {
                boolean isListenerTriggered = false;
                WatchKey watchKey;
                Watchers watchers;
                Path watchingPath;

                try {
                    // Blocks until a registered directory has events; close ends the wait through
                    // ClosedWatchServiceException or an interrupt.
                    watchKey = watchService.take();
                    watchingPath = (Path) watchKey.watchable(); // For Directory Watcher, Watchable is Path
                    watchers = pathWatchers.get(watchingPath);

                    // A key with no entry belongs to a path already forgotten, so it is cancelled
                    // to stop further signals.
                    if (watchers == null) {
                        logger.debug("No registered found for '{}'", watchingPath);
                        watchKey.cancel();
                        continue;
                    }
                } catch (ClosedWatchServiceException e) {
                    running.set(false);
                    logger.debug("WatchService.take() was interrupted by ClosedWatchServiceException (caused by WatchService.close()), terminating Thread (as planned).", e);
                    return; // Terminate
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    running.set(false);
                    logger.debug("Thread InterruptedException, terminating (as planned, if caused by DirectoryWatcher.close()).", e);
                    return; // Terminate
                }

                for (WatchEvent<?> event : watchKey.pollEvents()) {
                    WatchEvent.Kind<?> kind = event.kind();

                    // OVERFLOW means events were lost and it carries no usable path, so it is only
                    // logged.
                    if (kind == StandardWatchEventKinds.OVERFLOW) {
                        logger.warn("OVERFLOW event detected for: {}", event.context());
                        continue;
                    }

                    Path relativePath = (Path) event.context();

                    if (relativePath == null) {
                        logger.warn("Received '{}' but event context is null: {}", kind.name(), event.toString());
                        continue;
                    }

                    // Combine the base path to get the full path
                    Path absolutePath = watchingPath.resolve(relativePath);

                    // Checked once before dispatch; for a deleted entry it is false, since the
                    // path no longer exists.
                    boolean directory = Files.isDirectory(absolutePath);
                    // MODIFIED stays for ENTRY_MODIFY. For example, a new subdirectory seen by a
                    // recursive watcher yields ADDED and a new registration before its listeners
                    // are told.
                    FileEvent.Action action = FileEvent.Action.MODIFIED;

                    // Only watchers registered for this kind are notified, although every key
                    // reports all three kinds.
                    for (Watcher watcher : watchers.getWatchersFor(kind)) {
                        if (kind == StandardWatchEventKinds.ENTRY_CREATE) {
                            action = FileEvent.Action.ADDED;

                            if (directory && watcher.recursive) {
                                watcher.addSubWatcher(absolutePath);
                            }
                        } else if (kind == StandardWatchEventKinds.ENTRY_DELETE) {
                            action = FileEvent.Action.DELETED;

                            // Retrieves the Watchers to be removed for the deleted path (file or directory)
                            Watchers affected = pathWatchers.get(absolutePath);

                            if (affected != null) {
                                // Remove registered & related Watchers
                                for (Watcher affectedWatcher : affected.getWatchersFor(StandardWatchEventKinds.ENTRY_DELETE)) {
                                    if (affectedWatcher.path.equals(absolutePath)) {
                                        affectedWatcher.unwatch();
                                    } else {
                                        affectedWatcher.subPaths.remove(absolutePath);
                                        DirectoryWatcherImpl.this.removeRegisteredWatchers(absolutePath, affectedWatcher);
                                    }
                                }
                            }
                        }

                        triggerListener(watcher.listeners, absolutePath, action);
                        // Records that a listener saw an event in this batch, so the reset branch
                        // below doesn't report a second deletion.
                        isListenerTriggered = true;
                    }
                }

                // reset returns false once the key is invalid, such as when the watched directory
                // is gone or inaccessible; that directory's delete watchers are then unwatched.
                if (!watchKey.reset()) {
                    watchers = pathWatchers.get(watchingPath);

                    if (watchers == null) {
                        continue;
                    }

                    // Remove registered & related Watchers
                    for (Watcher watcher : watchers.getWatchersFor(StandardWatchEventKinds.ENTRY_DELETE)) {
                        watcher.unwatch();

                        // If nothing fired in this batch, listeners learn of the loss as a DELETED
                        // event on the watched directory itself.
                        if (!isListenerTriggered) {
                            triggerListener(watcher.listeners, watchingPath, FileEvent.Action.DELETED);
                        }
                    }

                    logger.debug("Directory Watchers are removed for directory: '{}'", watchingPath);
                }
            }
        }

    }

}
