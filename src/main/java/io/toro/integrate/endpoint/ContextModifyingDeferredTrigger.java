/*
 * Wraps a deferred trigger so that each fire first passes the context through the transformer and
 * then fires the delegate with whatever the transformer returns; stop is forwarded unchanged.
 */
package io.toro.integrate.endpoint;

import static com.google.common.base.Preconditions.checkNotNull;

import java.util.function.UnaryOperator;

final class ContextModifyingDeferredTrigger<T> implements DeferredTrigger<T> {

   private final DeferredTrigger<T> delegate;
   private final UnaryOperator<Context> transformer;

   ContextModifyingDeferredTrigger(DeferredTrigger<T> delegate, UnaryOperator<Context> transformer){
      this.delegate = checkNotNull(delegate, "null delegate");
      this.transformer = checkNotNull(transformer, "null transformer");
   }

   @Override public T fire(Context context){
      // The transformer may return a new context or the same one it was given after changing it.
      return delegate.fire(transformer.apply(context));
   }

   @Override public void stop(Runnable callback){
      delegate.stop(callback);
   }
}
