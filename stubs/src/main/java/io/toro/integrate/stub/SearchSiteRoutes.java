/*
 * Part of the stand-in for the Integrate instance (a host program not rebuilt here): the
 * documentation search (/{product}/api/search) and support search (/support/search.json) sites,
 * answered on the stand-in's own port with no session. They search the seed's "docs" (pages by
 * product) and "support" (results) for the words of the query.
 */
package io.toro.integrate.stub;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class SearchSiteRoutes {

    private SearchSiteRoutes() {
    }

    static void register(StandInIntegrate s) {
        s.openRoute("GET", "/{product}/api/search", call -> {
            List<JsonNode> found = find(s.seed.path("docs").path(call.var("product")), call.query("q"));
            Map<String, Object> page = Pages.of(found, 0, found.size(), 1);
            page.put("data", page.remove("items"));
            page.put("totalPage", page.remove("totalPages"));
            return page;
        });

        s.openRoute("GET", "/support/search.json", call -> find(s.seed.path("support"), call.query("term")));
    }

    /** The entries whose title or description holds every word of the query, ignoring case. */
    private static List<JsonNode> find(JsonNode entries, String query) {
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode entry : entries) {
            String text = (entry.path("title").asText() + " " + entry.path("desc").asText()).toLowerCase();
            boolean all = query != null && !query.isBlank();
            for (String word : query == null ? new String[0] : query.toLowerCase().split("\\s+")) {
                all &= text.contains(word);
            }
            if (all) {
                found.add(entry);
            }
        }
        return found;
    }
}
