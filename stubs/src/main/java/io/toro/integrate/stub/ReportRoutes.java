/*
 * Part of the stand-in for the Integrate instance (a host program not rebuilt here): reports,
 * saved (as a model or as raw JSON), searched, exported as a JSON file, imported from one and
 * deleted.
 */
package io.toro.integrate.stub;

import io.toro.integrate.report.Report;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

final class ReportRoutes {

    private static final String REPORTS = "/esbapi/reports";

    private ReportRoutes() {
    }

    static void register(StandInIntegrate s) {
        Map<String, Report> reports = new ConcurrentSkipListMap<>();

        s.route("GET", REPORTS, call -> Pages.of(new ArrayList<>(reports.values()),
                r -> Pages.like(call.query("name"), r.name()) && Pages.like(call.query("path"), r.path())
                        && Pages.like(call.query("title"), r.title()) && Pages.like(call.query("version"), r.version()),
                call));

        s.route("GET", REPORTS + "/{id}", call -> report(reports, call.var("id")));

        s.route("POST", REPORTS, call -> save(reports, call.body(Report.class)));
        s.route("POST", REPORTS + "/content", call -> save(reports, call.body(Report.class)));

        s.route("DELETE", REPORTS + "/{id}", call -> reports.remove(report(reports, call.var("id")).id()) != null);

        s.route("GET", REPORTS + "/{id}/export", call -> {
            Report report = report(reports, call.var("id"));
            return StandInIntegrate.Reply.bytes("application/json", s.json.writeValueAsBytes(report))
                    .header("Content-Disposition", "attachment; filename=\"" + report.name() + ".json\"");
        });

        s.route("POST", REPORTS + "/import", call -> {
            for (StandInIntegrate.Part part : call.parts()) {
                if ("file".equals(part.name)) {
                    return save(reports, s.json.readValue(part.bytes, Report.class));
                }
            }
            throw new StandInIntegrate.Failure(400, "No file part");
        });
    }

    private static Report save(Map<String, Report> reports, Report report) {
        Report saved = report.id() == null ? report.toBuilder().id(StandInIntegrate.newId()).build() : report;
        reports.put(saved.id(), saved);
        return saved;
    }

    private static Report report(Map<String, Report> reports, String id) {
        Report report = reports.get(id);
        if (report == null) {
            throw StandInIntegrate.notFound("No report " + id);
        }
        return report;
    }
}
