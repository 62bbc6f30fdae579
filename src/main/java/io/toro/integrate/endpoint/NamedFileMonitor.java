/*
 * Gives the Commons VFS file monitor's polling thread a chosen name. It does this by writing a
 * thread into the parent's private monitorThread field through reflection before the parent's
 * start runs. The field is looked up once when the class loads, and if it is missing, class
 * initialization fails with an AssertionError.
 */
package io.toro.integrate.endpoint;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;

import java.lang.reflect.Field;

import org.apache.commons.vfs2.FileListener;
import org.apache.commons.vfs2.impl.DefaultFileMonitor;

/**
 * A {@link DefaultFileMonitor} that allows for its monitor thread to be named.
 */
final class NamedFileMonitor extends DefaultFileMonitor {

    private static final Field FIELD_MONITOR_THREAD;

    static {
        try {
            FIELD_MONITOR_THREAD = DefaultFileMonitor.class.getDeclaredField("monitorThread");
            FIELD_MONITOR_THREAD.setAccessible(true);
        } catch (NoSuchFieldException e) {
            throw new AssertionError("Expecting field 'monitorThread' from " + DefaultFileMonitor.class, e);
        }
    }

    private final String name;

    NamedFileMonitor(final String name, final FileListener fileListener) {
        super(fileListener);
        this.name = Preconditions.checkNotNull(name, "null name");
    }

    @Override
    public void start() {

        // pre-create the monitor thread with the given name so that the super class uses it
        if (getMonitorThread() == null) {
            // The thread runs this monitor as a minimum-priority daemon, so it never keeps the JVM
            // alive. It is made only when no thread is set yet, which leaves a thread installed
            // through setMonitorThread untouched.
            final Thread thread = new Thread(this, name);
            thread.setDaemon(true);
            thread.setPriority(Thread.MIN_PRIORITY);
            setMonitorThread(thread);
        }

        super.start();
    }

    private Thread getMonitorThread() {
        try {
            return (Thread) FIELD_MONITOR_THREAD.get(this);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    @VisibleForTesting
    void setMonitorThread(final Thread thread) {
        try {
            FIELD_MONITOR_THREAD.set(this, thread);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
