/*
 * Client for the product license endpoints, built on a Retrofit-style HTTP interface that returns
 * futures. Each async method sends one request. In a handle stage it either returns the successful
 * body or throws whatever the injected parser builds from the response and error. The blocking
 * methods wait on those futures and turn failures into ApiServiceException. The interface's
 * default async methods call the blocking ones, so these async overrides are what stop the two
 * from calling each other endlessly.
 */
package io.toro.integrate.core.license;

import com.google.common.base.Preconditions;
import com.google.common.base.Throwables;

import io.toro.integrate.core.ApiServiceException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.function.BiFunction;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

import retrofit2.Response;

public class DefaultLicenseApi implements LicenseApi {
  /**
   * Builds the exception to throw for a failed call. It gets a null response when the transport
   * failed and a null throwable when the server answered with a status outside 200-299.
   */
  private final BiFunction<Response, Throwable, ApiServiceException> exceptionParser;
  protected HttpLicenseApi api;

  public DefaultLicenseApi(HttpLicenseApi httpLicenseApi,
      BiFunction<Response, Throwable, ApiServiceException> exceptionParser) {
    Preconditions.checkNotNull(httpLicenseApi, "null httpLicenseApi");
    Preconditions.checkNotNull(exceptionParser, "null exceptionParser");

    this.exceptionParser = exceptionParser;

    api = httpLicenseApi;
  }

  @Override
  public License getLicense() {
    try {
      return getLicenseAsync().get();
    } catch (InterruptedException e) {
      throw new ApiServiceException("Getting of license was interrupted.", e);
    } catch (ExecutionException e) {
      // An ApiServiceException thrown in the handle stage arrives as the cause and is rethrown
      // unchanged, so the parser's message survives. Anything else is wrapped around its root
      // cause.
      if (e.getCause() != null) {
        Throwables.throwIfInstanceOf(e.getCause(), ApiServiceException.class);
      }
      Throwable cause = Throwables.getRootCause(e);
      throw new ApiServiceException("Unable to retrieve license.", cause);
    }
  }

  @Override
  public String getProductKey() {
    try {
      return getProductKeyAsync().get();
    } catch (InterruptedException e) {
      throw new ApiServiceException("Retrieval of product key was interrupted.", e);
    } catch (ExecutionException e) {
      if (e.getCause() != null) {
        Throwables.throwIfInstanceOf(e.getCause(), ApiServiceException.class);
      }
      Throwable cause = Throwables.getRootCause(e);
      throw new ApiServiceException("Retrieval of product key failed.", cause);
    }
  }

  @Override
  public void installLicense(InputStream source) {
    try {
      installLicenseAsync(source).get();
    } catch (InterruptedException e) {
      throw new ApiServiceException("Installation of license was interrupted.", e);
    } catch (ExecutionException e) {
      if (e.getCause() != null) {
        Throwables.throwIfInstanceOf(e.getCause(), ApiServiceException.class);
      }
      Throwable cause = Throwables.getRootCause(e);
      throw new ApiServiceException("Installation of license failed.", cause);
    }
  }

  @Override
  public CompletableFuture<License> getLicenseAsync() {
    return api.getLicense()
        .handle((res, ex) -> {
          if (res != null && res.isSuccessful()) {
            return res.body();
          } else {
            throw exceptionParser.apply(res, ex);
          }
        });
  }

  @Override
  public CompletableFuture<String> getProductKeyAsync() {
    return api.getProductKey()
        .handle((res, ex) -> {
          if (res != null && res.isSuccessful()) {
            try {
              // The plain-text body is read fully into a string, and a read failure becomes an
              // ApiServiceException inside the future.
              return res.body().string();
            } catch (IOException e) {
              throw new ApiServiceException("Unable to read product key from the response body.", e);
            }
          } else {
            throw exceptionParser.apply(res, ex);
          }
        });
  }

  @Override
  public CompletableFuture<Void> installLicenseAsync(InputStream source) {
    // The whole stream is read here, on the caller's thread, before any request is sent. A read
    // error is therefore thrown directly rather than through the returned future.
    BufferedSource bufferedSource = Okio.buffer(Okio.source(source));

    try {
      final String licenseTypeDefault = "text/plain";
      RequestBody body = RequestBody
          .create(MediaType.parse(licenseTypeDefault), bufferedSource.readByteString());

      return api.installLicense(body)
          .handle((res, ex) -> {
            if (res != null && res.isSuccessful()) {
              // Success carries no value, so the future completes with null.
              return null;
            } else {
              throw exceptionParser.apply(res, ex);
            }
          });
    } catch (IOException e) {
      throw new ApiServiceException("Unable to read license from source.", e);
    }
  }

}
