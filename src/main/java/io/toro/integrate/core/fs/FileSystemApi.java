package io.toro.integrate.core.fs;

import java.util.concurrent.CompletableFuture;

/**
 * API for listing the file system.
 */
@SuppressWarnings({"unused", "RedundantSuppression"})
public interface FileSystemApi {

    /**
     * List files and directories in the default directory.
     *
     * @return a non-null listing instance in the default directory.
     */
    PathListing list();

    /**
     * List files and directories in the specified directory
     *
     * @param parent the full path of the parent directory.
     * @return a non-null listing instance that contains the paths listed in {@code parent}
     */
    PathListing list(String parent);

    /**
     * List files and directories in the specified directory
     *
     * @param parent  the full path of the parent directory.
     * @param dirOnly when {@code true} only directories are listed.
     * @return a non-null listing instance that contains the paths listed in {@code parent}
     */
    PathListing list(String parent, boolean dirOnly);

    /**
     * List files and directories in the specified directory
     *
     * @param parent        the full path of the parent directory.
     * @param dirOnly       when {@code true} only directories are listed.
     * @param includeHidden shows hidden files and directories.
     * @return a non-null listing instance that contains the paths listed in {@code parent}
     */
    PathListing list(String parent, boolean dirOnly, boolean includeHidden);

    //-------- Asynchronous APIs ---------------------------------------------------------------------------------------

    default CompletableFuture<PathListing> listAsync() {
        // Default implementations run the blocking list on the common ForkJoinPool;
        // implementations with a native asynchronous client override these.
        return CompletableFuture.supplyAsync(this::list);
    }

    default CompletableFuture<PathListing> listAsync(String parent) {
        return CompletableFuture.supplyAsync(() -> list(parent));
    }

    default CompletableFuture<PathListing> listAsync(String parent, boolean dirOnly) {
        return CompletableFuture.supplyAsync(() -> list(parent, dirOnly));
    }

    default CompletableFuture<PathListing> listAsync(String parent, boolean dirOnly, boolean includeHidden) {
        return CompletableFuture.supplyAsync(() -> list(parent, dirOnly, includeHidden));
    }
}
