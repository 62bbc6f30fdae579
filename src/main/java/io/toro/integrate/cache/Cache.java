package io.toro.integrate.cache;

import java.util.Map;
import java.util.function.Function;

/**
 * A named cache of key-value pairs, as handed out by a {@link CacheManager}.
 * <p>
 * Implementations must be thread safe.
 *
 * @param <K> type of the keys
 * @param <V> type of the values
 */
public interface Cache<K, V> {
    /**
     * @return the value for the key, computed with the mapping function and stored if absent
     */
    V get(K key, Function<? super K, ? extends V> mappingFunction);

    /**
     * @return the value for the key, or null if there is none
     */
    V getIfPresent(Object key);

    /**
     * @return the entries present for the given keys; absent keys are left out
     */
    Map<K, V> getAllPresent(Iterable<?> keys);

    /**
     * Replaces any value already stored for the key.
     */
    void put(K key, V value);

    void putAll(Map<? extends K, ? extends V> map);

    void invalidate(Object key);

    void invalidateAll(Iterable<?> keys);

    /**
     * Removes every entry of this cache only, not the other caches of the same manager.
     */
    void invalidateAll();

    /**
     * @return the approximate number of entries
     */
    long estimatedSize();

    /**
     * An implementation that collects no statistics may report zero for every counter.
     */
    CacheStats stats();

    /**
     * Performs any pending maintenance.
     */
    void cleanUp();
}
