package io.toro.integrate.core.deployment;

import io.toro.integrate.core.ipackage.deployment.AccessTokenCredential;

import java.net.URI;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Http API interface for managing {@link DeploymentApi} calls.
 */
interface HttpDeploymentApi {

    /** Query parameter for the remote server username credentials. */
    String USERNAME = "username";
    /** Query parameter for the remote server access token credentials. */
    String ACCESS_TOKEN = "accessToken";
    /** Query parameter for the remote server password credentials. */
    String PASSWORD = "password";
    /** Query parameter for the remote server authentication type. */
    String AUTH_TYPE = "type";

    // Deploy query params
    /** Query param name for package names. */
    String PACKAGE_NAME = "packageName";
    /** Query param name for defining whether package should be started on remote server. */
    String START_ON_REMOTE = "startPackageOnRemoteServer";
    /** Query param name for defining whether package properties should be bundled with package. */
    String INCLUDE_PROPERTIES = "includePackageProperties";
    /** Query param name for defining the URL of the remote server. */
    String SERVER_URL = "serverUrl";

    /**
     * Deploys a package to the remote server identified by name.
     *
     * @param serverName The name of the remote server in which to deploy packages.
     * @param credentials the remote server credentials
     * @param queryParams The deployment parameters to be sent as query params. If boolean, then it
     *                      must be a String representing "true" or "false".
     *
     * @return Retrofit response
     */
    @POST("/esbapi/remote-server/{name}/deploy")
    CompletableFuture<Response<Void>> deployByName(
            @Path("name") String serverName,
            @Body AccessTokenCredential credentials,
            @QueryMap Map<String, String> queryParams);

    /**
     * Deploys a package to the remote server identified by name, replacing an existing one.
     *
     * @param serverName The name of the remote server in which to deploy packages.
     * @param credentials the remote server credentials
     * @param queryParams The deployment parameters to be sent as query params. If boolean, then it
     *                      must be a String representing "true" or "false".
     *
     * @return Retrofit response
     */
    @PUT("/esbapi/remote-server/{name}/deploy")
    CompletableFuture<Response<Void>> deployAndReplaceByName(
            @Path("name") String serverName,
            @Body AccessTokenCredential credentials,
            @QueryMap Map<String, String> queryParams);

    /**
     * Deploys a package to the remote server identified by URL.
     *
     * @param serverUrl The URI representing the remote server.
     * @param credentials the remote server credentials
     * @param queryParams The deployment parameters to be sent as query params.
     *
     * @return Retrofit response
     */
    @POST("/esbapi/remote-server/deploy")
    CompletableFuture<Response<Void>> deployByUrl(
            @Query("serverUrl") URI serverUrl,
            @Body AccessTokenCredential credentials,
            @QueryMap Map<String, String> queryParams);

    /**
     * Deploys a package to the remote server identified by URL, replacing an existing one.
     *
     * @param serverUrl The URI representing the remote server.
     * @param credentials the remote server credentials
     * @param queryParams The deployment parameters to be sent as query params.
     *
     * @return Retrofit response
     */
    @PUT("/esbapi/remote-server/deploy")
    CompletableFuture<Response<Void>> deployAndReplaceByUrl(
            @Query("serverUrl") URI serverUrl,
            @Body AccessTokenCredential credentials,
            @QueryMap Map<String, String> queryParams);

}
