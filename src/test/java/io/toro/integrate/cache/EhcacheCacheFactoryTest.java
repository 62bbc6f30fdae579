/*
 * Tests caches that DefaultCacheManager builds with the ehcache provider from HOCON settings. On a
 * heap cache it checks put, get with a loader, bulk read and invalidate. It also covers expiry
 * after write and after access, enforcement of the value type, and disk persistence across two
 * managers sharing one store. The last test rejects a size that cannot be parsed. Each config goes
 * into a new temporary directory, and try-with-resources closes the manager.
 */
package io.toro.integrate.cache;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.assertj.core.api.Assertions.fail;

import com.typesafe.config.ConfigException;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EhcacheCacheFactoryTest {
    @TempDir
    Path dir;

    private DefaultCacheManager manager(String hocon) throws Exception {
        final File file = dir.resolve("caches.conf").toFile();
        Files.writeString(file.toPath(), hocon);
        return new DefaultCacheManager(file);
    }

    @Test
    void heapCachePutsGetsReadsSeveralAndInvalidates() throws Exception {
        try (DefaultCacheManager manager = manager("users { provider = ehcache, heap = 10 }")) {
            final Cache<String, String> users = manager.getCache("users");
            users.put("u1", "Ada");
            users.put("u2", "Linus");
            // The loader calls fail, so the test breaks if get consults it for a key that is
            // already cached.
            assertThat(users.get("u1", key -> fail("loaded a cached key"))).isEqualTo("Ada");
            // The absent key is left out of the result map rather than appearing with a null
            // value.
            assertThat(users.getAllPresent(Arrays.asList("u1", "u2", "nobody")))
                    .isEqualTo(Map.of("u1", "Ada", "u2", "Linus"));
            users.invalidate("u1");
            assertThat(users.getIfPresent("u1")).isNull();
            // After invalidation the loader runs, and get returns its value.
            assertThat(users.get("u1", key -> "loaded")).isEqualTo("loaded");
        }
    }

    @Test
    void entriesExpireAfterWrite() throws Exception {
        try (DefaultCacheManager manager = manager(
                "sessions { provider = ehcache, heap = 10, expireAfterWrite = 100ms }")) {
            final Cache<String, String> sessions = manager.getCache("sessions");
            sessions.put("s1", "open");
            // Sleeps three times the 100 ms expiry to leave margin for timer granularity.
            Thread.sleep(300);
            assertThat(sessions.getIfPresent("s1")).isNull();
        }
    }

    @Test
    void entriesExpireAfterAccess() throws Exception {
        try (DefaultCacheManager manager = manager(
                "sessions { provider = ehcache, heap = 10, expireAfterAccess = 100ms }")) {
            final Cache<String, String> sessions = manager.getCache("sessions");
            sessions.put("s1", "open");
            // No read happens between the put and the check, so the access timer runs from the put
            // and expires.
            Thread.sleep(300);
            assertThat(sessions.getIfPresent("s1")).isNull();
        }
    }

    @Test
    void valuesOfAnotherTypeAreRefused() throws Exception {
        try (DefaultCacheManager manager = manager(
                "counts { provider = ehcache, heap = 10, value.type = java.lang.Integer }")) {
            final Cache<String, Object> counts = manager.getCache("counts");
            counts.put("a", 1);
            // The first put shows an Integer passes; a String in a cache typed to Integer throws
            // ClassCastException.
            assertThatThrownBy(() -> counts.put("b", "one")).isInstanceOf(ClassCastException.class);
        }
    }

    @Test
    void diskCacheKeepsEntriesInItsDiskStoreAcrossManagers() throws Exception {
        // Backslashes become forward slashes so that a Windows path inside the quoted HOCON string
        // is not read as escape sequences.
        final String hocon = "archive { provider = ehcache, heap = 10, disk = 10M, diskStore = \""
                             + dir.resolve("store").toString().replace("\\", "/") + "\" }";
        // The second manager reads the same diskStore, so the entry must still be on disk after
        // the first manager is closed.
        try (DefaultCacheManager manager = manager(hocon)) {
            manager.<String, String>getCache("archive").put("2024", "a year");
        }
        try (DefaultCacheManager manager = manager(hocon)) {
            assertThat(manager.<String, String>getCache("archive").getIfPresent("2024"))
                    .isEqualTo("a year");
        }
    }

    @Test
    void badSizeFails() throws Exception {
        // "lots" is not a size. The error is Typesafe Config's BadValue, raised at lookup and not
        // wrapped in CacheManagerException.
        try (DefaultCacheManager manager = manager("users { provider = ehcache, heap = lots }")) {
            assertThatThrownBy(() -> manager.getCache("users"))
                    .isInstanceOf(ConfigException.BadValue.class);
        }
    }
}
