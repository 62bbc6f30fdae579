/*
 * Unchecked exception thrown when no endpoint has the requested name.
 */
package io.toro.integrate.endpoint;

public class EndpointNotFoundException extends EndpointServiceException {

    EndpointNotFoundException(String message) {
        super(message);
    }
}
