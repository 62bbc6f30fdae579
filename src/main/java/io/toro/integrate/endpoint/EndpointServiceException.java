/*
 * Unchecked base exception for endpoint service failures, with an optional cause.
 */
package io.toro.integrate.endpoint;

public class EndpointServiceException extends RuntimeException {

    EndpointServiceException(String message) {
        super(message);
    }

    EndpointServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
