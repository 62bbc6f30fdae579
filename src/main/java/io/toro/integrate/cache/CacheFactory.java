package io.toro.integrate.cache;

import com.typesafe.config.Config;

import java.io.IOException;

/**
 * Factory for cache.
 */
public interface CacheFactory extends AutoCloseable {
    /**
     * The unique short name of the factory.
     *
     * @return name of the factory
     */
    String name();

    /**
     * Creates cache with supplied config.
     *
     * @param cacheName name of the cache
     * @param config configuration for the cache
     * @return cache instance
     */
    <K, V> Cache<K, V> create(String cacheName, Config config);

    /**
     * Config key names that a factory may read from the supplied config; interface fields are
     * implicitly public static final constants.
     */
    String KEY_EXPIRE_AFTER_WRITE_SECONDS = "expireAfterWriteInSeconds";
    String KEY_EXPIRE_AFTER_ACCESS_SECONDS = "expireAfterAccessInSeconds";

    /**
     * Narrows AutoCloseable's throws clause to IOException and defaults to doing nothing, so
     * factories without resources need not override it.
     */
    @Override
    default void close() throws IOException {
    }

}
