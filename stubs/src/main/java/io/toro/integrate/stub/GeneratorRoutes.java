/*
 * Part of the stand-in for the Integrate instance (a host program not rebuilt here): code
 * generation from an API spec (OpenAPI/Swagger JSON, given as a URL or uploaded). Each operation
 * of the spec becomes a service of a gloop service group named after the target directory, and a
 * code file of the package (see Workspace).
 */
package io.toro.integrate.stub;

import com.fasterxml.jackson.databind.JsonNode;

import io.toro.integrate.core.invocation.Service;
import io.toro.integrate.core.invocation.ServiceGroup;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class GeneratorRoutes {

    private static final Set<String> METHODS = Set.of("get", "put", "post", "delete", "patch", "head", "options");

    private GeneratorRoutes() {
    }

    static void register(StandInIntegrate s) {
        Workspace ws = Workspace.of(s);

        s.route("POST", "/coder-api/command/{packageName}/gloop/{commandName}/{targetPath...}", call -> {
            String pkg = call.var("packageName");
            String target = call.var("targetPath");
            String url = call.query("url");
            JsonNode spec;
            try {
                if (call.bytes().length > 0) {
                    spec = s.json.readTree(call.bytes());
                } else {
                    try (InputStream in = new URL(url).openStream()) {
                        spec = s.json.readTree(in);
                    }
                }
            } catch (Exception e) {
                throw new StandInIntegrate.Failure(400, "Unable to read the API spec (" + e.getMessage() + ")");
            }
            String namespace = target.replace('/', '.');
            List<Service> services = new ArrayList<>();
            spec.path("paths").fields().forEachRemaining(path -> path.getValue().fields().forEachRemaining(op -> {
                if (!METHODS.contains(op.getKey())) {
                    return;
                }
                String name = op.getValue().path("operationId").asText(op.getKey() + path.getKey()
                        .replaceAll("[^A-Za-z0-9]+", "_").replaceAll("_$", ""));
                services.add(Service.builder().type(ServiceGroup.Type.GLOOP).groupName(namespace).name(name).build());
                Map<String, String> file = new LinkedHashMap<>();
                file.put("command", call.var("commandName"));
                file.put("operation", op.getKey().toUpperCase() + " " + path.getKey());
                file.put("service", namespace + "." + name);
                if (call.query("name") != null) {
                    file.put("api", call.query("name"));
                }
                try {
                    ws.files.put("packages/" + pkg + "/code/" + target + "/" + name + ".gloop",
                            s.json.writerWithDefaultPrettyPrinter().writeValueAsString(file));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }));
            if (services.isEmpty()) {
                throw new StandInIntegrate.Failure(400, "The API spec has no operations");
            }
            ws.add(ServiceGroup.builder().type(ServiceGroup.Type.GLOOP).name(namespace).packageName(pkg)
                    .services(services).build());
            s.log(call.var("commandName") + " generated " + services.size() + " services in " + pkg);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("result", "OK");
            result.put("message", "generated " + services.size() + " services @ " + namespace);
            return result;
        });
    }
}
