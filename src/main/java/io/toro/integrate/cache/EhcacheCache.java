/*
 * Adapts an Ehcache cache to the Cache interface by forwarding reads, writes and removals to the
 * wrapped delegate and casting untyped keys to K; bulk key arguments are first collected into
 * ordered sets.
 */
package io.toro.integrate.cache;

import com.google.common.base.Preconditions;
import com.google.common.collect.Iterables;
import com.google.common.collect.Maps;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;

final class EhcacheCache<K, V> implements Cache<K, V> {

    private final org.ehcache.Cache<K, V> delegateCache;

    EhcacheCache(org.ehcache.Cache<K, V> delegateCache) {
        // Fails at construction with a NullPointerException carrying the given message when no
        // delegate is passed, so later calls never meet a missing delegate.
        this.delegateCache = Preconditions.checkNotNull(delegateCache, "'delegateCache' must be set");
    }

    @Override
    public V get(K key, Function<? super K, ? extends V> mappingFunction) {
        // The mapping function runs only when the key is not cached yet.
        final V present = delegateCache.get(key);
        if (present != null) {
            return present;
        }
        // putIfAbsent keeps any value another caller stored after the first read, and the re-read
        // returns whatever the cache now holds rather than the value just computed.
        delegateCache.putIfAbsent(key, mappingFunction.apply(key));
        return delegateCache.get(key);
    }

    @Override
    public V getIfPresent(Object key) {
        return delegateCache.get((K) key);
    }

    @Override
    public Map<K, V> getAllPresent(Iterable<?> keys) {
        // The LinkedHashSet drops duplicate keys and keeps their first-seen order; for keys a, b,
        // a the delegate is asked for a and b only.
        final Set<K> keySet = new LinkedHashSet<>();
        for (final Object key : keys) {
            keySet.add((K) key);
        }

        // Ehcache maps absent keys to null; only the present entries are returned.
        return Maps.filterValues(delegateCache.getAll(keySet), Objects::nonNull);
    }

    @Override
    public void put(K key, V value) {
        delegateCache.put(key, value);
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        delegateCache.putAll(map);
    }

    @Override
    public void invalidate(Object key) {
        delegateCache.remove((K) key);
    }

    @Override
    public void invalidateAll(Iterable<?> keys) {
        final Set<K> keySet = new LinkedHashSet<>();
        for (final Object key : keys) {
            keySet.add((K) key);
        }

        delegateCache.removeAll(keySet);
    }

    @Override
    public void invalidateAll() {
        delegateCache.clear();
    }

    @Override
    public long estimatedSize() {
        // Counts by iterating every entry of the delegate, so the cost grows with the number of
        // cached entries.
        return Iterables.size(delegateCache);
    }

    @Override
    public CacheStats stats() {
        return new CacheStats(0, 0, 0, 0, 0, 0);
    }

    @Override
    public void cleanUp() {
    }
}
