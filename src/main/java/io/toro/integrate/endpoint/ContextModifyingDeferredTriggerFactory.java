/*
 * Decorates another factory so every trigger it creates runs its context through the given
 * operator before firing, and it advertises the delegate's and the operator's context type maps
 * together. Support checks, trigger type and close go straight to the delegate.
 */
package io.toro.integrate.endpoint;

import static com.google.common.base.Preconditions.checkNotNull;

import com.google.common.collect.ImmutableMap;

import io.toro.integrate.core.endpoint.Endpoint;

import java.util.Map;

final class ContextModifyingDeferredTriggerFactory<T extends Endpoint, R>
      extends DelegatingDeferredTriggerFactory<T, R> {

   private final ContextOperator contextOperator;

   ContextModifyingDeferredTriggerFactory(DeferredTriggerFactory<T, R> delegate, ContextOperator contextOperator){
      super(delegate);
      checkNotNull(contextOperator, "null context operator");
      this.contextOperator = contextOperator;
   }

   @Override public DeferredTrigger<R> create(T endpoint, Trigger<R> trigger){
      DeferredTrigger<R> delegate = super.create(endpoint, trigger);
      return new ContextModifyingDeferredTrigger<>(delegate, contextOperator);
   }

   @Override public Map<String, Class> getContextTypeMap(){
      // ImmutableMap.Builder.build throws IllegalArgumentException when both maps declare the same
      // key, so the delegate and the operator must use distinct keys.
      return new ImmutableMap
            .Builder<String, Class>()
            .putAll(super.getContextTypeMap())
            .putAll(contextOperator.getContextTypeMap())
            .build();
   }
}
