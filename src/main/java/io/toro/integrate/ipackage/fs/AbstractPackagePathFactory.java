package io.toro.integrate.ipackage.fs;

import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Maps a package-relative path onto the package's base folder and hands the result to a concrete
 * factory.
 */
abstract class AbstractPackagePathFactory implements PackagePathFactory {

    /**
     * Get the base folder of the specified package name
     * @param packageName The package name to check for
     * @return The base folder of the package
     */
    protected abstract Path getBaseFolder(String packageName);

    /**
     * Resolve the path as {@link PackagePath}
     * @param packageName The name of the package
     * @param fileSystem The file system
     * @param realPath The absolute path of the path
     * @param normalizedRelativePath The refined relative path of the path
     * @return A valid {@link PackagePath} implementation that points to the path
     */
    protected abstract PackagePath resolvePath(String packageName,PackageFileSystem fileSystem, Path realPath, Path normalizedRelativePath);

    @Override
    public final PackagePath resolvePath(String packageName, PackageFileSystem fileSystem, String relativePath, String...more) {
        // The relative path is normalized first, so the resolved real path stays under the base
        // folder.
        Path normalizedPath =  PathUtils.normalizeAsRelativePath(Paths.get(relativePath, more));
        Path realPath = getBaseFolder(packageName);
        // Each name is resolved as a string, so a path from another file system can be joined onto
        // the base folder.
        for (Path morePath : normalizedPath) {
            realPath = realPath.resolve(morePath.toString());
        }

        return resolvePath(packageName, fileSystem, realPath, normalizedPath);
    }

}
