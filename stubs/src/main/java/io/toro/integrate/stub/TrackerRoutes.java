/*
 * Part of the stand-in for the Integrate instance (a host program not rebuilt here): the tracker.
 * Document types are saved through the API; tracked documents, with each state's content, come
 * from the seed's "tracker" ("documents", a state's "content" as text). A resubmit adds a state
 * (with the content of the one resubmitted) and a log line to the document.
 */
package io.toro.integrate.stub;

import com.fasterxml.jackson.databind.JsonNode;

import io.toro.integrate.tracker.Document;
import io.toro.integrate.tracker.Facet;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;
import java.util.stream.Collectors;

final class TrackerRoutes {

    private static final String BASE = "/esbapi/tracker";

    private TrackerRoutes() {
    }

    static void register(StandInIntegrate s) throws java.io.IOException {
        Map<String, Document.Type> types = new ConcurrentSkipListMap<>();
        Map<String, Document> documents = new ConcurrentSkipListMap<>();
        Map<String, byte[]> contents = new ConcurrentHashMap<>();
        AtomicLong ids = new AtomicLong(1000);
        AtomicBoolean geoIp = new AtomicBoolean();

        for (JsonNode node : s.seed.path("tracker").path("documents")) {
            Document doc = s.json.treeToValue(node, Document.class);
            documents.put(doc.internalId(), doc);
            types.putIfAbsent(doc.type().id(), doc.type());
            for (JsonNode state : node.path("states")) {
                contents.put(doc.internalId() + "/" + state.path("id").asLong(),
                        state.path("content").asText().getBytes(StandardCharsets.UTF_8));
            }
        }

        s.route("GET", BASE + "/document-types", call -> Pages.of(new ArrayList<>(types.values()),
                t -> Pages.like(call.query("name"), t.name()), call));
        s.route("POST", BASE + "/document-types", call -> {
            Document.Type type = call.body(Document.Type.class);
            types.put(type.id(), type);
            return type;
        });
        s.route("GET", BASE + "/document-types/{id}", call -> found(types.get(call.var("id")), "document type", call.var("id")));
        s.route("DELETE", BASE + "/document-types/{id}", call -> {
            types.remove(found(types.get(call.var("id")), "document type", call.var("id")).id());
            return null;
        });

        s.route("GET", BASE + "/documents", call -> {
            SimpleDateFormat dates = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);
            Long start = call.query("startDate") == null ? null : dates.parse(call.query("startDate")).getTime();
            Long end = call.query("endDate") == null ? null : dates.parse(call.query("endDate")).getTime();
            List<Document> found = documents.values().stream().filter(d -> {
                ZonedDateTime at = Instant.ofEpochMilli(d.timestamp()).atZone(ZoneId.systemDefault());
                return (call.query("searchQuery") == null || text(d).contains(call.query("searchQuery").toLowerCase()))
                        && in(call, "internalId", d.internalId()) && in(call, "externalId", d.externalId())
                        && in(call, "documentTypeId", d.type().id()) && in(call, "stateName", d.stateName())
                        && in(call, "senderId", d.senderId()) && in(call, "receiverId", d.receiverId())
                        && in(call, "userName", d.username()) && in(call, "year", String.valueOf(at.getYear()))
                        && in(call, "month", String.valueOf(at.getMonthValue()))
                        && in(call, "day", String.valueOf(at.getDayOfMonth()))
                        && (start == null || d.timestamp() >= start) && (end == null || d.timestamp() <= end);
            }).collect(Collectors.toList());
            // The tracker's pages count from 1.
            int page = Pages.intQuery(call, "page", 1);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("documents", Pages.of(found, page - 1, Pages.intQuery(call, "pageSize", 20), page));
            result.put("facets", List.of(facet("documentType", found, d -> d.type().name()),
                    facet("stateName", found, Document::stateName)));
            return result;
        });

        s.route("GET", BASE + "/documents/{internalId}", call -> document(documents, call));

        s.route("GET", BASE + "/documents/{internalId}/content", call -> {
            Document doc = document(documents, call);
            return found(contents.get(doc.internalId() + "/" + call.query("stateId")), "content of state", call.query("stateId"));
        });

        s.route("POST", BASE + "/documents/{internalId}/resubmit", call -> {
            Document doc = document(documents, call);
            Document.State from = found(doc.states().stream()
                    .filter(st -> String.valueOf(st.uid()).equals(call.query("stateId"))).findFirst().orElse(null),
                    "state", call.query("stateId"));
            if (!from.canBeResubmitted()) {
                throw new StandInIntegrate.Failure(400, "State " + from.name() + " can't be resubmitted");
            }
            long now = System.currentTimeMillis();
            Document.State state = from.toBuilder().uid(ids.incrementAndGet()).name("Resubmitted")
                    .timeReceived(now).build();
            contents.put(doc.internalId() + "/" + state.uid(), contents.getOrDefault(doc.internalId() + "/" + from.uid(), new byte[0]));
            Set<Document.State> states = new LinkedHashSet<>(doc.states());
            states.add(state);
            Set<Document.Log> logs = new LinkedHashSet<>(doc.logs());
            logs.add(Document.Log.create(ids.incrementAndGet(), now, "INFO",
                    "Resubmitted from state " + from.name() + " by " + call.user));
            Document resubmitted = doc.toBuilder().stateName(state.name()).states(states).logs(logs).build();
            documents.put(doc.internalId(), resubmitted);
            return resubmitted;
        });

        s.route("GET", BASE + "/geoip/initialized", call -> Map.of("initialized", geoIp.get()));
        s.route("POST", BASE + "/geoip/initialize", call -> {
            geoIp.set(true);
            return null;
        });
    }

    private static <T> T found(T value, String what, String id) {
        if (value == null) {
            throw StandInIntegrate.notFound("No " + what + " " + id);
        }
        return value;
    }

    private static Document document(Map<String, Document> documents, StandInIntegrate.Call call) {
        return found(documents.get(call.var("internalId")), "document", call.var("internalId"));
    }

    /** True when the call names no values for the parameter or names this one. */
    private static boolean in(StandInIntegrate.Call call, String parameter, String value) {
        List<String> wanted = call.queryAll(parameter);
        return wanted.isEmpty() || wanted.contains(value);
    }

    private static String text(Document d) {
        return (d.internalId() + " " + d.externalId() + " " + d.type().name() + " " + d.stateName() + " "
                + d.senderId() + " " + d.receiverId() + " " + d.username() + " "
                + d.properties().stream().map(p -> p.key() + " " + p.value()).collect(Collectors.joining(" ")))
                .toLowerCase();
    }

    private static Facet facet(String name, List<Document> documents, Function<Document, String> field) {
        Map<String, Long> counts = documents.stream().collect(Collectors.groupingBy(field, TreeMap::new, Collectors.counting()));
        return Facet.create(name, counts.entrySet().stream()
                .map(e -> Facet.Field.create(e.getKey(), e.getValue())).collect(Collectors.toList()));
    }
}
