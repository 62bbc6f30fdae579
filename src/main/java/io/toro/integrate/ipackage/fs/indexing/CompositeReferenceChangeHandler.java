/*
 * Fans one move notification out to several handlers, so many listeners can be registered as a
 * single ReferenceChangeHandler.
 */
package io.toro.integrate.ipackage.fs.indexing;

import io.toro.integrate.ipackage.fs.PackagePath;

import java.util.Collection;
import java.util.Collections;

public final class CompositeReferenceChangeHandler implements ReferenceChangeHandler {

    private final Collection<? extends ReferenceChangeHandler> referenceChangeHandlers;

    public CompositeReferenceChangeHandler(final Collection<? extends ReferenceChangeHandler> referenceChangeHandlers) {
        this.referenceChangeHandlers = Collections.unmodifiableCollection(referenceChangeHandlers);
    }

    @Override
    public void move(final PackagePath oldLocation, final PackagePath newLocation, final Reference reference) {
        // Calls each handler in the collection's iteration order; an exception from one handler
        // stops the rest from being called.
        this.referenceChangeHandlers.forEach(r -> r.move(oldLocation, newLocation, reference));
    }
}
