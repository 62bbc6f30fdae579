/*
 * Builds the package path for a package name and a relative path; the two-argument form resolves
 * the package root by passing "".
 */
package io.toro.integrate.ipackage.fs;

public interface PackagePathFactory {
    default PackagePath resolvePath(String packageName, PackageFileSystem fileSystem) {
        return resolvePath(packageName, fileSystem, "");
    }

    PackagePath resolvePath(String packageName,PackageFileSystem fileSystem, String relativePath, String...more);
}
