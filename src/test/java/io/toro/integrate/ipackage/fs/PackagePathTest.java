/*
 * Checks the file operations of package paths made by the default factory alone, with no mapped
 * folders: writing, reading, recursive copy, move, delete, symbolic links, read-only paths, a
 * missing package and copying into a subtree. setUp builds pkg/src holding sub/, x.txt and
 * sub/y.txt. It marks as read-only every path whose relative form begins with "locked".
 */
package io.toro.integrate.ipackage.fs;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import io.toro.integrate.ipackage.fs.exception.PackageDirectoryNotFound;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.AccessDeniedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PackagePathTest {

    @TempDir
    Path home;

    PackageFileSystem fs;

    @BeforeEach
    void setUp() throws IOException {
        Files.createDirectory(home.resolve("pkg"));
        DefaultPackagePathFactory factory = new DefaultPackagePathFactory(home).attributeProvider((t, r) ->
                r.toString().startsWith("locked") ? Collections.singleton(BasicPackagePathAttributes.READ_ONLY) : Collections.emptySet());
        // A null mapping leaves the default factory in charge of every path.
        fs = new DelegatingPackageFileSystem(null, factory);
        fs.resolvePath("pkg", "src", "sub").createAsDirectories();
        fs.resolvePath("pkg", "src", "x.txt").write("x");
        // A relative part may be given as one slash-joined string as well as in separate segments.
        fs.resolvePath("pkg", "src/sub/y.txt").write("y");
    }

    private static String read(PackagePath path) throws IOException {
        try (InputStream in = path.getInputStream()) {
            // new String uses the platform charset, which serves here because every content
            // written is ASCII.
            return new String(in.readAllBytes());
        }
    }

    @Test
    void writesAndReadsUnderPackageHome() throws IOException {
        // The leading slash still resolves inside the package, as the toPath check below shows.
        PackagePath file = fs.resolvePath("pkg", "/a.txt").write("one");
        file.write("two", WriteOption.REPLACE_EXISTING);

        assertThat(file.toPath()).isEqualTo(home.resolve("pkg/a.txt"));
        assertThat(read(file)).isEqualTo("two");
    }

    @Test
    void copiesTreeRecursively() throws IOException {
        fs.resolvePath("pkg", "dst").copyFrom(fs.resolvePath("pkg", "src"), CopyOption.RECURSIVE);

        assertThat(read(fs.resolvePath("pkg", "dst/sub/y.txt"))).isEqualTo("y");
        // A copy leaves its source in place; a move, tested below, does not.
        assertThat(fs.resolvePath("pkg", "src/sub/y.txt").exist()).isTrue();
    }

    @Test
    void movesTree() throws IOException {
        fs.resolvePath("pkg", "src").moveTo(fs.resolvePath("pkg", "moved"));

        assertThat(read(fs.resolvePath("pkg", "moved/sub/y.txt"))).isEqualTo("y");
        assertThat(fs.resolvePath("pkg", "src").exist()).isFalse();
    }

    @Test
    void deletesTreeButKeepsPackage() throws IOException {
        fs.resolvePath("pkg", "src").delete();

        assertThat(home.resolve("pkg/src")).doesNotExist();
        // Only the named folder goes; the package directory stays.
        assertThat(home.resolve("pkg")).isDirectory();
    }

    @Test
    void deletingALinkKeepsTheLinkedDirectory() throws IOException {
        Path shared = Files.createDirectory(home.resolve("shared"));
        Files.writeString(shared.resolve("z.txt"), "z");
        // This link inside src/sub points outside the package; deleting it and then src must
        // remove the link alone and leave the shared folder's file.
        Files.createSymbolicLink(home.resolve("pkg/src/sub/link"), shared);

        fs.resolvePath("pkg", "src/sub/link").delete();
        fs.resolvePath("pkg", "src").delete();

        assertThat(home.resolve("pkg/src")).doesNotExist();
        assertThat(shared.resolve("z.txt")).hasContent("z");
    }

    @Test
    void readOnlyPathRefusesWriteAndDelete() throws IOException {
        Files.writeString(home.resolve("pkg/locked.txt"), "keep");
        PackagePath locked = fs.resolvePath("pkg", "locked.txt");

        assertThatThrownBy(() -> locked.write("x", WriteOption.REPLACE_EXISTING)).isInstanceOf(AccessDeniedException.class);
        assertThatThrownBy(locked::delete).isInstanceOf(AccessDeniedException.class);
        // Both refused operations left the content untouched.
        assertThat(read(locked)).isEqualTo("keep");
    }

    @Test
    void missingPackageIsReported() {
        // No "gone" package exists under home, and write, createAsDirectory and getInputStream
        // each report that.
        assertThatThrownBy(() -> fs.resolvePath("gone", "a.txt").write("x")).isInstanceOf(PackageDirectoryNotFound.class);
        assertThatThrownBy(() -> fs.resolvePath("gone", "dir").createAsDirectory()).isInstanceOf(PackageDirectoryNotFound.class);
        assertThatThrownBy(() -> fs.resolvePath("gone", "a.txt").getInputStream()).isInstanceOf(PackageDirectoryNotFound.class);
    }

    @Test
    void copyIntoOwnSubtreeIsRefused() {
        PackagePath source = fs.resolvePath("pkg", "src");

        // Copying src recursively into src/c would copy into its own result; the copy is refused
        // before anything is created.
        assertThatThrownBy(() -> source.resolve("c").copyFrom(source, CopyOption.RECURSIVE)).isInstanceOf(IllegalArgumentException.class);
        assertThat(home.resolve("pkg/src/c")).doesNotExist();
    }
}
