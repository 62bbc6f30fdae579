package io.toro.integrate.core.deployment;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

/**
 * Provides a set of operations for managing the remote servers.
 */
public interface RemoteServerApi {

    /**
     * Gets the list of remote servers matching the specified parameters.
     *
     * @param remoteServerSearchParam Search parameters for a remote server.
     *
     * @return List of remote servers matching the specified parameters.
     */
    List<RemoteServer> getRemoteServers(RemoteServerSearchParam remoteServerSearchParam);

    /**
     * Asynchronously gets the list of remote servers matching the specified parameters.
     *
     * @param remoteServerSearchParam Search parameters for a remote server.
     *
     * @return List of remote servers matching the specified parameters.
     */
    default CompletableFuture<List<RemoteServer>> getRemoteServersAsync(RemoteServerSearchParam remoteServerSearchParam) {
        // Runs the blocking lookup on the common pool; DefaultRemoteServerApi overrides it to
        // avoid tying up a thread.
        return CompletableFuture.supplyAsync(() -> getRemoteServers(remoteServerSearchParam));
    }

    /**
     * Gets the remote server identified by the given name.
     *
     * @param name The name of the remote server to retrieve.
     * @return The remote server identified by the given name.
     */
    Optional<RemoteServer> getRemoteServer(String name);

    /**
     * Asynchronously gets the remote server identified by the given name.
     *
     * @param name The name of the remote server to retrieve.
     * @return The remote server identified by the given name.
     */
    default CompletableFuture<RemoteServer> getRemoteServerAsync(String name) {
        // Optional.get throws NoSuchElementException when the server is absent, so here a missing
        // server fails the future, unlike the override which completes with null.
        return CompletableFuture.supplyAsync(() -> getRemoteServer(name).get());
    }

    /**
     * Registers the remote server specified in the given RemoteServer parameter.
     *
     * @param remoteServer The remote server being registered.
     */
    void registerRemoteServer(RemoteServer remoteServer);

    /**
     * Asynchronously registers the remote server specified in the given RemoteServer parameter.
     *
     * @param remoteServer The remote server being registered.
     */
    default CompletableFuture<Void> registerRemoteServerAsync(RemoteServer remoteServer) {
        // Failures from the blocking call complete the future exceptionally instead of being
        // thrown to the caller.
        return CompletableFuture.runAsync(() -> registerRemoteServer(remoteServer));
    }

    /**
     * Unregisters the specified remote server.
     *
     * @param remoteServer The remote server being unregistered.
     */
    void deleteRemoteServer(RemoteServer remoteServer);

    /**
     * Asynchronously unregisters the specified remote server.
     *
     * @param remoteServer The remote server being unregistered.
     */
    default CompletableFuture<Void> deleteRemoteServerAsync(RemoteServer remoteServer) {
        // Runs the blocking delete on the common pool; implementations may supply a non-blocking
        // version.
        return CompletableFuture.runAsync(() -> deleteRemoteServer(remoteServer));
    }
}
