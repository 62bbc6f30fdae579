package io.toro.integrate.core.endpoint;

import io.toro.common.data.Page;
import io.toro.common.data.Pageable;
import io.toro.integrate.core.invocation.Service;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

/**
 * Manages endpoints in a remote API.
 */
public interface EndpointApi {

  /**
   * Get an endpoint.
   *
   * @param packageName The package the endpoint is under (required).
   * @param name        The name of the endpoint (required).
   * @param <T>         The specific type of the Endpoint.
   * @return The endpoint, if any.
   */
  <T extends Endpoint> Optional<T> getEndpoint(String packageName, String name);

  /**
   * Get an endpoint asynchronously.
   *
   * @param packageName The package the endpoint is under (required).
   * @param name        The name of the endpoint (required).
   * @param <T>         The specific type of the Endpoint.
   * @return A future of the endpoint.
   */
  default <T extends Endpoint> CompletableFuture<T> getEndpointAsync(String packageName,
      String name) {
    // The fallback runs the blocking call on the common fork-join pool. An absent endpoint makes
    // Optional.get() throw NoSuchElementException, which completes the future exceptionally.
    return CompletableFuture.supplyAsync(() -> this.<T>getEndpoint(packageName, name).get());
  }

  /**
   * Get all the endpoints under the specified package.
   *
   * @param packageName The package to search under.
   * @return The list of endpoints under the given package.
   */
  default List<Endpoint> getEndpoints(String packageName) {
    // Page 0 with Integer.MAX_VALUE as the page size requests everything in one page. The result
    // depends on how the implementation or server handles that size.
    return getEndpoints(packageName, Pageable.create(0, Integer.MAX_VALUE)).getContent();
  }

  /**
   * Get the subset of endpoints under the specified package.
   *
   * @param packageName The package to search under.
   * @return The subset of endpoints under the given package.
   */
  default Page<Endpoint> getEndpoints(String packageName, Pageable pageable) {
    // An empty search param means no type or name filter is applied.
    return getEndpoints(packageName, EndpointSearchParam.builder().build(), pageable);
  }

  /**
   * Get the page of endpoints under the specified package.
   *
   * @param packageName The package to search under.
   * @param param       Parameters for searching endpoints.
   * @return The pages of endpoints that match under the package.
   */
  Page<Endpoint> getEndpoints(String packageName, EndpointSearchParam param, Pageable pageable);

  /**
   * Get a list of endpoints asynchronously.
   *
   * @param packageName The package the endpoint is under (required).
   * @return A future list of the endpoints.
   */
  default CompletableFuture<List<Endpoint>> getEndpointsAsync(String packageName) {
    // Same single-page request as the blocking variant, then the page is unwrapped to its content
    // list.
    return getEndpointsAsync(packageName, Pageable.create(0, Integer.MAX_VALUE)).thenApply(
        Page::getContent);
  }

  /**
   * Get a page of endpoints asynchronously.
   *
   * @param packageName The package the endpoint is under (required).
   * @param pageable    The specification for paging.
   * @return A future page of the endpoints.
   */
  default CompletableFuture<Page<Endpoint>> getEndpointsAsync(String packageName,
      Pageable pageable) {
    return getEndpointsAsync(packageName, EndpointSearchParam.builder().build(), pageable);
  }

  /**
   * Get a page of endpoints asynchronously.
   *
   * @param packageName The package the endpoint is under (required).
   * @param pageable    The specification for paging.
   * @return A future page of the endpoints.
   */
  default CompletableFuture<Page<Endpoint>> getEndpointsAsync(String packageName,
      EndpointSearchParam param, Pageable pageable) {
    // Each blocking-based default wraps its synchronous counterpart in supplyAsync on the common
    // pool. An implementation must override at least one of each sync/async pair, or the two
    // defaults and abstract methods will not terminate usefully.
    return CompletableFuture.supplyAsync(() -> getEndpoints(packageName, param, pageable));
  }

