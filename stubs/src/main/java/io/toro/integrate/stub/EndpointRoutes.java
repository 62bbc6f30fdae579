/*
 * Stand-in for the Integrate instance's endpoint routes (a host program that is not rebuilt here):
 * the endpoints of each stored package, whose status follows start and stop and whose enabled
 * flag follows enable and disable.
 */
package io.toro.integrate.stub;

import io.toro.integrate.core.endpoint.Endpoint;
import io.toro.integrate.core.endpoint.PaginatedEndpoint;

import java.util.ArrayList;
import java.util.function.UnaryOperator;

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

    private static Endpoint find(PackageRoutes.Stored stored, String name) {
        Endpoint endpoint = stored.endpoints.get(name);
        if (endpoint == null) {
            throw StandInIntegrate.notFound("Endpoint '" + name + "' not found in package '" + stored.pkg.name() + "'");
        }
        return endpoint;
    }
}
