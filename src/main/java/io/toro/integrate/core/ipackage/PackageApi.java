package io.toro.integrate.core.ipackage;

import io.toro.common.data.Page;
import io.toro.common.data.Pageable;

import java.io.File;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

/**
 * Provides API for {@link Package}.
 *
 * <p>Examples below use Java streams, lambdas, and method references.</p>
 *
 * <p>
 * Example usage of <b>synchronous</b> API to get a list of current packages:
 *
 * <pre>
 *      // Construct PackageApi using Retrofit service of your choice
 *      PackageApi packageApi = new DefaultPackageApi(retrofit, exceptionParser);
 *      List&lt;Package&gt; packages = packageApi.getPackages();
 *      packages.stream().map(Package::name).forEach(System.out::println);
 *
 * </pre>
 *
 * <p>
 * Example usage of <b>asynchronous</b> API to get a list of current packages:
 *
 * <pre>
 *      // Construct PackageApi using Retrofit service of your choice
 *      PackageApi packageApi = new DefaultPackageApi(retrofit, exceptionParser);
 *
 *      CompletableFuture&lt;List&lt;Package&gt;&gt; future = packageApi.getPackagesAsync();
 *      future.thenAccept(packages -&gt; packages.stream()
 *          .map(Package::name)
 *          .forEach(System.out::println))
 *      .exceptionally(ex -&gt; {
 *          System.err.println("Failed to get packages: " + ex);
 *          return null;
 *      });
 *
 * </pre>
 *
 * <p>Additional example usages below</p>
 *
 * <pre>
 *
 * // Get package by name
 * packageApi.getPackage("developer-demo-package-test");
 *
 *
 * // Upload package for immediate start on import
 * List&lt;Package&gt; uploadedPackages = packageApi.uploadPackage(new File("test-package.zip"), true);
 * uploadedPackages.forEach(pack -&gt; System.out.println("Package ready for use - " + pack.name()));
 *
 *
 * // Download an existing package to a file
 * String outputFilename = "package-" + theExistingPackage.name() + ".zip";
 * try (FileOutputStream outputStream = new FileOutputStream(outputFilename)) {
 *     packageApi.downloadPackage(theExistingPackage.name(), outputStream);
 * }
 * </pre>
 *
 * @see Package
 */
public interface PackageApi {

    /**
     * Get a package by its unique name.
     * @param name the package's unique name
     * @return the package
     */
    Optional<Package> getPackage(String name);

    /**
     * Get a package by its unique name asynchronously.
     * @param name the package's unique name
     * @return the package
     */
    default CompletableFuture<Package> getPackageAsync(String name) {
        // Runs the synchronous lookup on the common pool; an empty Optional makes get() throw
        // NoSuchElementException, failing the future.
        return CompletableFuture.supplyAsync(() -> getPackage(name).get());
    }

    /**
     * Get all packages.
     * @return list of packages
     */
    default List<Package> getPackages() {
        // Requests page 0 with size Integer.MAX_VALUE to fetch everything in one call; the server
        // may still cap the page size.
        return getPackages(Pageable.create(0, Integer.MAX_VALUE)).getContent();
    }

    /**
     * Paginated getPackages method
     * @param pageable pagination parameters
     * @return page of packages
     */
    default Page<Package> getPackages(Pageable pageable) {
        // A null name means no name filter.
        return  getPackages(PackageSearchParam.create(null), pageable);
    }

    /**
     * Paginated getPackages method
     * @param param search parameters
     * @param pageable pagination parameters
     * @return page of packages
     */
    Page<Package> getPackages(PackageSearchParam param, Pageable pageable);

    /**
     * Get all packages asynchronously.
     * @return CompletableFuture with a list of packages
     */
    default CompletableFuture<List<Package>> getPackagesAsync() {
        // Same single huge page as getPackages(), reduced to its content list.
        return getPackagesAsync(Pageable.create(0, Integer.MAX_VALUE))
                .thenApply(Page::getContent);
    }


    /**
     * Paginated getPackage method
     * @param pageable pagination parameters
     * @return promise of the resulting Package page
     */
    default CompletableFuture<Page<Package>> getPackagesAsync(Pageable pageable) {
        return getPackagesAsync(PackageSearchParam.create(null), pageable);
    }

