/*
 * Part of the stand-in for the Integrate instance (a host program not rebuilt here): whether a
 * keyword names one of the instance's mappings (the seed's "mappings").
 */
package io.toro.integrate.stub;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

final class MappingRoutes {

    private MappingRoutes() {
    }

    static void register(StandInIntegrate s) {
        Set<String> mappings = new TreeSet<>();
        for (JsonNode name : s.seed.path("mappings")) {
            mappings.add(name.asText());
        }
        s.route("GET", "/esbapi/mappings/valid", call -> Map.of("valid", mappings.contains(String.valueOf(call.query("keyword")))));
    }
}
