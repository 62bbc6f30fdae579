/*
 * Calls several client APIs from one IntegrateApiFactory in sequence, where later calls use
 * earlier results: the saved user feeds the monitor rule and the rule lookup, the saved report's
 * id drives the export, and the spec written to a temporary file is what the generator reads
 * before the service groups and code search are queried. The factory is a try resource while the
 * server stop and file removal sit in finally, so the factory closes, and logs out, while the
 * server is still running.
 */
package io.toro.integrate.examples;

import ch.qos.logback.classic.Level;
import io.toro.common.data.Pageable;
import io.toro.integrate.core.IntegrateApiFactory;
import io.toro.integrate.core.access.AccessControlApi;
import io.toro.integrate.core.access.User;
import io.toro.integrate.core.access.UserSearchParam;
import io.toro.integrate.core.auth.Session;
import io.toro.integrate.core.command.ApiSpec;
import io.toro.integrate.core.command.ClientGeneratorParams;
import io.toro.integrate.core.command.GeneratedArtifactResponse;
import io.toro.integrate.core.invocation.ServiceGroup;
import io.toro.integrate.core.monitor.Rule;
import io.toro.integrate.core.search.code.TextSearchResult;
import io.toro.integrate.report.Report;
import io.toro.integrate.stub.StandInIntegrate;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Example: the client library as a caller uses it. Starts the stand-in Integrate instance on a free
 * localhost port, connects with IntegrateApiFactory as admin, then saves a user, a monitor rule for
 * that user and a report (exported back as JSON), generates services from a small OpenAPI spec and
 * finds them in the package's service groups and through code search, lists this session, closes
 * the factory (which logs out), stops the stand-in and removes its temporary file.
 */
public final class ClientLibraryExample {
    public static void main(String[] args) throws Exception {
        ((ch.qos.logback.classic.Logger) LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME)).setLevel(Level.WARN);
        // Port 0 lets the server pick a free port; the map holds the admin login the factory uses.
        StandInIntegrate standIn = new StandInIntegrate(0, Map.of("admin", "admin"), null).start();
        // Created before the try so the finally block can delete it even when connecting fails.
        Path spec = Files.createTempFile("petstore", ".json");
        try (IntegrateApiFactory factory = IntegrateApiFactory.create(URI.create(standIn.url()), "admin", "admin")) {
            System.out.println("connected to " + standIn.url() + ", session " + factory.getSessionApi().getSession().id());

            AccessControlApi access = factory.getAccessControlApi();
            // The group exists before the user that lists it among its groups is saved.
            access.createGroup("ops");
            User ada = access.saveUser(User.Payload.builder().username("ada").password("secret")
                    .displayName("Ada Lovelace").emailAddress("ada@localhost").groups(Set.of("ops")).build());
            // Asks for page 0 with up to 10 users.
            System.out.println("users named 'love': " + access.getUsers(UserSearchParam.create(null, "love", null),
                    Pageable.create(0, 10)).getContent());

            // The matcher ties the rule to the saved user by username, which is what
            // getRulesByUser looks for.
            Rule rule = factory.getMonitorApi().saveRule(Rule.builder().name("ada's orders").description("60 a minute")
                    .priority(1).limit(Rule.Limit.builder().perMinute(60).build())
                    .matcher(Rule.Matcher.builder().userFilter(Rule.Matcher.UserFilter.INTEGRATE_USERS)
                            .users(Set.of(ada.username())).build()).build());
            System.out.println("rules of ada: " + factory.getMonitorApi().getRulesByUser(ada).getContent().size()
                    + " (rule " + rule.id() + ", enabled " + rule.enabled() + ")");

            Report report = factory.getReportApi().saveReport(Report.builder().name("sales").path("/reports/sales")
                    .title("Sales").build());
            ByteArrayOutputStream exported = new ByteArrayOutputStream();
            // Export writes into the byte stream, which is read back as UTF-8 text.
            factory.getReportApi().exportReport(report.id(), exported);
            System.out.println("report exported: " + exported.toString(StandardCharsets.UTF_8));

            // Two operations, listPets and addPet, under the single path /pets.
            Files.writeString(spec, "{\"openapi\":\"3.0.0\",\"paths\":{\"/pets\":{\"get\":{\"operationId\":\"listPets\"},"
                    + "\"post\":{\"operationId\":\"addPet\"}}}}");
            GeneratedArtifactResponse generated = factory.getGeneratorApi(ApiSpec.OPENAPI_CLIENT).generate(
                    ClientGeneratorParams.builder().packageName("pets").targetDirectory("pets/client").build(), spec);
            System.out.println("generated " + generated.count() + " services @ " + generated.namespace());
            for (ServiceGroup group : factory.getInvocableServiceApi().getServiceGroups("pets").getContent()) {
                System.out.println("service group " + group.qualifiedName() + ": " + group.services().size() + " services");
            }
            // Searches the generated code for one of the spec's operation ids.
            TextSearchResult found = factory.getCodeSearchApi().searchText("listPets");
            found.matches().forEach(m -> System.out.println("'listPets' found in " + m.location()));

            // Lists each session with its request count.
            for (Session session : factory.getSessionApi().getSessions().getContent()) {
                System.out.println("session " + session.id() + ": " + session.statistics().totalRequests() + " requests");
            }
        } finally {
            standIn.stop();
            Files.deleteIfExists(spec);
        }
        System.out.println("factory closed, stand-in stopped");
    }
}
