/*
 * Contract for factories that decide whether they support an endpoint, turn an endpoint and a
 * trigger into a stoppable handle, and release resources on close.
 */
package io.toro.integrate.endpoint;

import io.toro.integrate.core.endpoint.Endpoint;

import java.util.Map;

public interface DeferredTriggerFactory<T extends Endpoint, R> extends AutoCloseable {

   DeferredTrigger<R> create(T endpoint, Trigger<R> trigger);

   Map<String, Class> getContextTypeMap();

   Endpoint.Type getTriggerType();

   boolean supports(Endpoint endpoint);

   @Override void close() throws Exception;
}
