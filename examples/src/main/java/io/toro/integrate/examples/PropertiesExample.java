/*
 * Runs the properties subsystem end to end against a throwaway home folder and prints what each
 * step yields. It writes a main file and an override file, points the toroesb.home system property
 * at the folder, and only then calls PropertiesManager.initialise, so the manager reads these
 * files and not those of another home. The static PropertiesManager calls that follow all share
 * the state that initialise sets up. A separate DefaultTOROProperties then writes to its own file
 * while an anonymous listener prints the file events, and the finally block deletes the folder
 * whatever happened.
 */
package io.toro.integrate.examples;

import ch.qos.logback.classic.Level;
import io.toro.integrate.core.util.DefaultTOROProperties;
import io.toro.integrate.core.util.PropertiesFileEventListener;
import io.toro.integrate.core.util.PropertiesManager;
import io.toro.integrate.core.util.TOROProperties;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.Arrays;
import java.util.Comparator;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Example: the server's properties. Makes a home folder (toroesb.home) with the main properties
 * file and an override file, initialises PropertiesManager on it, then reads, puts, deletes, saves
 * and refreshes; then a DefaultTOROProperties over a main and a new override file tells a listener
 * of the files it writes. Removes its temporary files.
 */
public final class PropertiesExample {
    public static void main(String[] args) throws Exception {
        ((ch.qos.logback.classic.Logger) LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME)).setLevel(Level.WARN);
        final Path home = Files.createTempDirectory("properties-example");
        try {
            final Path main = home.resolve("conf/properties/" + PropertiesManager.SYSTEM_PROPERTIES_FILE_NAME);
            final Path override = home.resolve("conf/override.properties");
            Files.createDirectories(main.getParent());
            // The main file gets port 8080 while the override below gets 9090, so the port read
            // after initialise shows which of the two files supplies a key present in both.
            Files.writeString(main, "# server port\nport=8080\nmodules=core,http\njms.file=local-activemq\n"
                    + "solr.mode=local\njms.object.message.allowed.package=*\n");
            Files.writeString(override, "port=9090\n");
            System.setProperty("toroesb.home", home.toString());

            System.out.println("initialised: " + PropertiesManager.initialise());
            System.out.println("port (override wins): " + PropertiesManager.getIntProperty("port"));
            System.out.println("modules: " + Arrays.toString(PropertiesManager.getStringArray("modules")));

            PropertiesManager.putProperty("name", "example");
            System.out.println("put name, override file now:\n" + Files.readString(override));
            System.out.println("deleted port: " + PropertiesManager.deleteProperty("port")
                    + ", port now from main: " + PropertiesManager.getProperty("port"));

            PropertiesManager.saveProperties(new ByteArrayInputStream(
                    ("port=8080\nmodules=core,http\njms.file=local-activemq\nsolr.mode=local\n"
                            + "jms.object.message.allowed.package=*\ntimeout=30\n").getBytes()));
            System.out.println("saved, override file now:\n" + Files.readString(override));

            Files.writeString(override, "timeout=60\n");
            // Sets the override's modification time one second after now, so it is later than that
            // of every earlier write in this run.
            Files.setLastModifiedTime(override, FileTime.fromMillis(System.currentTimeMillis() + 1000));
            PropertiesManager.refresh();
            System.out.println("edited on disk and refreshed, timeout: " + PropertiesManager.getProperty("timeout"));
            System.out.println("all properties:\n" + PropertiesManager.toString(null));

            // The second file, data/package.properties, does not exist yet when this object is
            // built.
            final TOROProperties properties = new DefaultTOROProperties(main, home.resolve("data/package.properties"));
            properties.addEventListener(new PropertiesFileEventListener() {
                @Override
                public void onCreated(Path filePath) {
                    System.out.println("listener: created " + home.relativize(filePath));
                }

                @Override
                public void onModified(Path filePath) {
                    System.out.println("listener: modified " + home.relativize(filePath));
                }
            });
            properties.put("package.name", "demo");
            properties.put("port", "7070");
            System.out.println("package port: " + properties.get("port") + ", server port: " + PropertiesManager.getProperty("port"));
        } finally {
            // Reverse path order removes each file before the folder holding it, since a child
            // path sorts after its parent; try-with-resources closes the directory walk.
            try (Stream<Path> paths = Files.walk(home)) {
                paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
    }
}
