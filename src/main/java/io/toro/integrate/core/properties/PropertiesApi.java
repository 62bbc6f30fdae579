package io.toro.integrate.core.properties;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

/**
 * Blocking methods are the ones to implement; the default async variants just run them on the
 * common pool.
 */
public interface PropertiesApi {

    /**
     * Looks up the application properties and returns them as a map.
     *
     * @return the properties or an empty map if none.
     */
    Map<String, Object> getProperties();

    /**
     * Looks up the application properties keys and returns them as a map.
     *
     * @param keys the keys.
     * @return the properties or an empty map if none.
     */
    Map<String, Object> getProperties(String... keys);

    /**
     * Looks up the application properties and returns them as a map asynchronously.
     * <p>
     * By default, this method invokes the same blocking method on another thread.
     * Overriding of this method is therefore preferred.
     * </p>
     *
     * @return the completable properties.
     */
    default CompletableFuture<Map<String, Object>> getPropertiesAsync() {
        // supplyAsync with no executor uses ForkJoinPool.commonPool(), so a slow blocking call
        // ties up one of its shared threads.
        return CompletableFuture.supplyAsync(this::getProperties);
    }

    /**
     * Looks up the application properties keys and returns them as a map asynchronously.
     * <p>
     * By default, this method invokes the same blocking method on another thread.
     * Overriding of this method is therefore preferred.
     * </p>
     *
     * @param keys the keys.
     * @return the completable properties.
     */
    default CompletableFuture<Map<String, Object>> getPropertiesAsync(String... keys) {
        // keys is captured by reference, so changes the caller makes to the array before the task
        // runs will be seen by it.
        return CompletableFuture.supplyAsync(() -> getProperties(keys));
    }

    /**
     * Looks up the application property and returns it as String.
     *
     * @param key the key.
     * @return the property or an empty optional if none.
     */
    Optional<String> getProperty(String key);

    /**
     * Looks up the application property and returns it as String asynchronously.
     * <p>
     * By default, this method invokes the same blocking method on another thread.
     * Overriding of this method is therefore preferred.
     * </p>
     *
     * @param key the key.
     * @return the completable property.
     */
    default CompletableFuture<Optional<String>> getPropertyAsync(String key) {
        // Failures inside getProperty complete this future exceptionally, unless the
        // implementation catches them itself.
        return CompletableFuture.supplyAsync(() -> getProperty(key));
    }

    /**
     * Persists the provided application properties.
     *
     * @param properties the properties to persist.
     * @return the persisted properties.
     */
    Map<String, Object> saveProperties(Map<String, Object> properties);

    /**
     * Persists the provided application properties asynchronously.
     * <p>
     * By default, this method invokes the same blocking method on another thread.
     * Overriding of this method is therefore preferred.
     * </p>
     *
     * @param properties the properties to persist.
     * @return the completable properties.
     */
    default CompletableFuture<Map<String, Object>> savePropertiesAsync(Map<String, Object> properties) {
        // Nothing is checked here; an empty map is passed straight to saveProperties.
        return CompletableFuture.supplyAsync(() -> saveProperties(properties));
    }

    /**
     * Reloads the application properties.
     *
     * @return true if it succeeds, false otherwise.
     */
    boolean reloadProperties();

    /**
     * Reloads the application properties asynchronously.
     * <p>
     * By default, this method invokes the same blocking method on another thread.
     * Overriding of this method is therefore preferred.
     * </p>
     *
     * @return the completable boolean.
     */
    default CompletableFuture<Boolean> reloadPropertiesAsync() {
        return CompletableFuture.supplyAsync(this::reloadProperties);
    }

    /**
     * Deletes a property based on the key.
     *
     * @param propertyName the property key to delete.
     * @return true if deletion was successful otherwise, false.
     */
    boolean deleteProperty(String propertyName);

    /**
     * Deletes a property based on the key asynchronously.
     * <p>
     * By default, this method invokes the same blocking method on another thread.
     * Overriding of this method is therefore preferred.
     * </p>
     *
     * @param propertyKey the property key to delete.
     * @return the completable boolean.
     */
    default CompletableFuture<Boolean> deletePropertyAsync(String propertyKey) {
        return CompletableFuture.supplyAsync(() -> deleteProperty(propertyKey));
    }

    /**
     * Deletes properties based on the provided property keys.
     *
     * @param propertyNames the property keys to delete.
     * @return true if deletion was successful otherwise, false.
     */
    boolean deleteProperties(String... propertyNames);

    /**
     * Deletes properties based on the provided property keys asynchronously.
     * <p>
     * By default, this method invokes the same blocking method on another thread.
     * Overriding of this method is therefore preferred.
     * </p>
     *
     * @param propertyNames the property keys to delete.
     * @return the completable boolean.
     */
    default CompletableFuture<Boolean> deletePropertiesAsync(String... propertyNames) {
        // A single propertyNames array is shared with the task, so it should not be changed until
        // the future completes.
        return CompletableFuture.supplyAsync(() -> deleteProperties(propertyNames));
    }
}
