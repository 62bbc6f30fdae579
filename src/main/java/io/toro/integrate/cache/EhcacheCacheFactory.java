/*
 * Builds Ehcache-backed caches from Typesafe Config blocks. The first create call lazily builds
 * one shared CacheManager under the lock, with disk persistence when that call's config has a
 * diskStore path; later calls reuse the manager, and their diskStore setting has no effect. Each
 * call parses its block into a Config, removes any existing cache of the same name, derives
 * resource pools and an expiry policy, and wraps the new cache in an EhcacheCache. close closes
 * the shared manager.
 */
package io.toro.integrate.cache;

import com.google.common.base.Strings;
import com.google.common.primitives.Longs;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.time.Duration;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalUnit;
import java.util.concurrent.TimeUnit;

import org.ehcache.CacheManager;
import org.ehcache.config.CacheConfiguration;
import org.ehcache.config.ResourcePools;
import org.ehcache.config.ResourceUnit;
import org.ehcache.config.builders.CacheConfigurationBuilder;
import org.ehcache.config.builders.CacheManagerBuilder;
import org.ehcache.config.builders.ExpiryPolicyBuilder;
import org.ehcache.config.builders.ResourcePoolsBuilder;
import org.ehcache.config.units.EntryUnit;
import org.ehcache.config.units.MemoryUnit;
import org.ehcache.expiry.ExpiryPolicy;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class EhcacheCacheFactory implements CacheFactory {

    private static final Logger logger = LoggerFactory.getLogger(EhcacheCacheFactory.class);
    /**
     * Durations from the config are read as milliseconds and converted to the matching ChronoUnit
     * when the expiry policy is built.
     */
    private static final TimeUnit DEFAULT_TIME_UNIT = TimeUnit.MILLISECONDS;

    private final Object lock = new Object();
    /**
     * Set by the first create call when the manager is built with a diskStore path; the disk pools
     * of every cache created afterwards are then persistent.
     */
    private boolean diskPersistent;
    private CacheManager cacheManager;

    @Override
    public String name() {
        return "ehcache";
    }

    @Override
    public <K, V> Cache<K, V> create(String name, com.typesafe.config.Config config) {
        // The lock ensures that concurrent first calls build only one manager; the rest of the
        // method runs outside it.
        synchronized (lock) {
            if (cacheManager == null) {
                cacheManager = createCacheManager(config);
            }
        }

        final EhcacheCacheFactory.Config conf = new EhcacheCacheFactory.Config(config);

        final Class keyClass = conf.key.type;
        final Class valueClass = conf.value.type;

        final org.ehcache.Cache existingCache = cacheManager.getCache(name, keyClass, valueClass);
        // The old cache and its entries are dropped so that createCache below can register the
        // name afresh with the new configuration.
        if (existingCache != null) {
            cacheManager.removeCache(name);
        }

        final ResourcePools resourcePools = getResourcePools(conf);
        final ExpiryPolicy expiryPolicy = getExpiryPolicy(conf);
        CacheConfigurationBuilder builder = CacheConfigurationBuilder.newCacheConfigurationBuilder(keyClass, valueClass, resourcePools)
                .withExpiry(expiryPolicy);
        // Serializers are set only when configured; otherwise Ehcache's default serializer
        // handling for the type applies.
        if (conf.key.serializer != null) {
            builder = builder.withKeySerializer(conf.key.serializer);
        }

        if (conf.value.serializer != null) {
            builder = builder.withValueSerializer(conf.value.serializer);
        }

        final CacheConfiguration cc = builder.build();

        final org.ehcache.Cache<K, V> cache = cacheManager.createCache(name, cc);
        return new EhcacheCache<K, V>(cache);
    }

    @Override
    public void close() throws IOException {
        if (cacheManager != null) {
            // Only a manager built by an earlier create call is closed; closing before any create
            // does nothing.
            cacheManager.close();
        }
    }

    private CacheManager createCacheManager(com.typesafe.config.Config config) {
        if (!config.hasPath("diskStore")) {
            return CacheManagerBuilder.newCacheManagerBuilder()
                    .build(true);
        } else {
            diskPersistent = true;
            return CacheManagerBuilder.newCacheManagerBuilder()
                    .with(CacheManagerBuilder.persistence(new File(config.getString("diskStore"))))
                    .build(true);
        }
    }

    /**
     * Example with only expireAfterAccess of 10s: the value 10000 sets access, create and update
     * to 10000 ms, so an entry expires 10 s after its last write or read. With both set, each
     * write resets the expiry to expireAfterWrite and each read resets it to expireAfterAccess.
     */
    private ExpiryPolicy getExpiryPolicy(Config config) {
        ExpiryPolicyBuilder builder = ExpiryPolicyBuilder.expiry();
        // expireAfterWrite
        if (config.expireAfterWrite != null) {
            final long value = config.expireAfterWrite;
            final TemporalUnit unit = convert(DEFAULT_TIME_UNIT);
            builder = builder
                    .create(Duration.of(value, unit))
                    .update(Duration.of(value, unit));
        }

        // expireAfterAccess
        if (config.expireAfterAccess != null) {
            final long value = config.expireAfterAccess;
            final TemporalUnit unit = convert(DEFAULT_TIME_UNIT);
            builder = builder.access(Duration.of(value, unit));
            // Idle time counts from the write too, so an entry that is never read still expires.
            if (config.expireAfterWrite == null) {
                builder = builder.create(Duration.of(value, unit)).update(Duration.of(value, unit));
            }
        }

        return builder.build();
    }

    /**
     * Adds a heap, off-heap or disk tier only when its size is set in the config.
     */
    private ResourcePools getResourcePools(Config config) {
        ResourcePoolsBuilder builder = ResourcePoolsBuilder.newResourcePoolsBuilder();
        // heap
        if (config.heap != null) {
            final long size = config.heap;
            builder = builder.heap(size,
                    config.heapIsBytes ? (ResourceUnit) MemoryUnit.B : (ResourceUnit) EntryUnit.ENTRIES);
        }

        // offHeap
        if (config.offHeap != null) {
            final long size = config.offHeap;
            final MemoryUnit unit = config.offHeapIsBytes ? MemoryUnit.B : MemoryUnit.B;
            builder = builder.offheap(size, unit);
        }

        // disk
        if (config.disk != null) {
            final long size = config.disk;
            final MemoryUnit unit = config.diskIsBytes ? MemoryUnit.B : MemoryUnit.B;
            builder = builder.disk(size, unit, this.diskPersistent);
        }

        return builder.build();
    }

    /**
     * Maps each TimeUnit constant to the ChronoUnit of the same length so that Duration.of can
     * take it; null maps to null.
     */
    private static ChronoUnit convert(java.util.concurrent.TimeUnit timeUnit) {
        if (timeUnit == null) {
            return null;
        }

        switch (timeUnit) {
            case DAYS:
                return ChronoUnit.DAYS;
            case HOURS:
                return ChronoUnit.HOURS;
            case MINUTES:
                return ChronoUnit.MINUTES;
            case SECONDS:
                return ChronoUnit.SECONDS;
            case MICROSECONDS:
                return ChronoUnit.MICROS;
            case MILLISECONDS:
                return ChronoUnit.MILLIS;
            case NANOSECONDS:
                return ChronoUnit.NANOS;
            default:
                throw new AssertionError("Unknown time unit: " + timeUnit);
        }
    }

    /**
     * Parsed view of one cache's config block. Absent expiry or size settings stay null and are
     * skipped when the cache is built, while an absent key or value block falls back to String
     * keys and Serializable values.
     */
    static final class Config {
        private final Long expireAfterAccess;
        private final Long expireAfterWrite;

        private final Key key;

        private final Value value;

        private final Long heap;
        private final boolean heapIsBytes;

        private final Long offHeap;
        private final boolean offHeapIsBytes;

        private final Long disk;
        private final boolean diskIsBytes;

        Config(com.typesafe.config.Config config) {
            // getDuration converts any HOCON duration to milliseconds; for example, "10s" becomes
            // 10000.
            this.expireAfterAccess = config.hasPathOrNull("expireAfterAccess") ?
                    Long.valueOf(config.getDuration("expireAfterAccess", DEFAULT_TIME_UNIT)) :
                    null;

            this.expireAfterWrite = config.hasPathOrNull("expireAfterWrite") ?
                    Long.valueOf(config.getDuration("expireAfterWrite", DEFAULT_TIME_UNIT)) :
                    null;

            this.key = config.hasPathOrNull("key") ?
                    new Key(config.getConfig("key")) :
                    new Key();

            this.value = config.hasPathOrNull("value") ?
                    new Value(config.getConfig("value")) :
                    new Value();

            // Both forms go through getBytes: "100" gives 100, which heapIsBytes below marks as an
            // entry count, while "64MiB" gives 67108864, which is used as bytes.
            this.heap = config.hasPathOrNull("heap") ?
                    config.getBytes("heap") :
                    null;

            // a plain number means an entry count, anything else a memory size
            this.heapIsBytes = config.hasPathOrNull("heap") && Longs.tryParse(config.getString("heap")) == null;

            this.offHeap = config.hasPathOrNull("offHeap") ?
                    config.getBytes("offHeap") :
                    null;

            // Fixed to true, so off-heap and disk sizes from getBytes are always taken as bytes.
            this.offHeapIsBytes = true;

            this.disk = config.hasPathOrNull("disk") ?
                    config.getBytes("disk") :
                    null;

            this.diskIsBytes = true;
        }

        static final class Key {
            private final Class<?> type;
            private final Class<?> serializer;

            Key() {
                this.type = String.class;
                this.serializer = null;
            }

            /**
             * The type defaults to String when absent, and the serializer stays null so that no
             * custom serializer is set.
             */
            Key(com.typesafe.config.Config config) {
                this.type = config.hasPathOrNull("type") ?
                        getRequiredClass(config.getString("type")) :
                        String.class;

                this.serializer = config.hasPathOrNull("serializer") ?
                        getRequiredClass(config.getString("serializer")) :
                        null;
            }
        }

        static final class Value {
            private final Class<?> type;
            private final Class<?> serializer;

            Value() {
                this.type = Serializable.class;
                this.serializer = null;
            }

            Value(com.typesafe.config.Config config) {
                this.type = config.hasPathOrNull("type") ?
                        getRequiredClass(config.getString("type")) :
                        Serializable.class;

                this.serializer = config.hasPathOrNull("serializer") ?
                        getRequiredClass(config.getString("serializer")) :
                        null;
            }
        }

        /**
         * Loads the named class with Class.forName; an empty or null name yields null, and an
         * unknown name fails with a RuntimeException whose message is that name.
         */
        private static Class getRequiredClass(String className) {
            if (Strings.isNullOrEmpty(className)) {
                return null;
            }

            try {
                return Class.forName(className);
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(className, e);
            }
        }
    }

}
