/*
 * Context backed by a private HashMap that is copied on construction and again on each asMap call,
 * so callers never hold the live map. Null keys and values are accepted, as HashMap allows.
 */
package io.toro.integrate.endpoint;

import static com.google.common.base.Preconditions.checkNotNull;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

final class MapContext implements Context {

   private final Map<String, Object> map;

   MapContext(){
      this(new HashMap<>());
   }

   MapContext(Map<String, Object> map){
      this.map = new HashMap<>(checkNotNull(map, "null map"));
   }

   @Override public boolean containsKey(String key){
      return map.containsKey(key);
   }

   @Override
   public <V> V get(String key) {
      // Unchecked cast: a wrong V shows up as a ClassCastException at the caller's assignment, not
      // here.
      return (V) map.get(key);
   }

   @Override public <V> V put(String key, V value){
      return (V) map.put(key, value);
   }

   @Override
   public <V> V remove(String key) {
      return (V) map.remove(key);
   }

   @Override
   public boolean isEmpty() {
      return map.isEmpty();
   }

   @Override public Map<String, Object> asMap(){
      return new HashMap<>(map);
   }

   @Override public int hashCode(){
      return Objects.hash(map);
   }

   @Override
   public boolean equals(Object obj){
      if(obj == this)
         return true;
      if(!(obj instanceof MapContext))
         return false;

      // Equality compares map contents, so two contexts holding the same entries are equal.
      return MapContext.class.cast(obj).map.equals(map);
   }

   @Override public String toString(){
      return "Map{" + map + "}";
   }
}
