package io.toro.integrate.ipackage.fs;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class PathUtils {

  private PathUtils() {
    throw new AssertionError("Don't even try...");
  }

  /**
   * Normalizes a path by converting absolute paths to relative paths. For example {@code "/toro/system"} would be
   * converted to {@code "toro/system"}.
   * @param path the path to relatively normalize
   * @return the relative version of the given {@code path}. If path is not absolute then it's unaltered. If {@code path}
   * is {@code null}, then {@code null} is returned.
   */
  public static Path normalizeAsRelativePath(final Path path) {
    if (null == path) {
      return null;
    }

    // Only a leading separator counts as absolute, so on Windows a path with a drive letter is
    // returned unchanged.
    if (!path.toString().startsWith(path.getFileSystem().getSeparator())) {
      return path;
    }

    // Rebuilding from the name elements drops the root, so "/toro/system" becomes "toro/system" on
    // the same file system.
    Path newPath = path.getFileSystem().getPath("");
    for (int x = 0; x < path.getNameCount(); x++) {
      newPath = newPath.resolve(path.getName(x));
    }

    return newPath;
  }

  /**
   * Splits the path into its name elements as strings. Returns an empty list for {@code null} or empty paths.
   */
  public static List<String> mapAsStringPaths(final Path path) {
    // A root-only path such as "/" has zero names and yields the empty list.
    if (null != path && path.getNameCount() > 0) {
      List<String> paths = new ArrayList<>(path.getNameCount());

      for (Path p : path) {
        paths.add(p.toString());
      }

      return paths;
    }

    // The returned list is immutable, so callers must copy it before adding to it.
    return Collections.emptyList();
  }
}
