/*
 * Declares the Retrofit calls behind DefaultPropertiesApi. A reply of any status completes the
 * future with the raw Response, and a String[] @Query sends one repeated "keys" parameter per
 * element.
 */
package io.toro.integrate.core.properties;

import java.util.Map;
import java.util.concurrent.CompletableFuture;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface HttpPropertiesApi {

    @GET("/esbapi/properties")
    CompletableFuture<Response<Map<String, Object>>> getProperties(@Query("keys") String[] keys);

    @POST("/esbapi/properties")
    CompletableFuture<Response<Map<String, Object>>> saveProperties(@Body Map<String, Object> properties);

    /**
     * ResponseBody leaves the reply unconverted; the caller only checks the status.
     */
    @PUT("/esbapi/properties/reload")
    CompletableFuture<Response<ResponseBody>> reloadProperties();

    @DELETE("/esbapi/properties")
    CompletableFuture<Response<ResponseBody>> deleteProperties(@Query("keys") String[] properties);
}
