/*
 * Stand-in for the Integrate instance's system routes (a host program that is not rebuilt here):
 * the stand-in's own in-memory log, whole from a date on, or the head or tail of one day; shutdown
 * stops the stand-in, restart stops and starts it on the same port, ending every session.
 */
package io.toro.integrate.stub;

import java.io.IOException;
import java.time.LocalDate;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class SystemRoutes {

    private SystemRoutes() {
    }

    static void register(StandInIntegrate s) {
        s.route("GET", "/esbapi/system/logs", call -> {
            LocalDate since = LocalDate.parse(call.query("since"));
            return text(lines(s, line -> !line.time.toLocalDate().isBefore(since)));
        });

        s.route("GET", "/esbapi/system/log-head", call -> {
            List<String> day = lines(s, onDay(call.query("when")));
            return text(day.subList(0, Math.min(count(call), day.size())));
        });

        s.route("GET", "/esbapi/system/log-tail", call -> {
            List<String> day = lines(s, onDay(call.query("when")));
            return text(day.subList(Math.max(0, day.size() - count(call)), day.size()));
        });

        s.route("PUT", "/esbapi/system/shutdown", call -> {
            s.log("Shutdown requested by " + call.user);
            later(() -> s.stop());
            return StandInIntegrate.Reply.text("Shutting down");
        });

        s.route("PUT", "/esbapi/system/restart", call -> {
            s.log("Restart requested by " + call.user);
            later(() -> {
                s.stop();
                s.sessions.clear();
                try {
                    s.start();
                } catch (IOException e) {
                    s.log("ERROR restart failed: " + e);
                }
            });
            return StandInIntegrate.Reply.text("Restarting");
        });
    }

    private static Predicate<StandInIntegrate.LogLine> onDay(String when) {
        LocalDate day = LocalDate.parse(when);
        return line -> line.time.toLocalDate().equals(day);
    }

    private static int count(StandInIntegrate.Call call) {
        return Integer.parseInt(call.query("n"));
    }

    private static List<String> lines(StandInIntegrate s, Predicate<StandInIntegrate.LogLine> filter) {
        return s.log.stream().filter(filter).map(Object::toString).collect(Collectors.toList());
    }

    private static StandInIntegrate.Reply text(List<String> lines) {
        return StandInIntegrate.Reply.text(lines.stream().map(l -> l + "\n").collect(Collectors.joining()));
    }

    /** Runs the action once the answer has gone out. */
    private static void later(Runnable action) {
        Thread thread = new Thread(() -> {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                return;
            }
            action.run();
        }, "stand-in-system");
        // Not a daemon, as the handler threads are, so a restarted server keeps the program alive.
        thread.setDaemon(false);
        thread.start();
    }
}
