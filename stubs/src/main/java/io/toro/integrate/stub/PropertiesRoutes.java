/*
 * Stand-in for the Integrate instance's properties routes (a host program that is not rebuilt
 * here): application properties kept in memory; read all or by keys, save, delete.
 */
package io.toro.integrate.stub;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentSkipListMap;

final class PropertiesRoutes {

    private PropertiesRoutes() {
    }

    static void register(StandInIntegrate s) {
        Map<String, Object> properties = new ConcurrentSkipListMap<>();
        s.seed.path("properties").fields().forEachRemaining(e -> properties.put(e.getKey(), e.getValue().asText()));

        s.route("GET", "/esbapi/properties", call -> {
            if (call.queryAll("keys").stream().allMatch(String::isEmpty)) {
                return properties;
            }
            Map<String, Object> chosen = new TreeMap<>();
            for (String key : call.queryAll("keys")) {
                if (properties.containsKey(key)) {
                    chosen.put(key, properties.get(key));
                }
            }
            return chosen;
        });

        s.route("POST", "/esbapi/properties", call -> {
            Map<String, Object> saved = call.body(Map.class);
            properties.putAll(saved);
            s.log("Properties saved: " + saved.keySet());
            return saved;
        });

        // The properties kept here are the only source, so a reload finds them as they are.
        s.route("PUT", "/esbapi/properties/reload", call -> {
            s.log("Properties reloaded: " + properties.size());
            return null;
        });

        s.route("DELETE", "/esbapi/properties", call -> {
            call.queryAll("keys").forEach(properties::remove);
            s.log("Properties deleted: " + call.queryAll("keys"));
            return null;
        });
    }
}
