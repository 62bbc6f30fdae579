/*
 * Value holder pairing a search-engine UsageReference with the location of the item that makes the
 * reference and a package name; all fields are final and set once.
 */
package io.toro.integrate.ipackage.fs.indexing;

import io.toro.integrate.ipackage.fs.PackagePath;
import io.toro.search.core.searchengine.ide.search.unit.UsageReference;

public class Reference {

    private final UsageReference reference;

    private final String packageName;

    private final PackagePath referencerLocation;

    /**
     * Argument order differs from field order, and no argument is checked for null.
     */
    public Reference(final PackagePath referencerLocation, final UsageReference reference, final String packageName)  {
        this.reference = reference;
        this.packageName = packageName;
        this.referencerLocation = referencerLocation;
    }

    public PackagePath getReferencerLocation() {
        return this.referencerLocation;
    }

    public UsageReference getReference() {
        return this.reference;
    }

    public String getPackageName() {
        return this.packageName;
    }
}
