package io.toro.integrate.core.deployment;

import java.net.URI;
import java.util.concurrent.CompletableFuture;

/**
 * Provides deployment operations for deploying packages to remote servers.
 */
public interface DeploymentApi {

    /**
     * Deploys a package to the registered remote server identified by the {@code serverName}
     * parameter.
     *
     * @param serverName The name of the remote server in which to deploy packages.
     * @param packageName The name of the package to deploy
     * @param deployParams The deployment parameters
     */
    void deploy(String serverName, String packageName, DeployParams deployParams);

    /**
     * Deploys a package to the remote server identified by the {@code serverURI} parameter.
     *
     * @param serverURI The remote server URI
     * @param packageName The name of the package to deploy
     * @param deployParams The deployment parameters
     */
    void deploy(URI serverURI, String packageName, DeployParams deployParams);

    /**
     * Asynchronously deploys a package to the registered remote server identified by the
     * {@code serverName} parameter.
     *
     * @param serverName The name of the remote server in which to deploy packages.
     * @param packageName The name of the package to deploy
     * @param deployParams The deployment parameters
     */
    default CompletableFuture<Void> deployAsync(
        String serverName, String packageName, DeployParams deployParams) {
        // Fallback that runs the blocking deploy on the common pool; DefaultDeploymentApi
        // overrides it with a truly non-blocking call.
        return CompletableFuture.runAsync(
            () -> {
                // Any exception thrown by deploy completes the returned future exceptionally.
                deploy(serverName, packageName, deployParams);
            });
    }

    /**
     * Asynchronously deploys a package to the remote server identified by the {@code serverURI}
     * parameter.
     *
     * @param serverURI The remote server URI
     * @param packageName The name of the package to deploy
     * @param deployParams The deployment parameters
     */
    default CompletableFuture<Void> deployAsync(
        URI serverURI, String packageName, DeployParams deployParams) {
        return CompletableFuture.runAsync(
            () -> {
                deploy(serverURI, packageName, deployParams);
            });
    }
}
