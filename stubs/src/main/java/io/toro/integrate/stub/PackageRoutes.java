/*
 * Stand-in for the Integrate instance's package routes (a host program that is not rebuilt here):
 * packages are kept in memory with their endpoints and files. A package zip holds one folder per
 * package, with the package as JSON in NAME/package.json beside the package's other files; what
 * is uploaded is what is later listed and downloaded.
 */
package io.toro.integrate.stub;

import io.toro.integrate.core.endpoint.Endpoint;
import io.toro.integrate.core.ipackage.Package;
import io.toro.integrate.core.ipackage.PaginatedPackage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

final class PackageRoutes {

    static final String PACKAGE_JSON = "package.json";

    /** One stored package: its model (endpoints kept apart), endpoints by name, files by path. */
    static final class Stored {
        Package pkg;
        final Map<String, Endpoint> endpoints = new LinkedHashMap<>();
        final Map<String, byte[]> files = new TreeMap<>();

        Stored(Package pkg) {
            this.pkg = pkg.toBuilder().endpoints(new ArrayList<>()).build();
            pkg.endpoints().forEach(e -> endpoints.put(e.name(), e));
        }

        synchronized Package withEndpoints() {
            return pkg.toBuilder().endpoints(new ArrayList<>(endpoints.values())).build();
        }
    }

    final Map<String, Stored> packages = new ConcurrentSkipListMap<>();

    private final StandInIntegrate s;

    private PackageRoutes(StandInIntegrate s) {
        this.s = s;
    }

    Stored get(String name) {
        Stored stored = packages.get(name);
        if (stored == null) {
            throw StandInIntegrate.notFound("Package '" + name + "' not found");
        }
        return stored;
    }

    static PackageRoutes register(StandInIntegrate s) throws IOException {
        PackageRoutes routes = new PackageRoutes(s);
        for (Package p : s.seed("packages", Package.class)) {
            routes.packages.put(p.name(), new Stored(p));
        }

        s.route("GET", "/esbapi/packages", call -> s.page(call,
                routes.packages.values().stream().map(Stored::withEndpoints).collect(Collectors.toList()),
                p -> StandInIntegrate.matches(call.query("name"), p.name()), PaginatedPackage.builder()));

        s.route("POST", "/esbapi/packages", call -> {
            Package.CreateRequest request = call.body(Package.CreateRequest.class);
            if (routes.packages.containsKey(request.name())) {
                throw new StandInIntegrate.Failure(409, "Package '" + request.name() + "' already exists");
            }
            Package created = Package.builder()
                    .id(request.id())
                    .name(request.name())
                    .version(request.version())
                    .enabled(true)
                    .readOnly(false)
                    .autoStart(request.startOnCreate())
                    .status(request.startOnCreate() ? Package.Status.STARTED : Package.Status.STOPPED)
                    .build();
            routes.packages.put(created.name(), new Stored(created));
            s.log("Package '" + created.name() + "' created");
            return created;
        });

        s.route("POST", "/esbapi/packages/upload", call -> {
            Map<String, byte[]> parts = new LinkedHashMap<>();
            call.parts().forEach(part -> parts.put(part.name, part.bytes));
            if (!parts.containsKey("file")) {
                throw new StandInIntegrate.Failure(400, "No 'file' part in the upload");
            }
            boolean start = Boolean.parseBoolean(new String(parts.getOrDefault("startOnCreate", new byte[0])).trim());
            List<Package> uploaded = new ArrayList<>();
            for (Stored stored : routes.unzip(parts.get("file"))) {
                if (start) {
                    stored.pkg = stored.pkg.toBuilder().status(Package.Status.STARTED).build();
                }
                routes.packages.put(stored.pkg.name(), stored);
                uploaded.add(stored.withEndpoints());
                s.log("Package '" + stored.pkg.name() + "' uploaded");
            }
            return uploaded;
        });

        s.route("GET", "/esbapi/packages/download", call -> {
            List<Stored> chosen = new ArrayList<>();
            for (String name : call.queryAll("package-name")) {
                chosen.add(routes.get(name));
            }
            return StandInIntegrate.Reply.bytes("application/zip", routes.zip(chosen));
        });

        s.route("GET", "/esbapi/packages/{name}", call -> routes.get(call.var("name")).withEndpoints());

        s.route("POST", "/esbapi/packages/{name}/configuration", call -> {
            Package.Configuration c = call.body(Package.Configuration.class);
            Stored stored = routes.get(call.var("name"));
            synchronized (stored) {
                stored.pkg = stored.pkg.toBuilder().version(c.version()).documentationPage(c.documentationPage())
                        .credentialsPage(c.credentialsPage()).enabled(c.enabled()).autoStart(c.autoStart())
                        .dependencies(c.dependencies()).startupServices(c.startupServices())
                        .shutdownServices(c.shutdownServices()).jmsDestinations(c.jmsDestinations()).build();
            }
            s.log("Package '" + call.var("name") + "' configured");
            return stored.withEndpoints();
        });

        s.route("PUT", "/esbapi/packages/{name}/start", call -> routes.status(call.var("name"), Package.Status.STARTED));

        s.route("PUT", "/esbapi/packages/{name}/stop", call -> routes.status(call.var("name"), Package.Status.STOPPED));

        s.route("DELETE", "/esbapi/packages/{name}", call -> {
            routes.get(call.var("name"));
            routes.packages.remove(call.var("name"));
            s.log("Package '" + call.var("name") + "' deleted");
            return null;
        });
        return routes;
    }

