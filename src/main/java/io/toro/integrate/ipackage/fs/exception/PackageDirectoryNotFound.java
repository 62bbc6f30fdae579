/*
 * Reports a missing package directory as a NoSuchFileException, keeping the PackagePath objects
 * alongside the string paths that the superclass stores.
 */
package io.toro.integrate.ipackage.fs.exception;

import io.toro.integrate.ipackage.fs.PackagePath;

import java.nio.file.NoSuchFileException;

public class PackageDirectoryNotFound extends NoSuchFileException {

    private final PackagePath file;
    private final PackagePath other;

    public PackageDirectoryNotFound(final PackagePath file, final PackagePath other, String reason) {
        // Both paths are dereferenced to build their strings, so neither argument may be null
        // here.
        super(file.toPath().toString(), other.toPath().toString(), reason);
        this.file = file;
        this.other = other;
    }

    public PackageDirectoryNotFound(final PackagePath file, final String reason) {
        super(file.toPath().toString(), null, reason);
        this.file = file;
        this.other = null;
    }

    public PackagePath getPackageFile() {
        return this.file;
    }

    /**
     * Returns null when the single-path constructor was used.
     */
    public PackagePath getOtherPackageFile() {
        return this.other;
    }
}
