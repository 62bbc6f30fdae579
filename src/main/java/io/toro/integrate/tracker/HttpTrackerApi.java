/*
 * Declares the tracker HTTP endpoints under /esbapi/tracker for Retrofit to implement. Each method
 * returns a future of the whole Response, so error statuses come back as unsuccessful responses
 * and DefaultTrackerApi checks them itself.
 */
package io.toro.integrate.tracker;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

interface HttpTrackerApi {

    /**
     * Page numbers and sizes go out as plain int query values.
     */
    @GET("/esbapi/tracker/document-types")
    CompletableFuture<Response<PaginatedDocumentType>>
    getDocumentTypes(@Query("name") String name,
                     @Query("page") int page,
                     @Query("size") int size);

    /**
     * The document type is serialised as the request body by the configured converter.
     */
    @POST("/esbapi/tracker/document-types")
    CompletableFuture<Response<Document.Type>> saveDocumentType(@Body Document.Type type);

    @GET("/esbapi/tracker/document-types/{id}")
    CompletableFuture<Response<Document.Type>> getDocumentType(@Path("id") String id);

    /**
     * The body is declared but never read; only the status matters.
     */
    @DELETE("/esbapi/tracker/document-types/{id}")
    CompletableFuture<Response<ResponseBody>> deleteDocumentType(@Path("id") String id);

    /**
     * Retrofit repeats a list query parameter once per element and omits null values, so empty
     * filters add nothing to the URL.
     */
    @GET("/esbapi/tracker/documents")
    CompletableFuture<Response<DocumentSearchResult>>
    getDocuments(@Query("searchQuery") String query,
                 @Query("internalId") List<String> internalIds,
                 @Query("externalId") List<String> externalIds,
                 @Query("documentTypeId") List<String> documentTypeIds,
                 @Query("stateName") List<String> stateNames,
                 @Query("senderId") List<String> senderIds,
                 @Query("receiverId") List<String> receiverIds,
                 @Query("year") List<Integer> years,
                 @Query("day") List<Integer> days,
                 @Query("month") List<Integer> months,
                 @Query("userName") List<String> usernames,
                 @Query("startDate") Date startDate,
                 @Query("endDate") Date endDate,
                 @Query("page") int page,
                 @Query("pageSize") int pageSize
                 );

    @GET("/esbapi/tracker/documents/{internalId}")
    CompletableFuture<Response<Document>> getDocument(@Path("internalId") String internalId);

    /**
     * Asks for raw bytes so the body can be streamed into an OutputStream without conversion.
     */
    @Headers({"Accept: application/octet-stream"})
    @GET("/esbapi/tracker/documents/{internalId}/content")
    CompletableFuture<Response<ResponseBody>> getDocumentStateContent(@Path("internalId") String internalId,
                                                                      @Query("stateId") Integer stateId);

    /**
     * The state id is sent as a query parameter next to the document path.
     */
    @POST("/esbapi/tracker/documents/{internalId}/resubmit")
    CompletableFuture<Response<Document>> resubmitDocument(@Path("internalId") String internalId, @Query("stateId") Integer stateId);

    /**
     * Returns a JSON object read as a map of names to booleans.
     */
    @GET("/esbapi/tracker/geoip/initialized")
    CompletableFuture<Response<Map<String, Boolean>>> hasGeoIp();

    /**
     * Only the status is used; the body is ignored.
     */
    @POST("/esbapi/tracker/geoip/initialize")
    CompletableFuture<Response<ResponseBody>> initializeGeoIp();

}
