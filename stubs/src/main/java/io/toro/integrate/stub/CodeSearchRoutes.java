/*
 * Part of the stand-in for the Integrate instance (a host program not rebuilt here): text and
 * reference search over the code files the instance holds (see Workspace).
 */
package io.toro.integrate.stub;

import io.toro.integrate.core.search.code.Marker;
import io.toro.integrate.core.search.code.Position;
import io.toro.integrate.core.search.code.ReferenceSearchResult;
import io.toro.integrate.core.search.code.TextSearchResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CodeSearchRoutes {

    private CodeSearchRoutes() {
    }

    static void register(StandInIntegrate s) {
        Workspace ws = Workspace.of(s);

        s.route("GET", "/coder-api/search/content", call -> {
            String q = call.query("q");
            boolean caseSensitive = Boolean.parseBoolean(call.query("caseSensitive"));
            int max = Pages.intQuery(call, "max", -1);
            Pattern pattern = Pattern.compile(Pattern.quote(q == null ? "" : q),
                    caseSensitive ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
            List<TextSearchResult.Match> matches = new ArrayList<>();
            int total = 0;
            for (Map.Entry<String, String> file : files(ws, call.queryAll("contentType"))) {
                List<TextSearchResult.Match.Entry> entries = new ArrayList<>();
                String[] lines = file.getValue().split("\n", -1);
                for (int i = 0; i < lines.length && q != null && !q.isEmpty(); i++) {
                    Matcher m = pattern.matcher(lines[i]);
                    while (m.find()) {
                        entries.add(TextSearchResult.Match.Entry.create(
                                marker(m.group(), m.start(), m.end(), i + 1),
                                List.of(marker(lines[i], 0, lines[i].length(), i + 1))));
                    }
                }
                if (!entries.isEmpty() && (max < 0 || matches.size() < max)) {
                    matches.add(TextSearchResult.Match.create(Workspace.contentType(file.getKey()), file.getKey(), entries));
                    total += entries.size();
                }
            }
            return TextSearchResult.builder().totalHits(matches.size()).totalMatches(total).matches(matches).build();
        });

        // A reference is the whole name q, not part of a longer name, e.g. orders.api.ListOrders.
        s.route("GET", "/coder-api/search/reference", call -> {
            String q = call.query("q");
            Pattern pattern = Pattern.compile("(?<![\\w.])" + Pattern.quote(q == null ? "" : q) + "(?![\\w])");
            List<ReferenceSearchResult.Match> matches = new ArrayList<>();
            int total = 0;
            for (Map.Entry<String, String> file : files(ws, call.queryAll("contentType"))) {
                String[] lines = file.getValue().split("\n", -1);
                for (int i = 0; i < lines.length && q != null && !q.isEmpty(); i++) {
                    List<ReferenceSearchResult.Match.Entry> entries = new ArrayList<>();
                    Matcher m = pattern.matcher(lines[i]);
                    while (m.find()) {
                        entries.add(ReferenceSearchResult.Match.Entry.create(
                                Position.create(i + 1, m.start() + 1), Position.create(i + 1, m.end() + 1)));
                    }
                    if (!entries.isEmpty()) {
                        matches.add(ReferenceSearchResult.Match.create(Workspace.contentType(file.getKey()),
                                lines[i].trim(), file.getKey(), entries));
                        total += entries.size();
                    }
                }
            }
            return ReferenceSearchResult.builder().totalHits((int) matches.stream().map(m -> m.location()).distinct().count())
                    .totalMatches(total).matches(matches).build();
        });
    }

    private static List<Map.Entry<String, String>> files(Workspace ws, List<String> contentTypes) {
        List<Map.Entry<String, String>> files = new ArrayList<>();
        for (Map.Entry<String, String> file : ws.files.entrySet()) {
            if (contentTypes.isEmpty() || contentTypes.contains(Workspace.contentType(file.getKey()))) {
                files.add(file);
            }
        }
        return files;
    }

    private static Marker marker(String content, int start, int end, int number) {
        return Marker.builder().content(content).start(start).end(end).number(number).build();
    }
}