  /**
   * Write the contents of the endpoint logs to output stream in plain text.
   * Assumes the given OutputStream is not closed or flushed in any way.
   * The internal input stream used to write to the OutputStream will be closed by this method.
   *
   * @param packageName The package the endpoint is under (required).
   * @param endpointName The name of the endpoint (required).
   */
  void writeEndpointLogs(String packageName, String endpointName, OutputStream outputStream);

  /**
   * Write the contents of the endpoint logs to output stream in plain text.
   * Assumes the given OutputStream is not closed or flushed in any way.
   * The internal input stream used to write to the OutputStream will be closed by this method.
   *
   * @param packageName The package the endpoint is under (required).
   * @param endpointName The name of the endpoint (required).
   * @return A future that completes once the logs are written.
   */
  default CompletableFuture<Void> writeEndpointLogsAsync(String packageName, String endpointName,
      OutputStream outputStream) {
    // Returning null is needed to produce a CompletableFuture of Void from supplyAsync. The same
    // pattern is used for the other void operations below.
    return CompletableFuture.supplyAsync(() -> {
      writeEndpointLogs(packageName, endpointName, outputStream);
      return null;
    });
  }

  /**
   * Save an endpoint.
   *
   * @param packageName The package the endpoint is under (required).
   * @param endpoint    The endpoint configuration (required).
   * @param <T>         The specific type of the endpoint.
   * @return The newly saved endpoint.
   */
  <T extends Endpoint> T saveEndpoint(String packageName, T endpoint);

  /**
   * Save an endpoint asynchronously.
   *
   * @param packageName The package the endpoint is under (required).
   * @param endpoint    The endpoint configuration (required).
   * @param <T>         The specific type of the endpoint.
   * @return The asynchronous, newly saved endpoint.
   */
  default <T extends Endpoint> CompletableFuture<T> saveEndpointAsync(String packageName,
      T endpoint) {
    // Exceptions thrown by saveEndpoint complete the future exceptionally, wrapped in
    // CompletionException.
    return CompletableFuture.supplyAsync(() -> saveEndpoint(packageName, endpoint));
  }

  /**
   * Check whether the provided endpoint is valid and ready for persistence.
   *
   * @param packageName The package the endpoint is under (required).
   * @param endpoint    The endpoint configuration (required).
   */
  void validateEndpoint(String packageName, Endpoint endpoint);

  /**
   * Check whether the provided endpoint is valid and ready for persistence asynchronously.
   *
   * @param packageName The package the endpoint is under (required).
   * @param endpoint    The endpoint configuration (required).
   * @return An asynchronous check of endpoint validity.
   */
  default CompletableFuture<Void> validateEndpointAsync(String packageName, Endpoint endpoint) {
    return CompletableFuture.supplyAsync(() -> {
      validateEndpoint(packageName, endpoint);
      return null;
    });
  }

  /**
   * Start an endpoint that is under the specified package.
   *
   * @param packageName  The package the endpoint is under (required).
   * @param endpointName The name of the endpoint (required).
   */
  void startEndpoint(String packageName, String endpointName);

  /**
   * Start an endpoint asynchronously that is under the specified package.
   *
   * @param packageName  The package the endpoint is under (required).
   * @param endpointName The name of the endpoint (required).
   * @return The asynchronous request to start the endpoint.
   */
  default CompletableFuture<Void> startEndpointAsync(String packageName, String endpointName) {
    return CompletableFuture.supplyAsync(() -> {
      startEndpoint(packageName, endpointName);
      return null;
    });
  }

  /**
   * Stop an endpoint that is under the specified package.
   *
   * @param packageName  The package the endpoint is under (required).
   * @param endpointName The name of the endpoint (required).
   */
  void stopEndpoint(String packageName, String endpointName);

  /**
   * Stop an endpoint asynchronously that is under the specified package.
   *
   * @param packageName  The package the endpoint is under (required).
   * @param endpointName The name of the endpoint (required).
   * @return The asynchronous request to stop the endpoint.
   */
  default CompletableFuture<Void> stopEndpointAsync(String packageName, String endpointName) {
    return CompletableFuture.supplyAsync(() -> {
      stopEndpoint(packageName, endpointName);
      return null;
    });
  }

