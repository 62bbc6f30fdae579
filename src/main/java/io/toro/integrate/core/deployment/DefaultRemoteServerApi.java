/*
 * Implements RemoteServerApi on top of the Retrofit-created HttpRemoteServerApi: listing, fetching
 * by name, registering and deleting remote servers. Each async method maps the Retrofit future
 * with handle. On a 2xx response it returns the body, the page items or null; otherwise it throws
 * the ApiServiceException that exceptionParser builds from the response and throwable. Each
 * blocking method calls its async counterpart, waits with get() and converts failures into
 * ApiServiceException. Fetching by name is the only operation that treats 404 as absence, yielding
 * null, which the blocking variant turns into an empty Optional.
 */
package io.toro.integrate.core.deployment;

import com.google.common.base.Preconditions;
import com.google.common.base.Throwables;

import io.toro.integrate.core.ApiServiceException;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.function.BiFunction;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Default implementation of {@link RemoteServerApi}.
 */
public class DefaultRemoteServerApi implements RemoteServerApi {

    private final BiFunction<Response, Throwable, ApiServiceException> exceptionParser;
    /**
     * Protected and not final, so a subclass can reassign the HTTP client.
     */
    protected HttpRemoteServerApi api;

    /**
     * Constructor.
     *
     * @param retrofit          the {@link retrofit2.Retrofit} instance
     * @param exceptionParser   the API exception parser
     */
    public DefaultRemoteServerApi(
            Retrofit retrofit,
            BiFunction<Response, Throwable, ApiServiceException> exceptionParser
    ) {
        // Both dependencies are checked here, so a null fails at construction instead of on the
        // first request.
        Preconditions.checkNotNull(retrofit, "null retrofit");
        Preconditions.checkNotNull(exceptionParser, "null exceptionParser");
        this.api = retrofit.create(HttpRemoteServerApi.class);
        this.exceptionParser = exceptionParser;
    }

    @Override
    public List<RemoteServer> getRemoteServers(RemoteServerSearchParam parameters) {
        try {
            return getRemoteServersAsync(parameters).get();
        } catch (InterruptedException ex) {
            // Interruption is reported with the InterruptedException as cause.
            throw new ApiServiceException("Request interrupted while fetching remote servers", ex);
        } catch (ExecutionException ex) {
            // The parser's ApiServiceException passes through unchanged. Any other cause is
            // wrapped, reusing its message.
            Throwables.throwIfInstanceOf(ex.getCause(), ApiServiceException.class);
            throw new ApiServiceException(ex.getCause().getMessage(), ex);
        }
    }

    @Override
    public CompletableFuture<List<RemoteServer>> getRemoteServersAsync(RemoteServerSearchParam parameters) {
        // A null uri filter stays null rather than failing on toString(). Retrofit leaves null
        // @Query values out of the URL, so an unset name or uri means that filter is not applied.
        return api.getRemoteServers(parameters.name(), parameters.uri() != null ? parameters.uri().toString() : null)
                .handle(
                        (response, exception) -> {
                            if (response != null && response.isSuccessful()) {
                                // Only the items of the single page the server returned are passed
                                // on; no further pages are requested.
                                return response.body().items();
                            } else {
                                throw exceptionParser.apply(response, exception);
                            }
                        }
                );
    }

    @Override
    public Optional<RemoteServer> getRemoteServer(String name) {
        try {
            // ofNullable maps the null that the async method returns for a 404 to
            // Optional.empty().
            return Optional.ofNullable(getRemoteServerAsync(name).get());
        } catch (InterruptedException ex) {
            throw new ApiServiceException(
                    String.format("Request interrupted while fetching remote server '%s'", name),
                    ex
            );
        } catch (ExecutionException ex) {
            Throwables.throwIfInstanceOf(ex.getCause(), ApiServiceException.class);
            throw new ApiServiceException(ex.getCause().getMessage(), ex);
        }
    }

    @Override
    public CompletableFuture<RemoteServer> getRemoteServerAsync(String name) {
        return api.getRemoteServer(name)
                .handle(
                        (response, exception) -> {
                            if (response != null && response.isSuccessful()) {
                                return response.body();
                            } else if (response != null && response.code() == 404) {
                                return null;
                            }
                            throw exceptionParser.apply(response, exception);
                        }
                );
    }

    @Override
    public void registerRemoteServer(RemoteServer remoteServer) {
        try {
            registerRemoteServerAsync(remoteServer).get();
        } catch (InterruptedException ex) {
            throw new ApiServiceException("Request interrupted while registering remote server", ex);
        } catch (ExecutionException ex) {
            Throwables.throwIfInstanceOf(ex.getCause(), ApiServiceException.class);
            throw new ApiServiceException(ex.getCause().getMessage(), ex);
        }
    }

    @Override
    public CompletableFuture<Void> registerRemoteServerAsync(RemoteServer remoteServer) {
        // The server is sent as a multipart form with a "name" field (HttpRemoteServerApi.NAME)
        // and a "url" field taken from uri(). A RemoteServer whose uri() is null throws
        // NullPointerException here, before any request is sent.
        RequestBody requestBody =
                new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart(HttpRemoteServerApi.NAME, remoteServer.name())
                        .addFormDataPart("url", remoteServer.uri().toString())
                        .build();
        return api.registerRemoteServer(requestBody).handle(
                (response, exception) -> {
                    if (response != null && response.isSuccessful()) {
                        return null;
                    } else {
                        throw exceptionParser.apply(response, exception);
                    }
                });
    }

    @Override
    public void deleteRemoteServer(RemoteServer remoteServer) {
        try {
            deleteRemoteServerAsync(remoteServer).get();
        } catch (InterruptedException e) {
            throw new ApiServiceException("Request interrupted while deleting remote server", e);
        } catch (ExecutionException e) {
            Throwables.throwIfInstanceOf(e.getCause(), ApiServiceException.class);
            throw new ApiServiceException(e.getCause().getMessage(), e);
        }
    }

    @Override
    public CompletableFuture<Void> deleteRemoteServerAsync(RemoteServer remoteServer) {
        // Only the server's name is sent; the other fields of remoteServer are not used. The body
        // of a Response<Void> is null, so success completes the future with null.
        return api.deleteRemoteServer(remoteServer.name())
                .handle(
                        (response, exception) -> {
                            if (response != null && response.isSuccessful()) {
                                return response.body();
                            }
                            throw exceptionParser.apply(response, exception);
                        }
                );
    }
}
