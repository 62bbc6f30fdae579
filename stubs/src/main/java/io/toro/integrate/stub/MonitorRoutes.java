/*
 * Part of the stand-in for the Integrate instance (a host program not rebuilt here): monitor rules,
 * saved, listed (by name, or by a user or group the rule matches), enabled, disabled and deleted.
 */
package io.toro.integrate.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import io.toro.integrate.core.monitor.Rule;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicLong;

final class MonitorRoutes {

    private static final String RULES = "/esbapi/monitor/rules";

    private MonitorRoutes() {
    }

    static void register(StandInIntegrate s) {
        Map<Long, ObjectNode> rules = new ConcurrentSkipListMap<>();
        AtomicLong ids = new AtomicLong();

        s.route("GET", RULES, call -> Pages.of(new ArrayList<>(rules.values()),
                r -> Pages.like(call.query("name"), r.path("name").asText())
                        && has(r.path("matcher").path("users"), call.query("ofUser"))
                        && has(r.path("matcher").path("groups"), call.query("ofGroup")), call));

        s.route("GET", RULES + "/{id}", call -> rule(rules, call));

        s.route("POST", RULES, call -> {
            Rule rule = call.body(Rule.class);
            if (rule.name().isBlank()) {
                return Pages.invalid(s, "Invalid rule", Map.of("name", List.of("must not be blank")));
            }
            if (rule.id() != null && !rules.containsKey(rule.id())) {
                throw StandInIntegrate.notFound("No rule " + rule.id());
            }
            ObjectNode node = s.json.valueToTree(rule);
            node.put("id", rule.id() != null ? rule.id() : ids.incrementAndGet());
            rules.put(node.get("id").asLong(), node);
            return node;
        });

        s.route("PUT", RULES + "/{id}/enable", call -> {
            rule(rules, call).put("enabled", true);
            return null;
        });
        s.route("PUT", RULES + "/{id}/disable", call -> {
            rule(rules, call).put("enabled", false);
            return null;
        });

        s.route("DELETE", RULES + "/{id}", call -> {
            rules.remove(rule(rules, call).get("id").asLong());
            return null;
        });
    }

    private static ObjectNode rule(Map<Long, ObjectNode> rules, StandInIntegrate.Call call) {
        ObjectNode rule = rules.get(Long.valueOf(call.var("id")));
        if (rule == null) {
            throw StandInIntegrate.notFound("No rule " + call.var("id"));
        }
        return rule;
    }

    /** True when the name is unset or the array holds it. */
    private static boolean has(JsonNode array, String name) {
        if (name == null) {
            return true;
        }
        for (JsonNode n : array) {
            if (name.equals(n.asText())) {
                return true;
            }
        }
        return false;
    }
}
