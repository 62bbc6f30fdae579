package io.toro.integrate.ipackage.fs;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.file.FileSystem;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public final class PathUtils {

    private PathUtils() {
        throw new AssertionError("Don't even try...");
    }


    /**
     * Normalizes a path by converting absolute paths to relative paths. For example {@code "/toro/system"} would be
     * converted to {@code "toro/system"}. Only a path whose string starts with the separator is rebuilt; other paths
     * come back unchanged.
     * @param path the path to relatively normalize
     * @return the relative version of the given {@code path}. If {@code path} is {@code null}, then {@code null} is
     * returned.
     */
    public static Path normalizeAsRelativePath(Path path) {
        if (path == null) {
            return null;
        }

        if (path.toString()
                .startsWith(path.getFileSystem()
                        .getSeparator()) == false) {
            return path;
        }

        Path newPath = path.getFileSystem()
                .getPath("");

        // Rebuilding from name elements drops the root, e.g. "/a/b" becomes "a/b".
        for (int x = 0; x < path.getNameCount(); x++) {
            newPath = newPath.resolve(path.getName(x));
        }

        return newPath;
    }

    /**
     * Convert a Path to a List of String, one per name element. Returns an empty list for {@code null} or empty
     * paths.
     *
     * @param path path
     * @return path as a List of String
     */
    public static List<String> mapAsStringPaths(Path path) {
        // A root-only path has zero names and yields an empty list.
        if (path == null || path.getNameCount() <= 0) {
            return Collections.emptyList();
        }

        final List<String> paths = new ArrayList<>(path.getNameCount());
        for (Path p : path) {
            paths.add(p.toString());
        }

        return paths;
    }

    /**
     * Converts a Path to a {@link URL}.
     * <p>
     * For the {@code com.sun.nio.zipfs.ZipPath} implementation, the URL is decoded and a trailing
     * separator is appended.
     *
     * @param path path
     * @return the {@link URL} object created from the Path
     * @throws MalformedURLException the mal formed url exception
     * @throws UnsupportedEncodingException the unsupported encoding exception
     */
    public static final URL toURL(Path path) throws MalformedURLException, UnsupportedEncodingException {
        // Matched by class name so the zip file system class need not be on the compile path.
        if (path.getClass()
                .getCanonicalName()
                .equals("com.sun.nio.zipfs.ZipPath")) {
            // Decoding undoes percent escapes in the zip URI, e.g. "%20" becomes a space.
            String url = URLDecoder.decode(path.toUri()
                    .toURL()
                    .toString(), "UTF-8");
            // Appends File.separator, the local OS separator, not the zip one.
            if (!url.endsWith(File.separator)) {
                url += File.separator;
            }
            return new URL(url);
        } else {
            return path.toUri()
                    .toURL();
        }
    }

    /**
     * Same handling as toURL but returns a URI; the decoded string must still parse as a URI.
     */
    public static final URI toURI(Path path) throws MalformedURLException, UnsupportedEncodingException {
        if (path.getClass()
                .getCanonicalName()
                .equals("com.sun.nio.zipfs.ZipPath")) {
            String url = URLDecoder.decode(path.toUri()
                    .toString(), "UTF-8");
            if (!url.endsWith(File.separator)) {
                url += File.separator;
            }
            // Re-quote characters the decoding made illegal, keeping valid escapes.
            final int colon = url.indexOf(':');
            try {
                return new URI(url.substring(0, colon), url.substring(colon + 1), null);
            } catch (URISyntaxException e) {
                throw new IllegalArgumentException(e);
            }
        } else {
            return path.toUri();
        }
    }

    public static final Path removeTrailingSlash(Path path) {
        final FileSystem sourceFileSystem = path.getFileSystem();
        final String sourceSeparator = sourceFileSystem.getSeparator();
        final String pathString = path.toString();

        if (pathString.endsWith(sourceSeparator) == true) {
            // The "$" anchor removes one trailing separator only; "a//" becomes "a/".
            final String newSourcePath = pathString.replaceAll(Pattern.quote(sourceSeparator) + "$", "");
            return sourceFileSystem.getPath(newSourcePath);
        }

        return path;
    }
}
