/*
 * An abstract path that pairs a package name with an optional relative path and performs file
 * operations on the real path from toPath() through java.nio.file.Files. Subclasses supply the
 * file system, names, real path and attributes; the concrete methods build every new PackagePath
 * through getFileSystem().resolvePath, so the implementation decides how instances are made. Each
 * mutating method first calls checkReadOnly, and most turn a NoSuchFileException into
 * PackageDirectoryNotFound when the package home has gone. Copying a directory is built from
 * resolve, createAsDirectory and write per entry, and moveTo is copyFrom followed by delete.
 */
package io.toro.integrate.ipackage.fs;

import io.toro.integrate.ipackage.fs.exception.PackageDirectoryNotFound;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.AccessDeniedException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.FileVisitOption;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.NoSuchFileException;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.FileAttribute;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public abstract class PackagePath {

    /**
     * Chunk size for the copy loop in write: each read moves at most 4096 bytes.
     */
    private static final int DEFAULT_BUFFER_SIZE = 4096;

    public PackagePath() {
    }

    public abstract PackageFileSystem getFileSystem();

    public abstract String getPackageName();

    public abstract Optional<String> getRelativePath();

    public abstract java.nio.file.Path toPath();

    public abstract <A> Optional<A> getAttribute(Class<A> attributeType);

    public final PackagePath getPackageHome() {
        // Resolves the package name with an empty relative path, which is the root directory of
        // the package.
        return getFileSystem().resolvePath(getPackageName());
    }


    /**
     * The file name or the package name if this package path is pointing to the package home
     */
    public final Optional<String> getFileName() {
        // getFileName can return null for a path with no name elements, so the result may be
        // empty.
        return Optional.ofNullable(this.toPath()
                .getFileName())
                .map(Path::toString);
    }

    public final boolean isSamePackage(PackagePath to) {
        // A null argument counts as a different package rather than an error.
        if (to == null) {
            return false;
        }

        // Only package names are compared; the relative paths may differ.
        return this.getPackageName()
                .equals(to.getPackageName());
    }

    public final Optional<PackagePath> getParent() {
        // The package home has no relative path and so no parent.
        if (getRelativePath().isPresent() == false) {
            return Optional.empty();
        }

        // The relative path string is parsed with the real path's file system, so its separator
        // rules apply. For "a/b/c.txt" the parent is "a/b" in the same package.
        final Path path = this.toPath()
                .getFileSystem()
                .getPath(getRelativePath().get())
                .getParent();

        // For a single-element relative path such as "c.txt", getParent is null and the package
        // home becomes the parent.
        if (path == null) {
            //Path is relative and no parent exists. So we return the package home as the parent
            return Optional.of(getPackageHome());
        }

        return Optional.of(getFileSystem().resolvePath(getPackageName(), path));
    }


    public final boolean exist() {
        final Path path = this.toPath();

        if (path == null) {
            return false;
        }

        // Files.exists follows symbolic links, so a broken link reports false.
        return Files.exists(path);
    }


    public final Optional<String> getExtension() {
        //content classpath:templates/java_pojo.vm
        //result -> vm

        final String path = this.toPath()
                .toString();
        // The last dot anywhere in the full path string is used. "a/b.vm" gives "vm", "a/b." gives
        // empty, and a path with no dot gives empty.
        final int extensionPosition = path.lastIndexOf('.');
        if (extensionPosition == -1) {
            return Optional.empty();
        }

        final String extension = path.substring(extensionPosition + 1);

        if (extension.length() == 0) {
            return Optional.empty();
        }

        return Optional.of(extension);
    }

    public final PackagePath resolve(Path other) {
        // Goes through the string form so that the same normalization applies.
        return resolve(other.toString());
    }


    public PackagePath resolve(String first, String... more) {
        // A leading separator is stripped, so resolve("/x/y") on the package home means "x/y"
        // inside the package.
        Path path = PathUtils.normalizeAsRelativePath(Paths.get(first, more));

        // Below the package home, the new names are appended to the existing relative path. For
        // relative path "a", resolve("b", "c.txt") builds "a/b/c.txt".
        if (getRelativePath().isPresent() == true) {
            final String existingRelativePath = getRelativePath().get();
            final String[] morePaths = new String[1 + more.length];
            morePaths[0] = first;
            System.arraycopy(more, 0, morePaths, 1, more.length);

            path = Paths.get(existingRelativePath, morePaths);
        }

        //first element should be relativePath, rest belong to morePath()

        final List<String> paths = StreamSupport.stream(path.spliterator(), false)
                .map(Path::toString)
                .collect(Collectors.toList());

        String relativePath = "";
        String[] morePath = null;

        // The first name element becomes relativePath and the rest become morePath. "a/b/c.txt" is
        // passed as ("a", ["b", "c.txt"]).
        if (paths.isEmpty() == false) {
            relativePath = paths.get(0);

            if (paths.size() > 1) {
                morePath = paths.subList(1, paths.size())
                        .toArray(new String[0]);
            }
        }

        // resolvePath always receives a non-null varargs array, empty when there is a single
        // element.
        if (morePath == null) {
            morePath = new String[0];
        }

        return getFileSystem()
                .resolvePath(getPackageName(), relativePath, morePath);
    }


    public final Stream<PackagePath> walk(FileVisitOption... options) throws IOException {
        return this.walk(Integer.MAX_VALUE, options);
    }

    public final Stream<PackagePath> walk(int maxDepth, FileVisitOption... options) throws IOException {
        // The file system implementation produces the stream; this path is its starting point.
        return getFileSystem()
                .walk(this, maxDepth, options);
    }

    public PackagePath createAsDirectory(FileAttribute<?>... attrs) throws IOException {
        // Fails with AccessDeniedException before anything touches the disk.
        checkReadOnly();

        // Passing null returns null while the package home exists, so a non-null result means the
        // package is gone.
        final NoSuchFileException exception = redirectNoSuchFileException(this, null);

        if (exception != null) {
            throw exception;
        }

        try {
            // Creates one level only. It throws if the entry already exists or its parent is
            // missing.
            Files.createDirectory(toPath(), attrs);
        } catch (NoSuchFileException e) {
            // If the package home still exists, the original exception is rethrown unchanged.
            throw redirectNoSuchFileException(this, e);
        }

        return this;
    }

    public final PackagePath createAsDirectories(FileAttribute<?>... attrs) throws IOException {
        checkReadOnly();

        final NoSuchFileException exception = redirectNoSuchFileException(this, null);

        if (exception != null) {
            throw exception;
        }

        // Nothing is created when this path is the package home itself.
        if (getPackageHome().equals(this) == false) {
            final List<PackagePath> parents = new ArrayList<>();
            parents.add(this);

            PackagePath parent = this.getParent()
                    .orElse(null);

            // Collects this path and each ancestor up to but excluding the package home. For
            // "a/b/c" that gives [a/b/c, a/b, a].
            while (parent != null && getPackageHome().equals(parent) == false) {
                parents.add(parent);

                parent = parent.getParent()
                        .orElse(null);
            }


            // Reversing makes creation run top-down (a, a/b, a/b/c), so each parent exists before
            // its child.
            Collections.reverse(parents);

            for (final PackagePath parentEntry : parents) {
                // Existing levels are skipped. Each created level repeats the read-only and
                // package-home checks in createAsDirectory.
                if (parentEntry.exist() == false) {
                    parentEntry.createAsDirectory(attrs);
                }
            }
        }

        return this;
    }

    public PackagePath delete(PathOption... options) throws IOException {
        checkReadOnly();

        final Path packagePath = toPath();

        // Symlinks are not followed, so only the link itself is deleted, not its target's contents.
        if (Files.isDirectory(toPath(), LinkOption.NOFOLLOW_LINKS)) {

            // Deepest entries first, so directories are emptied before they are deleted
            final List<Path> paths = Files.walk(toPath())
                    .sorted(Comparator.reverseOrder())
                    .collect(Collectors.toList());

            // Files.walk yields the path itself too; it is deleted last by deleteIfExists rather
            // than in this loop.
            for (final Path path : paths) {
                if (path.equals(packagePath) == true) {
                    continue;
                }

                // Child paths are re-expressed relative to this path so they can be resolved as
                // PackagePaths in the same package. Each deletion then goes through the read-only
                // check and any subclass override of delete.
                final Path relativePath = toPath().relativize(path);

                String first = getRelativePath().orElse(null);
                String[] other;

                // For the package home the child's relative path is the first element. Otherwise
                // the existing relative path comes first. Relative path "a" and child ".../a/b/c"
                // give ("a", ["b/c"]).
                if (first == null) {
                    first = relativePath.toString();
                    other = new String[0];
                } else {
                    other = new String[] {relativePath.toString()};
                }

                getFileSystem().resolvePath(getPackageName(), first, other)
                        .delete();
            }
        }

        // A missing path is not an error.
        Files.deleteIfExists(toPath());

        return this;
    }


    /**
     * Writes the input stream contents to the underlying path
     * <p>
     * Use {@link Files#newInputStream(Path, OpenOption...)} to obtain an instance of {@code InputStream}
     *
     * @param inputStream The input stream to be read and the data to be written to the resolved path
     * @param options     The options. Must be an instance of PathOption.
     * @return This instance
     * @throws IOException If an error occurs while writing
     */
    public PackagePath write(InputStream inputStream, PathOption... options) throws IOException {
        // A read-only path fails before the destination is opened.
        checkReadOnly();

        final Path packageHome = this.getPackageHome()
                .toPath();

        // Writing to the package home directory itself is refused.
        if (this.getPackageHome()
                .toPath()
                .equals(toPath()) == true) {
            throw new FileAlreadyExistsException(packageHome.toString(), null, "Package home is not allowed for any modification");
        }

        OpenOption[] openOption;

        // With REPLACE_EXISTING an existing file is truncated and overwritten. Without it,
        // CREATE_NEW fails with FileAlreadyExistsException if the file exists.
        if (WriteOption.REPLACE_EXISTING.isPresentIn(options) == true) {
            openOption = new OpenOption[] {StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.CREATE, StandardOpenOption.WRITE};
        } else {
            openOption = new OpenOption[] {StandardOpenOption.CREATE_NEW};
        }

        // Only the output stream is closed here; the caller keeps ownership of inputStream.
        try (final OutputStream fos = Files.newOutputStream(toPath(), openOption)) {
            final byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
            int n;

            // read returns -1 at end of stream, and n may be smaller than the buffer, so only n
            // bytes are written.
            while (-1 != (n = inputStream.read(buffer))) {
                fos.write(buffer, 0, n);
            }
        } catch (NoSuchFileException e) {
            // A missing parent directory surfaces here. It becomes PackageDirectoryNotFound if the
            // whole package is gone.
            throw redirectNoSuchFileException(this, e);
        }

        return this;
    }

    public final PackagePath write(String content, PathOption... options) throws IOException {
        // getBytes uses the platform default charset.
        try (final InputStream bais = new ByteArrayInputStream(content.getBytes())) {
            return this.write(bais, options);
        }
    }

    public final PackagePath write(byte[] bytes, PathOption... options) throws IOException {
        try (final InputStream bais = new ByteArrayInputStream(bytes)) {
            return this.write(bais, options);
        }
    }


    public PackagePath copyFrom(final Path resolvedSourcePath, final PathOption... options) throws IOException {
        checkReadOnly();

        /*
         * If this instance is no more a package, an exception is thrown
         */
        final NoSuchFileException exception = redirectNoSuchFileException(this, null);

        // Fails early when the destination's package home no longer exists.
        if (exception != null) {
            throw exception;
        }

        final Path resolvedDestinationPath = toPath();

        // Copying a path onto itself is rejected.
        if (resolvedDestinationPath.equals(resolvedSourcePath)) {
            throw new IllegalArgumentException("Destination path [" + resolvedDestinationPath + "] is the same as source path [" + resolvedSourcePath.toString() + "]");
        }

        // A destination inside the source on the same file system is rejected because the walk
        // would copy into itself. Source /p/a with destination /p/a/b matches startsWith, and 3 >
        // 2 names.
        if (resolvedDestinationPath.getFileSystem()
                .equals(resolvedSourcePath.getFileSystem()) && resolvedDestinationPath.startsWith(resolvedSourcePath) && resolvedDestinationPath.getNameCount() > resolvedSourcePath.getNameCount()) {
            throw new IllegalArgumentException("Destination path [" + resolvedDestinationPath.toString() +
                    "] must not be a descendant of the source path [" + resolvedSourcePath.toString() + "]");
        }


        // A missing source is reported before any destination directory is created.
        if (Files.notExists(resolvedSourcePath)) {
            throw new NoSuchFileException(resolvedSourcePath.toString(), null, "Source file does not exist");
        }

        // Directories are copied entry by entry; any other source is copied as a single file.
        if (Files.isDirectory(resolvedSourcePath)) {
            /*
             * Handle directory copy
             */

            if (Files.notExists(resolvedDestinationPath)) {
                try {
                    // Only the destination directory itself is created, not its parents.
                    this.createAsDirectory();
                } catch (NoSuchFileException e) {
                    // Keeps the file names but adds a message about the parent; the package-home
                    // check still applies.
                    throw redirectNoSuchFileException(this, new NoSuchFileException(e.getFile(), e.getOtherFile(), "Unable to create directory. Parent directory might not exist."));
                }
            }

            /*
             * If the source path ends with trailing slash, we remove it as it is not required for the source path to function
             */
            final Path normalizedSource = PathUtils.removeTrailingSlash(resolvedSourcePath);

            try {
                Collection<Path> files = null;

                // RECURSIVE walks the whole tree. Without it, the walk has depth 1 and only direct
                // children are copied. Both walks follow links, and the source root is filtered
                // out.
                if (CopyOption.RECURSIVE.isPresentIn(options) == true) {
                    files = Files.walk(normalizedSource, FileVisitOption.FOLLOW_LINKS)
                            .filter(p -> normalizedSource.equals(p) == false)
                            .collect(Collectors.toList());
                } else {
                    files = Files.walk(normalizedSource, 1, FileVisitOption.FOLLOW_LINKS)
                            .filter(p -> normalizedSource.equals(p) == false)
                            .collect(Collectors.toList());
                }

                // Files.walk visits a directory before its entries, so destination directories
                // exist before files are written into them.
                for (final Path file : files) {
                    /*
                     * We relativize the underlying path and resolve it against the destination path
                     * to generate recursive contents.
                     */
                    final PackagePath destinationFilePath = resolve(normalizedSource.relativize(file));

                    // Directories already present at the destination are reused; their contents
                    // are merged.
                    if (Files.isDirectory(file)) {
                        if (destinationFilePath.exist() == false) {
                            destinationFilePath.createAsDirectory();
                        }

                    } else {
                        // Files are always copied with REPLACE_EXISTING, so existing destination
                        // files are overwritten.
                        try (final InputStream newContent = Files.newInputStream(file)) {
                            destinationFilePath.write(newContent, WriteOption.REPLACE_EXISTING);
                        }
                    }
                }
            } catch (IOException e) {
                // Every IOException from the walk or the copy loop is wrapped, with the original
                // kept as its cause.
                throw new IOException("There was a problem while copying the directory content of [" + normalizedSource.toString() + "] to [" + resolvedDestinationPath.toString() + "]", e);
            }
        } else {
            /*
             * Handle file copy.
             */

            try (final InputStream newContent = Files.newInputStream(resolvedSourcePath)) {
                // A single-file copy also overwrites any existing destination file.
                this.write(newContent, WriteOption.REPLACE_EXISTING);
            }
        }

        return this;
    }

    public final PackagePath copyFrom(PackagePath sourcePath, PathOption... options) throws IOException {
        // The PackageDirectoryNotFound catch must come before its superclass NoSuchFileException.
        try {
            copyFrom(sourcePath.toPath(), options);
            return this;
        } catch (PackageDirectoryNotFound e) {
            // A PackageDirectoryNotFound about the destination package passes through unchanged.
            throw e;
        } catch (NoSuchFileException e) {
            // Other missing-file errors are checked against the source package, so a deleted
            // source package is reported as PackageDirectoryNotFound.
            throw redirectNoSuchFileException(sourcePath, e);
        }
    }

    public InputStream getInputStream(OpenOption... openOptions) throws IOException {
        try {
            // Open options go straight to Files.newInputStream; none means plain read.
            return Files.newInputStream(toPath(), openOptions);
        } catch (NoSuchFileException e) {
            throw redirectNoSuchFileException(this, e);
        }
    }

    /*
     * Copies this path recursively to the destination, then deletes this path unless both point to the same file.
     */
    public PackagePath moveTo(PackagePath destination, PathOption... options) throws IOException {
        // Only this path's read-only flag is checked here; copyFrom checks the destination.
        checkReadOnly();

        final Path path = this.toPath();


        /*
         * It would be meaningless to copy the path if it is non-existent.
         */
        if (Files.notExists(path) == true) {
            // A missing source is redirected, so it becomes PackageDirectoryNotFound when the
            // whole package is gone.
            throw redirectNoSuchFileException(this, new NoSuchFileException(path.toString(), null, "Current path does not exist"));
        }

        // Without REPLACE_EXISTING an existing destination is refused. With it, copyFrom
        // overwrites files and merges into existing directories.
        if (WriteOption.REPLACE_EXISTING.isPresentIn(options) == false) {
            if (destination.exist() == true) {
                throw new FileAlreadyExistsException(destination.toString(), null, "Destination path already exists");
            }
        }

        // The copy is always recursive, and the caller's options are not passed on.
        destination.copyFrom(path, CopyOption.RECURSIVE);

        boolean sameFile = false;

        try {
            // copyFrom already rejects equal paths, so sameFile is only true when two different
            // paths reach the same file.
            sameFile = Files.isSameFile(path, destination.toPath());
        } catch (IOException e) {
            throw new IOException(
                    "Failed to determine similarity of files '" + path + "' and '" + destination.toPath() + "'", e);
        } finally {
            // Runs in finally, so the source is deleted even when isSameFile fails and sameFile is
            // still false.
            if (sameFile == false) {
                delete();
            }
        }

        return destination;
    }


    /**
     * Throws an {@link AccessDeniedException} if this path has attribute {@link ReadOnlyAttribute}
     */
    protected void checkReadOnly() throws IOException {
        // Any value returned for the ReadOnlyAttribute type marks the path read-only.
        if (getAttribute(BasicPackagePathAttributes.READ_ONLY.getClass()).isPresent() == true) {
            throw new AccessDeniedException("Cannot write to read-only path = " + this.toString());
        }
    }

    /**
     * This method is used to redirect a {@link NoSuchFileException} happening on a PackagePath implementation.
     * <p>
     * If the package home for the given PackagePath instance does not exist, a {@link PackageDirectoryNotFound}
     * is returned instead of the given NoSuchFileException.
     *
     * @param packagePath The package path whose package home must be verified
     * @param e           The raw NoSuchFileException thrown by the underlying opreation
     */
    protected static final NoSuchFileException redirectNoSuchFileException(PackagePath packagePath, NoSuchFileException e) {
        // Returns PackageDirectoryNotFound when the package home is missing. Otherwise it returns
        // e as given, which is null when callers pass null to test.
        if (packagePath.getPackageHome()
                .exist() == false) {
            return new PackageDirectoryNotFound(packagePath, "Integrate Package [" + packagePath.getPackageName() + "] not existing. The package might have been deleted");
        }

        return e;
    }

    @Override
    public String toString() {
        // The package home's real path resolved with the relative path, or the home alone when
        // there is none.
        final Optional<String> relativePath = getRelativePath();
        final Path packageHome = getPackageHome().toPath();

        return relativePath.map(s -> packageHome.resolve(s)
                .toString())
                .orElseGet(packageHome::toString);
    }

    public static boolean isRegularFile(PackagePath path, final LinkOption... options) {
        // Follows links unless LinkOption.NOFOLLOW_LINKS is passed.
        return Files.isRegularFile(path.toPath(), options);
    }

    public static boolean isDirectory(PackagePath path, final LinkOption... options) {
        // Follows links unless LinkOption.NOFOLLOW_LINKS is passed.
        return Files.isDirectory(path.toPath(), options);
    }

}
