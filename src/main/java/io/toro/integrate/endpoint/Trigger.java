/*
 * Single-method contract: fire with a context and get back a result of type T.
 */
package io.toro.integrate.endpoint;

@FunctionalInterface
public interface Trigger<T> {
   T fire(Context context);
}
