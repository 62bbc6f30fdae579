/*
 * Builds a ReferencesProvider bound to a given package file system.
 */
package io.toro.integrate.ipackage.fs.indexing;

import io.toro.integrate.ipackage.fs.PackageFileSystem;

public interface ReferencesProviderFactory {

    public ReferencesProvider create(final PackageFileSystem packageFileSystem);

}
