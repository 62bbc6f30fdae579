/*
 * Declares the REST endpoints that Retrofit turns into the proxy used by DefaultPackageApi. Each
 * method returns a future of the full Response, so callers can check the status as well as the
 * body. Paths start with a slash, so Retrofit resolves them against the host of the base URL and
 * drops any path in that URL.
 */
package io.toro.integrate.core.ipackage;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

/**
 * Defines HTTP endpoints for {@link Package} related operations.
 */
interface HttpPackageApi {

    /**
     * page and size are always sent; a null name is left out of the query.
     */
    @GET("/esbapi/packages")
    CompletableFuture<Response<PaginatedPackage>> getPackages(
            @Query("page") int page, @Query("size") int size, @Query("name") String name);

    @GET("/esbapi/packages/{name}")
    CompletableFuture<Response<Package>> getPackageByName(@Path("name") String name);

    @POST("/esbapi/packages")
    CompletableFuture<Response<Package>> savePackage(@Body Package.CreateRequest notYetSavedPackage);

    @POST("/esbapi/packages/{name}/configuration")
    CompletableFuture<Response<Package>> configurePackage(
            @Path("name") String name, @Body Package.Configuration configuration);

    /**
     * Raw ResponseBody, since only the status of delete, start and stop is used.
     */
    @DELETE("/esbapi/packages/{name}")
    CompletableFuture<Response<ResponseBody>> deletePackageByName(@Path("name") String name);

    @PUT("/esbapi/packages/{name}/start")
    CompletableFuture<Response<ResponseBody>> startPackageByName(@Path("name") String name);

    @PUT("/esbapi/packages/{name}/stop")
    CompletableFuture<Response<ResponseBody>> stopPackageByName(@Path("name") String name);

    /**
     * The part name closes its quote early to add filename="package.zip" to the
     * Content-Disposition header, so the server gets that name whatever the local file is called.
     */
    @Multipart
    @POST("/esbapi/packages/upload")
    CompletableFuture<Response<List<Package>>> uploadPackage(
            @Part("file\"; filename=\"package.zip") RequestBody file, // part name also sets the upload filename
            @Part("startOnCreate") RequestBody startOnCreate);

    @Streaming
    @Headers({"Accept: application/octet-stream"})
    @GET("/esbapi/packages/download")
    CompletableFuture<Response<ResponseBody>> downloadPackages(
            @Query("package-name") Collection<String> packageNames,
            @Query("includePackageProperties") boolean includePackageProperties);
}
