/*
 * Tests how DefaultCacheManager turns a HOCON file into caches. A named cache is created once and
 * then returned as the same instance. A name missing from the file fails with
 * CacheManagerException quoting that name. A provider with no factory fails with a message
 * containing [ehcache]. Each test writes its own config into a new JUnit temporary directory.
 */
package io.toro.integrate.cache;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DefaultCacheManagerTest {
    @TempDir
    Path dir;

    private DefaultCacheManager manager(String hocon) throws Exception {
        // The file name is the same every time, but TempDir gives each test a new directory, so
        // tests never share a file.
        final File file = dir.resolve("caches.conf").toFile();
        Files.writeString(file.toPath(), hocon);
        return new DefaultCacheManager(file);
    }

    @Test
    void namedCacheIsBuiltOnceByTheFactoryItsProviderNames() throws Exception {
        try (DefaultCacheManager manager = manager("users { provider = ehcache, heap = 10 }")) {
            final Cache<String, String> users = manager.getCache("users");
            users.put("u1", "Ada");
            // isSameAs checks identity, showing the second lookup returns the stored instance
            // rather than building a new one.
            assertThat(manager.<String, String>getCache("users")).isSameAs(users);
            assertThat(users.getIfPresent("u1")).isEqualTo("Ada");
        }
    }

    @Test
    void cacheTheFileDoesNotNameFails() throws Exception {
        try (DefaultCacheManager manager = manager("users { provider = ehcache, heap = 10 }")) {
            assertThatThrownBy(() -> manager.getCache("orders"))
                    .isInstanceOf(CacheManagerException.class)
                    .hasMessageContaining("'orders'");
        }
    }

    @Test
    void providerThatNoFactoryHasFails() throws Exception {
        // The manager is created without error despite the unknown provider; the failure shows
        // only when the cache is looked up.
        try (DefaultCacheManager manager = manager("users { provider = nocache, heap = 10 }")) {
            assertThatThrownBy(() -> manager.getCache("users"))
                    .isInstanceOf(CacheManagerException.class)
                    .hasMessageContaining("[ehcache]");
        }
    }
}
