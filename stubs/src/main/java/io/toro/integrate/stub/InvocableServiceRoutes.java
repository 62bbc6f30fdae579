/*
 * Part of the stand-in for the Integrate instance (a host program not rebuilt here): a package's
 * service groups (see Workspace) and the access control saved for each.
 */
package io.toro.integrate.stub;

import io.toro.integrate.core.invocation.AccessControl;
import io.toro.integrate.core.invocation.ServiceGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

final class InvocableServiceRoutes {

    private static final String GROUPS = "/esbapi/packages/{packageName}/service-groups";

    private InvocableServiceRoutes() {
    }

    static void register(StandInIntegrate s) {
        Workspace ws = Workspace.of(s);
        Map<String, AccessControl> acls = new ConcurrentHashMap<>();

        s.route("GET", GROUPS, call -> {
            boolean advanced = Boolean.parseBoolean(call.query("includeAdvanced"));
            String serviceName = call.query("serviceName");
            List<ServiceGroup> groups = new ArrayList<>();
            for (ServiceGroup g : ws.groups.getOrDefault(call.var("packageName"), Collections.emptyMap()).values()) {
                groups.add(g.toBuilder().services(g.services().stream()
                        .filter(service -> advanced || !service.advanced())
                        .filter(service -> Pages.like(serviceName, service.name()))
                        .collect(Collectors.toList())).build());
            }
            return Pages.of(groups, g -> Pages.like(call.query("name"), g.name())
                    && (call.query("type") == null || g.type().getPrefix().equals(call.query("type")))
                    && (serviceName == null || !g.services().isEmpty()), call);
        });

        s.route("GET", GROUPS + "/{type}:{groupName}/acl",
                call -> acls.getOrDefault(group(ws, call), AccessControl.builder().build()));

        s.route("POST", GROUPS + "/{type}:{groupName}/acl", call -> {
            AccessControl acl = call.body(AccessControl.class);
            acls.put(group(ws, call), acl);
            return acl;
        });
    }

    /** The key of the group the call names; 404 when the package has no such group. */
    private static String group(Workspace ws, StandInIntegrate.Call call) {
        String name = call.var("type") + ":" + call.var("groupName");
        if (!ws.groups.getOrDefault(call.var("packageName"), Collections.emptyMap()).containsKey(name)) {
            throw StandInIntegrate.notFound("No service group " + name + " in package " + call.var("packageName"));
        }
        return call.var("packageName") + "/" + name;
    }
}
