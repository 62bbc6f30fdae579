/*
 * Declares, for Retrofit, the HTTP calls that manage the endpoints of a package on the server.
 * Every path is under /esbapi/packages/{packageName}/endpoints, so each call needs the package
 * name. Calls that act on one endpoint also put its name in the path. Each method returns a
 * CompletableFuture of the full Response, so the caller sees the status code and the body and
 * handles failures itself.
 */
package io.toro.integrate.core.endpoint;

import java.util.Set;
import java.util.concurrent.CompletableFuture;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation from these annotations. In getEndpoints, page and size are
 * sent as zero-based or one-based numbers exactly as the caller passes them, and a null type or
 * name filter is left out of the query string.
 */
@SuppressWarnings("unused")
interface HttpEndpointApi {

    //-------- Endpoints ----------------------------------------------------------------------------------------------

    @GET("/esbapi/packages/{packageName}/endpoints")
    CompletableFuture<Response<PaginatedEndpoint>> getEndpoints(@Path("packageName") String packageName,
                                                                @Query("page") int page, @Query("size") int size,
                                                                @Query("type") String endpointTypes,
                                                                @Query("name") String endpointName);

    /**
     * Fetches a single endpoint by name, and the converter decodes the body into an Endpoint.
     */
    @GET("/esbapi/packages/{packageName}/endpoints/{name}")
    CompletableFuture<Response<Endpoint>> getEndpoint(@Path("packageName") String packageName,
                                                      @Path("name") String endpointName);

    /**
     * Asks for plain text, and keeps the body as a raw ResponseBody instead of passing it through
     * the JSON converter, so the caller reads the log text directly.
     */
    @Headers("Accept: text/plain")
    @GET("/esbapi/packages/{packageName}/endpoints/{name}/logs")
    CompletableFuture<Response<ResponseBody>> getEndpointLogs(@Path("packageName") String packageName,
                                                              @Path("name") String endpointName);

    /**
     * The payload is serialized as the request body, and the saved Endpoint the server returns is
     * decoded from the response.
     */
    @POST("/esbapi/packages/{packageName}/endpoints")
    CompletableFuture<Response<Endpoint>> saveEndpoint(@Path("packageName") String packageName,
                                                       @Body Endpoint.Payload payload);

    /**
     * Has no endpoint name in the path because the payload being checked may not be saved yet; the
     * result is left raw for the caller to read.
     */
    @PUT("/esbapi/packages/{packageName}/endpoints/validate")
    CompletableFuture<Response<ResponseBody>> validateEndpoint(@Path("packageName") String packageName,
                                                               @Body Endpoint.Payload payload);

    /**
     * Start, stop, enable and disable are all body-less PUTs on a sub-resource of the named
     * endpoint; only the status tells the caller whether the action worked.
     */
    @PUT("/esbapi/packages/{packageName}/endpoints/{name}/start")
    CompletableFuture<Response<ResponseBody>> startEndpoint(@Path("packageName") String packageName,
                                                            @Path("name") String endpointName);

    @PUT("/esbapi/packages/{packageName}/endpoints/{name}/stop")
    CompletableFuture<Response<ResponseBody>> stopEndpoint(@Path("packageName") String packageName,
                                                           @Path("name") String endpointName);

    @PUT("/esbapi/packages/{packageName}/endpoints/{name}/enable")
    CompletableFuture<Response<ResponseBody>> enableEndpoint(@Path("packageName") String packageName,
                                                             @Path("name") String endpointName);

    @PUT("/esbapi/packages/{packageName}/endpoints/{name}/disable")
    CompletableFuture<Response<ResponseBody>> disableEndpoint(@Path("packageName") String packageName,
                                                              @Path("name") String endpointName);

    /**
     * Deletes the named endpoint; the raw body is returned so the caller decides how to read any
     * error.
     */
    @DELETE("/esbapi/packages/{packageName}/endpoints/{name}")
    CompletableFuture<Response<ResponseBody>> deleteEndpoint(@Path("packageName") String packageName,
                                                             @Path("name") String endpointName);

    /**
     * Lists the endpoint types the package supports; a null serviceType leaves the service filter
     * out of the query.
     */
    @SuppressWarnings({"unused", "RedundantSuppression"})
    @GET("/esbapi/packages/{packageName}/endpoints/supported")
    CompletableFuture<Response<Set<Endpoint.Type>>> supportedEndpoints(@Path("packageName") String packageName,
                                                                       @Query("service") String serviceType);
}
