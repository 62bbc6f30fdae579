/*
 * Derives a dotted namespace from a package path's relative path by stripping the text after the
 * last period and turning path separators into periods.
 */
package io.toro.integrate.ipackage.fs.util;

import io.toro.integrate.ipackage.fs.PackagePath;

import java.io.File;

public final class NamespaceUtils {

  private NamespaceUtils() {
    throw new AssertionError("Dont even try");
  }

  public static String from(PackagePath packagePath) {
    String namespace = packagePath.getRelativePath().orElse("");

    // With '/' as separator, a/b/Foo.x becomes a/b/Foo, then a.b.Foo; an absent relative path
    // yields an empty string.
    int lastIndexPeriod = namespace.lastIndexOf('.');
    if (lastIndexPeriod != -1) {
      namespace = namespace.substring(0, lastIndexPeriod);
    }

    return namespace.replace(File.separatorChar, '.');
  }
}
