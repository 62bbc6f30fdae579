/*
 * Declares the three license HTTP calls as Retrofit endpoints. Each returns a future of the full
 * Response so callers can check the status before using the body.
 */
package io.toro.integrate.core.license;

import java.util.concurrent.CompletableFuture;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface HttpLicenseApi {

  @POST("/esbapi/internal/product/license/install")
  CompletableFuture<Response<Void>> installLicense(@Body RequestBody body);

  @GET("/esbapi/internal/product/license")
  CompletableFuture<Response<License>> getLicense();

  @GET("/esbapi/internal/product/key")
  CompletableFuture<Response<ResponseBody>> getProductKey();

}
