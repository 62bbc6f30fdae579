package io.toro.integrate.core;

import com.google.common.base.Functions;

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

import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * API factory for accessing the deployment APIs.
 */
public interface IntegrateApiFactory extends AutoCloseable {

    /**
     * Factory method to create an IntegrateApiFactory instance from an instance uri, username and password.
     * 
     * @param instanceUri    URI of the instance
     * @param username       username for authentication
     * @param password       password for authentication
     * @return an {@link IntegrateApiFactory} instance
     */
    static IntegrateApiFactory create(URI instanceUri, String username, String password) {
        // The password goes through the builder's usernameAndPassword. A null password string
        // throws there.
        return builder()
                .instanceUrl(instanceUri)
                .usernameAndPassword(username, password)
                .build();
    }

    static Builder builder() {
        return new Builder();
    }

    /**
     * Accessor for the {@link AccessControlApi} of the deployment. 
     * @return an {@link AccessControlApi} instance
     */
    AccessControlApi getAccessControlApi();

    /**
     * Accessor for the {@link BrokerApi} of the deployment.
     * @return an {@link BrokerApi} instance
     */
    BrokerApi getBrokerApi();
    
    /**
     * Accessor for the {@link CodeSearchApi} of the deployment.
     * 
     * @return a {@link CodeSearchApi} instance
     */
    CodeSearchApi getCodeSearchApi();

    /**
     * Accessor for the {@link DatabaseApi} of the deployment.
     * 
     * @return a {@link DatabaseApi} instance
     */
    DatabaseApi getDatabaseApi();
    
    /**
     * Accessor for the API client for documentation search.
     * 
     * @return a {@link DocsSearchApi} client
     */
    DocsSearchApi getDocsSearchApi();

    /**
     * Accessor for the {@link EndpointApi} of the deployment.
     * @return an {@link EndpointApi} instance
     */
    EndpointApi getEndpointApi();
    
    /**
     * Accessor for the {@link InvocableServiceApi} of the deployment.
     * @return an {@link InvocableServiceApi} instance
     */
    InvocableServiceApi getInvocableServiceApi();

    /**
     * Accessor for the {@link FileSystemApi} of the deployment.
     * @return an {@link FileSystemApi} instance
     */
    FileSystemApi getFileSystemApi();
    
    /**
     * Accessor for the {@link MarketplaceApi} of the deployment.
     * @return an {@link MarketplaceApi} instance
     */
    MarketplaceApi getMarketplaceApi();

    /**
     * Accessor for the {@link MonitorApi} of the deployment.
     * @return an {@link MonitorApi} instance
     */
    MonitorApi getMonitorApi();

    /**
     * Accessor for the {@link PackageApi} of the deployment.
     * @return an {@link PackageApi} instance
     */
    PackageApi getPackageApi();
    
    /**
     * Accessor for the {@link PropertiesApi} of the deployment.
     * @return an {@link PropertiesApi} instance
     */
    PropertiesApi getPropertiesApi();

    /**
     * Accessor for the {@link ReportApi} of the deployment.
     * @return an {@link ReportApi} instance
     */
    ReportApi getReportApi();

    /**
     * Accessor for the {@link SessionApi} of the deployment.
     * @return an {@link SessionApi} instance
     */
    SessionApi getSessionApi();
    
    /**
     * Accessor for the API client for support search.
     * 
     * @return a {@link SupportSearchApi} client
     */
    SupportSearchApi getSupportSearchApi();

    /**
     * Accessor for the {@link SystemApi} of the deployment.
     * @return an {@link SystemApi} instance
     */
    SystemApi getSystemApi();

    /**
     * Accessor for the {@link TrackerApi} of the deployment.
     * @return an {@link TrackerApi} instance
     */
    TrackerApi getTrackerApi();
    
    /**
     * Accessor for the {@link MappingApi} of the deployment.
     * @return an {@link MappingApi} instance
     */
    MappingApi getMappingApi();

    /**
     * Accessor for the {@link GeneratorApi} of the deployment.
     * @return an {@link GeneratorApi} instance
     */
    GeneratorApi getGeneratorApi(GeneratorApi.Type type);

    /**
     * Accessor for the {@link DeploymentApi} of the deployment.
     * 
     * @return an {@link DeploymentApi} instance
     */
    DeploymentApi getDeploymentApi();
    
    /**
     * Accessor for the {@link RemoteServerApi} of the deployment.
     * 
     * @return an {@link RemoteServerApi} instance
     */
    RemoteServerApi getRemoteServerApi();

    /**
     * Accessor for the {@link LicenseApi} of the deployment.
     * 
     * @return a {@link LicenseApi} instance
     */
    LicenseApi getLicenseApi();

    /**
     * Returns true if the remote deployment API is available. 
     * 
     * If you want to enable the remote deployment API you must initialize this client
     * with an instance url, username and password.
     *  
     * @return true if the api is available
     */
    boolean available();
    
    /**
     * Collects the factory settings. build always returns the factory wrapped in
     * CachingIntegrateApiFactory. Construction authenticates immediately whenever credentials are
     * present.
     */
    static class Builder {

        private URI instanceUrl;

        private String username;

        /**
         * The empty default marks the remote deployment API as disabled unless credentials are
         * set.
         */
        private char[] password = new char[0];

        private Map<String, URI> docUris = new HashMap<>();

        private Map<String, URI> supportUris = new HashMap<>();

        private Runnable logoutCallback;
        
        private IntegrateApiDecorator decorator;

        private Builder() {
        }

        public Builder instanceUrl(String instanceUrl) {
            return instanceUrl(URI.create(instanceUrl));
        }

        public Builder instanceUrl(URI uri) {
            this.instanceUrl = uri;
            return this;
        }

        public Builder usernameAndPassword(String username, String password) {
            this.username = username;
            // The password is copied into a char array. An empty string leaves the instance API
            // disabled.
            this.password = password.toCharArray();
            return this;
        }

        /**
         * Points every product name to the same documentation URI. Collectors.toMap would reject
         * duplicate keys, but a Set has none.
         */
        public Builder documentationUri(URI uri, Set<String> productNames) {
            Map<String, URI> uris = productNames
                    .stream()
                    .collect(Collectors.toMap(Functions.identity(), e -> uri));
            return docUris(uris);
        }

        @Deprecated
        public Builder docUris(Map<String, URI> docUris) {
            // The map is stored as it is and later read through to build one docs client per key.
            this.docUris = docUris;
            return this;
        }

        public Builder supportUris(Map<String, URI> supportUris) {
            this.supportUris = supportUris;
            return this;
        }

        public Builder logoutCallback(Runnable logoutCallback) {
            this.logoutCallback = logoutCallback;
            return this;
        }

        public Builder decorator(IntegrateApiDecorator decorator) {
            this.decorator = decorator;
            return this;
        }

        public IntegrateApiFactory build() {
            if(decorator == null) {
                // An anonymous instance that keeps the identity decorate, so the factory always
                // has a non-null decorator.
                decorator = new IntegrateApiDecorator(){};
            }
            DefaultIntegrateApiFactory factory = new DefaultIntegrateApiFactory(
                    instanceUrl, 
                    username, 
                    password,
                    docUris,
                    supportUris);
            // Both setters run after the constructor, so neither is used during the constructor's
            // own session lookup.
            factory.setLogoutCallback(logoutCallback);
            factory.setDecorator(decorator);
            return new CachingIntegrateApiFactory(factory);
        }
    }
}
