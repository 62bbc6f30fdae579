/*
 * Part of the stand-in for the Integrate instance (a host program not rebuilt here): one page of a
 * stored list, as the paginated models read it (totalResults, totalPages, page, limit, items).
 */
package io.toro.integrate.stub;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Pages {

    private Pages() {
    }

    /** The page named by the call's page (from 0) and size query, of the items that match. */
    static <T> Map<String, Object> of(List<T> all, Predicate<T> match, StandInIntegrate.Call call) {
        int page = intQuery(call, "page", 0);
        int size = intQuery(call, "size", 20);
        return of(all.stream().filter(match).collect(Collectors.toList()), page, size, page);
    }

    /** The page at the given index of the list; shownPage is what the answer calls that page. */
    static <T> Map<String, Object> of(List<T> items, int index, int size, int shownPage) {
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("totalResults", items.size());
        page.put("totalPages", size <= 0 ? 1 : (int) ((items.size() + (long) size - 1) / size));
        page.put("page", shownPage);
        page.put("limit", size);
        page.put("items", size <= 0 ? items
                : items.stream().skip((long) index * size).limit(size).collect(Collectors.toList()));
        return page;
    }

    /** A 400 answer whose body names the fields that were refused and why. */
    static StandInIntegrate.Reply invalid(StandInIntegrate s, String message, Map<String, List<String>> fieldErrors)
            throws java.io.IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("message", message);
        body.put("fieldErrors", fieldErrors);
        return new StandInIntegrate.Reply(400, "application/json", s.json.writeValueAsBytes(body));
    }

    static int intQuery(StandInIntegrate.Call call, String name, int otherwise) {
        String value = call.query(name);
        return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
    }

    /** True when the filter is unset or the value contains it, ignoring case. */
    static boolean like(String filter, String value) {
        return filter == null || filter.isEmpty()
                || (value != null && value.toLowerCase().contains(filter.toLowerCase()));
    }
}
