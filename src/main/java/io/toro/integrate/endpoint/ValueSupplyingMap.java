/*
 * HashMap whose stored Supplier values are resolved on read, so a value is computed only when it
 * is looked up.
 */
package io.toro.integrate.endpoint;

import java.util.HashMap;
import java.util.function.Supplier;

final class ValueSupplyingMap<K> extends HashMap<K, Object> {

   @Override public Object get(Object key){
      Object got = super.get(key);
      return got instanceof Supplier ? ((Supplier)got).get() : got;
   }

   @Override public Object getOrDefault(Object key, Object defaultValue){
      Object got = super.getOrDefault(key, defaultValue);
      if(got instanceof Supplier){
         // A stored supplier that returns null gives defaultValue rather than null.
         if((got = ((Supplier)got).get()) == null){
            return defaultValue;
         }
      }
      return got;
   }
}
