/*
 * Result of a reference lookup, splitting references into self and external groups held as
 * read-only views, with a merged set built on demand.
 */
package io.toro.integrate.ipackage.fs.indexing;

import java.util.Collection;
import java.util.Collections;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class Usage {

    private final Collection<Reference> selfReferences;

    private final Collection<Reference> externalReferences;

    public Usage(final Collection<Reference> selfReferences, final Collection<Reference> externalReferences) {
        this.selfReferences = Collections.unmodifiableCollection(selfReferences);
        this.externalReferences = Collections.unmodifiableCollection(externalReferences);
    }

    public Collection<Reference> getSelfReferences() {
        return this.selfReferences;
    }

    public Collection<Reference> getExternalReferences() {
        return this.externalReferences;
    }

    public Collection<Reference> getAllReferences() {
        // Builds a new Set on each call; Reference keeps Object identity equality, so only the
        // same instance in both groups collapses to one entry, and iteration order is unspecified.
        return Stream.concat(getSelfReferences().stream(), getExternalReferences().stream()).collect(Collectors.toSet());
    }
}
