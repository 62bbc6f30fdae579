/*
 * Stand-in for the Integrate instance's session routes (a host program that is not rebuilt here):
 * GET /esbapi/sessions/current answers 401 with a Basic challenge until the Basic credentials
 * match a user of the stand-in, then opens a session whose id later calls send as x-auth-token.
 */
package io.toro.integrate.stub;

import io.toro.integrate.core.auth.Session;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class SessionRoutes {

    private SessionRoutes() {
    }

    static void register(StandInIntegrate s) {
        Map<String, Long> created = s.sessionCreated;

        // Open, since the session is looked up with Basic credentials before any token exists.
        s.openRoute("GET", "/esbapi/sessions/{id}", call -> {
            String token = call.header(StandInIntegrate.TOKEN_HEADER);
            String id = "current".equals(call.var("id")) ? token : call.var("id");
            if (id != null && s.sessions.containsKey(id) && s.sessions.containsKey(String.valueOf(token))) {
                return session(id, created.getOrDefault(id, 0L));
            }
            String user = s.basicUser(call.header("Authorization"));
            if (user == null) {
                call.exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"Integrate\"");
                throw new StandInIntegrate.Failure(401, "Bad credentials");
            }
            String newId = StandInIntegrate.newId();
            s.sessions.put(newId, user);
            created.put(newId, System.currentTimeMillis());
            s.log("Session opened for " + user);
            return session(newId, created.get(newId));
        });

        s.route("POST", "/esbapi/sessions/{id}/logout", call -> {
            String id = "current".equals(call.var("id")) ? call.header(StandInIntegrate.TOKEN_HEADER) : call.var("id");
            if (s.sessions.remove(id) == null) {
                throw StandInIntegrate.notFound("No session " + call.var("id"));
            }
            created.remove(id);
            s.log("Session of " + call.user + " closed");
            return null;
        });
    }

    private static Session session(String id, long creationTime) {
        return Session.builder()
                .id(id)
                .creationTime(creationTime)
                .lastAccessedTime(System.currentTimeMillis())
                .build();
    }
}
