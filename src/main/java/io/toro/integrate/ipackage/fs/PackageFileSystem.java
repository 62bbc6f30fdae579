package io.toro.integrate.ipackage.fs;

import java.io.IOException;
import java.nio.file.FileVisitOption;
import java.nio.file.Path;
import java.util.stream.Stream;

/**
 * Represents the passage of package names to real FileSystems. Methods return iPackage-specific
 * {@link PackagePath} objects instead of plain Java {@link Path} objects.
 */
public interface PackageFileSystem {

    /**
     * Converts the path with toString, so it uses that path's own separator.
     */
    default PackagePath resolvePath(String packageName, Path relativePath) {
        return resolvePath(packageName, relativePath.toString());
    }


    /**
     * An empty relative path resolves to the package home itself.
     */
    default PackagePath resolvePath(String packageName) {
        return resolvePath(packageName, "");
    }

    /**
     * First segment comes separately from the rest, which resolve builds from path name elements.
     */
    PackagePath resolvePath(String packageName, String relativePath, String... morePaths);

    /**
     * Integer.MAX_VALUE depth means no depth limit.
     */
    default Stream<PackagePath> walk(PackagePath packagePath, FileVisitOption... options) throws IOException {
        return walk(packagePath, Integer.MAX_VALUE, options);
    }


    /**
     * Returns a {@link Stream} of {@link PackagePath}'s belonging to a {@link PackagePath}.
     * <p>
     * Similar to {@link java.nio.file.Files#walk(Path, int, FileVisitOption...)}, but streams {@code PackagePath} instances instead of raw paths.
     *
     * @param packagePath The {@code PackagePath} whose nested contents are to be queried
     * @param maxDepth    The maximum depth of the nested hierarchy to be queried.
     * @param options     The same options as are passed to Files.walk
     * @return a Stream of PackagePath instances belonging to the input PackagePath instance
     * @throws IOException if an I/O error is thrown when accessing the starting file.
     * @see java.nio.file.Files#walk(Path, int, FileVisitOption...)
     */
    Stream<PackagePath> walk(PackagePath packagePath, int maxDepth, FileVisitOption... options) throws IOException;
}
