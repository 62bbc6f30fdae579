package io.toro.integrate.core.deployment;

import java.util.concurrent.CompletableFuture;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Http API interface for managing remote servers on the ESB.
 */
interface HttpRemoteServerApi {

    /**
     * Shared by the query annotation below and by the multipart form field built in
     * DefaultRemoteServerApi.
     */
    String NAME = "name";
    /**
     * Query name for the URI filter; the registration form instead uses the literal field "url".
     */
    String URI = "uri";

    /**
     * Gets the list of remote ESB servers registered with the current ESB.
     * <p>
     * Use the method parameters to get the list of remote servers matching their {@link RemoteServer#name()} and
     * {@link RemoteServer#uri()}.
     *
     * @param nameFilter the filter for the remote server name
     * @param uriFilter the filter for the remote server uri
     * @return the list of remote ESB servers
     */
    @GET("/esbapi/" + "remote-server")
    CompletableFuture<Response<PaginatedRemoteServer>> getRemoteServers(@Query(NAME) String nameFilter, @Query(URI) String uriFilter);

    /**
     * Gets the remote ESB server with the specified name.
     *
     * @param name the name of the remote server
     * @return the remote server
     */
    @GET("/esbapi/" + "remote-server/{name}")
    CompletableFuture<Response<RemoteServer>> getRemoteServer(@Path(value = "name", encoded = true) String name);

    /**
     * Registers the provided remote ESB server with the current ESB.
     *
     * @param requestBody the request body containing the remote server data
     * @return the HttpServer Response
     */
    @POST("/esbapi/" + "remote-server")
    CompletableFuture<Response<Void>> registerRemoteServer(@Body RequestBody requestBody);

    /**
     * Deletes the remote ESB server with the specified name.
     *
     * @param name the name of the remote server
     * @return the HttpServer Response
     */
    @DELETE("/esbapi/" + "remote-server/{name}")
    CompletableFuture<Response<Void>> deleteRemoteServer(@Path(value = "name") String name);

}
