package io.toro.integrate.marketplace;

import io.toro.common.data.Page;
import io.toro.common.data.Pageable;
import io.toro.marketplace.InstallConfig;
import io.toro.marketplace.NotificationSearchParam;
import io.toro.marketplace.core.market.MarketItem;
import io.toro.marketplace.core.notification.Notification;

import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * This class represents the Marketplace API
 * which provides methods to interact with the app services associated with Marketplace.
 * This API provides methods that expose all operations available via Marketplace API.
 * <p>
 * For asynchronous requests we use {@link CompletableFuture}s that are completed with
 * the result of the expected app service.
 */
public interface MarketplaceApi {

    /**
     * The default number of entities the app services should limit the results.
     */
    int DEFAULT_LIMIT = 25;

    /**
     * Fetches the market items available from the Marketplace according to the
     * supplied {@code q} parameter.
     *
     * @param q    the query string
     * @return a paginated result containing the market items
     */
    default Page<MarketItem> searchItems(String q) {
        // The cast picks the (String, Type) overload; a bare null would be ambiguous with the
        // Pageable overload.
        return searchItems(q, (MarketItem.Type) null);
    }

    /**
     * Fetches the market items available from the Marketplace according to the
     * supplied {@code q} and {@code pageable} parameters.
     *
     * @param q    the query string
     * @param pageable the pageable parameter that represents the page and page size
     * @return a paginated result containing the market items
     */
    default Page<MarketItem> searchItems(String q, Pageable pageable) {
        return searchItems(q, null, pageable);
    }

    /**
     * Fetches the market items available from the Marketplace according to the
     * supplied {@code q} and {@code type} parameters.
     *
     * @param q    the query string
     * @param type the type of the market item
     * @return a paginated result containing the market items
     */
    default Page<MarketItem> searchItems(String q, MarketItem.Type type) {
        // Defaults to the first page (index 0) of DEFAULT_LIMIT items, so page numbers are
        // zero-based.
        return searchItems(q, type, Pageable.create(0, DEFAULT_LIMIT));
    }

    /**
     * Fetches the market items available from the Marketplace according to the
     * supplied {@code q}, {@code type}, and {@code pageable} parameters.
     *
     * @param q    the query string
     * @param type the type of the market item
     * @param pageable the pageable parameter that represents the page and page size
     * @return a paginated result containing the market items
     */
    Page<MarketItem> searchItems(String q, MarketItem.Type type, Pageable pageable);

    /**
     * Fetches the market items from the Marketplace according to the
     * supplied {@code q} and {@code type} parameters. The search is performed
     * in a separate thread.
     *
     * @param q    the query string
     * @param type the type of market item
     * @param pageable the pageable parameter that represents the page and page size
     * @return a {@link CompletableFuture} that the user can use to obtain the result
     */
    default CompletableFuture<Page<MarketItem>> searchItemsAsync(String q, MarketItem.Type type, Pageable pageable) {
        // Runs the blocking call on the common fork-join pool; an implementation must override
        // either this or the blocking method with real work, or the two defaults never reach the
        // server.
        return CompletableFuture.supplyAsync(() -> searchItems(q, type, pageable));
    }

    /**
     * Installs the supplied {@code item} on the Marketplace. The installation process
     * is performed in the blocking mode.
     *
     * @param item the item representing the item to install
     */
    default void installItem(MarketItem item) {
        // InstallConfig.none() passes the config type check for every item type.
        installItem(item, InstallConfig.none());
    }

    /**
     * Installs the supplied {@code item} on the Marketplace using the supplied {@code config}.
     * The installation process is performed in the blocking mode.
     *
     * @param item   the item representing the item to install
     * @param config a config that provides additional information when installing item
     */
    default void installItem(MarketItem item, InstallConfig config) {
        // A null item throws NullPointerException here, before any request.
        installItem(item.id(), item.version(), item.type(), config);
    }
    
    /**
     * Installs the supplied {@code version} of the item with {@code id} of the supplied {@code type} 
     * on the Marketplace. The installation process is performed in the blocking mode.
     *
     * @param id   the id of the item to install
     * @param version   the version of the item to install    
     * @param type   the type of the item to install     
     */
    default void installItem(String id, String version, MarketItem.Type type) {
        installItem(id, version, type, InstallConfig.none());
    }

    /**
     * Installs the supplied {@code version} of the item with {@code id} of the supplied {@code type} 
     * on the Marketplace using the supplied {@code config}.
     * The installation process is performed in the blocking mode.
     *
     * @param id   the id of the item to install
     * @param version   the version of the item to install    
     * @param type   the type of the item to install     
     * @param config a config that provides additional information when installing item
     */
    void installItem(String id, String version, MarketItem.Type type, InstallConfig config);

    /**
     * Install the supplied {@code item} on the Marketplace. The install process
     * is performed in a separate thread.
     *
     * @param item the marketplace item to import
     * @return a {@link CompletableFuture} that the user can use to obtain the result
     */
    default CompletableFuture<Void> installItemAsync(MarketItem item) {
        return installItemAsync(item, InstallConfig.none());
    }

