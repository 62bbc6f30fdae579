/*
 * Unchecked exception holding the references that block an operation; the getter returns a new
 * list copy on each call.
 */
package io.toro.integrate.ipackage.fs.exception;

import io.toro.integrate.ipackage.fs.indexing.Reference;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

public class ExistingReferenceException extends RuntimeException {

    private static final long serialVersionUID = 6872770033811415453L;

    private final Collection<Reference> existingReferences;

    public ExistingReferenceException(final Collection<Reference> existingReferences)  {
        // A null collection throws while the message argument is built, before super runs; this
        // constructor keeps the given collection itself, whereas the other constructor copies it.
        super("Unable to continue operation. Existing references detected. [" + Objects.requireNonNull(existingReferences).toString() + "]");

        this.existingReferences = existingReferences;
    }

    public ExistingReferenceException(final String message, final Collection<Reference> existingReferences) {
        super(message);

        this.existingReferences = new ArrayList<>(Objects.requireNonNull(existingReferences));
    }

    public final Collection<Reference> getExistingReferences() {
        return new ArrayList<>(this.existingReferences);
    }

}
