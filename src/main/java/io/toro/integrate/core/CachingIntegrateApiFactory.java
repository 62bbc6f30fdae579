/*
 * Wraps another IntegrateApiFactory and hands back one shared instance per API type, asking the
 * delegate only the first time each one is requested. Calls first pass the closed check in
 * CloseableIntegrateApiFactory. A doGet method here then keys a concurrent map by the API
 * interface's class name and uses computeIfAbsent to fetch from the delegate on a miss.
 * Availability is read from the delegate, and closing empties the cache before closing the
 * delegate.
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

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Package-private, so only code in this package can wrap a factory with caching.
 */
class CachingIntegrateApiFactory extends CloseableIntegrateApiFactory {

    /**
     * Source of every API instance; it is never replaced, and this factory closes it in doClose.
     */
    private final IntegrateApiFactory delegate;

    /**
     * Keys are interface class names, or, for generators, the class name plus the command; values
     * are the delegate's instances, cast back on read.
     */
    private final Map<String, Object> instanceMap;

    CachingIntegrateApiFactory(IntegrateApiFactory delegate) {
        // A null delegate fails here with a NullPointerException rather than at the first API
        // request.
        this.delegate = Preconditions.checkNotNull(delegate, "null IntegrateApiFactory");
        // 19 is only an initial capacity; the map grows as more keys are added.
        this.instanceMap = new ConcurrentHashMap<>(19);
    }

    @Override
    protected AccessControlApi doGetAccessControlApi() {
        // computeIfAbsent runs the delegate call at most once per key while the mapping exists,
        // even under concurrent callers. If the delegate returns null, nothing is stored and the
        // next call asks again. Each doGet method below follows the same pattern.
        return (AccessControlApi) instanceMap.computeIfAbsent(AccessControlApi.class.getName(),
                clz -> delegate.getAccessControlApi());
    }

    @Override
    protected BrokerApi doGetBrokerApi() {
        return (BrokerApi) instanceMap.computeIfAbsent(BrokerApi.class.getName(),
                clz -> delegate.getBrokerApi());
    }

    @Override
    protected CodeSearchApi doGetCodeSearchApi() {
        return (CodeSearchApi) instanceMap.computeIfAbsent(CodeSearchApi.class.getName(),
                clz -> delegate.getCodeSearchApi());
    }

    @Override
    protected DatabaseApi doGetDatabaseApi() {
        return (DatabaseApi) instanceMap.computeIfAbsent(DatabaseApi.class.getName(),
                clz -> delegate.getDatabaseApi());
    }

    @Override
    protected DocsSearchApi doGetDocsSearchApi() {
        return (DocsSearchApi) instanceMap.computeIfAbsent(DocsSearchApi.class.getName(),
                clz -> delegate.getDocsSearchApi());
    }

    @Override
    protected EndpointApi doGetEndpointApi() {
        return (EndpointApi) instanceMap.computeIfAbsent(EndpointApi.class.getName(),
                clz -> delegate.getEndpointApi());
    }

    @Override
    protected FileSystemApi doGetFileSystemApi() {
        return (FileSystemApi) instanceMap.computeIfAbsent(FileSystemApi.class.getName(),
                clz -> delegate.getFileSystemApi());
    }

    @Override
    protected InvocableServiceApi doGetInvocableServiceApi() {
        return (InvocableServiceApi) instanceMap.computeIfAbsent(InvocableServiceApi.class.getName(),
                clz -> delegate.getInvocableServiceApi());
    }

    @Override
    protected MarketplaceApi doGetMarketplaceApi() {
        return (MarketplaceApi) instanceMap.computeIfAbsent(MarketplaceApi.class.getName(),
                clz -> delegate.getMarketplaceApi());
    }

    @Override
    protected MonitorApi doGetMonitorApi() {
        return (MonitorApi) instanceMap.computeIfAbsent(MonitorApi.class.getName(),
                clz -> delegate.getMonitorApi());
    }

    @Override
    protected PackageApi doGetPackageApi() {
        return (PackageApi) instanceMap.computeIfAbsent(PackageApi.class.getName(),
                clz -> delegate.getPackageApi());
    }

    @Override
    protected PropertiesApi doGetPropertiesApi() {
        return (PropertiesApi) instanceMap.computeIfAbsent(PropertiesApi.class.getName(),
                clz -> delegate.getPropertiesApi());
    }

    @Override
    protected ReportApi doGetReportApi() {
        return (ReportApi) instanceMap.computeIfAbsent(ReportApi.class.getName(),
                clz -> delegate.getReportApi());
    }

    @Override
    protected SessionApi doGetSessionApi() {
        return (SessionApi) instanceMap.computeIfAbsent(SessionApi.class.getName(),
                clz -> delegate.getSessionApi());
    }

    @Override
    protected SupportSearchApi doGetSupportSearchApi() {
        return (SupportSearchApi) instanceMap.computeIfAbsent(SupportSearchApi.class.getName(),
                clz -> delegate.getSupportSearchApi());
    }

    @Override
    protected SystemApi doGetSystemApi() {
        return (SystemApi) instanceMap.computeIfAbsent(SystemApi.class.getName(),
                clz -> delegate.getSystemApi());
    }

    @Override
    protected TrackerApi doGetTrackerApi() {
        return (TrackerApi) instanceMap.computeIfAbsent(TrackerApi.class.getName(),
                clz -> delegate.getTrackerApi());
    }

    @Override
    protected MappingApi doGetMappingApi() {
        return (MappingApi) instanceMap.computeIfAbsent(MappingApi.class.getName(),
                clz -> delegate.getMappingApi());
    }

    @Override
    protected GeneratorApi doGetGeneratorApi(GeneratorApi.Type type) {
        // Generators are cached per command string rather than per Type constant. A type whose
        // command is x maps to io.toro.integrate.core.command.GeneratorApi_x, so types sharing a
        // command share one instance. A null type fails with a NullPointerException before the
        // delegate is asked.
        String key = String.format("%s_%s", GeneratorApi.class.getName(), type.getCommand());
        return (GeneratorApi) instanceMap.computeIfAbsent(key,
                clz -> delegate.getGeneratorApi(type));
    }

    @Override
    protected DeploymentApi doGetDeploymentApi() {
        return (DeploymentApi) instanceMap.computeIfAbsent(DeploymentApi.class.getName(),
                clz -> delegate.getDeploymentApi());
    }

    @Override
    protected RemoteServerApi doGetRemoteServerApi() {
        return (RemoteServerApi) instanceMap.computeIfAbsent(RemoteServerApi.class.getName(),
                clz -> delegate.getRemoteServerApi());
    }

    @Override
    protected LicenseApi doGetLicenseApi() {
        return (LicenseApi) instanceMap.computeIfAbsent(LicenseApi.class.getName(),
                clz -> delegate.getLicenseApi());
    }

    @Override
    public final boolean available() {
        return delegate.available();
    }

    @Override
    public void doClose() throws Exception {
        // The cache is emptied before the delegate closes, so no instance stays cached. If
        // delegate.close throws, the parent still marks this factory closed.
        instanceMap.clear();
        delegate.close();
    }
}
