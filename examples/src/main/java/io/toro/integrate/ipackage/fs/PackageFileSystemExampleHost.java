/*
 * Wires a PackageFileSystem that turns every event and refactoring callback into an indented text
 * line for the out consumer. Code files go through a PackageCodePathFactory that finds references
 * by a plain text search for "new Name(" and fixes them by rewriting that text. Other files go
 * through a DefaultPackagePathFactory that marks paths starting with "locked" read-only. Both
 * factories share one publisher, and findReferences and the fixer rely on baseName giving the same
 * name for a file.
 */
package io.toro.integrate.ipackage.fs;

import io.toro.integrate.ipackage.fs.indexing.Reference;
import io.toro.integrate.ipackage.fs.indexing.ReferenceChangeHandler;
import io.toro.integrate.ipackage.fs.indexing.ReferencesProviderFactory;
import io.toro.integrate.ipackage.fs.indexing.Usage;
import io.toro.search.core.searchengine.ide.search.unit.UsageReference;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/**
 * The host's wiring for {@code io.toro.integrate.examples.PackageFileSystemExample}. The factories,
 * the event publisher and the refactoring participants are package-private, so the host that hands
 * them in lives in this package.
 */
public final class PackageFileSystemExampleHost {

    private PackageFileSystemExampleHost() {
    }

    /**
     * Paths under "code" are code paths; "locked*" paths are read-only. A code file refers to
     * another when it says {@code new Name(}, standing in for the search index's usages.
     */
    public static PackageFileSystem create(Path packagesHome, Consumer<String> out) {
        PackageFileSystemPublisher publisher = e -> out.accept("    event " + e.getAction() + " " + name(e.getPath()));
        // Each participant's internalSupport returns true, so it takes part in every save, copy or
        // delete argument it gets, printing one line before and one after.
        List<RefactoringParticipant<?>> participants = Arrays.asList(new SaveRefactoringParticipant() {
            protected boolean internalSupport(SaveRefactoringArgument arg) { return true; }
            public void createPreChange(SaveRefactoringArgument arg) { out.accept("    participant before save " + name(arg.getDestination())); }
            public void createPostChange(SaveRefactoringArgument arg) { out.accept("    participant after save " + name(arg.getDestination())); }
        }, new CopyRefactoringParticipant() {
            protected boolean internalSupport(CopyRefactoringArgument arg) { return true; }
            public void createPreChange(CopyRefactoringArgument arg) { out.accept("    participant before copy " + arg.getSource().getFileName() + " -> " + name(arg.getDestination())); }
            public void createPostChange(CopyRefactoringArgument arg) { out.accept("    participant after copy " + name(arg.getDestination())); }
        }, new DeleteRefactoringParticipant() {
            protected boolean internalSupport(DeleteRefactoringArgument arg) { return true; }
            public void createPreChange(DeleteRefactoringArgument arg) { out.accept("    participant before delete " + name(arg.getDeletingPath())); }
            public void createPostChange(DeleteRefactoringArgument arg) { out.accept("    participant after delete " + name(arg.getDeletingPath())); }
        });
        // For each location the provider builds a Usage whose first argument is always an empty
        // list and whose second holds the files that findReferences returns.
        ReferencesProviderFactory references = fs -> location -> new Usage(Collections.emptyList(), findReferences(fs, location));
        // Rewrites the referencing file in place: String.replace swaps every literal "new From("
        // for "new To(", so moving Foo.x to Bar.x turns "new Foo(1)" into "new Bar(1)" while "new
        // FooBar(" stays. The IOException is rethrown unchecked because the lambda may not throw
        // it.
        ReferenceChangeHandler fixer = (from, to, reference) -> {
            try {
                PackagePath referencer = reference.getReferencerLocation();
                String content = new String(Files.readAllBytes(referencer.toPath()));
                referencer.write(content.replace("new " + baseName(from) + "(", "new " + baseName(to) + "("), WriteOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        };
        PackageCodePathFactory code = new PackageCodePathFactory(packagesHome, references,
                new RefactoringParticipantHookPublisher(participants), publisher, fixer);
        DefaultPackagePathFactory files = new DefaultPackagePathFactory(packagesHome).eventPublisher(publisher)
                .attributeProvider((t, r) -> r.toString().startsWith("locked")
                        ? Collections.singleton(BasicPackagePathAttributes.READ_ONLY) : Collections.emptySet());
        return new DelegatingPackageFileSystem(Collections.singletonMap(Paths.get("code"), code), files);
    }

    /**
     * Walks the code folder of the location's own package and keeps every other regular file whose
     * text contains "new Base("; it searches no other package.
     */
    private static Collection<Reference> findReferences(PackageFileSystem fs, PackagePath location) {
        try {
            return fs.walk(fs.resolvePath(location.getPackageName(), "code"))
                    .filter(p -> PackagePath.isRegularFile(p) && !p.equals(location))
                    .filter(p -> {
                        try {
                            // new String(bytes) decodes the file with the platform default
                            // charset.
                            return new String(Files.readAllBytes(p.toPath())).contains("new " + baseName(location) + "(");
                        } catch (IOException e) {
                            throw new UncheckedIOException(e);
                        }
                    })
                    .map(p -> new Reference(p, new UsageReference() { }, p.getPackageName()))
                    .collect(Collectors.toList());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String baseName(PackagePath path) {
        // Strips the last dot and all that follows it: "Foo.gloop" gives "Foo", "a.b.c" gives
        // "a.b", "README" stays as it is, and a path with no file name gives "".
        return path.getFileName().orElse("").replaceFirst("\\.[^.]*$", "");
    }

    private static String name(PackagePath path) {
        // Returns "(package home)" when the path has no relative part.
        return path.getRelativePath().orElse("(package home)");
    }
}
