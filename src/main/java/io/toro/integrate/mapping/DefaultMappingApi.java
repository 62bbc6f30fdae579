package io.toro.integrate.mapping;

import com.google.common.base.Preconditions;

import io.toro.integrate.core.ApiServiceException;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.function.BiFunction;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The default implementation of the {@link MappingApi} API that delegates the
 * invocations to the corresponding methods in {@link HttpMappingApi}.
 */
public class DefaultMappingApi implements MappingApi {

    private final HttpMappingApi api;
    private final BiFunction<Response, Throwable, ApiServiceException> exceptionParser;

    /**
     * Creates an instance of {@link DefaultMappingApi} with the supplied {@code retrofit}
     * app service.
     *
     * @param retrofit        the Retrofit app service
     * @param exceptionParser the parser that will be invoked in case an error occurs
     */
    public DefaultMappingApi(Retrofit retrofit,
                             BiFunction<Response, Throwable, ApiServiceException> exceptionParser) {
        // The check runs before create so a null Retrofit fails with this message instead of a
        // bare NullPointerException.
        Preconditions.checkNotNull(retrofit, "null api");
        this.api = retrofit.create(HttpMappingApi.class);
        this.exceptionParser = Preconditions.checkNotNull(exceptionParser, "null exception parser");
    }

    @Override
    public boolean validMapping(String mapping) {
        try {
            // Blocks the caller until the HTTP call finishes; any server or transport error is
            // folded into false rather than thrown.
            return validMappingAsync(mapping).get();
        } catch (InterruptedException | ExecutionException ex) {
            // Interruption is swallowed here, so the thread's interrupt status is not restored and
            // callers cannot tell failure from an invalid mapping.
            return false;
        }
    }

    @Override
    public CompletableFuture<Boolean> validMappingAsync(String mapping) {
        // handle sees both outcomes; a non-2xx response or a transport error is turned into an
        // ApiServiceException by the parser and rethrown, completing the future exceptionally.
        return api.validMapping(mapping).handle((response, ex) -> {
            if (response != null && response.isSuccessful()) {
                // If the body has no "valid" key this yields null, and unboxing it in the blocking
                // variant throws.
                return response.body().get("valid");
            }
            throw exceptionParser.apply(response, ex);
        });
    }
}
