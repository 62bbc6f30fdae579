/*
 * Guards a set of API getters behind a closed flag: each public getter checks the flag, then
 * delegates to an abstract doGet method that subclasses implement. close runs the subclass hook
 * doClose once under a lock and then marks the factory closed. After that, any getter that calls
 * checkNotClosed throws IllegalStateException. available reports whether close has not yet run.
 */
package io.toro.integrate.core;

import com.google.common.base.Preconditions;

import io.toro.integrate.core.access.AccessControlApi;
import io.toro.integrate.core.auth.SessionApi;
import io.toro.integrate.core.broker.BrokerApi;
import io.toro.integrate.core.command.GeneratorApi;
import io.toro.integrate.core.database.DatabaseApi;
import io.toro.integrate.core.deployment.DeploymentApi;
import io.toro.integrate.core.deployment.RemoteServerApi;
import io.toro.integrate.core.endpoint.EndpointApi;
import io.toro.integrate.core.fs.FileSystemApi;
import io.toro.integrate.core.invocation.InvocableServiceApi;
import io.toro.integrate.core.ipackage.PackageApi;
import io.toro.integrate.core.license.LicenseApi;
import io.toro.integrate.core.monitor.MonitorApi;
import io.toro.integrate.core.properties.PropertiesApi;
import io.toro.integrate.core.report.ReportApi;
import io.toro.integrate.core.search.CodeSearchApi;
import io.toro.integrate.core.search.docs.DocsSearchApi;
import io.toro.integrate.core.search.support.SupportSearchApi;
import io.toro.integrate.core.system.SystemApi;
import io.toro.integrate.mapping.MappingApi;
import io.toro.integrate.marketplace.MarketplaceApi;
import io.toro.integrate.tracker.TrackerApi;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Closeable factory class.
 */
public abstract class CloseableIntegrateApiFactory implements IntegrateApiFactory {
    /**
     * Serialises available and close so that they never interleave on the flag.
     */
    private final ReentrantLock lock;

    /**
     * Set only in close, and never reset once true.
     */
    private boolean closed = false;

    /**
     * Each instance gets its own lock, so separate factories never block each other.
     */
    public CloseableIntegrateApiFactory() {
        lock = new ReentrantLock();
    }

    /**
     * Getters declared final always run the closed check before delegating; subclasses supply only
     * the doGet side.
     */
    @Override
    public final AccessControlApi getAccessControlApi() {
        checkNotClosed();

        return doGetAccessControlApi();
    }

    /**
     * Reached from getAccessControlApi only after checkNotClosed passes.
     */
    protected abstract AccessControlApi doGetAccessControlApi();

    @Override
    public final BrokerApi getBrokerApi() {
        checkNotClosed();

        return doGetBrokerApi();
    }

    protected abstract BrokerApi doGetBrokerApi();

    @Override
    public final CodeSearchApi getCodeSearchApi() {
        checkNotClosed();

        return doGetCodeSearchApi();
    }

    protected abstract CodeSearchApi doGetCodeSearchApi();

    @Override
    public final DatabaseApi getDatabaseApi() {
        checkNotClosed();

        return doGetDatabaseApi();
    }

    protected abstract DatabaseApi doGetDatabaseApi();

    @Override
    public final DocsSearchApi getDocsSearchApi() {
        checkNotClosed();

        return doGetDocsSearchApi();
    }

    protected abstract DocsSearchApi doGetDocsSearchApi();

    @Override
    public final EndpointApi getEndpointApi() {
        checkNotClosed();

        return doGetEndpointApi();
    }

    protected abstract EndpointApi doGetEndpointApi();

    @Override
    public final InvocableServiceApi getInvocableServiceApi() {
        checkNotClosed();

        return doGetInvocableServiceApi();
    }

    protected abstract InvocableServiceApi doGetInvocableServiceApi();

    @Override
    public final FileSystemApi getFileSystemApi() {
        checkNotClosed();

        return doGetFileSystemApi();
    }

    protected abstract FileSystemApi doGetFileSystemApi();

    @Override
    public final MarketplaceApi getMarketplaceApi() {
        checkNotClosed();

        return doGetMarketplaceApi();
    }

    protected abstract MarketplaceApi doGetMarketplaceApi();

    @Override
    public MonitorApi getMonitorApi() {
        checkNotClosed();

        return doGetMonitorApi();
    }

    protected abstract MonitorApi doGetMonitorApi();

    @Override
    public final PackageApi getPackageApi() {
        checkNotClosed();

        return doGetPackageApi();
    }

    protected abstract PackageApi doGetPackageApi();

    @Override
    public final PropertiesApi getPropertiesApi() {
        checkNotClosed();

        return doGetPropertiesApi();
    }

    protected abstract PropertiesApi doGetPropertiesApi();

    @Override
    public ReportApi getReportApi() {
        checkNotClosed();

        return doGetReportApi();
    }

    protected abstract ReportApi doGetReportApi();

    @Override
    public final SessionApi getSessionApi() {
        checkNotClosed();

        return doGetSessionApi();
    }

    protected abstract SessionApi doGetSessionApi();

    @Override
    public final SupportSearchApi getSupportSearchApi() {
        checkNotClosed();

        return doGetSupportSearchApi();
    }

    protected abstract SupportSearchApi doGetSupportSearchApi();

    @Override
    public final SystemApi getSystemApi() {
        checkNotClosed();

        return doGetSystemApi();
    }

    protected abstract SystemApi doGetSystemApi();

    @Override
    public TrackerApi getTrackerApi() {
        checkNotClosed();

        return doGetTrackerApi();
    }

    protected abstract TrackerApi doGetTrackerApi();

    @Override
    public MappingApi getMappingApi() {
        checkNotClosed();

        return doGetMappingApi();
    }

    protected abstract MappingApi doGetMappingApi();

    @Override
    public GeneratorApi getGeneratorApi(GeneratorApi.Type type) {
        checkNotClosed();

        return doGetGeneratorApi(type);
    }

    protected abstract GeneratorApi doGetGeneratorApi(GeneratorApi.Type type);

    @Override
    public DeploymentApi getDeploymentApi() {
        checkNotClosed();

        return doGetDeploymentApi();
    }

    protected abstract DeploymentApi doGetDeploymentApi();

    @Override
    public RemoteServerApi getRemoteServerApi() {
        checkNotClosed();

        return doGetRemoteServerApi();
    }

    protected abstract RemoteServerApi doGetRemoteServerApi();

    @Override
    public LicenseApi getLicenseApi() {
        checkNotClosed();

        return doGetLicenseApi();
    }

    protected abstract LicenseApi doGetLicenseApi();

    @Override
    public boolean available() {
        lock.lock();

        try {
            // Returns true until close has run; a call made while close holds the lock waits for
            // it to finish and then returns false.
            return !closed;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public final void close() throws Exception {
        lock.lock();

        try {
            // A second close returns early, so doClose runs at most once; the finally block still
            // executes.
            if (closed) {
                return;
            }

            // Exceptions from doClose propagate to the caller but do not stop the flag from being
            // set below.
            doClose();
        } finally {
            // Setting the flag in finally means a failed doClose still leaves the factory closed,
            // and a retry will not call doClose again.
            closed = true;
            lock.unlock();
        }
    }

    /**
     * The default does nothing. It runs with the lock held and before the flag is set, so getters
     * called from inside it still pass the closed check.
     */
    protected void doClose() throws Exception {
        // Sub-classes override to implement their own close behavior.
    }

    protected void checkNotClosed() {
        // Fails with IllegalStateException carrying this message when the flag is set.
        Preconditions.checkState(!closed, "Factory is already closed");
    }
}
