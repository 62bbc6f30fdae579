/*
 * Exercises PropertiesManager, whose static state is loaded from the home directory named by the
 * toroesb.home system property: a main file under conf/properties and an override file at
 * conf/override.properties. Every test copies the system properties first and restores them
 * afterwards, and initialise writes both files, sets the properties and loads the manager. Reads
 * prefer the override file, writes go to it, and files whose modified time moves forward are read
 * again. Some tests instead build DefaultTOROProperties on chosen files, or
 * DelegatingTOROProperties, which falls back to the manager.
 */
package io.toro.integrate.core.util;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import io.toro.integrate.core.exception.PropertiesConfigurationException;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PropertiesManagerTest {

    @TempDir
    Path home;

    /**
     * A clone, because System.getProperties returns the live object; restoring the clone brings
     * back toroesb.home and reloadAllowed as they were before the test.
     */
    private Properties systemProperties;

    @BeforeEach
    void saveSystemProperties() {
        systemProperties = (Properties) System.getProperties().clone();
    }

    @AfterEach
    void restoreSystemProperties() {
        System.setProperties(systemProperties);
    }

    private Path mainFile() {
        return home.resolve("conf/properties/" + PropertiesManager.SYSTEM_PROPERTIES_FILE_NAME);
    }

    private Path overrideFile() {
        return home.resolve("conf/override.properties");
    }

    private void initialise(String main, String override) throws IOException {
        Files.createDirectories(mainFile().getParent());
        Files.writeString(mainFile(), main);
        Files.writeString(overrideFile(), override);
        System.setProperty("toroesb.home", home.toString());
        System.setProperty("reloadAllowed", "true");
        // initialise reports true once both files are loaded from the home set just above.
        assertThat(PropertiesManager.initialise()).isTrue();
    }

    /** A file written again within the clock's granularity keeps its modified time. */
    private static void sameModifiedTime(Path file, Runnable write) throws IOException {
        FileTime before = Files.getLastModifiedTime(file);
        write.run();
        // Putting the old time back means the assertions that follow cannot depend on the manager
        // spotting a newer file.
        Files.setLastModifiedTime(file, before);
    }

    @Test
    void readsPutsAndDeletes() throws IOException {
        initialise("a=1\n", "");

        assertThat(PropertiesManager.getProperty("a")).isEqualTo("1");
        // The put is written only to the override file, and the main file keeps its text byte for
        // byte.
        PropertiesManager.putProperty("a", "2");
        assertThat(PropertiesManager.getIntProperty("a")).isEqualTo(2);
        assertThat(Files.readString(overrideFile())).contains("a=2");
        assertThat(Files.readString(mainFile())).isEqualTo("a=1\n");

        // Deleting returns the removed override value "2", after which the main file's "1" shows
        // through again.
        assertThat(PropertiesManager.deleteProperty("a")).isEqualTo("2");
        assertThat(PropertiesManager.getProperty("a")).isEqualTo("1");
    }

    @Test
    void savesAndRefreshes() throws IOException {
        initialise("a=1\nb=1\n", "b=2\n");
        assertThat(PropertiesManager.getProperty("b")).isEqualTo("2");

        sameModifiedTime(overrideFile(), () -> {
            try {
                // Keys whose saved values equal the main file's values (a=1, b=1) are not kept in
                // the override file, so b falls back from 2 to 1 and only the new key c stays in
                // it.
                PropertiesManager.saveProperties(new ByteArrayInputStream("a=1\nb=1\nc=3\n".getBytes()));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
        assertThat(PropertiesManager.getProperty("c")).isEqualTo("3");
        assertThat(PropertiesManager.getProperty("b")).isEqualTo("1");
        assertThat(Files.readString(overrideFile())).doesNotContain("a").doesNotContain("b");

        Files.writeString(overrideFile(), "d=4\n");
        // Moving the modified time 5 seconds ahead makes refresh treat the file as changed, so c
        // is dropped and d appears.
        Files.setLastModifiedTime(overrideFile(), FileTime.fromMillis(System.currentTimeMillis() + 5000));
        PropertiesManager.refresh();
        assertThat(PropertiesManager.getProperties()).containsEntry("d", "4").doesNotContainKey("c");
    }

    @Test
    void savingWithoutAKeyInBothFilesRemovesItFromAMutableMain() throws IOException {
        Path main = home.resolve("main.properties");
        Path override = home.resolve("override.properties");
        Files.writeString(main, "k=main\nm=1\n");
        Files.writeString(override, "k=override\n");
        TOROProperties properties = new DefaultTOROProperties(main, override);

        // The update stream lacks k, so k is removed from both files, and in this two-file
        // instance the main file itself is rewritten without it.
        properties.update(new ByteArrayInputStream("m=1\n".getBytes()));
        assertThat(properties.get("k")).isNull();
        assertThat(Files.readString(main)).doesNotContain("k=");
    }

    @Test
    void missingHomeLeavesManagerNotInitialised() {
        System.setProperty("toroesb.home", home.resolve("missing").toString());
        System.setProperty("reloadAllowed", "true");

        // A missing home throws FileNotFoundException and leaves the manager uninitialised, so any
        // later read throws PropertiesConfigurationException.
        assertThatThrownBy(PropertiesManager::initialise).isInstanceOf(FileNotFoundException.class);
        assertThat(PropertiesManager.isInitialised()).isFalse();
        assertThatThrownBy(() -> PropertiesManager.getProperty("a"))
                .isInstanceOf(PropertiesConfigurationException.class);
    }

    @Test
    void valueOnlyInOverrideFileIsDeletedWhileMainIsImmutable() throws IOException {
        initialise("m=1\n", "o=x,y\n");

        // The comma-separated value "x,y" splits into two elements.
        assertThat(PropertiesManager.getStringArray("o")).containsExactly("x", "y");
        assertThat(PropertiesManager.deleteProperty("o")).isEqualTo("x,y");
        assertThat(PropertiesManager.getProperty("o")).isNull();

        // Deleting a key that exists only in the main file returns null and leaves it there,
        // because the manager does not change its main file.
        assertThat(PropertiesManager.deleteProperty("m")).isNull();
        assertThat(PropertiesManager.getProperty("m")).isEqualTo("1");
    }

    @Test
    void keyInBothFilesTakesTheOverrideAndCountsOnce() throws IOException {
        initialise("k=main\nm=1\n", "k=override\n");
        TOROProperties properties = new DefaultTOROProperties(mainFile(), overrideFile());

        assertThat(PropertiesManager.getProperty("k")).isEqualTo("override");
        // k sits in both files but counts once, so the two keys k and m give size 2, the same as
        // the key set.
        assertThat(properties.size()).isEqualTo(2).isEqualTo(properties.keySet().size());
        assertThat(PropertiesManager.deleteProperty("k")).isEqualTo("override");
        assertThat(PropertiesManager.getProperty("k")).isEqualTo("main");
    }

    @Test
    void mainOnlyArrayFollowsAnEditOnDisk() throws IOException {
        initialise("list=a,b\n", "");
        assertThat(PropertiesManager.getStringArray("list")).containsExactly("a", "b");

        Files.writeString(mainFile(), "list=c,d\n");
        // The future modified time makes the next read see the edit without an explicit refresh
        // call.
        Files.setLastModifiedTime(mainFile(), FileTime.fromMillis(System.currentTimeMillis() + 5000));
        assertThat(PropertiesManager.getStringArray("list")).containsExactly("c", "d");
    }

    @Test
    void defaultPropertiesTellListenersOfFilesWritten() throws IOException {
        Path main = home.resolve("main.properties");
        // The override's directory does not exist yet, so the first put creates the file and fires
        // onCreated, and the second put fires onModified.
        Path override = home.resolve("data/override.properties");
        Files.writeString(main, "a=1\n");
        List<String> events = new ArrayList<>();
        PropertiesFileEventListener listener = new PropertiesFileEventListener() {
            @Override
            public void onCreated(Path filePath) {
                events.add("created " + filePath.getFileName());
            }

            @Override
            public void onModified(Path filePath) {
                events.add("modified " + filePath.getFileName());
            }
        };
        TOROProperties properties = new DefaultTOROProperties(main, override);
        properties.addEventListener(listener);

        properties.put("b", "2");
        properties.put("a", "3");
        // Removal reports true for a registered listener, and the third put raises no event.
        assertThat(properties.removeEventListener(listener)).isTrue();
        properties.put("c", "4");

        assertThat(events).containsExactly("created override.properties", "modified override.properties");
        assertThat(properties.get("a")).isEqualTo("3");
        assertThat(Files.readString(main)).isEqualTo("a=1\n");
    }

    @Test
    void delegatingFallsBackToServerProperties() throws IOException {
        initialise("g=1,2\n", "");
        Path local = home.resolve("package.properties");
        Files.writeString(local, "l=x\n");
        // Keys missing from the package file, such as g, are looked up in the manager's server
        // properties, and the default array is used only when neither source has the key.
        TOROProperties properties = new DelegatingTOROProperties(new DefaultTOROProperties(local));

        assertThat(properties.get("l")).isEqualTo("x");
        assertThat(properties.get("g")).isEqualTo("1,2");
        assertThat(properties.getStringArray("g", new String[] {"d"})).containsExactly("1", "2");
        assertThat(properties.getStringArray("none", new String[] {"d"})).containsExactly("d");
    }
}
