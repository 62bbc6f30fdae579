/*
 * Serializable holder for one AuthenticationException; the constructor rejects null with a
 * NullPointerException, so getException never returns null.
 */
package io.toro.integrate.core;

import com.google.common.base.Preconditions;

import java.io.Serializable;

public class CredentialsRejectedEvent implements Serializable {
    private static final long serialVersionUID = 9006723633055597786L;

    private final AuthenticationException exception;

    public CredentialsRejectedEvent(AuthenticationException exception) {
        this.exception = Preconditions.checkNotNull(exception, "null exception");
    }

    public AuthenticationException getException() {
        return exception;
    }
}
