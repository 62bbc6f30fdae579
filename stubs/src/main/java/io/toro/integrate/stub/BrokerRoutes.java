/*
 * Stand-in for the Integrate instance's broker routes (a host program that is not rebuilt here):
 * destinations kept in memory; each message sent to a queue or topic is counted, with its bytes,
 * in that destination's statistics. Sending to a destination not yet known creates it, as a
 * broker does.
 */
package io.toro.integrate.stub;

import io.toro.integrate.core.broker.Destination;
import io.toro.integrate.core.broker.PaginatedDestination;
import io.toro.integrate.core.broker.Statistic;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

final class BrokerRoutes {

    /** A destination with what was sent to it: message count, byte count, first and last time. */
    private static final class Counted {
        final Destination destination;
        final long since = System.currentTimeMillis();
        long messages;
        long bytes;
        long last = -1;

        Counted(Destination destination) {
            this.destination = destination;
        }

        synchronized Destination withStatistics() {
            List<Statistic> statistics = Arrays.asList(
                    Statistic.builder().name("messages").description("Messages sent").unit("count")
                            .startTime(since).lastSampleTime(last).readableValue(String.valueOf(messages)).build(),
                    Statistic.builder().name("bytes").description("Bytes sent").unit("bytes")
                            .startTime(since).lastSampleTime(last).readableValue(String.valueOf(bytes)).build());
            return destination.toBuilder().statistics(statistics).build();
        }
    }

    private BrokerRoutes() {
    }

    static void register(StandInIntegrate s) throws IOException {
        Map<String, Counted> destinations = new ConcurrentSkipListMap<>();
        for (Destination d : s.seed("destinations", Destination.class)) {
            destinations.put(d.qualifiedName(), new Counted(d));
        }

        s.route("GET", "/esbapi/broker/destinations", call -> {
            List<Destination> all = new ArrayList<>();
            destinations.values().forEach(c -> all.add(c.withStatistics()));
            return s.page(call, all, d -> StandInIntegrate.matches(call.query("name"), d.name())
                    && StandInIntegrate.matches(call.query("type"), d.type().value()), PaginatedDestination.builder());
        });

        for (String kind : new String[] {"sendString", "sendBytes", "sendObject"}) {
            s.route("POST", "/esbapi/broker/destinations/{type}/{name}/" + kind, call -> {
                Destination.Type type = Destination.Type.fromKey(call.var("type"));
                if (type == Destination.Type.UNRECOGNIZED) {
                    throw StandInIntegrate.notFound("No destination type '" + call.var("type") + "'");
                }
                Destination destination = Destination.create(type, call.var("name"));
                Counted counted = destinations.computeIfAbsent(destination.qualifiedName(), k -> new Counted(destination));
                int size = call.bytes().length;
                synchronized (counted) {
                    counted.messages++;
                    counted.bytes += size;
                    counted.last = System.currentTimeMillis();
                }
                String status = "Sent " + size + " bytes to " + destination.qualifiedName()
                        + (kind.equals("sendObject") ? " as " + call.header("Content-Type") : "");
                s.log(status);
                return Collections.singletonMap("status", status);
            });
        }
    }
}
