package io.toro.integrate.endpoint;

import java.util.HashMap;
import java.util.Map;

/**
 * Is a map-like object, or object key-value mapping, used to convey information between
 * triggers and the parts they fire.
 *
 */
public interface Context {

   boolean containsKey(String key);

   <V> V get(String key);

   /**
    * If there is a value present for the given key, the value is returned. If there is no value
    * is present, the given default value is returned.
    *
    * @param key the key to read from
    * @param defaultValue the default value
    * @param <V> the type of the value
    * @return the value or default value given the described circumstances
    */
   default <V> V getOrDefault(String key, V defaultValue){
      // A key mapped to null and an absent key both give the default.
      Object o = get(key);
      return o != null ? (V) o : defaultValue;
   }

   <V> V put(String key, V value);

   <V> V remove(String key);

   boolean isEmpty();

   Map<String, Object> asMap();

   static Context create(){
      return new MapContext();
   }

   static Context copyOf(Context source){
      // Copies the map, so later changes to the copy do not reach the source; values are shared,
      // not cloned.
      return new MapContext(new HashMap<>(source.asMap()));
   }
}
