package io.toro.integrate.core;

/**
 * An API call answered that the resource it named does not exist (HTTP 404).
 */
public class ResourceNotFoundException extends ApiServiceException {
    private static final long serialVersionUID = 1L;

    /**
     * Both message and cause are passed unchanged to ApiServiceException.
     */
    public ResourceNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
