/*
 * Part of the stand-in for the Integrate instance (a host program not rebuilt here): the
 * marketplace. Its items come from the seed's "marketplace" "items" (id, version, type and an
 * optional organizationName); installing one records it and adds an unread notification, which
 * can then be listed and marked read.
 */
package io.toro.integrate.stub;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;

import io.toro.marketplace.core.market.MarketItem;
import io.toro.marketplace.core.notification.Notification;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicLong;

final class MarketplaceRoutes {

    private static final String BASE = "/esbapi/marketplace";

    private MarketplaceRoutes() {
    }

    static void register(StandInIntegrate s) {
        List<JsonNode> items = new ArrayList<>();
        s.seed.path("marketplace").path("items").forEach(items::add);
        Map<Long, Notification> notifications = new ConcurrentSkipListMap<>();
        AtomicLong ids = new AtomicLong();

        s.route("GET", BASE + "/items", call -> {
            List<MarketItem> all = new ArrayList<>();
            for (JsonNode item : items) {
                all.add(s.json.treeToValue(item, MarketItem.class));
            }
            String type = call.query("type");
            return Pages.of(all, i -> Pages.like(call.query("q"), i.id())
                    && (type == null || type.isEmpty() || type.equals(i.type().getKey())), call);
        });

        s.route("PUT", BASE + "/items/{id}/install", call -> {
            JsonNode item = items.stream()
                    .filter(i -> i.path("id").asText().equals(call.var("id"))
                            && i.path("version").asText().equals(call.query("version")))
                    .findFirst()
                    .orElseThrow(() -> StandInIntegrate.notFound("No item " + call.var("id") + " " + call.query("version")));
            String type = item.path("type").asText();
            String destination = call.query("destinationPackage");
            if (("script".equals(type) || "api-schema".equals(type)) && (destination == null || destination.isEmpty())) {
                return Pages.invalid(s, "Item not installed", Map.of("destinationPackage", List.of("must not be empty")));
            }
            long id = ids.incrementAndGet();
            notifications.put(id, Notification.create(id,
                    "Installed " + call.var("id") + " " + call.query("version"),
                    destination == null || destination.isEmpty() ? call.var("id") : destination,
                    item.path("organizationName").asText(null), false));
            s.log("Marketplace item " + call.var("id") + " " + call.query("version") + " installed by " + call.user);
            return null;
        });

        s.route("GET", BASE + "/notifications", call -> Pages.of(new ArrayList<>(notifications.values()),
                n -> Pages.like(call.query("name"), n.name())
                        && Pages.like(call.query("applicationName"), n.applicationName())
                        && Pages.like(call.query("organizationName"), n.organizationName())
                        && (call.query("viewed") == null || Boolean.parseBoolean(call.query("viewed")) == n.viewed()),
                call));

        s.route("PUT", BASE + "/notifications/read", call -> {
            List<Long> read = new ArrayList<>();
            for (Long id : call.<List<Long>>body(new TypeReference<List<Long>>() { }.getType())) {
                Notification n = notifications.get(id);
                if (n != null && !n.viewed()) {
                    notifications.put(id, Notification.create(id, n.name(), n.applicationName(), n.organizationName(), true));
                    read.add(id);
                }
            }
            return read;
        });
    }
}
