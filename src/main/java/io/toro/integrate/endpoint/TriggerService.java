/*
 * Looks up triggers by id and endpoint type or by endpoint, and lists the endpoint types an id
 * works with.
 */
package io.toro.integrate.endpoint;

import io.toro.integrate.core.endpoint.Endpoint;

import java.util.Collection;

public interface TriggerService<T> {

   Trigger<T> resolve(String id, Endpoint.Type type);

   Trigger<T> resolve(Endpoint endpoint);

   Collection<Endpoint.Type> resolveCompatibleTypes(String id);
}
