/*
 * Unchecked exception for properties configuration failures; its three constructors pass a
 * message, a cause, or both to RuntimeException.
 */
package io.toro.integrate.core.exception;

public class PropertiesConfigurationException extends RuntimeException {

    public PropertiesConfigurationException(String message) {
        super(message);
    }

    public PropertiesConfigurationException(Throwable cause) {
        super(cause);
    }

    public PropertiesConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
