/*
 * Implements DeploymentApi on top of the Retrofit-created HttpDeploymentApi. Each async deploy
 * turns DeployParams into a query map holding the start flag, the include-properties flag and the
 * package name. It sends the credentials as the request body and picks the replacing PUT endpoint
 * or the plain POST endpoint from deleteExistingPackage. A transport failure or a non-2xx response
 * completes the returned future with the ApiServiceException built by exceptionParser. The
 * blocking deploy methods wait on the async ones and rethrow that exception unchanged.
 */
package io.toro.integrate.core.deployment;

import com.google.common.base.Preconditions;
import com.google.common.base.Throwables;

import io.toro.integrate.core.ApiServiceException;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.function.BiFunction;

import retrofit2.Response;
import retrofit2.Retrofit;

/** Default implementation of {@link DeploymentApi}. */
public class DefaultDeploymentApi implements DeploymentApi {

  /**
   * Called with the response (null when the request itself failed) and the throwable (null when a
   * response arrived), and returns the exception to throw.
   */
  private final BiFunction<Response, Throwable, ApiServiceException> exceptionParser;

  /**
   * Protected and not final, so a subclass can reassign the HTTP client.
   */
  protected HttpDeploymentApi api;

  /**
   * Constructor.
   *
   * @param retrofit the {@link retrofit2.Retrofit} instance
   * @param exceptionParser the API exception parser
   */
  public DefaultDeploymentApi(
      Retrofit retrofit, BiFunction<Response, Throwable, ApiServiceException> exceptionParser) {
    // Both dependencies are checked here, so a null fails at construction instead of on the first
    // deploy.
    Preconditions.checkNotNull(retrofit, "null retrofit");
    Preconditions.checkNotNull(exceptionParser, "null exceptionParser");
    this.exceptionParser = exceptionParser;
    this.api = retrofit.create(HttpDeploymentApi.class);
  }

  @Override
  public void deploy(String serverName, String packageName, DeployParams parameters) {
    try {
      // Blocks until the request finishes. CompletableFuture.get unwraps the exception thrown in
      // the handle callback, so the ExecutionException's cause is the parser's
      // ApiServiceException.
      deployAsync(serverName, packageName, parameters).get();
    } catch (InterruptedException ex) {
      throw new ApiServiceException(
          String.format("Deploying package '%s' to '%s' was interrupted", packageName, serverName));
    } catch (ExecutionException ex) {
      // An ApiServiceException from the parser is rethrown as is, keeping the server's error. Any
      // other cause is wrapped in a generic message that names the package and server.
      Throwables.throwIfInstanceOf(ex.getCause(), ApiServiceException.class);
      throw new ApiServiceException(
          String.format("Unable to deploy package '%s' to '%s'", packageName, serverName), ex);
    }
  }

  @Override
  public void deploy(URI serverURI, String packageName, DeployParams parameters) {
    try {
      deployAsync(serverURI, packageName, parameters).get();
    } catch (InterruptedException ex) {
      throw new ApiServiceException(
          String.format(
              "Deploying package '%s' to '%s' was interrupted", packageName, serverURI.toString()));
    } catch (ExecutionException ex) {
      Throwables.throwIfInstanceOf(ex.getCause(), ApiServiceException.class);
      throw new ApiServiceException(
          String.format(
              "Unable to deploy package '%s' to '%s'", packageName, serverURI.toString()),
          ex);
    }
  }

  @Override
  public CompletableFuture<Void> deployAsync(
      String serverName, String packageName, DeployParams parameters) {
    Map<String, String> queryParams = deployParamsToMap(parameters);
    queryParams.put(HttpDeploymentApi.PACKAGE_NAME, packageName);
    // deleteExistingPackage is never sent as a query parameter; it only chooses the PUT (replace)
    // endpoint over the POST one.
    CompletableFuture<Response<Void>> callResponse = parameters.deleteExistingPackage()
        ? api.deployAndReplaceByName(serverName, parameters.credentials(), queryParams)
        : api.deployByName(serverName, parameters.credentials(), queryParams);
    // handle runs on both success and failure. Throwing inside it completes the returned future
    // exceptionally, and on a 2xx response the future completes with null.
    return callResponse.handle(
        (response, ex) -> {
          if (response == null || !response.isSuccessful()) {
            throw exceptionParser.apply(response, ex);
          }
          return null;
        });
  }

  @Override
  public CompletableFuture<Void> deployAsync(
      URI serverUrl, String packageName, DeployParams parameters) {
    Map<String, String> queryParams = deployParamsToMap(parameters);
    queryParams.put(HttpDeploymentApi.PACKAGE_NAME, packageName);
    CompletableFuture<Response<Void>> callResponse = parameters.deleteExistingPackage()
        ? api.deployAndReplaceByUrl(serverUrl, parameters.credentials(), queryParams)
        : api.deployByUrl(serverUrl, parameters.credentials(), queryParams);
    return callResponse.handle(
        (response, ex) -> {
          if (response == null || !response.isSuccessful()) {
            throw exceptionParser.apply(response, ex);
          }
          return null;
        });
  }

  /**
   * Returns a mutable HashMap so the caller can add the package name. Booleans become "true" or
   * "false" strings, as HttpDeploymentApi expects. For example, start true and include false gives
   * {startPackageOnRemoteServer=true, includePackageProperties=false}.
   */
  private Map<String, String> deployParamsToMap(DeployParams parameters) {
    Map<String, String> queryParams = new HashMap<>();
    queryParams.put(
        HttpDeploymentApi.START_ON_REMOTE, String.valueOf(parameters.startPackageOnRemote()));
    queryParams.put(
        HttpDeploymentApi.INCLUDE_PROPERTIES,
        String.valueOf(parameters.includePackageProperties()));
    return queryParams;
  }
}
