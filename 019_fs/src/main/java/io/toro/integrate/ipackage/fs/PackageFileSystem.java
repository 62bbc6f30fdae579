package io.toro.integrate.ipackage.fs;

import java.nio.file.Path;

/**
 * Represents the passage of package names to real FileSystems. Methods return iPackage-specific
 * {@link PackagePath} objects instead of plain Java {@link Path} objects.
 */
public interface PackageFileSystem {

  /**
   * Delegates using the path's string form, so the separator of the path's own file system is kept
   * as is.
   */
  default PackagePath resolvePath(final String packageName, final Path relativePath) {
    return this.resolvePath(packageName, relativePath.toString());
  }

  /**
   * An empty relative path resolves to the package's root location.
   */
  default PackagePath resolvePath(final String packageName) {
    return this.resolvePath(packageName, "");
  }

  PackagePath resolvePath(final String packageName, final String relativePath, final String... morePaths);
}
