/*
 * Wraps a trigger with an ordered chain of interceptors. preFire runs from first to last and can
 * veto the fire, while the post-fire hooks and afterCompletion run from last to first, so the
 * first interceptor wraps all the others. The endpoint given at construction is passed to every
 * hook.
 */
package io.toro.integrate.endpoint;

import static com.google.common.base.Preconditions.checkNotNull;

import io.toro.integrate.core.endpoint.Endpoint;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class InterceptableTrigger<T> implements Trigger<T> {

   private final static Logger logger = LoggerFactory.getLogger(InterceptableTrigger.class);

   private final Trigger<T> delegate;
   private final Endpoint endpoint;
   private final TriggerInterceptor[] interceptors;

   InterceptableTrigger(Trigger<T> delegate, Endpoint endpoint, TriggerInterceptor[] interceptors){
      this.delegate = checkNotNull(delegate, "null delegate");
      this.endpoint = checkNotNull(endpoint, "null endpoint");
      // An empty array makes fire behave like the bare delegate.
      this.interceptors = checkNotNull(interceptors);
   }

   @Override public T fire(Context context){
      try{
         // On a veto the delegate is not called and null is returned, yet the finally block still
         // runs afterCompletion for every interceptor, including those whose preFire never ran.
         if(!applyPreFire(context, endpoint))
            return null;

         T result = delegate.fire(context);
         applyPostFireSuccess(context, endpoint, result);

         return result;

      }catch(Throwable ex){
         applyPostFireFailed(context, endpoint, ex);

         throw ex;

      }finally{
         afterCompletion(context, endpoint);
      }
   }

   @Override public String toString(){
      return "Intercepted[" + delegate + "]";
   }

   private boolean applyPreFire(Context context, Endpoint endpoint){
      for(TriggerInterceptor interceptor : interceptors){
         // Stops at the first veto, so later interceptors never see preFire.
         if(!interceptor.preFire(context, endpoint))
            return false;
      }
      return true;
   }

   private void applyPostFireSuccess(Context context, Endpoint endpoint, T result){
      // Runs in reverse order: with interceptors A then B, B's hook runs before A's.
      for(int i = interceptors.length - 1; i >= 0; i--){
         TriggerInterceptor interceptor = interceptors[i];
         logger.trace("Executing interceptor '{}' after trigger success on context '{}' for endpoint '{}'",
               interceptor, context, endpoint);
         interceptor.postFireSuccess(context, endpoint, result);
      }
   }

   private void applyPostFireFailed(Context context, Endpoint endpoint, Throwable throwable){
      for(int i = interceptors.length - 1; i >= 0; i--){
         TriggerInterceptor interceptor = interceptors[i];
         logger.trace("Executing interceptor '{}' after trigger failed on context '{}' for endpoint '{}'",
               interceptor, context, endpoint);
         interceptor.postFireFailed(context, endpoint, throwable);
      }
   }

   private void afterCompletion(Context context, Endpoint endpoint){
      for(int i = interceptors.length - 1; i >= 0; i--){
         TriggerInterceptor interceptor = interceptors[i];
         logger.trace("Executing interceptor '{}' after trigger completion on context '{}' for endpoint '{}'",
               interceptor, context, endpoint);
         interceptor.afterCompletion(context, endpoint);
      }
   }
}
