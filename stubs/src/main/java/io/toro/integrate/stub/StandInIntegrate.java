/*
 * Stand-in for the Integrate instance, a host program that is not rebuilt here: a small HTTP server
 * on this machine (localhost only) that answers the routes the client library calls, keeps all
 * state in memory and reads/writes JSON with the client library's own Jackson setup.
 *
 * Settings: port = first argument or -Dstub.port (default 8080, 0 picks a free port);
 * users = -Dstub.users as "name:password,name:password" (default admin:admin);
 * seed = -Dstub.seed (default stubs/seed.json, optional).
 */
package io.toro.integrate.stub;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.NullNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.toro.common.data.Pageable;
import io.toro.integrate.core.response.Paginated;
import io.toro.integrate.jackson.ModelsJacksonModule;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInIntegrate {

    /** A route's work: gets the call, returns what is sent back (see {@link #send}). */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** Thrown by a handler to answer with a status and a JSON body {"message": ...}. */
    public static class Failure extends RuntimeException {
        final int status;

        public Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A raw answer: status, content type, bytes and extra headers. */
    public static class Reply {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply text(String text) {
            return new Reply(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply bytes(String contentType, byte[] body) {
            return new Reply(200, contentType, body);
        }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /** One part of a multipart/form-data body. */
    public static class Part {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Part(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** One line of the stand-in's own log. */
    public static class LogLine {
        public final LocalDateTime time;
        public final String text;

        LogLine(LocalDateTime time, String text) {
            this.time = time;
            this.text = text;
        }

        @Override
        public String toString() {
            return time.format(LOG_TIME) + " " + text;
        }
    }

    /** The request as a handler sees it. */
    public class Call {
        public final HttpExchange exchange;
        public final String method;
        public final String path;
        public final Map<String, String> vars;
        public final Map<String, List<String>> query;
        /** The user whose session the call carries, null on open routes. */
        public final String user;
        private byte[] body;

        Call(HttpExchange exchange, Map<String, String> vars, String user) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.vars = vars;
            this.query = parseQuery(exchange.getRequestURI().getRawQuery());
            this.user = user;
        }

        public String var(String name) {
            return vars.get(name);
        }

        /** First value of a query parameter, or null. */
        public String query(String name) {
            List<String> values = query.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        public List<String> queryAll(String name) {
            return query.getOrDefault(name, Collections.emptyList());
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public byte[] bytes() throws IOException {
            if (body == null) {
                try (InputStream in = exchange.getRequestBody()) {
                    body = in.readAllBytes();
                }
            }
            return body;
        }

        public String text() throws IOException {
            return new String(bytes(), StandardCharsets.UTF_8);
        }

        /** The JSON body read as the client library's models read it. */
        public <T> T body(Class<T> type) throws IOException {
            return json.readValue(bytes(), type);
        }

        public <T> T body(Type type) throws IOException {
            JavaType javaType = json.getTypeFactory().constructType(type);
            return json.readValue(bytes(), javaType);
        }

        public JsonNode tree() throws IOException {
            byte[] b = bytes();
            return b.length == 0 ? NullNode.getInstance() : json.readTree(b);
        }

        /** The parts of a multipart/form-data body. */
        public List<Part> parts() throws IOException {
            String type = header("Content-Type");
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type == null ? "" : type);
            if (!m.find()) {
                throw new Failure(400, "Not a multipart body");
            }
            return parseMultipart(bytes(), m.group(1));
        }
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final boolean open;
        final Handler handler;

        Route(String method, Pattern pattern, List<String> names, boolean open, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.open = open;
            this.handler = handler;
        }
    }

    static final DateTimeFormatter LOG_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");

    public static final String TOKEN_HEADER = "x-auth-token";

    /** The mapper set up as the client library's factory sets up its own. */
    public final ObjectMapper json = createObjectMapper();

    /** name -> password of the users that may open a session. */
    public final Map<String, String> users = new ConcurrentHashMap<>();

    /** session id -> user. */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();

    /** The stand-in's own log, read by the System routes. */
    public final List<LogLine> log = new CopyOnWriteArrayList<>();

    /** session id -> when it was opened (ms). */
    public final Map<String, Long> sessionCreated = new ConcurrentHashMap<>();

    /** Told of every call once it is answered, with the time it took (ms). */
    public final List<java.util.function.ObjLongConsumer<HttpExchange>> answered = new CopyOnWriteArrayList<>();

    /** The seed file's content, an empty object when there is none. */
    public final JsonNode seed;

    private final List<Route> routes = new CopyOnWriteArrayList<>();

    private final int requestedPort;

    private HttpServer server;

    private int port;

    public StandInIntegrate(int port, Map<String, String> users, Path seedFile) throws IOException {
        this.requestedPort = port;
        this.users.putAll(users);
        this.seed = seedFile != null && Files.exists(seedFile)
                ? json.readTree(seedFile.toFile()) : json.createObjectNode();
        if (seedFile != null && Files.exists(seedFile)) {
            log("Seed read from " + seedFile);
        }
        SessionRoutes.register(this);
        BrokerRoutes.register(this);
        DatabaseRoutes.register(this);
        PackageRoutes packages = PackageRoutes.register(this);
        EndpointRoutes.register(this, packages);
        RemoteServerRoutes.register(this, packages);
        PropertiesRoutes.register(this);
        SystemRoutes.register(this);
        LicenseRoutes.register(this);
        AccessControlRoutes.register(this);
        SessionListRoutes.register(this);
        CodeSearchRoutes.register(this);
        SearchSiteRoutes.register(this);
        FileSystemRoutes.register(this);
        InvocableServiceRoutes.register(this);
        MarketplaceRoutes.register(this);
        MonitorRoutes.register(this);
        ReportRoutes.register(this);
        TrackerRoutes.register(this);
        MappingRoutes.register(this);
        GeneratorRoutes.register(this);
        // further route groups
    }

    /** The settings from system properties: -Dstub.users, -Dstub.seed. */
    public static StandInIntegrate fromSettings(int port) throws IOException {
        Map<String, String> users = new LinkedHashMap<>();
        for (String pair : System.getProperty("stub.users", "admin:admin").split(",")) {
            int colon = pair.indexOf(':');
            if (colon > 0) {
                users.put(pair.substring(0, colon).trim(), pair.substring(colon + 1));
            }
        }
        return new StandInIntegrate(port, users, Paths.get(System.getProperty("stub.seed", "stubs/seed.json")));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 8080);
        StandInIntegrate standIn = fromSettings(port).start();
        System.out.println("Stand-in Integrate instance listening on " + standIn.url()
                + " (users: " + String.join(", ", standIn.users.keySet()) + ")");
    }

    public synchronized StandInIntegrate start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port == 0 ? requestedPort : port), 0);
        port = server.getAddress().getPort();
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-" + port);
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::serve);
        server.start();
        log("Started on port " + port());
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            log("Stopped");
            server.stop(0);
            server = null;
        }
    }

    public int port() {
        return port;
    }

    public String url() {
        return "http://localhost:" + port();
    }

    /** Adds a route that needs a session; {name} matches one path segment, {name...} the rest. */
    public void route(String method, String pattern, Handler handler) {
        addRoute(method, pattern, false, handler);
    }

    /** Adds a route that needs no session. */
    public void openRoute(String method, String pattern, Handler handler) {
        addRoute(method, pattern, true, handler);
    }

    private void addRoute(String method, String pattern, boolean open, Handler handler) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{([^}]+)}").matcher(pattern);
        StringBuilder regex = new StringBuilder();
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(pattern.substring(last, m.start())));
            String name = m.group(1);
            if (name.endsWith("...")) {
                names.add(name.substring(0, name.length() - 3));
                regex.append("(.*)");
            } else {
                names.add(name);
                regex.append("([^/]+)");
            }
            last = m.end();
        }
        regex.append(Pattern.quote(pattern.substring(last)));
        routes.add(new Route(method, Pattern.compile(regex.toString()), names, open, handler));
    }

    /** The seed file's list under a key, read as the models read it. */
    public <T> List<T> seed(String key, Class<T> type) throws IOException {
        List<T> items = new ArrayList<>();
        for (JsonNode node : seed.path(key)) {
            items.add(json.treeToValue(node, type));
        }
        return items;
    }

    /**
     * One page of items as the client's Paginated models carry it: the "page" and "size" query
     * parameters (default: everything) cut the items that pass the filter.
     */
    public <T, P extends Paginated<T>, B extends Paginated.Builder<B, T, P>> Paginated<T> page(
            Call call, Collection<T> items, Predicate<T> filter, Paginated.Builder<B, T, P> builder) {
        int page = call.query("page") == null ? 0 : Integer.parseInt(call.query("page"));
        int size = call.query("size") == null ? Integer.MAX_VALUE : Integer.parseInt(call.query("size"));
        return Paginated.create(items, filter, Pageable.create(page, size), builder);
    }

    /** True when a filter value is absent or empty, or the value contains it. */
    public static boolean matches(String filter, String value) {
        return filter == null || filter.isEmpty() || (value != null && value.contains(filter));
    }

    /** Adds a line to the in-memory log and prints it. */
    public void log(String text) {
        LogLine line = new LogLine(LocalDateTime.now(), "INFO  " + text);
        log.add(line);
        System.out.println(line);
    }

    public static Failure notFound(String message) {
        return new Failure(404, message);
    }

    /** A new id for things the stand-in creates. */
    public static String newId() {
        return UUID.randomUUID().toString();
    }

    /** Returns the user of the Basic credentials given, or null when they match no user. */
    public String basicUser(String authorization) {
        if (authorization == null || !authorization.startsWith("Basic ")) {
            return null;
        }
        String pair = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
        int colon = pair.indexOf(':');
        if (colon < 0) {
            return null;
        }
        String name = pair.substring(0, colon);
        String password = users.get(name);
        return password != null && password.equals(pair.substring(colon + 1)) ? name : null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        long start = System.currentTimeMillis();
        try {
            String rawPath = exchange.getRequestURI().getRawPath();
            Route route = null;
            Matcher matcher = null;
            for (Route r : routes) {
                Matcher m = r.pattern.matcher(rawPath);
                if (r.method.equalsIgnoreCase(exchange.getRequestMethod()) && m.matches()) {
                    route = r;
                    matcher = m;
                    break;
                }
            }
            if (route == null) {
                throw notFound("No route for " + exchange.getRequestMethod() + " " + rawPath);
            }
            String user = null;
            if (!route.open) {
                String token = exchange.getRequestHeaders().getFirst(TOKEN_HEADER);
                user = token == null ? null : sessions.get(token);
                if (user == null) {
                    exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"Integrate\"");
                    throw new Failure(401, "Full authentication is required to access this resource");
                }
            }
            Map<String, String> vars = new LinkedHashMap<>();
            for (int i = 0; i < route.names.size(); i++) {
                vars.put(route.names.get(i), decode(matcher.group(i + 1)));
            }
            send(exchange, route.handler.handle(new Call(exchange, vars, user)));
        } catch (Failure f) {
            sendError(exchange, f.status, f.getMessage());
        } catch (Exception e) {
            log("ERROR " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + ": " + e);
            sendError(exchange, 500, String.valueOf(e.getMessage()));
        } finally {
            answered.forEach(a -> a.accept(exchange, System.currentTimeMillis() - start));
            exchange.close();
        }
    }

    /**
     * Sends what a handler returned: null gives 204, a Reply goes as it is, byte[] as an octet
     * stream, anything else as JSON written by the models' mapper.
     */
    private void send(HttpExchange exchange, Object result) throws IOException {
        Reply reply;
        if (result == null) {
            reply = new Reply(204, null, new byte[0]);
        } else if (result instanceof Reply) {
            reply = (Reply) result;
        } else if (result instanceof byte[]) {
            reply = Reply.bytes("application/octet-stream", (byte[]) result);
        } else {
            reply = Reply.bytes("application/json", json.writeValueAsBytes(result));
        }
        reply.headers.forEach((k, v) -> exchange.getResponseHeaders().set(k, v));
        if (reply.contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        }
        boolean empty = reply.status == 204 || reply.body.length == 0;
        exchange.sendResponseHeaders(reply.status, empty ? -1 : reply.body.length);
        if (!empty) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        }
    }

    private void sendError(HttpExchange exchange, int status, String message) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("message", message);
        byte[] bytes = json.writeValueAsBytes(body);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String decode(String raw) {
        return URLDecoder.decode(raw.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static Map<String, List<String>> parseQuery(String raw) {
        Map<String, List<String>> query = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            query.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
        return query;
    }

    private static List<Part> parseMultipart(byte[] body, String boundary) {
        List<Part> parts = new ArrayList<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length;
            if (headersStart + 1 < body.length && body[headersStart] == '-' && body[headersStart + 1] == '-') {
                break;
            }
            headersStart += 2; // CRLF after the delimiter
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, delimiter, headersEnd);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            String name = headerParam(headers, "name");
            String filename = headerParam(headers, "filename");
            Matcher type = Pattern.compile("(?im)^Content-Type:\\s*(.+)$").matcher(headers);
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            content.write(body, headersEnd + 4, next - 2 - (headersEnd + 4)); // CRLF before the delimiter
            parts.add(new Part(name, filename, type.find() ? type.group(1).trim() : null, content.toByteArray()));
            start = next;
        }
        return parts;
    }

    private static String headerParam(String headers, String param) {
        Matcher m = Pattern.compile("[; ]" + param + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] target, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - target.length; i++) {
            for (int j = 0; j < target.length; j++) {
                if (data[i + j] != target[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static ObjectMapper createObjectMapper() {
        ObjectMapper om = new ObjectMapper();
        om.registerModule(new ModelsJacksonModule());
        om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        om.configure(JsonGenerator.Feature.AUTO_CLOSE_TARGET, false);
        return om;
    }
}
