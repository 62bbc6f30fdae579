/*
 * Stand-in for the Integrate instance's database routes (a host program that is not rebuilt
 * here): database connections kept in memory by name; start and stop set their status. No
 * database is connected to.
 */
package io.toro.integrate.stub;

import io.toro.integrate.core.database.Database;
import io.toro.integrate.core.database.PaginatedDatabase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

@SuppressWarnings("deprecation")
final class DatabaseRoutes {

    private DatabaseRoutes() {
    }

    static void register(StandInIntegrate s) throws IOException {
        Map<String, Database> databases = new ConcurrentSkipListMap<>();
        for (Database d : s.seed("databases", Database.class)) {
            databases.put(d.name(), d);
        }

        s.route("GET", "/esbapi/databases", call -> s.page(call, new ArrayList<>(databases.values()),
                d -> StandInIntegrate.matches(call.query("name"), d.name()), PaginatedDatabase.builder()));

        s.route("GET", "/esbapi/databases/{name}", call -> find(databases, call.var("name")));

        for (Database.Status status : new Database.Status[] {Database.Status.STARTED, Database.Status.STOPPED}) {
            String action = status == Database.Status.STARTED ? "start" : "stop";
            s.route("PUT", "/esbapi/databases/{name}/" + action, call -> {
                databases.computeIfPresent(find(databases, call.var("name")).name(),
                        (k, d) -> d.toBuilder().status(status).build());
                s.log("Database '" + call.var("name") + "' " + status.name().toLowerCase());
                return null;
            });
        }

        s.route("DELETE", "/esbapi/databases/{name}", call -> {
            databases.remove(find(databases, call.var("name")).name());
            s.log("Database '" + call.var("name") + "' deleted");
            return null;
        });
    }

    private static Database find(Map<String, Database> databases, String name) {
        Database database = databases.get(name);
        if (database == null) {
            throw StandInIntegrate.notFound("Database '" + name + "' not found");
        }
        return database;
    }
}
