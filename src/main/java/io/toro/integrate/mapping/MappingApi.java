package io.toro.integrate.mapping;

import java.util.concurrent.CompletableFuture;

/**
 * This class represents the CVL (Canonical Value List) API
 */
public interface MappingApi {

    /**
     * Checks whether the mapping value is present at CVL.
     *
     * @param mapping the mapping value to check
     * @return {@code true} in case the mapping value was found at CVL, {@code false} otherwise
     */
    boolean validMapping(String mapping);

    /**
     * Checks whether the mapping value exists at CVL. The check is performed
     * in a separate thread.
     *
     * @param mapping the mapping value to check
     * @return a {@link CompletableFuture} that the user can use to obtain the result
     */
    default CompletableFuture<Boolean> validMappingAsync(String mapping) {
        // Runs the blocking check on the common fork-join pool; implementations with a native
        // async call should override this to avoid recursing into each other.
        return CompletableFuture.supplyAsync(() -> validMapping(mapping));
    }
}
