package io.toro.integrate.cache;

import ch.qos.logback.classic.Level;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Example: named caches read from a HOCON file by a DefaultCacheManager and built by the
 * "ehcache" factory (found through ServiceLoader): a heap cache, one whose entries expire after
 * write, and one on disk with its diskStore. Puts, gets, reads several, invalidates, closes, and
 * removes its temporary files.
 */
public final class CacheExample {
    public static void main(String[] args) throws Exception {
        ((ch.qos.logback.classic.Logger) LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME)).setLevel(Level.WARN);
        final Path dir = Files.createTempDirectory("cache-example");
        final File file = dir.resolve("caches.conf").toFile();
        // The sessions cache declares Integer values to match Cache<String, Integer> below. Its
        // 300 ms write expiry is what the sleep later outlasts.
        Files.writeString(file.toPath(), String.join("\n",
                "users { provider = ehcache, heap = 100 }",
                "sessions { provider = ehcache, heap = 100, expireAfterWrite = 300ms,",
                "           value.type = java.lang.Integer }",
                "archive { provider = ehcache, heap = 10, disk = 10M,",
                "          diskStore = \"" + dir.resolve("store").toString().replace("\\", "/") + "\" }"));
        System.out.println("caches.conf:\n" + Files.readString(file.toPath()));
        // The class loader that holds the factories' META-INF/services entries.
        try (DefaultCacheManager manager =
                     new DefaultCacheManager(file, CacheExample.class.getClassLoader())) {
            // Ehcache sets up its disk store once, from the first cache created, so the disk
            // cache is asked for first.
            final Cache<String, String> archive = manager.getCache("archive");
            archive.put("2024", "a year on disk");
            System.out.println("archive 2024 = " + archive.getIfPresent("2024"));

            final Cache<String, String> users = manager.getCache("users");
            users.put("u1", "Ada");
            users.put("u2", "Linus");
            System.out.println("users u1 = " + users.getIfPresent("u1"));
            // The loader runs only because u3 is absent; its result is stored and returned.
            System.out.println("users u3 = " + users.get("u3", key -> "Grace (loaded)"));
            System.out.println("users u1, u2, nobody = "
                               + users.getAllPresent(Arrays.asList("u1", "u2", "nobody")));
            users.invalidate("u1");
            System.out.println("users u1 after invalidate = " + users.getIfPresent("u1")
                               + ", size " + users.estimatedSize());

            final Cache<String, Integer> sessions = manager.getCache("sessions");
            sessions.put("s1", 42);
            System.out.println("sessions s1 = " + sessions.getIfPresent("s1"));
            // 600 ms is twice the 300 ms expiry, so s1 should read as null afterwards.
            Thread.sleep(600);
            System.out.println("sessions s1 after 600 ms = " + sessions.getIfPresent("s1"));

            archive.invalidateAll();
            System.out.println("archive size after invalidateAll = " + archive.estimatedSize());
        } finally {
            // Runs after try-with-resources has closed the manager and its disk store. Reverse
            // order deletes children before their folders. A failed delete is ignored and shows up
            // only in the final check.
            try (Stream<Path> paths = Files.walk(dir)) {
                paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        // Prints true only if every file and folder was removed.
        System.out.println("closed; temporary files removed: " + !dir.toFile().exists());
    }
}
