/*
 * Builds caches on demand from a Typesafe Config file, keyed by cache name, and keeps each one in
 * a concurrent map so later lookups reuse it. getCache validates the name and returns a stored
 * cache if there is one. Otherwise it parses the file, reads the named section's provider entry
 * and hands that section to the service-loaded factory with the matching name. The ServiceLoader
 * of factories is shared state, locked while it is iterated for creation and name listing. close
 * asks each loaded factory to close and logs failures instead of throwing them.
 */
package io.toro.integrate.cache;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.typesafe.config.Config;
import com.typesafe.config.ConfigFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class DefaultCacheManager implements CacheManager {
    private static final Logger logger =
            LoggerFactory.getLogger(DefaultCacheManager.class);

    private static final String KEY_PROVIDER = "provider";

    private final ServiceLoader<CacheFactory> cacheFactories;
    /**
     * Holds created caches by name; the raw type lets one map store caches of any key and value
     * types, which getCache casts back without a check.
     */
    private final Map<String, Cache> caches;
    private final File configurationFile;

    /**
     * A null class loader makes ServiceLoader use the system class loader.
     */
    DefaultCacheManager(final File configurationFile) {
        this(configurationFile, null);
    }

    DefaultCacheManager(final File configurationFile, final ClassLoader classLoader) {
        this.configurationFile = Preconditions.checkNotNull(configurationFile, "null configFile");
        this.caches = new ConcurrentHashMap<>(16);
        // Factories are found lazily as the loader is iterated, and the file is not read until a
        // cache is first requested.
        this.cacheFactories = ServiceLoader.load(CacheFactory.class, classLoader);
    }

    @Override
    public <K, V> Cache<K, V> getCache(final String name) {
        Preconditions.checkArgument(!Strings.isNullOrEmpty(name), "name is empty");
        // A stored cache is returned without rechecking the file, so it stays usable even if the
        // file later disappears.
        if (caches.containsKey(name)) {
            return caches.get(name);
        } else if (!configurationFile.isFile()) {
            throw new CacheManagerException("File '" +
                                            configurationFile + "' is not a valid file");
        } else {
            // Creates and stores the cache at most once per name.
            return caches.computeIfAbsent(name, this::createCache);
        }
    }

    @SuppressWarnings("unchecked")
    private Cache createCache(String name) {
        // The file is parsed again for each new cache, so edits made after startup apply to caches
        // not yet created.
        Config config = ConfigFactory.parseFile(configurationFile);

        if (!config.hasPath(name)) {
            throw new CacheManagerException("File '" +
                                            configurationFile.getName() +
                                            "' does not contain a " +
                                            "cache configuration for '" + name + "'");
        }

        // Example: with a file containing orders { provider = x }, the name orders narrows config
        // to that block, provider reads x, and the block goes to the factory whose name() is x.
        config = config.getConfig(name);
        if (!config.hasPath(KEY_PROVIDER)) {
            throw new CacheManagerException("Cache config for '" + name + "' didn't " +
                                            "contain an entry " +
                                            "for '" + KEY_PROVIDER + "'");
        }

        final String provider = config.getString(KEY_PROVIDER);
        // Iteration is synchronized because the ServiceLoader iterator is not safe for concurrent
        // use; the first factory whose name matches exactly wins.
        synchronized (cacheFactories) {
            for (CacheFactory next : cacheFactories) {
                if (next.name().equals(provider)) {
                    return next.create(name, config);
                }
            }
        }

        // Reached when no factory name equals the provider; computeIfAbsent stores nothing when
        // this throws, so a later call tries again.
        throw new CacheManagerException("Cache config for '" + name +
                                        "' didn't contain any of the available " +
                                        "cache factories: " + getCacheFactoryNames());
    }

    @VisibleForTesting
    List<String> getCacheFactoryNames() {
        final List<String> names = new ArrayList<>();
        synchronized (cacheFactories) {
            for (CacheFactory cacheFactory : cacheFactories) {
                names.add(cacheFactory.name());
            }
        }
        // Returns a read-only snapshot in the order the loader yields factories.
        return Collections.unmodifiableList(names);
    }

    @Override
    public void close() {
        // Each factory is closed on its own, so one failure does not stop the rest.
        for (CacheFactory cacheFactory : cacheFactories) {
            try {
                cacheFactory.close();
            } catch (Exception ex) {
                logger.warn("Unable to fully close '{}', got exception: {}", cacheFactory, ex);
            }
        }
    }
}
