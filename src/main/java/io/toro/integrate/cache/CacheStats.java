/*
 * Immutable record of six cache counters, each set once by the constructor from the argument in
 * the same position.
 */
package io.toro.integrate.cache;

/**
 * Statistics of a {@link Cache}.
 */
public final class CacheStats {
    private final long hitCount;
    private final long missCount;
    private final long loadSuccessCount;
    private final long loadFailureCount;
    private final long totalLoadTime;
    private final long evictionCount;

    /**
     * Any long is accepted as given; no count is checked for being negative.
     */
    public CacheStats(long hitCount, long missCount, long loadSuccessCount,
                      long loadFailureCount, long totalLoadTime, long evictionCount) {
        this.hitCount = hitCount;
        this.missCount = missCount;
        this.loadSuccessCount = loadSuccessCount;
        this.loadFailureCount = loadFailureCount;
        this.totalLoadTime = totalLoadTime;
        this.evictionCount = evictionCount;
    }
}
