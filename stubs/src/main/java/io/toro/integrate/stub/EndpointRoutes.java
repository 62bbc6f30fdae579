/*
 * Stand-in for the Integrate instance's endpoint routes (a host program that is not rebuilt here):
 * the endpoints of each stored package, whose status follows start and stop and whose enabled
 * flag follows enable and disable. A save (after the checks validate makes) stores the payload
 * as an endpoint; an endpoint's logs are the stand-in's log lines about it.
 */
package io.toro.integrate.stub;

import io.toro.integrate.core.endpoint.Endpoint;
import io.toro.integrate.core.endpoint.PaginatedEndpoint;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

final class EndpointRoutes {

    private EndpointRoutes() {
    }

    static void register(StandInIntegrate s, PackageRoutes packages) {
        s.route("GET", "/esbapi/packages/{packageName}/endpoints", call -> {
            PackageRoutes.Stored stored = packages.get(call.var("packageName"));
            synchronized (stored) {
                return s.page(call, new ArrayList<>(stored.endpoints.values()),
                        e -> StandInIntegrate.matches(call.query("name"), e.name())
                                && (call.query("type") == null || call.query("type").isEmpty()
                                || call.query("type").equals(Endpoint.Type.ANY.getKey())
                                || call.query("type").contains(e.type().getKey())),
                        PaginatedEndpoint.builder());
            }
        });

        s.route("GET", "/esbapi/packages/{packageName}/endpoints/supported", call -> {
            packages.get(call.var("packageName"));
            return EnumSet.complementOf(EnumSet.of(Endpoint.Type.ANY, Endpoint.Type.UNRECOGNIZED));
        });

        s.route("PUT", "/esbapi/packages/{packageName}/endpoints/validate", call -> {
            PackageRoutes.Stored stored = packages.get(call.var("packageName"));
            synchronized (stored) {
                return invalid(s, stored, call.body(Endpoint.Payload.class));
            }
        });

        s.route("POST", "/esbapi/packages/{packageName}/endpoints", call -> {
            PackageRoutes.Stored stored = packages.get(call.var("packageName"));
            Endpoint.Payload payload = call.body(Endpoint.Payload.class);
            synchronized (stored) {
                StandInIntegrate.Reply refused = invalid(s, stored, payload);
                if (refused != null) {
                    return refused;
                }
                Endpoint old = payload.originalName() == null ? null : stored.endpoints.remove(payload.originalName());
                ObjectNode node = s.json.createObjectNode().put("type", payload.type().getKey())
                        .put("name", payload.name()).put("service", payload.service())
                        .put("packageName", stored.pkg.name()).put("enabled", payload.enabled()).put("modifiable", true)
                        .put("status", (old == null ? Endpoint.Status.STOPPED : old.status()).name());
                node.set("properties", s.json.valueToTree(payload.properties()));
                stored.endpoints.put(payload.name(), s.json.treeToValue(node, Endpoint.class));
            }
            s.log("Endpoint '" + stored.pkg.name() + "/" + payload.name() + "' saved");
            return find(stored, payload.name());
        });

        s.route("GET", "/esbapi/packages/{packageName}/endpoints/{name}/logs", call -> {
            find(packages.get(call.var("packageName")), call.var("name"));
            String about = "'" + call.var("packageName") + "/" + call.var("name") + "'";
            return StandInIntegrate.Reply.text(s.log.stream().filter(l -> l.text.contains(about))
                    .map(l -> l + "\n").collect(Collectors.joining()));
        });

        s.route("GET", "/esbapi/packages/{packageName}/endpoints/{name}", call -> {
            PackageRoutes.Stored stored = packages.get(call.var("packageName"));
            synchronized (stored) {
                return find(stored, call.var("name"));
            }
        });

        change(s, packages, "start", e -> e.toBuilder().status(Endpoint.Status.STARTED).build());
        change(s, packages, "stop", e -> e.toBuilder().status(Endpoint.Status.STOPPED).build());
        change(s, packages, "enable", e -> e.toBuilder().enabled(true).build());
        change(s, packages, "disable", e -> e.toBuilder().enabled(false).build());

        s.route("DELETE", "/esbapi/packages/{packageName}/endpoints/{name}", call -> {
            PackageRoutes.Stored stored = packages.get(call.var("packageName"));
            synchronized (stored) {
                stored.endpoints.remove(find(stored, call.var("name")).name());
            }
            s.log("Endpoint '" + call.var("packageName") + "/" + call.var("name") + "' deleted");
            return null;
        });
    }

    private static void change(StandInIntegrate s, PackageRoutes packages, String action, UnaryOperator<Endpoint> change) {
        s.route("PUT", "/esbapi/packages/{packageName}/endpoints/{name}/" + action, call -> {
            PackageRoutes.Stored stored = packages.get(call.var("packageName"));
            synchronized (stored) {
                Endpoint endpoint = find(stored, call.var("name"));
                stored.endpoints.put(endpoint.name(), change.apply(endpoint));
            }
            s.log("Endpoint '" + call.var("packageName") + "/" + call.var("name") + "' " + action);
            return null;
        });
    }

    /** The 400 answer naming what the payload lacks or what clashes, null when it may be saved. */
    private static StandInIntegrate.Reply invalid(StandInIntegrate s, PackageRoutes.Stored stored,
            Endpoint.Payload payload) throws java.io.IOException {
        Map<String, List<String>> errors = new TreeMap<>();
        if (payload.name() == null || payload.name().isEmpty()) {
            errors.put("endpointName", Arrays.asList("must not be empty"));
        } else if (!payload.name().equals(payload.originalName()) && stored.endpoints.containsKey(payload.name())) {
            errors.put("endpointName", Arrays.asList("is taken in package '" + stored.pkg.name() + "'"));
        }
        if (payload.service() == null || payload.service().isEmpty()) {
            errors.put("serviceName", Arrays.asList("must not be empty"));
        }
        if (payload.type() == Endpoint.Type.ANY || payload.type() == Endpoint.Type.UNRECOGNIZED) {
            errors.put("endpointType", Arrays.asList("is not supported"));
        }
        return errors.isEmpty() ? null : Pages.invalid(s, "Invalid endpoint", errors);
    }

    private static Endpoint find(PackageRoutes.Stored stored, String name) {
        Endpoint endpoint = stored.endpoints.get(name);
        if (endpoint == null) {
            throw StandInIntegrate.notFound("Endpoint '" + name + "' not found in package '" + stored.pkg.name() + "'");
        }
        return endpoint;
    }
}