  /**
   * Enable an endpoint that is under the specified package.
   *
   * @param packageName  The package the endpoint is under (required).
   * @param endpointName The name of the endpoint (required).
   */
  void enableEndpoint(String packageName, String endpointName);

  /**
   * Enable an endpoint asynchronously that is under the specified package.
   *
   * @param packageName  The package the endpoint is under (required).
   * @param endpointName The name of the endpoint (required).
   */
  default CompletableFuture<Void> enableEndpointAsync(String packageName, String endpointName) {
    return CompletableFuture.supplyAsync(() -> {
      enableEndpoint(packageName, endpointName);
      return null;
    });
  }

  /**
   * Disable an endpoint that is under the specified package.
   *
   * @param packageName  The package the endpoint is under (required).
   * @param endpointName The name of the endpoint (required).
   */
  void disableEndpoint(String packageName, String endpointName);

  /**
   * Disable an endpoint asynchronously that is under the specified package.
   *
   * @param packageName  The package the endpoint is under (required).
   * @param endpointName The name of the endpoint (required).
   */
  default CompletableFuture<Void> disableEndpointAsync(String packageName, String endpointName) {
    return CompletableFuture.supplyAsync(() -> {
      disableEndpoint(packageName, endpointName);
      return null;
    });
  }

  /**
   * Delete an endpoint that is under the specified package.
   *
   * @param packageName  The package the endpoint is under (required).
   * @param endpointName The name of the endpoint (required).
   * @return Whether the deletion was successful.
   */
  boolean deleteEndpoint(String packageName, String endpointName);

  /**
   * Delete an endpoint asynchronously that is under the specified package.
   *
   * @param packageName  The package the endpoint is under (required).
   * @param endpointName The name of the endpoint (required).
   * @return The asynchronous request to delete the endpoint.
   */
  default CompletableFuture<Boolean> deleteEndpointAsync(String packageName, String endpointName) {
    // The boolean from deleteEndpoint is passed through as is. An implementation that returns
    // false on failure makes this future complete normally with false.
    return CompletableFuture.supplyAsync(() -> deleteEndpoint(packageName, endpointName));
  }

  /**
   * Determines which endpoint types are supported by a service.
   *
   * @param service The service to check.
   * @return The set of endpoint types supported by the target service.
   */
  Set<Endpoint.Type> supportedEndpoints(String packageName, Service service);

  /**
   * Determines which endpoint types are supported by a service.
   *
   * @param service The service to check.
   * @return The set of endpoint types supported by the target service.
   */
  default CompletableFuture<Set<Endpoint.Type>> supportedEndpointsAsync(String packageName,
      Service service) {
    return CompletableFuture.supplyAsync(() -> supportedEndpoints(packageName, service));
  }

  /**
   * Write endpoints to an output stream.
   *
   * @param endpoints    The endpoints to write.
   * @param outputStream The output stream to write the endpoints to.
   */
  void writeEndpoints(Collection<Endpoint> endpoints, OutputStream outputStream);

  /**
   * Writes endpoints as XML to an output stream.
   *
   * @param packageName   The package containing the endpoints to export.
   * @param endpointNames The names of the endpoints to export.
   * @param outputStream  The output stream to export the endpoints to.
   */
  void exportEndpoints(String packageName, Collection<String> endpointNames,
      OutputStream outputStream);

  /**
   * Writes endpoints as XML to an output stream asynchronously.
   *
   * @param packageName   The package containing the endpoints to export.
   * @param endpointNames The names of the endpoints to export.
   * @param outputStream  The output stream to export the endpoints to.
   * @return The asynchronous completion.
   */
  default CompletableFuture<Void> exportEndpointsAsync(String packageName,
      Collection<String> endpointNames, OutputStream outputStream) {
    // The outputStream is written from a pool thread, so the caller must not use it until the
    // future completes.
    return CompletableFuture.supplyAsync(() -> {
      exportEndpoints(packageName, endpointNames, outputStream);
      return null;
    });
  }

  /**
   * Read a list of endpoints from an input stream.
   *
   * @param inputStream The input stream to read from.
   * @return The list of endpoints read.
   */
  List<Endpoint> readEndpoints(InputStream inputStream);

}
