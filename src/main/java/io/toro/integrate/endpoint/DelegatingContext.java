/*
 * Context that forwards every operation to a wrapped context; the class is not final, so
 * subclasses can override single operations. Equality and hashing depend only on the wrapped
 * context.
 */
package io.toro.integrate.endpoint;

import static com.google.common.base.Preconditions.checkNotNull;

import java.util.Map;
import java.util.Objects;

class DelegatingContext implements Context {
   private final Context delegate;

   DelegatingContext(Context delegate){
      this.delegate = checkNotNull(delegate, "null delegate");
   }

   @Override public boolean containsKey(String key){
      return delegate.containsKey(key);
   }

   @Override public <V> V get(String key){
      return delegate.get(key);
   }

   @Override public <V> V put(String key, V value){
      return delegate.put(key, value);
   }

   @Override public <V> V remove(String key){
      return delegate.remove(key);
   }

   @Override public boolean isEmpty(){
      return delegate.isEmpty();
   }

   @Override public Map<String, Object> asMap(){
      // Returns whatever the delegate returns; for a MapContext delegate, that is a copy.
      return delegate.asMap();
   }

   @Override public int hashCode(){
      return Objects.hash(delegate);
   }

   @Override
   public boolean equals(Object obj){
      if(obj == this)
         return true;
      if(!(obj instanceof DelegatingContext))
         return false;

      // Two wrappers are equal when their delegates are equal; a wrapper is never equal to the
      // bare context it wraps, because that context is not a DelegatingContext.
      return Objects.equals(delegate, DelegatingContext.class.cast(obj).delegate);
   }

   @Override public String toString(){
      return "Delegate{" + delegate.toString() + "}";
   }
}
