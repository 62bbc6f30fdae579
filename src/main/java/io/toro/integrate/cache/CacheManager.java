package io.toro.integrate.cache;

/**
 * Cache management interface.
 * <p>
 * For the name of a cache, retrieves the cache.
 * <p>
 * Implementations must be thread safe.
 *
 * @internal
 */
public interface CacheManager extends AutoCloseable {
    /**
     * @param name name of the cache
     * @param <K>  type of the keys
     * @param <V>  type of the values
     * @return the retrieved cache
     * @throws CacheManagerException if the name lookup fails
     */
    <K, V> Cache<K, V> getCache(String name);

    /**
     * Null object for environments with no cache configuration; every lookup fails, so callers
     * learn about the missing setup at first use.
     */
    enum None implements CacheManager {
        INSTANCE;

        @Override
        public <K, V> Cache<K, V> getCache(String name) {
            throw new CacheManagerException(
                    "No cache manager is configured for this environment");
        }

        /**
         * Nothing is held, so there is nothing to release.
         */
        @Override
        public void close() throws Exception {

        }
    }
}
