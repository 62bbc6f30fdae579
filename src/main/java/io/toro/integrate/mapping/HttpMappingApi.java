package io.toro.integrate.mapping;

import java.util.Map;
import java.util.concurrent.CompletableFuture;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * A Retrofit-specific interface that represents the CVL
 * (Canonical Value List) API endpoints.
 */
interface HttpMappingApi {

    /**
     * The mapping value is sent as the "keyword" query parameter, so the server-side name differs
     * from the Java parameter name.
     */
    @GET("/esbapi/mappings/valid")
    CompletableFuture<Response<Map<String, Boolean>>> validMapping(@Query("keyword") String keyword);
}
