/*
 * Part of the stand-in for the Integrate instance (a host program not rebuilt here): the code the
 * instance's packages hold, kept in memory. Code files by path and service groups by package, read
 * from the seed's "files" and "serviceGroups" and added to by code generation; code search, the
 * service-group routes and the generator share it.
 */
package io.toro.integrate.stub;

import com.fasterxml.jackson.databind.JsonNode;

import io.toro.integrate.core.invocation.ServiceGroup;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

final class Workspace {

    private static final Map<StandInIntegrate, Workspace> ALL = Collections.synchronizedMap(new WeakHashMap<>());

    /** path -> text, e.g. packages/orders/code/orders/api/ListOrders.gloop. */
    final Map<String, String> files = new ConcurrentSkipListMap<>();

    /** package -> qualified group name (type:name) -> group. */
    final Map<String, Map<String, ServiceGroup>> groups = new ConcurrentSkipListMap<>();

    private Workspace(StandInIntegrate s) {
        s.seed.path("files").fields().forEachRemaining(e -> files.put(e.getKey(), e.getValue().asText()));
        for (JsonNode group : s.seed.path("serviceGroups")) {
            add(s.json.convertValue(group, ServiceGroup.class));
        }
    }

    static Workspace of(StandInIntegrate s) {
        return ALL.computeIfAbsent(s, Workspace::new);
    }

    void add(ServiceGroup group) {
        groups.computeIfAbsent(group.packageName(), p -> new ConcurrentSkipListMap<>()).put(group.qualifiedName(), group);
    }

    /** The file's content type: its extension, e.g. "gloop". */
    static String contentType(String path) {
        int dot = path.lastIndexOf('.');
        return dot < 0 ? "" : path.substring(dot + 1);
    }
}
