package io.toro.integrate.core.postman;

/**
 * Marker for properties that may be given either as a string or as an object.
 */
public interface StringOrObjectProperty {
}
