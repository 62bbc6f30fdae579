/*
 * Implements the Marketplace calls over HTTP through a Retrofit proxy built from
 * HttpMarketplaceApi. Each async method turns its arguments into request parameters, calls the
 * proxy, and inside handle either converts a successful response or throws the ApiServiceException
 * built by the shared exceptionParser. Each blocking method calls its async counterpart and waits
 * with get(). The search, notification and read methods log failures at debug level and return an
 * empty result, while installItem turns failures into ApiServiceException. An install config is
 * checked against the item type before any install request is sent.
 */
package io.toro.integrate.marketplace;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.base.Throwables;

import io.toro.common.data.DefaultPage;
import io.toro.common.data.Page;
import io.toro.common.data.Pageable;
import io.toro.integrate.core.ApiServiceException;
import io.toro.marketplace.ApiSchemaInstallConfig;
import io.toro.marketplace.InstallConfig;
import io.toro.marketplace.NotificationSearchParam;
import io.toro.marketplace.PaginatedNotification;
import io.toro.marketplace.ScriptInstallConfig;
import io.toro.marketplace.core.market.MarketItem;
import io.toro.marketplace.core.notification.Notification;
import io.toro.integrate.core.response.Paginated;
import io.toro.marketplace.core.response.PaginatedToPage;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.function.BiFunction;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The default implementation of the {@link MarketplaceApi} API that delegates the
 * invocations to the corresponding methods in {@link HttpMarketplaceApi}.
 */
public class DefaultMarketplaceApi implements MarketplaceApi {

    /**
     * Used only at debug level, to record failures that the blocking methods hide behind empty
     * results.
     */
    private static final Logger logger = LoggerFactory.getLogger(DefaultMarketplaceApi.class);

    private final HttpMarketplaceApi api;
    private final BiFunction<Response, Throwable, ApiServiceException> exceptionParser;
    /**
     * Converts the server's Paginated body into the Page returned to callers; it is created once
     * and shared by every search.
     */
    private final Function<Paginated<MarketItem>, Page<MarketItem>> pageFunction;

    /**
     * Creates an instance of {@link DefaultMarketplaceApi} with the supplied {@code retrofit}
     * app service.
     *
     * @param retrofit        the Retrofit app service
     * @param exceptionParser the parser that will be invoked in case an error occurs
     */
    public DefaultMarketplaceApi(Retrofit retrofit,
                                 BiFunction<Response, Throwable, ApiServiceException> exceptionParser) {
        Preconditions.checkNotNull(retrofit, "null retrofit");
        api = retrofit.create(HttpMarketplaceApi.class);
        this.exceptionParser = Preconditions.checkNotNull(exceptionParser, "null exceptionParser");
        pageFunction = new PaginatedToPage();
    }

    /**
     * Fails fast, before any request, when the config class does not match the item type. A null
     * type and InstallConfig.none() skip the check; for example, an API_SCHEMA item with a
     * ScriptInstallConfig throws IllegalArgumentException naming both classes.
     */
    static void checkConfigTypeForMarketItem(MarketItem.Type type, InstallConfig config) {
        if (type == null || InstallConfig.none().equals(config)) {
            return;
        }

        String messageTpl = "Incorrect config type used for '%s'. Expecting '%s' but got '"
                + config.getClass().getSimpleName() + "'.";

        switch (type) {
            case API_SCHEMA:
                Preconditions.checkArgument(config instanceof ApiSchemaInstallConfig, messageTpl, type, ApiSchemaInstallConfig.class.getSimpleName());
                break;
            case SCRIPT:
                Preconditions.checkArgument(config instanceof ScriptInstallConfig, messageTpl, type, ScriptInstallConfig.class.getSimpleName());
                break;
            default:
                // other types are not checked for config type
                break;
        }
    }

    @Override
    public Page<MarketItem> searchItems(String q, MarketItem.Type type, Pageable pageable) {
        try {
            // Errors are not rethrown here: an interrupt, a transport failure or a non-successful
            // response all produce Page.empty().
            return searchItemsAsync(q, type, pageable).get();
        } catch (InterruptedException | ExecutionException e) {
            logger.debug("Failed to fetch market items (q={}, type={})", q, type, e);
            return Page.empty();
        }
    }

