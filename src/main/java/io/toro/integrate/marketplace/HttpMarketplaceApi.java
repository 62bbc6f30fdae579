/*
 * Declares the Marketplace HTTP endpoints, which Retrofit turns into a proxy that
 * DefaultMarketplaceApi calls. Every method returns a future of the full Response, so callers
 * check the status themselves rather than receiving an exception for error codes.
 */
package io.toro.integrate.marketplace;

import io.toro.marketplace.PaginatedNotification;
import io.toro.marketplace.core.market.PaginatedMarketItem;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * A Retrofit-specific interface that represents the Marketplace API
 * endpoints.
 */
interface HttpMarketplaceApi {

    @GET("/esbapi/marketplace/items")
    CompletableFuture<Response<PaginatedMarketItem>> searchItems(
            @Query("q") String q,
            @Query("type") String type,
            @Query("page") int page,
            @Query("size") int size);

    /**
     * Sends type and version as separate query parameters, for the same path as the map-based
     * overload below.
     */
    @PUT("/esbapi/marketplace/items/{id}/install")
    CompletableFuture<Response<ResponseBody>> install(@Path("id") String id,
                                                      @Query("type") String type,
                                                      @Query("version") String version);

    /**
     * Each map entry becomes its own query parameter, so callers can add config values without
     * changing this signature.
     */
    @PUT("/esbapi/marketplace/items/{id}/install")
    CompletableFuture<Response<ResponseBody>> install(@Path("id") String id, @QueryMap Map<String, Object> params);

    @GET("/esbapi/marketplace/notifications")
    CompletableFuture<Response<PaginatedNotification>> getNotifications(
            @Query("name") String name,
            @Query("applicationName") String applicationName,
            @Query("organizationName") String organizationName,
            @Query("viewed") Boolean viewed,
            @Query("page") int page,
            @Query("size") int size);

    /**
     * The ids go in the request body rather than the query, and the server replies with the ids it
     * marked as read.
     */
    @PUT("/esbapi/marketplace/notifications/read")
    CompletableFuture<Response<List<Long>>> readNotifications(@Body List<Long> ids);
}