    /**
     * Installs the supplied {@code item} on the Marketplace using the supplied {@code config}.
     * The install process is performed in a separate thread.
     *
     * @param item   the marketplace item to import
     * @param config a config that provides additional information when importing item
     * @return a {@link CompletableFuture} that the user can use to obtain the result
     */
    default CompletableFuture<Void> installItemAsync(MarketItem item, InstallConfig config) {
        return installItemAsync(item.id(), item.version(), item.type(), config);
    }

    /**
     * Installs the supplied {@code version} of the item with {@code id} of the supplied {@code type} 
     * on the Marketplace. The installation process is performed in a separate thread.
     *
     * @param id   the id of the item to install
     * @param version   the version of the item to install    
     * @param type   the type of the item to install 
     * @return a {@link CompletableFuture} that the user can use to obtain the result
     */
    default CompletableFuture<Void> installItemAsync(String id, String version, MarketItem.Type type) {
        return installItemAsync(id, version, type, InstallConfig.none());
    }
    
    /**
     * Installs the supplied {@code version} of the item with {@code id} of the supplied {@code type} 
     * on the Marketplace. The installation process is performed in a separate thread.
     *
     * @param id   the id of the item to install
     * @param version   the version of the item to install    
     * @param type   the type of the item to install 
     * @param config a config that provides additional information when installing item
     * @return a {@link CompletableFuture} that the user can use to obtain the result
     */
    default CompletableFuture<Void> installItemAsync(String id, String version, MarketItem.Type type, InstallConfig config) {
        // Returns null because the future's type is Void; exceptions thrown by installItem
        // complete the future exceptionally.
        return CompletableFuture.supplyAsync(() -> {
            installItem(id, version, type, config);
            return null;
        });
    }

    /**
     * Fetches paginated result that represents the first page of the notifications
     * from the Toro server under the currently authenticated user.
     *
     * @return a paginated {@link Page} result containing the fetched notifications
     */
    default Page<Notification> getNotifications() {
        // The default notification page size is 20, unlike DEFAULT_LIMIT of 25 used for item
        // searches.
        return getNotifications(Pageable.create(0, 20));
    }

    /**
     * Fetches the supplied page of the notifications from the Toro server under the
     * currently authenticated user that match the specified {@code pageable}.
     *
     * @param pageable the structure containing the page to start the list from and the number of items.
     * @return a paginated {@link Page} result containing the fetched notifications
     */
    default Page<Notification> getNotifications(Pageable pageable) {
        // An empty search parameter means no filtering beyond the authenticated user.
        return getNotifications(NotificationSearchParam.empty(), pageable);
    }

    /**
     * Fetches the supplied page of the notifications from the Toro server under the
     * currently authenticated user that match the specified {@code param} and {@code pageable}.
     *
     * @param pageable the structure containing the page to start the list from and the number of items.
     * @return a paginated {@link Page} result containing the fetched notifications
     */
    Page<Notification> getNotifications(NotificationSearchParam param, Pageable pageable);

    /**
     * Fetches the first page of the notifications from the Toro server under the
     * the currently authenticated user using a separtate thread.
     *
     * @return a {@link CompletableFuture} that the user can use to retrieve the notifications
     */
    default CompletableFuture<Page<Notification>> getNotificationsAsync() {
        // Same first page of 20 as the blocking getNotifications().
        return getNotificationsAsync(Pageable.create(0, 20));
    }

    /**
     * Fetches the supplied page of the notifications from the Toro server under the
     * the currently authenticated user using the separate thread.
     *
     * @param pageable the structure containing the page to start the list from and the number of items.
     * @return a {@link CompletableFuture} that the user can use to retrieve the notifications
     */
    default CompletableFuture<Page<Notification>> getNotificationsAsync(Pageable pageable) {
        return getNotificationsAsync(NotificationSearchParam.empty(), pageable);
    }

    /**
     * Fetches the supplied page of the notifications from the Toro server under the
     * the currently authenticated user using the separate thread.
     *
     * @param pageable the structure containing the page to start the list from and the number of items.
     * @return a {@link CompletableFuture} that the user can use to retrieve the notifications
     */
    default CompletableFuture<Page<Notification>> getNotificationsAsync(NotificationSearchParam param, Pageable pageable) {
        // Runs on the common fork-join pool; the default implementation overrides this with a
        // direct HTTP call.
        return CompletableFuture.supplyAsync(() -> getNotifications(param, pageable));
    }

    /**
     * Marks the notifications with the provided {@code ids} as read
     *
     * @param ids a list of notification ids to mark as read
     * @return the notification ids that have been marked as read
     */
    List<Long> readNotifications(List<Long> ids);

    /**
     * Marks the notifications with the provided {@code ids} as read in a separate thread
     *
     * @param ids a list of notification ids to mark as read
     * @return a {@link CompletableFuture} that the user can use to obtain the notification ids that have been marked as read
     */
    default CompletableFuture<List<Long>> readNotificationsAsync(List<Long> ids) {
        // Unlike the blocking default implementation, nothing here guards against a null or empty
        // id list.
        return CompletableFuture.supplyAsync(() -> readNotifications(ids));
    }
}