    @Override
    public CompletableFuture<Page<MarketItem>> searchItemsAsync(String q, MarketItem.Type type, Pageable pageable) {
        // A null type is sent as an empty type parameter rather than left out of the query.
        final String t = type == null ? "" : type.getKey();
        return api.searchItems(q, t, pageable.getPageNumber(), pageable.getPageSize()).handle((response, ex) -> {
            // A non-2xx status still completes the Retrofit future normally, so isSuccessful is
            // what separates success from failure; the exception thrown below becomes the cause of
            // the ExecutionException seen by get().
            if (response != null && response.isSuccessful()) {
                return pageFunction.apply(response.body());
            }
            throw exceptionParser.apply(response, ex);
        });
    }

    @Override
    public void installItem(String id, String version, MarketItem.Type type, InstallConfig config) {
        try {
            // IllegalArgumentException from the precondition checks is thrown before any future
            // exists, so neither catch block sees it.
            installItemAsync(id, version, type, config).get();
        } catch (InterruptedException ex) {
            String msg = String.format("Failed to install item '%s' because request was interrupted", id);
            throw new ApiServiceException(msg);
        } catch (ExecutionException ex) {
            if (ex.getCause() != null) {
                // An ApiServiceException from exceptionParser is rethrown unchanged, so the
                // server's error reaches the caller without extra wrapping.
                Throwables.throwIfInstanceOf(ex.getCause(), ApiServiceException.class);
            }

            // Any other failure, such as an I/O error, is reported with its root cause message,
            // e.g. "Unable to install SCRIPT id=abc 1.0 (Connection refused)".
            Throwable cause = Throwables.getRootCause(ex);
            String msg = String.format("Unable to install %s id=%s %s (%s)", type, id, version, cause.getMessage());
            throw new ApiServiceException(msg, ex);
        }
    }

    @Override
    public CompletableFuture<Void> installItemAsync(String id, String version, MarketItem.Type type, InstallConfig config) {
        Preconditions.checkArgument(!Strings.isNullOrEmpty(id), "id can't be empty");
        Preconditions.checkArgument(!Strings.isNullOrEmpty(version), "version can't be empty");
        String t = type == null ? "" : type.getKey();

        checkConfigTypeForMarketItem(type, config);

        Map<String, Object> params = new HashMap<>();
        params.put("version", version);
        params.put("type", t);
        // Config entries are added last, so a config key named version or type replaces the value
        // set above.
        params.putAll(config.toMap());

        return api.install(id, params)
                .handle((response, ex) -> {
                    if (response != null && response.isSuccessful()) {
                        // The response body is ignored; only the success status matters for an
                        // install.
                        return null;
                    }
                    throw exceptionParser.apply(response, ex);
                });
    }

    @Override
    public Page<Notification> getNotifications(NotificationSearchParam param, Pageable pageable) {
        try {
            return getNotificationsAsync(param, pageable).get();
        } catch (InterruptedException | ExecutionException e) {
            logger.debug("Failed to fetch notifications from server", e);
            return Page.empty();
        }
    }

    @Override
    public CompletableFuture<Page<Notification>> getNotificationsAsync(NotificationSearchParam param, Pageable pageable) {
        return api.getNotifications(param.name(), param.applicationName(), param.organizationName(), param.viewed(),
                pageable.getPageNumber(), pageable.getPageSize()).handle((response, ex) -> {
            if (response != null && response.isSuccessful()) {
                PaginatedNotification page = response.body();
                // Builds the Page directly from the notification body rather than through
                // pageFunction.
                return new DefaultPage<>(page.items(), page.toPageable(), page.totalResults());
            }
            throw exceptionParser.apply(response, ex);
        });
    }

    @Override
    public List<Long> readNotifications(List<Long> ids) {
        // Null or empty input returns at once, so no request is made.
        if (ids == null || ids.isEmpty()) {
            return Collections.emptyList();
        }

        try {
            return readNotificationsAsync(ids).get();
        } catch (InterruptedException | ExecutionException e) {
            logger.debug("Failed to mark notifications as read", e);
            return Collections.emptyList();
        }
    }

    @Override
    public CompletableFuture<List<Long>> readNotificationsAsync(List<Long> ids) {
        // Unlike the blocking form, this does not short-circuit on null or empty ids; the list
        // goes to the server as the request body.
        return api.readNotifications(ids).handle((response, ex) -> {
            if (response != null && response.isSuccessful()) {
                return response.body();
            }
            throw exceptionParser.apply(response, ex);
        });
    }
}
