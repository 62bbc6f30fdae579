/*
 * Base for trigger factories that accept an endpoint only if its class is assignable to the given
 * endpoint type and doSupports agrees, by default when its type equals getTriggerType(). No
 * context entries are declared, and close does nothing.
 */
package io.toro.integrate.endpoint;

import io.toro.integrate.core.endpoint.Endpoint;

import java.util.Collections;
import java.util.Map;

public abstract class BaseDeferredTriggerFactory<T extends Endpoint, R>
      implements DeferredTriggerFactory<T, R>{

   final Class<T> endpointType;

   protected BaseDeferredTriggerFactory(Class<T> endpointType){
      this.endpointType = endpointType;
   }

   @Override public final boolean supports(Endpoint endpoint){
      // A null endpoint is rejected before either check runs.
      if(endpoint == null) return false;
      return endpointType.isAssignableFrom(endpoint.getClass()) && doSupports(endpoint);
   }

   @Override public Map<String, Class> getContextTypeMap(){
      return Collections.emptyMap();
   }

   protected boolean doSupports(Endpoint endpoint){
      return getTriggerType() == endpoint.type();
   }

   @Override public void close() throws Exception{

   }

   @Override public String toString(){
      return getTriggerType().getKey() + "[Factory@" + Integer.toHexString(this.hashCode()) + "]";
   }
}
