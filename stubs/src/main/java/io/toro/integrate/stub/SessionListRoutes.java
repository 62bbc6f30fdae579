/*
 * Part of the stand-in for the Integrate instance (a host program not rebuilt here): the list of
 * the caller's sessions and each session's statistics, counted from the calls it answers.
 */
package io.toro.integrate.stub;

import io.toro.integrate.core.auth.Session;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

final class SessionListRoutes {

    private SessionListRoutes() {
    }

    static void register(StandInIntegrate s) {
        Map<String, Session.Statistics> statistics = new ConcurrentHashMap<>();
        Map<String, Long> lastAccess = new ConcurrentHashMap<>();

        s.answered.add((exchange, millis) -> {
            String id = exchange.getRequestHeaders().getFirst(StandInIntegrate.TOKEN_HEADER);
            if (id == null || !s.sessions.containsKey(id)) {
                return;
            }
            lastAccess.put(id, System.currentTimeMillis());
            boolean failed = exchange.getResponseCode() >= 400;
            statistics.compute(id, (key, old) -> {
                Session.Statistics.Builder b = old != null ? Session.Statistics.builder()
                        .timestamp(old.timestamp()).totalRequests(old.totalRequests())
                        .totalFailedRequests(old.totalFailedRequests()).totalRequestTime(old.totalRequestTime())
                        .longestRequestTime(old.longestRequestTime())
                        : Session.Statistics.builder().timestamp(s.sessionCreated.getOrDefault(id, 0L));
                Session.Statistics o = b.build();
                return b.remoteHost(exchange.getRemoteAddress().getAddress().getHostAddress())
                        .userAgent(exchange.getRequestHeaders().getFirst("User-Agent"))
                        .lastUri(exchange.getRequestURI().toString())
                        .totalRequests(o.totalRequests() + 1)
                        .totalFailedRequests(o.totalFailedRequests() + (failed ? 1 : 0))
                        .totalRequestTime(o.totalRequestTime() + millis)
                        .longestRequestTime(Math.max(o.longestRequestTime(), millis))
                        .build();
            });
        });

        s.route("GET", "/esbapi/sessions", call -> {
            List<Session> mine = s.sessions.entrySet().stream()
                    .filter(e -> e.getValue().equals(call.user))
                    .map(e -> session(s, lastAccess, e.getKey()))
                    .collect(Collectors.toList());
            return Pages.of(mine, session -> true, call);
        });

        s.route("GET", "/esbapi/sessions/{id}/statistics", call -> {
            String id = "current".equals(call.var("id")) ? call.header(StandInIntegrate.TOKEN_HEADER) : call.var("id");
            if (!s.sessions.containsKey(id)) {
                throw StandInIntegrate.notFound("No session " + call.var("id"));
            }
            return statistics.getOrDefault(id, Session.Statistics.builder().build());
        });
    }

    private static Session session(StandInIntegrate s, Map<String, Long> lastAccess, String id) {
        long created = s.sessionCreated.getOrDefault(id, 0L);
        return Session.builder().id(id).creationTime(created)
                .lastAccessedTime(lastAccess.getOrDefault(id, created))
                .build();
    }
}
