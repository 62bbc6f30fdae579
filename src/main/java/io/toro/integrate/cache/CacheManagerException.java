/*
 * Unchecked exception that cache managers throw when a named cache cannot be supplied.
 */
package io.toro.integrate.cache;

public final class CacheManagerException extends RuntimeException {
    public CacheManagerException(final String message) {
        super(message);
    }
}