    /**
     * Paginated getPackage method
     * @param param search parameters
     * @param pageable pagination parameters
     * @return promise of the resulting Package page
     */
    default CompletableFuture<Page<Package>> getPackagesAsync(
            PackageSearchParam param, Pageable pageable) {
        // Default async versions just run the blocking method on the common ForkJoinPool;
        // implementations overriding both sides must not have each delegate to the other or they
        // recurse forever.
        return CompletableFuture.supplyAsync(() -> getPackages(param, pageable));
    }

    /**
     * Create a new package to Enterprise Service Bus.
     * @param name name for the package
     * @param marketplaceId the marketplace id
     * @return the created package
     */
    Package createPackage(String name, String marketplaceId);

    /**
     * Create a new package to Enterprise Service Bus.
     * @param request request for package creation
     * @return the created package
     */
    Package createPackage(Package.CreateRequest request);

    /**
     * Create a package to Enterprise Service Bus.
     * @param name name for the package
     * @param marketplaceId the marketplace id
     * @return promise for the package
     */
    default CompletableFuture<Package> createPackageAsync(String name, String marketplaceId) {
        // Blocking call moved to the common pool; exceptions surface as the future's cause.
        return CompletableFuture.supplyAsync(() -> createPackage(name, marketplaceId));
    }

    /**
     * Create a package to Enterprise Service Bus.
     * @param request request for package creation
     * @return promise for the package
     */
    default CompletableFuture<Package> createPackageAsync(Package.CreateRequest request) {
        return CompletableFuture.supplyAsync(() -> createPackage(request));
    }

    /**
     * Sets package configuration values.
     * @param name package name
     * @param configuration configuration values
     * @return the configured package
     * @see Package#configuration()
     */
    Package configurePackage(String name, Package.Configuration configuration);

    /**
     * Sets package configuration values asynchronously.
     * @param name package name
     * @param configuration configuration values
     * @return the configured package
     * @see Package#configuration()
     */
    default CompletableFuture<Package> configurePackageAsync(String name, Package.Configuration configuration) {
        // Blocking call on the common pool; any exception completes the future exceptionally.
        return CompletableFuture.supplyAsync(() -> configurePackage(name, configuration));
    }

    /**
     * Deploys a package import (zip) file to cluster.
     *
     * @param file the package zip file
     * @return zero or more imported packages
     */
    List<Package> uploadPackage(File file);

    /**
     * Deploys a package import (zip) file to cluster.
     *
     * @param file the package zip file
     * @param startOnImport whether to start the package upon import
     * @return zero or more imported packages
     */
    List<Package> uploadPackage(File file, boolean startOnImport);

    /**
     * Deploys a package import (zip) file to cluster asynchronously.
     *
     * @param file the package zip file
     * @return zero or more imported packages
     */
    default CompletableFuture<List<Package>> uploadPackageAsync(File file) {
        // Delegates to the two-argument blocking form through uploadPackage(File), with
        // startOnImport false in the default implementation.
        return CompletableFuture.supplyAsync(() -> uploadPackage(file));
    }

    /**
     * Deploys a package import (zip) file to cluster asynchronously.
     *
     * @param file the package zip file
     * @param startOnImport whether to start the package upon import
     * @return zero or more imported packages
     */
    default CompletableFuture<List<Package>> uploadPackageAsync(File file, boolean startOnImport) {
        return CompletableFuture.supplyAsync(() -> uploadPackage(file, startOnImport));
    }

    /**
     * Downloads package(s) as a zip to output stream.
     *
     * @param packageName package name
     * @param outputStream the output stream accepting the package zip file(s)
     */
    default void downloadPackage(
            String packageName, OutputStream outputStream) {
        // Package properties are excluded by default.
        downloadPackage(packageName, false, outputStream);
    }

    /**
     * Downloads package(s) as a zip to output stream.
     *
     * @param packageName package name
     * @param includePackageProperties whether to include package properties or not
     * @param outputStream the output stream accepting the package zip file(s)
     */
    default void downloadPackage(
            String packageName,
            boolean includePackageProperties, OutputStream outputStream) {
        // A single name is sent as a one-element collection, so the result is still a zip stream.
        downloadPackages(Collections.singleton(packageName), includePackageProperties, outputStream);
    }

