/*
 * Stand-in for the Integrate instance's system routes (a host program that is not rebuilt here):
 * the stand-in's own in-memory log, whole from a date on, or the head or tail of one day; shutdown
 * stops the stand-in, restart stops and starts it on the same port, ending every session. Loggers
 * are the stand-in's own logback loggers that have a level set (a save sets it, a delete unsets it);
 * threads are the stand-in's own JVM threads.
 */
package io.toro.integrate.stub;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.LoggerContext;

import io.toro.integrate.core.system.PaginatedThread;
import io.toro.integrate.logging.Logger;
import io.toro.integrate.logging.PaginatedLogger;

import java.io.IOException;
import java.time.LocalDate;
import java.util.Arrays;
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

        LoggerContext logback = (LoggerContext) org.slf4j.LoggerFactory.getILoggerFactory();
        s.route("GET", "/esbapi/system/loggers", call -> s.page(call, logback.getLoggerList().stream()
                .filter(l -> l.getLevel() != null).map(l -> Logger.create(l.getName(), l.getLevel().toString()))
                .collect(Collectors.toList()), l -> StandInIntegrate.matches(call.query("name"), l.name()),
                PaginatedLogger.builder()));

        s.route("POST", "/esbapi/system/loggers", call -> {
            Logger logger = call.body(Logger.class);
            Level level = Level.toLevel(logger.level(), null);
            if (level == null) {
                throw new StandInIntegrate.Failure(400, "Unknown level '" + logger.level() + "'");
            }
            logback.getLogger(logger.name()).setLevel(level);
            s.log("Logger '" + logger.name() + "' set to " + level);
            return logger;
        });

        s.route("DELETE", "/esbapi/system/loggers/{name}", call -> {
            ch.qos.logback.classic.Logger logger = logback.exists(call.var("name"));
            if (logger == null || logger.getLevel() == null) {
                throw StandInIntegrate.notFound("Logger '" + call.var("name") + "' not found");
            }
            logger.setLevel(null);
            s.log("Logger '" + call.var("name") + "' unset");
            return null;
        });

        s.route("GET", "/esbapi/system/logger-levels", call -> Arrays.asList("OFF", "ERROR", "WARN", "INFO", "DEBUG", "TRACE", "ALL"));

        s.route("GET", "/esbapi/system/threads", call -> s.page(call, java.lang.Thread.getAllStackTraces().keySet()
                .stream().sorted((a, b) -> Long.compare(a.getId(), b.getId())).map(SystemRoutes::thread)
                .collect(Collectors.toList()), t -> StandInIntegrate.matches(call.query("name"), t.name())
                        && (call.query("state") == null || call.query("state").equals(t.state().name())), PaginatedThread.builder()));

        s.route("GET", "/esbapi/system/threads/{id}", call -> thread(live(call.var("id"))));

        s.route("GET", "/esbapi/system/threads/{id}/stacktrace", call -> {
            java.lang.Thread thread = live(call.var("id"));
            StringBuilder text = new StringBuilder("\"" + thread.getName() + "\" #" + thread.getId() + " " + thread.getState() + "\n");
            for (StackTraceElement element : thread.getStackTrace()) {
                text.append("\tat ").append(element).append('\n');
            }
            return StandInIntegrate.Reply.text(text.toString());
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

    private static io.toro.integrate.core.system.Thread thread(java.lang.Thread t) {
        return io.toro.integrate.core.system.Thread.builder().id(t.getId()).name(t.getName()).priority(t.getPriority())
                .state(io.toro.integrate.core.system.Thread.State.fromState(t.getState())).alive(t.isAlive())
                .daemon(t.isDaemon()).build();
    }

    private static java.lang.Thread live(String id) {
        return java.lang.Thread.getAllStackTraces().keySet().stream().filter(t -> String.valueOf(t.getId()).equals(id))
                .findFirst().orElseThrow(() -> StandInIntegrate.notFound("No live thread " + id));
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
