package io.toro.integrate.endpoint;

import com.google.common.base.Preconditions;

import io.toro.integrate.core.endpoint.FtpClientEndpoint;

import java.util.Collection;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.vfs2.FileChangeEvent;
import org.apache.commons.vfs2.FileListener;
import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.impl.DefaultFileMonitor;

/**
 * Adapts a VFS file monitor to a deferred trigger: each watched change builds a VfsContext and
 * passes it to the delegate trigger.
 */
class VfsFileTrigger<T> implements DeferredTrigger<T>, FileListener {

    private final DefaultFileMonitor fileMonitor;
    private final AtomicBoolean isStopped;
    private final Collection<FtpClientEndpoint.EventType> eventsToWatch;
    private final Trigger<T> delegate;

    /**
     * Creates a new VFS file monitor for a trigger.
     * <p>
     * NOTE: A Monitor thread will be created, if the trigger is stopped the monitor will be stopped as well.
     *
     * @param pollInterval what the poll interval should be
     * @param unit         timer unit for the increment.  For example, if this value is 1 and TimeUnit is TimeUnit.SECOND
     *                     then the interval will be 1 second
     * @param recursive    if the monitor should recursively snoop for changes to files in subdirectories.  NOTE: if the
     *                     file you pass in is not a directory then this value will be ignored
     * @param actions      the actions to watch for
     * @param file         what file to watch
     * @param handler      the handler of the file event, it is fired with a context describing the changed file
     */
    VfsFileTrigger(final long pollInterval,
                   final TimeUnit unit,
                   final boolean recursive,
                   final Collection<FtpClientEndpoint.EventType> actions,
                   final FileObject file,
                   final Trigger<T> handler) {
        // Checks run before the monitor starts, so a bad argument never leaves a running thread
        // behind.
        this.delegate = Preconditions.checkNotNull(handler, "null trigger");

        Preconditions.checkArgument(actions != null && !actions.isEmpty(), "Must atleast contain 1 event type to monitor");
        eventsToWatch = actions;
        // For example, 5 seconds becomes 5000 milliseconds, the unit the monitor's delay expects.
        final long intervalInMillis = TimeUnit.MILLISECONDS.convert(pollInterval, unit);

        final String name = "monitor on " + file.getPublicURIString();
        fileMonitor = new NamedFileMonitor(name, this);

        fileMonitor.addFile(file);
        fileMonitor.setDelay(intervalInMillis);
        fileMonitor.setRecursive(recursive);
        // The monitor starts polling here, so listener callbacks may arrive before isStopped is
        // assigned on the next line.
        fileMonitor.start();
        isStopped = new AtomicBoolean(false);
    }

    @Override
    public void stop(final Runnable callback) {
        // Only the first call stops the monitor and runs the callback; later calls do nothing.
        if (isStopped.compareAndSet(false, true)) {
            fileMonitor.stop();
            callback.run();
        }
    }

    @Override
    public void fileDeleted(final FileChangeEvent event) throws Exception {
        fire(event, FtpClientEndpoint.EventType.DELETION);
    }

    @Override
    public void fileChanged(final FileChangeEvent event) throws Exception {
        fire(event, FtpClientEndpoint.EventType.MODIFICATION);
    }

    @Override
    public void fileCreated(final FileChangeEvent event) throws Exception {
        fire(event, FtpClientEndpoint.EventType.ADDITION);
    }

    @Override
    public T fire(final Context context) {

        try {
            // The context is assumed to be a VfsContext; it is closed after the delegate returns,
            // which releases its streams and temp file.
            try (final VfsContext vfsContext = (VfsContext) context) {
                return delegate.fire(vfsContext);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void fire(final FileChangeEvent event, final FtpClientEndpoint.EventType action) {
        // Events whose type was not requested are dropped before any content is opened.
        if (!eventsToWatch.contains(action)) {
            return;
        }

        fire(new VfsContext(event.getFile(), action));
    }
}