    /**
     * Downloads package(s) as a zip to output stream asynchronously.
     *
     * @param packageName package name
     * @param outputStream the output stream accepting the package zip file(s)
     */
    default CompletableFuture<Void> downloadPackageAsync(
            String packageName, OutputStream outputStream) {
        return downloadPackageAsync(packageName, false, outputStream);
    }

    /**
     * Downloads package(s) as a zip to output stream asynchronously.
     *
     * @param packageName package name
     * @param includePackageProperties whether to include package properties or not
     * @param outputStream the output stream accepting the package zip file(s)
     */
    default CompletableFuture<Void> downloadPackageAsync(
            String packageName,
            boolean includePackageProperties,
            OutputStream outputStream) {
        // The output stream is written from a pool thread; callers must not use or close it until
        // the future completes.
        return CompletableFuture.supplyAsync(() -> {
            downloadPackage(packageName, includePackageProperties, outputStream);
            return null;
        });
    }

    /**
     * Downloads package(s) as a zip to output stream.
     *
     * @param packageNames package names
     * @param outputStream the output stream accepting the package zip file(s)
     */
    default void downloadPackages(
            Collection<String> packageNames,
            OutputStream outputStream) {
        // Package properties are excluded by default.
        downloadPackages(packageNames, false, outputStream);
    }

    /**
     * Downloads package(s) as a zip to output stream.
     *
     * @param packageNames package names
     * @param includePackageProperties whether to include package properties or not
     * @param outputStream the output stream accepting the package zip file(s)
     */
    void downloadPackages(
            Collection<String> packageNames,
            boolean includePackageProperties,
            OutputStream outputStream);

    /**
     * Downloads package(s) as a zip to output stream asynchronously.
     *
     * @param packageNames package names
     * @param outputStream the output stream accepting the package zip file(s)
     */
    default CompletableFuture<Void> downloadPackagesAsync(
            Collection<String> packageNames,
            OutputStream outputStream) {
        return downloadPackagesAsync(packageNames, false, outputStream);
    }

    /**
     * Downloads package(s) as a zip to output stream asynchronously.
     *
     * @param packageNames package names
     * @param includePackageProperties whether to include package properties or not
     * @param outputStream the output stream accepting the package zip file(s)
     */
    default CompletableFuture<Void> downloadPackagesAsync(
            Collection<String> packageNames,
            boolean includePackageProperties,
            OutputStream outputStream) {
        // Writes to the caller's stream on a pool thread; the stream is not closed here.
        return CompletableFuture.supplyAsync(() -> {
            downloadPackages(packageNames, includePackageProperties, outputStream);
            return null;
        });
    }

    /**
     * Delete an existing package.
     * @param thePackage the package
     * @return whether package was deleted
     */
    boolean deletePackage(Package thePackage);

    /**
     * Delete an existing package.
     * @param packageName the package
     * @return whether package was deleted
     */
    boolean deletePackage(String packageName);

    /**
     * Delete an existing package asynchronously.
     * @param name the package name
     * @return promise for whether package was deleted
     */
    default CompletableFuture<Boolean> deletePackageAsync(String name) {
        // Resolves to false rather than failing when the blocking method returns false, such as
        // for a null or empty name.
        return CompletableFuture.supplyAsync(() -> deletePackage(name));
    }

    /**
     * Request a package start.
     * @param thePackage the package to start
     */
    void startPackage(Package thePackage);

    /**
     * Request a package start.
     * @param packageName the package name
     */
    void startPackage(String packageName);

    /**
     * Request asynchronously a package start.
     * @param name the package name
     */
    default CompletableFuture<Void> startPackageAsync(String name) {
        // Completes with null on success; start failures surface as the future's cause.
        return CompletableFuture.supplyAsync(() -> {
            startPackage(name);
            return null;
        });
    }

    /**
     * Request package to stop.
     * @param thePackage the package to stop
     */
    void stopPackage(Package thePackage);

    /**
     * Request package to stop.
     * @param packageName the selected package's name
     */
    void stopPackage(String packageName);

    /**
     * Request package to stop asynchronously.
     * @param name the selected package's name
     */
    default CompletableFuture<Void> stopPackageAsync(String name) {
        // Completes with null on success; stop failures surface as the future's cause.
        return CompletableFuture.supplyAsync(() -> {
            stopPackage(name);
            return null;
        });
    }
}
