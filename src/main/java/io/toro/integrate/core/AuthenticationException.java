/*
 * Adds no state to ApiServiceException; only code in this package can attach a cause.
 */
package io.toro.integrate.core;

public class AuthenticationException extends ApiServiceException {
    private static final long serialVersionUID = 6777520387729493727L;

    public AuthenticationException(String message) {
        super(message);
    }

    AuthenticationException(String message, Throwable cause) {
        super(message, cause);
    }
}
