/*
 * Stand-in for the Integrate instance's remote server routes (a host program that is not rebuilt
 * here): servers are registered in memory, and deploy sends a stored package's zip to the
 * registered server's (or a server URL's) upload route, opening a session there with the
 * credentials given.
 */
package io.toro.integrate.stub;

import io.toro.integrate.core.deployment.PaginatedRemoteServer;
import io.toro.integrate.core.deployment.RemoteServer;
import io.toro.integrate.core.ipackage.deployment.AccessTokenCredential;
import io.toro.integrate.core.ipackage.deployment.BasicCredential;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

final class RemoteServerRoutes {

    private RemoteServerRoutes() {
    }

    static void register(StandInIntegrate s, PackageRoutes packages) throws IOException {
        Map<String, RemoteServer> servers = new ConcurrentSkipListMap<>();
        for (RemoteServer server : s.seed("remoteServers", RemoteServer.class)) {
            servers.put(server.name(), server);
        }

        s.route("GET", "/esbapi/remote-server", call -> s.page(call, new ArrayList<>(servers.values()),
                r -> StandInIntegrate.matches(call.query("name"), r.name())
                        && StandInIntegrate.matches(call.query("uri"), r.uri().toString()),
                PaginatedRemoteServer.builder()));

        s.route("POST", "/esbapi/remote-server", call -> {
            Map<String, String> form = new HashMap<>();
            call.parts().forEach(p -> form.put(p.name, new String(p.bytes, StandardCharsets.UTF_8)));
            RemoteServer server;
            try {
                server = RemoteServer.create(form.get("name"), URI.create(String.valueOf(form.get("url"))));
            } catch (IllegalArgumentException | NullPointerException e) {
                throw new StandInIntegrate.Failure(400, e.getMessage());
            }
            if (servers.putIfAbsent(server.name(), server) != null) {
                throw new StandInIntegrate.Failure(409, "Remote server '" + server.name() + "' already exists");
            }
            s.log("Remote server '" + server.name() + "' registered at " + server.uri());
            return null;
        });

        s.route("GET", "/esbapi/remote-server/{name}", call -> find(servers, call.var("name")));

        s.route("DELETE", "/esbapi/remote-server/{name}", call -> {
            servers.remove(find(servers, call.var("name")).name());
            s.log("Remote server '" + call.var("name") + "' unregistered");
            return null;
        });

        // By the name of a registered server, or (no name) by the URL given as serverUrl.
        StandInIntegrate.Handler deploy = call -> {
            URI uri = call.var("name") == null ? URI.create(call.query("serverUrl")) : find(servers, call.var("name")).uri();
            String packageName = call.query("packageName");
            byte[] zip = packages.zip(Collections.singletonList(packages.get(packageName)));
            AccessTokenCredential credentials = call.body(AccessTokenCredential.class);
            deploy(s, uri, credentials, zip, call.query("startPackageOnRemoteServer"));
            s.log("Package '" + packageName + "' deployed to '" + (call.var("name") == null ? uri : call.var("name")) + "'");
            return null;
        };
        s.route("POST", "/esbapi/remote-server/{name}/deploy", deploy);
        s.route("PUT", "/esbapi/remote-server/{name}/deploy", deploy);
        s.route("POST", "/esbapi/remote-server/deploy", deploy);
        s.route("PUT", "/esbapi/remote-server/deploy", deploy);
    }

    private static RemoteServer find(Map<String, RemoteServer> servers, String name) {
        RemoteServer server = servers.get(name);
        if (server == null) {
            throw StandInIntegrate.notFound("Remote server '" + name + "' not found");
        }
        return server;
    }

    /**
     * Uploads the zip to the remote server: Basic credentials open a session there first (and it
     * is closed after), a token is sent as the session id.
     */
    private static void deploy(StandInIntegrate s, URI uri, AccessTokenCredential credentials, byte[] zip, String start)
            throws IOException, InterruptedException {
        HttpClient client = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).build();
        String base = uri.toString().replaceAll("/+$", "");
        String token = credentials.accessToken();
        if (credentials instanceof BasicCredential) {
            HttpResponse<String> session = client.send(HttpRequest.newBuilder(URI.create(base + "/esbapi/sessions/current"))
                    .header("Authorization", credentials.decoratedAccessToken()).header("Accept", "application/json")
                    .timeout(Duration.ofSeconds(30)).build(), HttpResponse.BodyHandlers.ofString());
            check(uri, session);
            token = s.json.readTree(session.body()).path("id").asText();
        }
        String boundary = "standin" + System.nanoTime();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"package.zip\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(zip);
        body.write(("\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"startOnCreate\"\r\n\r\n"
                + Boolean.parseBoolean(start) + "\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        check(uri, client.send(HttpRequest.newBuilder(URI.create(base + "/esbapi/packages/upload"))
                .header(StandInIntegrate.TOKEN_HEADER, token).header("Accept", "application/json")
                .header("Content-Type", "multipart/form-data; boundary=" + boundary)
                .timeout(Duration.ofSeconds(30))
                .POST(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray())).build(), HttpResponse.BodyHandlers.ofString()));
        if (credentials instanceof BasicCredential) {
            client.send(HttpRequest.newBuilder(URI.create(base + "/esbapi/sessions/current/logout"))
                    .header(StandInIntegrate.TOKEN_HEADER, token).timeout(Duration.ofSeconds(30))
                    .POST(HttpRequest.BodyPublishers.noBody()).build(), HttpResponse.BodyHandlers.discarding());
        }
    }

    private static void check(URI uri, HttpResponse<String> response) {
        if (response.statusCode() / 100 != 2) {
            throw new StandInIntegrate.Failure(502, "Remote server " + uri + " answered "
                    + response.statusCode() + ": " + response.body());
        }
    }
}
