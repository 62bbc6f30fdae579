package io.toro.integrate.endpoint;

import io.toro.integrate.core.event.FileEvent;

import java.io.Closeable;
import java.io.IOException;
import java.nio.file.FileSystem;
import java.nio.file.Path;
import java.nio.file.WatchEvent;
import java.util.Collection;

/**
 * A File System Directory Watcher.
 */
public interface DirectoryWatcher extends Closeable {

    /**
     * Creates a watcher for the given directory path.
     *
     * @param path the path to watch
     * @param recursive true if the subdirectories needs to be watched, false otherwise
     * @param kinds   the event kinds to watch
     * @return the DirectoryWatcher's Watcher
     * @throws DirectoryWatcherException if the watcher could not be created
     * @throws IOException               if an I/O error occurred
     */
    Watcher createWatcher(String path, boolean recursive, WatchEvent.Kind<?>[] kinds) throws DirectoryWatcherException, IOException;

    /**
     * Retrieves the file system for this watcher.
     *
     * @return the file system
     */
    FileSystem getFileSystem();

    /**
     * Checks if this DirectoryWatcher is currently running.
     *
     * @return true if this watcher is running, false otherwise
     */
    boolean isRunning();

    /**
     * Starts this DirectoryWatcher.
     */
    void run();

    /**
     * Starts the DirectoryWatcher only if it's not running.
     */
    default void runIfNotRunning() {
        // The check and the start are two steps, so two threads calling this at once can both see
        // not running; run() then guards itself with a compare-and-set and only logs a warning for
        // the second caller.
        if (!isRunning()) {
            run();
        }
    }

    /**
     * Shuts down this DirectoryWatcher.
     */
    @Override
    void close();

    /**
     * Represents a file system watcher.
     */
    interface Watcher {

        /**
         * Stops watching.
         */
        void unwatch();

        /**
         * Adds the given listener to this watcher.
         *
         * @param listener the listener to add
         */
        void addListener(Listener listener);

        /**
         * Removes the given listener from this watcher.
         *
         * @param listener the listener to remove
         */
        void removeListener(Listener listener);

        /**
         * Retrieves an unmodifiable {@link Collection} of currently added {@link Listener}s.
         * The returned {@link Collection} may change as {@link Listener}s are added or removed.
         */
        Collection<Listener> getListeners();
    }

    /**
     * Represents a listener for the DirectoryWatcher.
     */
    interface Listener {

        /**
         * Called when a file or directory has been changed.
         *
         * @param path the path that was changed
         * @param action   the {@link FileEvent.Action} that was performed
         */
        void onChange(Path path, FileEvent.Action action) throws Throwable;
    }

}
