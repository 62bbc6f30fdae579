/*
 * Checks how paths under the package's "code" folder drive refactoring participants and reference
 * handling. setUp maps that folder to a PackageCodePathFactory whose participants and
 * reference-fix handler append to calls. Its usage lookup returns the references listed for a file
 * name in the references map, which stays empty unless referenceA adds one for a.gloovy. The tests
 * check the order of participant calls for copy and delete, that a reference blocks a
 * reference-aware move or delete, and that an auto-fixing move hands the reference to the handler.
 */
package io.toro.integrate.ipackage.fs;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import io.toro.integrate.ipackage.fs.exception.ExistingReferenceException;
import io.toro.integrate.ipackage.fs.indexing.Reference;
import io.toro.integrate.ipackage.fs.indexing.Usage;
import io.toro.search.core.searchengine.ide.search.unit.UsageReference;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CodePathTest {

    @TempDir
    Path home;

    final List<String> calls = new ArrayList<>();

    final Map<String, Collection<Reference>> references = new HashMap<>();

    PackageFileSystem fs;

    PackagePath a;

    PackagePath b;

    @BeforeEach
    void setUp() throws IOException {
        Files.createDirectories(home.resolve("pkg/code"));
        // Each participant accepts every argument and logs its kind, its phase and the affected
        // file name, so the tests can assert the exact call order.
        List<RefactoringParticipant<?>> participants = Arrays.asList(new SaveRefactoringParticipant() {
            protected boolean internalSupport(SaveRefactoringArgument arg) { return true; }
            public void createPreChange(SaveRefactoringArgument arg) { calls.add("save-pre " + name(arg.getDestination())); }
            public void createPostChange(SaveRefactoringArgument arg) { calls.add("save-post " + name(arg.getDestination())); }
        }, new CopyRefactoringParticipant() {
            protected boolean internalSupport(CopyRefactoringArgument arg) { return true; }
            public void createPreChange(CopyRefactoringArgument arg) { calls.add("copy-pre " + name(arg.getDestination())); }
            public void createPostChange(CopyRefactoringArgument arg) { calls.add("copy-post " + name(arg.getDestination())); }
        }, new DeleteRefactoringParticipant() {
            protected boolean internalSupport(DeleteRefactoringArgument arg) { return true; }
            public void createPreChange(DeleteRefactoringArgument arg) { calls.add("delete-pre " + name(arg.getDeletingPath())); }
            public void createPostChange(DeleteRefactoringArgument arg) { calls.add("delete-post " + name(arg.getDeletingPath())); }
        });
        // The usage built for a location holds an empty list and the references stored under that
        // location's file name.
        PackageCodePathFactory code = new PackageCodePathFactory(home,
                f -> location -> new Usage(Collections.emptyList(),
                        references.getOrDefault(name(location), Collections.emptyList())),
                new RefactoringParticipantHookPublisher(participants), null,
                (from, to, reference) -> calls.add("fix " + name(from) + " -> " + name(to)));
        fs = new DelegatingPackageFileSystem(Collections.singletonMap(Paths.get("code"), code), new DefaultPackagePathFactory(home));
        // a is written before calls is cleared, so the save calls from its creation don't show up
        // in the tests.
        a = fs.resolvePath("pkg", "code", "a.gloovy").write("a");
        b = fs.resolvePath("pkg", "code", "b.gloovy");
        calls.clear();
    }

    private static String name(PackagePath path) {
        return path.getFileName().orElse("");
    }

    private void referenceA() {
        Reference reference = new Reference(fs.resolvePath("pkg", "code", "main.gloovy"), new UsageReference() { }, "pkg");
        references.put("a.gloovy", Collections.singletonList(reference));
    }

    @Test
    void participantsSeeWriteCopyAndDelete() throws IOException {
        b.copyFrom(a);
        a.delete();

        // A copy wraps a save of the destination: copy-pre, then save-pre and save-post, then
        // copy-post.
        assertThat(calls).containsExactly("copy-pre b.gloovy", "save-pre b.gloovy", "save-post b.gloovy", "copy-post b.gloovy",
                "delete-pre a.gloovy", "delete-post a.gloovy");
        assertThat(home.resolve("pkg/code/b.gloovy")).hasContent("a");
    }

    @Test
    void moveHandsReferencesToHandlerWhenAutoFixing() throws IOException {
        referenceA();

        assertThatThrownBy(() -> a.moveTo(b, CodePathOption.REFERENCE_AWARE)).isInstanceOf(ExistingReferenceException.class);
        a.moveTo(b, CodePathOption.AUTO_FIX_REFERENCE);

        // This uses contains rather than containsExactly, since participant calls are logged to
        // the same list.
        assertThat(calls).contains("fix a.gloovy -> b.gloovy");
        assertThat(a.exist()).isFalse();
        assertThat(home.resolve("pkg/code/b.gloovy")).hasContent("a");
    }

    @Test
    void referenceBlocksDelete() {
        referenceA();

        assertThatThrownBy(() -> a.delete(CodePathOption.REFERENCE_AWARE)).isInstanceOf(ExistingReferenceException.class);
        assertThat(a.exist()).isTrue();
        // The refused delete reached no participant, so the reference check runs before any
        // pre-change.
        assertThat(calls).isEmpty();
    }
}