    private Object status(String name, Package.Status status) {
        Stored stored = get(name);
        synchronized (stored) {
            stored.pkg = stored.pkg.toBuilder().status(status).build();
        }
        s.log("Package '" + name + "' " + status.name().toLowerCase());
        return null;
    }

    /** The zip of the given packages: NAME/package.json and NAME/... for each stored file. */
    byte[] zip(Collection<Stored> chosen) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Stored stored : chosen) {
                String name = stored.pkg.name();
                zip.putNextEntry(new ZipEntry(name + "/" + PACKAGE_JSON));
                zip.write(s.json.writerWithDefaultPrettyPrinter().writeValueAsBytes(stored.withEndpoints()));
                for (Map.Entry<String, byte[]> file : stored.files.entrySet()) {
                    zip.putNextEntry(new ZipEntry(name + "/" + file.getKey()));
                    zip.write(file.getValue());
                }
            }
        }
        return bytes.toByteArray();
    }

    /** The packages a zip holds, one per top folder; a folder without package.json gets defaults. */
    List<Stored> unzip(byte[] data) throws IOException {
        Map<String, Map<String, byte[]>> folders = new LinkedHashMap<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                int slash = entry.getName().indexOf('/');
                if (slash <= 0) {
                    continue;
                }
                Map<String, byte[]> files = folders.computeIfAbsent(entry.getName().substring(0, slash), k -> new TreeMap<>());
                if (!entry.isDirectory()) {
                    files.put(entry.getName().substring(slash + 1), zip.readAllBytes());
                }
            }
        }
        if (folders.isEmpty()) {
            throw new StandInIntegrate.Failure(400, "The zip holds no package folder");
        }
        List<Stored> found = new ArrayList<>();
        for (Map.Entry<String, Map<String, byte[]>> folder : folders.entrySet()) {
            byte[] packageJson = folder.getValue().remove(PACKAGE_JSON);
            Package pkg = packageJson != null
                    ? s.json.readValue(packageJson, Package.class).toBuilder().name(folder.getKey()).build()
                    : Package.builder().name(folder.getKey()).version("1.0.0").enabled(true)
                            .readOnly(false).autoStart(false).status(Package.Status.STOPPED).build();
            Stored stored = new Stored(pkg);
            stored.files.putAll(folder.getValue());
            found.add(stored);
        }
        return found;
    }
}
