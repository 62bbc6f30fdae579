/*
 * Turns watcher callbacks into trigger firings: each change builds a fresh context describing the
 * path and action, and fire passes it to the wrapped trigger and then closes it. When the watched
 * directory itself is reported deleted, stop runs first, guarded by an atomic flag so it acts
 * once, and the event is still fired.
 */
package io.toro.integrate.endpoint;

import com.google.common.base.Preconditions;

import io.toro.integrate.core.event.FileEvent;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The deferred trigger of the DirectoryWatcher.
 */
class DirectoryWatcherDeferredTrigger implements DeferredTrigger<Void>, DirectoryWatcher.Listener {

    private static final Logger logger = LoggerFactory.getLogger(DirectoryWatcherDeferredTrigger.class);

    private final Trigger delegate;
    private final Path watchingPath;
    private final AtomicBoolean stopped;

    DirectoryWatcherDeferredTrigger(Trigger trigger, Path watchingPath) {
        this.delegate = Preconditions.checkNotNull(trigger, "null trigger");
        this.watchingPath = Preconditions.checkNotNull(watchingPath, "null watchingPath");
        this.stopped = new AtomicBoolean(false);
    }

    @Override
    public Void fire(Context context) {
        // Try-with-resources closes the context, and any stream setFile opened, after the delegate
        // returns or throws; the cast fails for any other context type.
        try (DirectoryWatcherContext directoryWatcherContext = (DirectoryWatcherContext) context) {
            delegate.fire(directoryWatcherContext);

            return null;
        } catch (RuntimeException e) {
            // Unchecked exceptions pass through unchanged; checked ones, such as those from
            // closing the context, are wrapped because fire declares none.
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onChange(Path path, FileEvent.Action action) {
        // A deleted watched root leaves nothing to watch, so the trigger stops; the deletion event
        // itself is still fired below.
        if (action == FileEvent.Action.DELETED && path.equals(watchingPath)) {
            stop(() -> {
                logger.warn("The watcher for directory '" + watchingPath + "' is invalid, so the trigger '" + delegate + "' was stopped. ");
            });
        }

        DirectoryWatcherContext dwc = new DirectoryWatcherContext();
        dwc.setAction(action);
        // Deleted paths and directories get only the file entries; regular files also get an open
        // stream and reader.
        if (action.equals(FileEvent.Action.DELETED) || Files.isDirectory(path)) {
            dwc.setFilePath(path);
        } else {
            dwc.setFile(path);
        }

        fire(dwc);
    }

    public void stop(Runnable callback) {
        // compareAndSet lets only the first caller, on any thread, run its callback.
        if (!stopped.compareAndSet(false, true)) {
            return;
        }

        callback.run();
    }

}
