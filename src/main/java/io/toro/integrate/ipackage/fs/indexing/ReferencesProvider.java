/*
 * Looks up the self and external references to a package location.
 */
package io.toro.integrate.ipackage.fs.indexing;

import io.toro.integrate.ipackage.fs.PackagePath;

public interface ReferencesProvider {

    public Usage findUsage(final PackagePath location);

}
