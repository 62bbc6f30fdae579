/*
 * Checks that a DelegatingPackageFileSystem sends paths under the mapped "code" folder to their
 * own factory and all other paths to the default one. The tests cover this both while walking a
 * package and when file events are published.
 */
package io.toro.integrate.ipackage.fs;

import static org.assertj.core.api.Assertions.assertThat;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DelegatingPackageFileSystemTest {

    @TempDir
    Path home;

    final List<String> events = new ArrayList<>();

    PackageFileSystem fs;

    @BeforeEach
    void setUp() throws IOException {
        Files.createDirectory(home.resolve("pkg"));
        // The "code" tree gets its own factory, told apart here by its read-only attribute.
        PackagePathFactory code = new DefaultPackagePathFactory(home)
                .attributeProvider((t, r) -> Collections.singleton(BasicPackagePathAttributes.READ_ONLY));
        // Each event is logged as "ACTION relative/path"; only the default factory below publishes
        // to this list.
        PackageFileSystemPublisher publisher = e -> events.add(e.getAction() + " " + e.getPath().getRelativePath().orElse(""));
        fs = new DelegatingPackageFileSystem(Collections.singletonMap(Paths.get("code"), code),
                new DefaultPackagePathFactory(home).eventPublisher(publisher));
    }

    @Test
    void walksPackageAndMappedTree() throws IOException {
        Files.createDirectories(home.resolve("pkg/code/sub"));
        Files.writeString(home.resolve("pkg/a.txt"), "a");
        Files.writeString(home.resolve("pkg/code/sub/x.gloovy"), "x");

        // The walk includes the package root itself, whose relative path is empty, and marks the
        // paths that came from the read-only code factory.
        List<String> walked = fs.walk(fs.resolvePath("pkg"))
                .map(p -> p.getRelativePath().orElse("") + (p.getAttribute(ReadOnlyAttribute.class).isPresent() ? " (code)" : ""))
                .sorted()
                .collect(Collectors.toList());

        // The code folder itself, not just its contents, comes from the mapped factory.
        assertThat(walked).containsExactly("", "a.txt", "code (code)", "code/sub (code)", "code/sub/x.gloovy (code)");
    }

    @Test
    void walksNestedMappingsOnce() throws IOException {
        Files.createDirectories(home.resolve("pkg/code/gen"));
        Files.writeString(home.resolve("pkg/code/gen/y.gloovy"), "y");
        Map<Path, PackagePathFactory> mappings = new HashMap<>();
        mappings.put(Paths.get("code"), new DefaultPackagePathFactory(home));
        mappings.put(Paths.get("code/gen"), new DefaultPackagePathFactory(home));
        // code/gen is mapped inside the code mapping, and the walk must still list each path once.
        PackageFileSystem nested = new DelegatingPackageFileSystem(mappings, new DefaultPackagePathFactory(home));

        List<String> walked = nested.walk(nested.resolvePath("pkg"))
                .map(p -> p.getRelativePath().orElse(""))
                .sorted()
                .collect(Collectors.toList());

        assertThat(walked).containsExactly("", "code", "code/gen", "code/gen/y.gloovy");
    }

    @Test
    void publishesFileEvents() throws IOException {
        PackagePath file = fs.resolvePath("pkg", "a.txt").write("one");
        file.write("two", WriteOption.REPLACE_EXISTING);
        file.delete();

        // A write to a new file publishes CREATE, a replacing write MODIFY, and delete DELETE.
        assertThat(events).containsExactly("CREATE a.txt", "MODIFY a.txt", "DELETE a.txt");
    }
}
