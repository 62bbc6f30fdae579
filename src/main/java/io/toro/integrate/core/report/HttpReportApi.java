/*
 * Declares the Retrofit calls that DefaultReportApi makes against the report endpoints. A reply of
 * any status completes the future with the raw Response, leaving status checks to the caller.
 * Typed bodies go through the Retrofit instance's converters, while ResponseBody keeps the export
 * reply as raw bytes.
 */
package io.toro.integrate.core.report;

import io.toro.integrate.report.PaginatedReport;
import io.toro.integrate.report.Report;

import java.util.concurrent.CompletableFuture;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

interface HttpReportApi {

    @GET("/esbapi/reports")
    CompletableFuture<Response<PaginatedReport>> getReports(
            @Query("name") String name,
            @Query("path") String path,
            @Query("title") String title,
            @Query("version") String version,
            @Query("page") final int page, @Query("size") final int size);

    @GET("/esbapi/reports/{id}")
    CompletableFuture<Response<Report>> getReportById(@Path("id") String id);

    @POST("/esbapi/reports")
    CompletableFuture<Response<Report>> saveReport(@Body Report report);

    @POST("/esbapi/reports/content")
    CompletableFuture<Response<Report>> saveReport(@Body RequestBody requestBody);

    @DELETE("/esbapi/reports/{id}")
    CompletableFuture<Response<Boolean>> deleteReportById(@Path("id") String id);

    @GET("/esbapi/reports/{id}/export")
    CompletableFuture<Response<ResponseBody>> exportReport(@Path("id") String id);

    /**
     * Retrofit writes the part name into Content-Disposition as name="…". The embedded quotes
     * therefore yield name="file"; filename="report.json", so the server sees that filename
     * whatever the local file is called.
     */
    @Multipart
    @POST("/esbapi/reports/import")
    CompletableFuture<Response<Report>> importReport(
            @Part("file\"; filename=\"report.json\"") RequestBody file);
}
