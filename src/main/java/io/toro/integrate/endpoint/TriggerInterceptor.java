/*
 * Hooks around a trigger fire that all default to no-ops; a preFire that returns false cancels the
 * fire in InterceptableTrigger.
 */
package io.toro.integrate.endpoint;

import io.toro.integrate.core.endpoint.Endpoint;

interface TriggerInterceptor {

   default boolean preFire(Context context, Endpoint endpoint) {
      return true;
   }

   default void postFireSuccess(Context context, Endpoint endpoint, Object result) {
   }

   default void postFireFailed(Context context, Endpoint endpoint, Throwable throwable){

   }

   default void afterCompletion(Context context, Endpoint endpoint) {
   }

}
