/*
 * Implements PropertiesApi as a client of a remote properties endpoint through a Retrofit proxy of
 * HttpPropertiesApi. Each asynchronous method makes one HTTP call. It turns a missing or
 * unsuccessful response into the exception built by exceptionParser, which fails the returned
 * future. Blocking methods wait on an asynchronous twin. Reads, reloads and deletes then turn a
 * failure into an empty or false result, while saveProperties rethrows it as ApiServiceException.
 */
package io.toro.integrate.core.properties;

import com.google.common.base.Preconditions;
import com.google.common.base.Throwables;

import io.toro.integrate.core.ApiServiceException;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.function.BiFunction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Response;
import retrofit2.Retrofit;

public class DefaultPropertiesApi implements PropertiesApi {

    private final static Logger logger = LoggerFactory.getLogger(DefaultPropertiesApi.class);
    private final HttpPropertiesApi api;
    /**
     * Takes the Response (null when the call failed outright) and the Throwable (null when a reply
     * arrived) and returns the exception to throw.
     */
    private final BiFunction<Response, Throwable, ApiServiceException> exceptionParser;

    public DefaultPropertiesApi(final Retrofit retrofit,
                                final BiFunction<Response, Throwable, ApiServiceException> exceptionParser) {
        Preconditions.checkNotNull(retrofit, "null retrofit");
        this.api = retrofit.create(HttpPropertiesApi.class);
        this.exceptionParser = Preconditions.checkNotNull(exceptionParser, "null exceptionParser");
    }

    @Override
    public Map<String, Object> getProperties() {
        // Passes an empty key array rather than null, so no key filter is sent.
        return getProperties(new String[0]);
    }

    @Override
    public Map<String, Object> getProperties(String... key) {
        try {
            // A failed future surfaces as ExecutionException and becomes an empty map, the same
            // result as having no properties at all.
            return getPropertiesAsync(key).get();
        } catch (InterruptedException | ExecutionException e) {
            logger.debug("Failed to fetch properties from server", e);
            return Collections.emptyMap();
        }
    }

    @Override
    public CompletableFuture<Map<String, Object>> getPropertiesAsync() {
        return getPropertiesAsync(new String[0]);
    }

    @Override
    public CompletableFuture<Map<String, Object>> getPropertiesAsync(String... key) {
        return api.getProperties(key)
                .handleAsync((response, ex) -> {
                    // response is null when no reply arrived, and ex then holds the reason; a
                    // non-2xx reply arrives as a Response with isSuccessful() false.
                    if (response == null || !response.isSuccessful()) {
                        // Throwing here fails the returned future with this exception wrapped in a
                        // CompletionException.
                        throw exceptionParser.apply(response, ex);
                    }
                    return response.body();
                });
    }

    @Override
    public Optional<String> getProperty(String key) {
        try {
            return getPropertyAsync(key).get();
        } catch (InterruptedException | ExecutionException e) {
            logger.debug("Failed to fetch property '{}' from server", key, e);
            return Optional.empty();
        }
    }

    @Override
    public CompletableFuture<Optional<String>> getPropertyAsync(String key) {
        // Asks for just this one key and keeps the first entry of the reply. An empty map or a
        // null value gives Optional.empty(), and a non-String value makes the cast throw
        // ClassCastException, failing the future.
        return getPropertiesAsync(key)
                .thenApply(props -> props.entrySet()
                        .stream()
                        .findFirst()
                        .map(Map.Entry::getValue)
                        .map(String.class::cast));
    }

    @Override
    public Map<String, Object> saveProperties(Map<String, Object> properties) {
        try {
            return savePropertiesAsync(properties).get();
        } catch (InterruptedException | ExecutionException ex) {
            // Example: a 500 reply makes exceptionParser build X, and get() throws
            // ExecutionException with cause X, so X is rethrown unchanged. An interruption has no
            // cause, so it is wrapped instead.
            final Throwable cause = ex.getCause() != null ? ex.getCause() : ex;
            Throwables.throwIfInstanceOf(cause, ApiServiceException.class);
            throw new ApiServiceException("Unable to save properties (" + Throwables.getRootCause(ex).getMessage() + ")", ex);
        }
    }

    @Override
    public CompletableFuture<Map<String, Object>> savePropertiesAsync(Map<String, Object> properties) {
        // An empty map returns at once with no HTTP call; a null map throws NullPointerException
        // here, before any future exists.
        if (properties.isEmpty()) {
            return CompletableFuture.completedFuture(Collections.emptyMap());
        }

        return api.saveProperties(properties)
                .handle((response, ex) -> {
                    if (response == null || !response.isSuccessful()) {
                        throw exceptionParser.apply(response, ex);
                    }
                    return response.body();
                });
    }

    @Override
    public boolean reloadProperties() {
        try {
            return reloadPropertiesAsync().get();
        } catch (InterruptedException | ExecutionException e) {
            final Throwable cause = Throwables.getRootCause(e);
            logger.debug("Unable to reload properties due to exception ({})", cause.getMessage(), e);
            return false;
        }
    }

    @Override
    public CompletableFuture<Boolean> reloadPropertiesAsync() {
        return api.reloadProperties()
                .handle((response, ex) -> {
                    if (response == null || !response.isSuccessful()) {
                        throw exceptionParser.apply(response, ex);
                    }

                    // The reply body is ignored. Failure never yields FALSE but fails the future,
                    // which reloadProperties then maps to false.
                    return Boolean.TRUE;
                });
    }

    @Override
    public boolean deleteProperty(String key) {
        return deleteProperties(key);
    }

    @Override
    public CompletableFuture<Boolean> deletePropertyAsync(String key) {
        return deletePropertiesAsync(key);
    }

    @Override
    public boolean deleteProperties(String... propertyNames) {
        try {
            return deletePropertiesAsync(propertyNames).get();
        } catch (InterruptedException | ExecutionException e) {
            final Throwable cause = Throwables.getRootCause(e);
            logger.debug("Unable to delete properties due to exception ({})", cause.getMessage(), e);
            return false;
        }
    }

    @Override
    public CompletableFuture<Boolean> deletePropertiesAsync(String... propertyNames) {
        return api.deleteProperties(propertyNames)
                .handle((response, ex) -> {
                    if (response == null || !response.isSuccessful()) {
                        throw exceptionParser.apply(response, ex);
                    }

                    return Boolean.TRUE;
                });
    }
}
