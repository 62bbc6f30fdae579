/*
 * Factory that passes every call to a wrapped factory; subclasses override single methods, as
 * ContextModifyingDeferredTriggerFactory does with create and getContextTypeMap.
 */
package io.toro.integrate.endpoint;

import static com.google.common.base.Preconditions.checkNotNull;

import io.toro.integrate.core.endpoint.Endpoint;

import java.util.Map;

class DelegatingDeferredTriggerFactory<T extends Endpoint, R> implements DeferredTriggerFactory<T, R> {

   private final DeferredTriggerFactory<T, R> delegate;

   DelegatingDeferredTriggerFactory(DeferredTriggerFactory<T, R> delegate){
      this.delegate = checkNotNull(delegate, "null delegate");
   }

   @Override public DeferredTrigger<R> create(T endpoint, Trigger<R> trigger){
      return delegate.create(endpoint, trigger);
   }

   @Override public Map<String, Class> getContextTypeMap(){
      return delegate.getContextTypeMap();
   }

   @Override public Endpoint.Type getTriggerType(){
      return delegate.getTriggerType();
   }

   @Override public boolean supports(Endpoint endpoint){
      return delegate.supports(endpoint);
   }

   @Override public void close() throws Exception{
      // Closing the wrapper also closes the wrapped factory.
      delegate.close();
   }
}
