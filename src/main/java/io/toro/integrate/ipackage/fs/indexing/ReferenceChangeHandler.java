/*
 * Callback for a reference whose target moved from oldLocation to newLocation.
 */
package io.toro.integrate.ipackage.fs.indexing;

import io.toro.integrate.ipackage.fs.PackagePath;

public interface ReferenceChangeHandler {

    public void move(final PackagePath oldLocation, final PackagePath newLocation, final Reference reference);

}
