package io.toro.integrate.core;

/**
 * Failure of a call to the Integrate API.
 */
public class ApiServiceException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    /**
     * Unchecked, so API methods can throw it without declaring it.
     */
    public ApiServiceException(String message) {
        super(message);
    }

    public ApiServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
