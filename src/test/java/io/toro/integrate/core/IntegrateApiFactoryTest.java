/*
 * Checks the client factory end to end against one local server that is started once from a seed
 * resource and shared by every test. Before each test a fresh factory is built and logged in as
 * admin, with its documentation and support search pointed at the same server, and it is closed
 * after the test. Each test takes one API from the factory and runs a full round of calls,
 * checking results against seeded data or against data the same test created first. Several tests
 * stop and restart the shared server partway through to see how objects fetched earlier behave
 * while it is unreachable. Others open a second factory with other credentials, or start a second
 * server to deploy to.
 */
package io.toro.integrate.core;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import io.toro.common.data.Pageable;
import io.toro.integrate.core.access.AccessControlApi;
import io.toro.integrate.core.access.AccessToken;
import io.toro.integrate.core.access.Group;
import io.toro.integrate.core.access.GroupSearchParam;
import io.toro.integrate.core.access.PasswordChangePayload;
import io.toro.integrate.core.access.User;
import io.toro.integrate.core.access.UserSearchParam;
import io.toro.integrate.core.auth.Session;
import io.toro.integrate.core.auth.SessionApi;
import io.toro.integrate.core.command.ApiSpec;
import io.toro.integrate.core.command.ClientGeneratorParams;
import io.toro.integrate.core.command.GeneratedArtifactResponse;
import io.toro.integrate.core.command.ServerGeneratorParams;
import io.toro.integrate.core.database.Database;
import io.toro.integrate.core.database.DatabaseApi;
import io.toro.integrate.core.database.Driver;
import io.toro.integrate.core.deployment.DeployParams;
import io.toro.integrate.core.endpoint.Endpoint;
import io.toro.integrate.core.endpoint.EndpointApi;
import io.toro.integrate.core.endpoint.SchedulerEndpoint;
import io.toro.integrate.core.fs.PathListing;
import io.toro.integrate.core.invocation.AccessControl;
import io.toro.integrate.core.invocation.InvocableServiceApi;
import io.toro.integrate.core.invocation.Service;
import io.toro.integrate.core.invocation.ServiceGroup;
import io.toro.integrate.core.invocation.ServiceGroupSearchParam;
import io.toro.integrate.core.ipackage.Package;
import io.toro.integrate.core.ipackage.deployment.BasicCredential;
import io.toro.integrate.core.monitor.MonitorApi;
import io.toro.integrate.core.monitor.Rule;
import io.toro.integrate.core.monitor.RuleSearchParam;
import io.toro.integrate.core.report.ReportApi;
import io.toro.integrate.core.search.CodeSearchParam;
import io.toro.integrate.core.search.code.ReferenceSearchResult;
import io.toro.integrate.core.search.code.TextSearchResult;
import io.toro.integrate.core.search.docs.DocumentationSearchResult;
import io.toro.integrate.core.search.support.SupportSearchResult;
import io.toro.integrate.core.system.SystemApi;
import io.toro.integrate.core.system.ThreadSearchParam;
import io.toro.integrate.logging.Logger;
import io.toro.integrate.report.Report;
import io.toro.integrate.report.ReportSearchParam;
import io.toro.integrate.stub.StandInIntegrate;
import io.toro.integrate.tracker.Document;
import io.toro.integrate.tracker.DocumentSearchResult;
import io.toro.integrate.tracker.DocumentTypeSearchParam;
import io.toro.integrate.tracker.SearchParam;
import io.toro.integrate.tracker.TrackerApi;
import io.toro.marketplace.NotificationSearchParam;
import io.toro.marketplace.ScriptInstallConfig;
import io.toro.marketplace.core.market.MarketItem;
import io.toro.marketplace.core.notification.Notification;
import io.toro.integrate.marketplace.MarketplaceApi;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Month;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each job of the client library called as a caller calls it: through IntegrateApiFactory,
 * against the stand-in Integrate instance started here on a free port.
 */
class IntegrateApiFactoryTest {

    /**
     * Shared by every test in the class, so data one test leaves behind, such as packages or
     * sessions, is still there for later tests.
     */
    private static StandInIntegrate standIn;

    /**
     * Rebuilt by connect before each test and closed by close after it, so no test inherits
     * another test's client session.
     */
    private IntegrateApiFactory factory;

    /**
     * A new temporary directory for each test; it holds the listed folders, the exported report
     * file and the API spec.
     */
    @TempDir
    Path dir;

    @BeforeAll
    static void startStandIn() throws Exception {
        // Converting the resource URI to a Path works only when the seed is a plain file on the
        // classpath and not an entry inside a jar.
        Path seed = Paths.get(IntegrateApiFactoryTest.class.getResource("/stand-in-seed.json").toURI());
        // Port 0, plus a map of username to password holding a single admin account; start()
        // returns the instance that is kept, and later calls read its address through url().
        standIn = new StandInIntegrate(0, Map.of("admin", "admin"), seed).start();
    }

    @AfterAll
    static void stopStandIn() {
        standIn.stop();
    }

    @BeforeEach
    void connect() {
        // Documentation and support URIs point back at the same server, and "integrate" is the
        // documentation collection name that docsAndSupportSearch passes.
        factory = IntegrateApiFactory.builder()
                .instanceUrl(standIn.url())
                .usernameAndPassword("admin", "admin")
                .documentationUri(URI.create(standIn.url()), Set.of("integrate"))
                .supportUris(Map.of("support", URI.create(standIn.url())))
                .build();
    }

    @AfterEach
    void close() throws Exception {
        // rejectedCredentialClosesTheFactory leaves the factory unavailable before this runs, so
        // close must still succeed on a factory that is already unusable.
        factory.close();
    }

    @Test
    void accessControl() throws Exception {
        AccessControlApi access = factory.getAccessControlApi();
        // Group "ops" is created first because the user is added to it and the group search below
        // expects it.
        assertThat(access.createGroup("ops").name()).isEqualTo("ops");
        User ada = access.saveUser(User.Payload.builder().username("ada").password("first")
                .displayName("Ada Lovelace").emailAddress("ada@localhost").build());
        // A newly saved user comes back enabled without the payload asking for it.
        assertThat(ada.enabled()).isTrue();

        assertThat(access.addUserToGroup("ada", "ops")).isTrue();
        // The middle search criterion is a lowercase fragment of the saved display name, and only
        // the new user matches it.
        assertThat(access.getUsers(UserSearchParam.create(null, "lovelace", null), Pageable.create(0, 10))
                .getContent()).extracting(User::username).containsExactly("ada");
        assertThat(access.getUserByUsername("ada").get().groups()).containsExactly("ops");
        // The group search matches on the fragment "op" and returns value-equal Group objects.
        assertThat(access.getGroups(GroupSearchParam.create("op"), Pageable.create(0, 10)).getContent())
                .containsExactly(Group.create("ops"));

        AccessToken token = access.generateAccessToken("ada");
        assertThat(access.getUserToken("ada")).isEqualTo(token);
        // Generating a token raises the user's issued-token counter from 0 to 1, and getUserToken
        // returns an equal token.
        assertThat(access.getUserByUsername("ada").get().tokenIssuedCounter()).isEqualTo(1);

        assertThat(access.changeUserPassword("ada", PasswordChangePayload.create("first", "second"))).isTrue();
        // A separate factory logs in with the new password, which proves the change took effect;
        // try-with-resources closes it again.
        try (IntegrateApiFactory asAda = IntegrateApiFactory.create(URI.create(standIn.url()), "ada", "second")) {
            assertThat(asAda.getSessionApi().getSession().id()).isNotEmpty();
        }
        access.disableUser("ada");
        // A disabled user is refused while the factory is being created, so create itself throws
        // AuthenticationException.
        assertThatThrownBy(() -> IntegrateApiFactory.create(URI.create(standIn.url()), "ada", "second"))
                .isInstanceOf(AuthenticationException.class);

        // Membership is removed before the group and user are deleted; each call reports true, and
        // afterwards the user lookup is empty.
        assertThat(access.removeUserFromGroup("ada", "ops")).isTrue();
        assertThat(access.deleteGroup("ops")).isTrue();
        assertThat(access.deleteByUsername("ada")).isTrue();
        assertThat(access.getUserByUsername("ada")).isEmpty();
    }

    @Test
    void sessions() throws Exception {
        SessionApi sessions = factory.getSessionApi();
        Session current = sessions.getSession();
        // The extra call makes sure the session has served at least two requests before its
        // statistics are read below.
        factory.getAccessControlApi().getUsers();

        assertThat(sessions.getSessions().getContent()).extracting(Session::id).contains(current.id());
        Session byId = sessions.getSession(current.id()).get();
        assertThat(byId.creationTime()).isPositive();
        assertThat(byId.statistics().totalRequests()).isGreaterThanOrEqualTo(2);
        // The last request the session recorded is the lookup by id just made, so its URI is under
        // the sessions path.
        assertThat(byId.statistics().lastUri()).startsWith("/esbapi/sessions/");

        // A second admin login adds a second session, so pages 0 and 1 of size 1 each hold exactly
        // one session.
        try (IntegrateApiFactory second = IntegrateApiFactory.create(URI.create(standIn.url()), "admin", "admin")) {
            Session other = second.getSessionApi().getSession();
            assertThat(sessions.getSessions(Pageable.create(0, 1)).getContent()).hasSize(1);
            assertThat(sessions.getSessions(Pageable.create(1, 1)).getContent()).hasSize(1);

            Session later = sessions.getSession(other.id()).get();
            // statistics() contacts the server on each call: with the server stopped it throws,
            // and after start() the same object returns positive counts again.
            standIn.stop();
            assertThatThrownBy(later::statistics).isNotNull();
            standIn.start();
            assertThat(later.statistics().totalRequests()).isPositive();
        }
    }

    @Test
    void codeSearch() {
        // Search is case-insensitive by default, so the uppercase query finds the one match, while
        // the case-sensitive search below finds none.
        TextSearchResult text = factory.getCodeSearchApi().searchText("LISTORDERS");
        assertThat(text.totalMatches()).isEqualTo(1);
        assertThat(text.matches().get(0).location()).isEqualTo("packages/orders/code/billing/Invoices.groovy");
        assertThat(text.matches().get(0).entries().get(0).token().number()).isEqualTo(1);
        assertThat(factory.getCodeSearchApi().searchText("LISTORDERS",
                CodeSearchParam.builder().caseSensitive(true).build()).totalMatches()).isZero();

        // The empty list and the list holding "groovy" are the two filters for the reference
        // search; the single match begins at column 12.
        ReferenceSearchResult refs = factory.getCodeSearchApi().searchReference("orders.api.listOrders",
                List.of(), List.of("groovy"));
        assertThat(refs.totalMatches()).isEqualTo(1);
        assertThat(refs.matches().get(0).entries().get(0).begin().column()).isEqualTo(12);
    }

    @Test
    void docsAndSupportSearch() {
        // The first search is limited to the collection configured in connect, and the second
        // searches without naming a collection.
        assertThat(factory.getDocsSearchApi().search("integrate", "resubmit document"))
                .extracting(DocumentationSearchResult::title).containsExactly("Tracker");
        assertThat(factory.getDocsSearchApi().search("endpoints")).hasSize(1);
        assertThat(factory.getSupportSearchApi().search("scheduler"))
                .extracting(SupportSearchResult::url).containsExactly("/support/topics/12");
    }

    @Test
    void fileSystemListing() throws Exception {
        Files.createDirectories(dir.resolve("inbox"));
        Files.createDirectories(dir.resolve(".cache"));
        Files.writeString(dir.resolve("notes.txt"), "x");

        // With the default flags only the non-hidden directory is listed: "inbox" appears, while
        // ".cache" and the file do not.
        PathListing dirs = factory.getFileSystemApi().list(dir.toString());
        // current and parent are the absolute path strings of the listed directory and of its
        // parent.
        assertThat(dirs.current()).isEqualTo(dir.toString());
        assertThat(dirs.parent()).isEqualTo(dir.getParent().toString());
        assertThat(dirs.children()).containsExactly("inbox");
        // With the flags false and true the hidden directory and the plain file are listed as
        // well, in name order.
        assertThat(factory.getFileSystemApi().list(dir.toString(), false, true).children())
                .containsExactly(".cache", "inbox", "notes.txt");
    }

    @Test
    void serviceGroupsAndTheirAccessControl() {
        InvocableServiceApi invocable = factory.getInvocableServiceApi();
        // Only GLOOP groups in package "orders" are wanted, and the null second criterion adds no
        // further filter.
        List<ServiceGroup> gloop = invocable.getServiceGroups("orders",
                ServiceGroupSearchParam.create(ServiceGroup.Type.GLOOP, null), Pageable.create(0, 20)).getContent();
        assertThat(gloop).extracting(ServiceGroup::name).containsExactly("orders.api");
        assertThat(gloop.get(0).services()).extracting(Service::name).containsExactly("listOrders");

        AccessControl acl = AccessControl.builder().users(List.of("ada")).groups(List.of("ops")).build();
        // Saving returns an access control equal to the one passed in, and reading it back yields
        // the same value.
        assertThat(invocable.saveAccessControl(gloop.get(0), acl)).isEqualTo(acl);
        assertThat(invocable.getAccessControl(gloop.get(0))).isEqualTo(acl);
    }

    @Test
    void marketplace() {
        MarketplaceApi market = factory.getMarketplaceApi();
        List<MarketItem> scripts = market.searchItems("csv", MarketItem.Type.SCRIPT).getContent();
        assertThat(scripts).containsExactly(MarketItem.create("csv-tools", "1.2.0", MarketItem.Type.SCRIPT));

        // Installing the script into application "orders" creates an unread notification that
        // names the item and its version.
        market.installItem(scripts.get(0), ScriptInstallConfig.create("orders"));
        NotificationSearchParam unread = NotificationSearchParam.builder().viewed(false).build();
        List<Notification> notes = market.getNotifications(unread, Pageable.create(0, 10)).getContent();
        assertThat(notes).extracting(Notification::name).containsExactly("Installed csv-tools 1.2.0");
        assertThat(notes.get(0).applicationName()).isEqualTo("orders");

        // readNotifications returns the ids it marked as read, and after that the unread search
        // comes back empty.
        assertThat(market.readNotifications(List.of(notes.get(0).id()))).containsExactly(notes.get(0).id());
        assertThat(market.getNotifications(unread, Pageable.create(0, 10)).getContent()).isEmpty();
    }

    @Test
    void monitorRules() {
        MonitorApi monitor = factory.getMonitorApi();
        // The server assigns the id on save; the matcher lists one user and no groups.
        Rule rule = monitor.saveRule(Rule.builder().name("orders per minute").description("limits orders")
                .priority(1).limit(Rule.Limit.builder().perMinute(60).build())
                .matcher(Rule.Matcher.builder().userFilter(Rule.Matcher.UserFilter.INTEGRATE_USERS)
                        .users(Set.of("ada")).build())
                .build());
        assertThat(rule.id()).isNotNull();

        assertThat(monitor.getRules(RuleSearchParam.create("orders"), Pageable.create(0, 10)).getContent())
                .containsExactly(rule);
        // Built here rather than read from the server; the rule matches it, while the group lookup
        // finds nothing because the matcher names no group.
        User ada = User.builder().id("1").username("ada").displayName("Ada").emailAddress("ada@localhost")
                .enabled(true).build();
        assertThat(monitor.getRulesByUser(ada).getContent()).containsExactly(rule);
        assertThat(monitor.getRulesByGroup(Group.create("ops")).getContent()).isEmpty();

        // Disabling keeps the rule but flips enabled to false; deleting it makes the lookup empty.
        monitor.disableRuleById(rule.id());
        assertThat(monitor.getRuleById(rule.id()).get().enabled()).isFalse();
        assertThat(monitor.deleteRuleById(rule.id())).isTrue();
        assertThat(monitor.getRuleById(rule.id())).isEmpty();
    }

    @Test
    void reports() throws Exception {
        ReportApi reports = factory.getReportApi();
        Report sales = reports.saveReport(Report.builder().name("sales").path("/reports/sales")
                .title("Sales").build());
        // The same save also accepts raw JSON from a stream; this report's version comes only from
        // that JSON.
        Report stock = reports.saveReport(new ByteArrayInputStream(
                "{\"name\":\"stock\",\"path\":\"/reports/stock\",\"version\":\"2.0.0\",\"title\":\"Stock\"}"
                        .getBytes(StandardCharsets.UTF_8)));
        // The title fragment "sal" matches the sales report and not the stock report.
        assertThat(reports.getReports(ReportSearchParam.builder().title("sal").build(), Pageable.create(0, 10))
                .getContent()).containsExactly(sales);
        assertThat(reports.getReportById(stock.id()).get().version()).isEqualTo("2.0.0");

        ByteArrayOutputStream exported = new ByteArrayOutputStream();
        // The export is taken before the delete, so the bytes can bring the report back
        // afterwards.
        reports.exportReport(sales.id(), exported);
        assertThat(reports.deleteReportById(sales.id())).isTrue();
        assertThat(reports.getReportById(sales.id())).isEmpty();

        Path file = Files.write(dir.resolve("sales.json"), exported.toByteArray());
        // Importing the exported file restores a report equal to the original, id included, and it
        // can be looked up under that id again.
        assertThat(reports.importReport(file.toFile())).isEqualTo(sales);
        assertThat(reports.getReportById(sales.id())).contains(sales);
    }

    @Test
    void tracker() throws Exception {
        TrackerApi tracker = factory.getTrackerApi();
        Document.Type invoice = tracker.saveDocumentType(Document.Type.create("inv", "Invoice"));
        assertThat(tracker.getDocumentTypes(DocumentTypeSearchParam.create("invo"), Pageable.create(0, 10))
                .getContent()).containsExactly(invoice);
        assertThat(tracker.deleteDocumentType("inv")).isTrue();
        assertThat(tracker.getDocumentType("inv")).isEmpty();

        // Filtering on state Failed and November returns the single seeded document PO-17 together
        // with non-empty facets.
        DocumentSearchResult failed = tracker.getDocuments(SearchParam.builder().stateNames("Failed")
                .months(Month.NOVEMBER).build());
        assertThat(failed.documents().items()).extracting(Document::externalId).containsExactly("PO-17");
        assertThat(failed.facets()).isNotEmpty();
        Document document = failed.documents().items().get(0);
        // Fetched again without the month filter; its logs() reaches the server when called, so it
        // throws IllegalStateException while the server is stopped, and the first document's logs
        // load after restart.
        Document again = tracker.getDocuments(SearchParam.builder().stateNames("Failed").build()).documents().items().get(0);
        standIn.stop();
        assertThatThrownBy(again::logs).isInstanceOf(IllegalStateException.class);
        standIn.start();
        assertThat(document.logs()).extracting(Document.Log::message).containsExactly("Shop was down");

        Document.State received = tracker.getDocument("d-1").get().states().iterator().next();
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        // writeContent streams the stored payload of the document's first state into the given
        // output stream.
        received.writeContent(content);
        assertThat(content.toString(StandardCharsets.UTF_8)).isEqualTo("<order id=\"17\"/>");

        // Resubmitting from the received state adds a second state named Resubmitted, and the
        // document fetched before resubmission also reports two states.
        Document resubmitted = tracker.resubmitDocument(document, received);
        assertThat(resubmitted.stateName()).isEqualTo("Resubmitted");
        assertThat(resubmitted.states()).hasSize(2);
        assertThat(again.states()).hasSize(2);

        assertThat(tracker.hasGeoIp()).isFalse();
        // initializeGeoIp changes hasGeoIp from false to true on this server.
        tracker.initializeGeoIp();
        assertThat(tracker.hasGeoIp()).isTrue();
    }

    @Test
    void mappings() {
        assertThat(factory.getMappingApi().validMapping("country-codes")).isTrue();
        assertThat(factory.getMappingApi().validMapping("currencies")).isFalse();
    }

    @Test
    void codeGenerationOfBothTypes() throws Exception {
        // The spec has three operations over two paths, so the client generator reports three
        // artifacts.
        Path spec = Files.writeString(dir.resolve("petstore.json"), "{\"openapi\":\"3.0.0\",\"paths\":{"
                + "\"/pets\":{\"get\":{\"operationId\":\"listPets\"},\"post\":{\"operationId\":\"addPet\"}},"
                + "\"/pets/{id}\":{\"get\":{\"operationId\":\"getPet\"}}}}");

        GeneratedArtifactResponse client = factory.getGeneratorApi(ApiSpec.OPENAPI_CLIENT).generate(
                ClientGeneratorParams.builder().packageName("pets").targetDirectory("pets/client").build(), spec);
        assertThat(client.count()).isEqualTo(3);
        // With package "pets" and target directory "pets/client" the namespace comes out as
        // "pets.client", and "pets/api" gives "pets.api".
        assertThat(client.namespace()).isEqualTo("pets.client");

        // The server generator takes the spec as a URI, while the client generator above took a
        // Path.
        GeneratedArtifactResponse server = factory.getGeneratorApi(ApiSpec.OPENAPI_SERVER).generate(
                ServerGeneratorParams.builder().packageName("pets").targetDirectory("pets/api").apiName("petstore")
                        .build(), spec.toUri());
        assertThat(server.namespace()).isEqualTo("pets.api");
        // Handing client params to the server generator fails, with a message naming the expected
        // params class.
        assertThatThrownBy(() -> factory.getGeneratorApi(ApiSpec.OPENAPI_SERVER).generate(
                ClientGeneratorParams.builder().packageName("pets").targetDirectory("pets").build(), spec.toUri()))
                .hasMessageContaining("Expecting params of type '" + ServerGeneratorParams.class + "'");

        // Both generated groups now exist in package "pets", and the operation name is found twice
        // across the generated code.
        assertThat(factory.getInvocableServiceApi().getServiceGroups("pets").getContent())
                .extracting(ServiceGroup::name).containsExactly("pets.api", "pets.client");
        assertThat(factory.getCodeSearchApi().searchText("listPets").totalHits()).isEqualTo(2);
    }

    @Test
    @SuppressWarnings("deprecation")
    void databaseMetadataConnectionTestAndDrivers() {
        DatabaseApi db = factory.getDatabaseApi();
        assertThat(db.getDrivers()).extracting(Driver::className, Driver::templateUrl)
                .contains(org.assertj.core.groups.Tuple.tuple("org.h2.Driver", "jdbc:h2:"));
        // The H2 URL's INIT runs two statements at connect time, separated by the escaped
        // semicolon, creating table ORDERS and alias ABS_OF over Math.abs(int).
        Database shop = db.saveDatabase(Database.builder().name("shop-db").driverClassName("org.h2.Driver")
                .url("jdbc:h2:mem:shop;INIT=CREATE TABLE IF NOT EXISTS ORDERS(ID INT PRIMARY KEY, NOTE VARCHAR(20))"
                        + "\\;CREATE ALIAS IF NOT EXISTS ABS_OF FOR 'java.lang.Math.abs(int)'").username("sa").build());
        // join() rethrows a failure wrapped in a CompletionException whose message includes the
        // cause, so the bad-URL case is checked for the driver error and a trailing "(400)".
        db.testConnectionAsync(shop).join();
        assertThatThrownBy(() -> db.testConnectionAsync(shop.toBuilder().url("jdbc:none:x").build()).join())
                .hasMessageContaining("No suitable driver").hasMessageEndingWith("(400)");

        assertThat(db.getSchemas("shop-db")).extracting(Database.Schema::name).contains("PUBLIC");
        assertThat(db.getTables("shop-db", Database.Table.Filter.builder().schemaPattern("PUBLIC").build()))
                .extracting(Database.Table::name).containsExactly("ORDERS");
        // H2 reports the INT column as INTEGER and the VARCHAR column as CHARACTER VARYING.
        assertThat(db.getTableColumns("shop-db", "ORDERS", Database.Table.Column.Filter.empty()))
                .extracting(Database.Table.Column::name, Database.Table.Column::dataTypeName)
                .containsExactly(org.assertj.core.groups.Tuple.tuple("ID", "INTEGER"),
                        org.assertj.core.groups.Tuple.tuple("NOTE", "CHARACTER VARYING"));
        Database.Function.Filter abs = Database.Function.Filter.builder().schemaPattern("PUBLIC")
                .functionNamePattern("ABS_OF").build();
        // H2 lists an alias as a procedure only.
        assertThat(db.getFunctionsAsync("shop-db", abs).join()).isEmpty();
        assertThat(db.getFunctionColumnsAsync("shop-db", "ABS_OF", Database.Function.Column.Filter.empty()).join()).isEmpty();
        assertThat(db.getProcedures("shop-db", abs)).extracting(Database.Function::name).containsExactly("ABS_OF");
        // H2 names the alias's return value RESULT and its single parameter P1, in that order.
        assertThat(db.getProcedureColumns("shop-db", "ABS_OF", Database.Function.Column.Filter.empty()))
                .extracting(Database.Function.Column::columnName).containsExactly("RESULT", "P1");
        assertThat(db.getDatabaseKeywords("shop-db", Database.KeywordType.NUMERIC_FUNCTION)).contains("ABS");
    }

    @Test
    void endpointSaveSupportedValidateAndLogs() {
        // The endpoint is saved into package "shop", so the package has to exist before the
        // endpoint calls.
        factory.getPackageApi().createPackage("shop", "shop-1");
        EndpointApi endpoints = factory.getEndpointApi();
        // Written in the six-field form with seconds first, the expression means 02:30:00 every
        // day.
        SchedulerEndpoint nightly = SchedulerEndpoint.builder().name("nightly").service("gloop:shop.Api/run")
                .packageName("shop").runAs("admin").cron(io.toro.integrate.core.endpoint.Cron.fromExpression("0 30 2 * * ?"))
                .build();
        endpoints.validateEndpoint("shop", nightly);
        assertThat(endpoints.saveEndpoint("shop", nightly)).isInstanceOf(SchedulerEndpoint.class)
                .extracting(Endpoint::service).isEqualTo("gloop:shop.Api/run");
        // Saving under the same name replaces the endpoint's service instead of adding a second
        // one, so only "nightly" is listed.
        assertThat(endpoints.saveEndpoint("shop", nightly.toBuilder().service("gloop:shop.Api/other").build()).service())
                .isEqualTo("gloop:shop.Api/other");
        assertThat(endpoints.getEndpoints("shop")).extracting(Endpoint::name).containsExactly("nightly");
        // The scheduler type is offered for a GLOOP service, and the ANY type never appears among
        // the supported types.
        assertThat(endpoints.supportedEndpoints("shop", Service.builder().type(ServiceGroup.Type.GLOOP)
                .groupName("shop.Api").name("run").build())).contains(Endpoint.Type.SCHEDULER).doesNotContain(Endpoint.Type.ANY);
        ByteArrayOutputStream logs = new ByteArrayOutputStream();
        // The endpoint's log, written to the stream, records the save made above.
        endpoints.writeEndpointLogs("shop", "nightly", logs);
        assertThat(logs.toString(StandardCharsets.UTF_8)).contains("Endpoint 'shop/nightly' saved");
    }

    @Test
    void packageConfiguration() {
        Package created = factory.getPackageApi().createPackage("conf", "conf-1");
        // The configuration builder starts from the created package's settings; only the version
        // and startup services change, and the startup services persist for a later getPackage.
        Package configured = factory.getPackageApi().configurePackage("conf",
                created.configurationBuilder().version("2.0.0").startupServices(List.of("gloop:conf.Init/run")).build());
        assertThat(configured.version()).isEqualTo("2.0.0");
        assertThat(factory.getPackageApi().getPackage("conf").get().startupServices()).containsExactly("gloop:conf.Init/run");
    }

    @Test
    void propertiesReload() {
        assertThat(factory.getPropertiesApi().reloadProperties()).isTrue();
    }

    @Test
    void deployByUrl() throws Exception {
        factory.getPackageApi().createPackage("ship", "ship-1");
        // A second server with its own account and no seed file acts as the deployment target.
        StandInIntegrate target = new StandInIntegrate(0, Map.of("deployer", "s3cret"), null).start();
        try (IntegrateApiFactory remote = IntegrateApiFactory.create(URI.create(target.url()), "deployer", "s3cret")) {
            // The deploy call passes the target's credentials and asks for any existing copy of
            // the package to be deleted; afterwards a factory logged in to the target finds the
            // package.
            factory.getDeploymentApi().deploy(URI.create(target.url()), "ship", DeployParams.builder()
                    .credentials(BasicCredential.create("deployer", "s3cret")).deleteExistingPackage(true).build());
            assertThat(remote.getPackageApi().getPackage("ship")).isPresent();
        } finally {
            // Runs even when an assertion fails, so the second server does not stay up.
            target.stop();
        }
    }

    @Test
    void loggers() {
        SystemApi system = factory.getSystemApi();
        assertThat(system.getLogLevels()).contains("DEBUG");
        // Saving a logger returns it with the level that was asked for; once deleted, the lookup
        // by name is empty.
        assertThat(system.saveLogger(Logger.create("io.toro.stubrest", "DEBUG")).level()).isEqualTo("DEBUG");
        assertThat(system.getLogger("io.toro.stubrest", Pageable.create(0, 20)).getContent())
                .containsExactly(Logger.create("io.toro.stubrest", "DEBUG"));
        assertThat(system.deleteLogger("io.toro.stubrest")).isTrue();
        assertThat(system.getLogger("io.toro.stubrest", Pageable.create(0, 20)).getContent()).isEmpty();
    }

    @Test
    void threadsAndAThreadsStackTrace() {
        SystemApi system = factory.getSystemApi();
        java.lang.Thread self = java.lang.Thread.currentThread();
        // The server runs in the same JVM, so this test's own thread shows up by name and id, and
        // its stack trace includes this method.
        assertThat(system.getThreads(ThreadSearchParam.builder().name(self.getName()).build(), Pageable.create(0, 100))
                .getContent()).extracting(io.toro.integrate.core.system.Thread::id).contains(self.getId());
        io.toro.integrate.core.system.Thread thread = system.getThread(self.getId()).get();
        assertThat(thread.name()).isEqualTo(self.getName());
        ByteArrayOutputStream trace = new ByteArrayOutputStream();
        thread.printStackTrace(trace);
        assertThat(trace.toString(StandardCharsets.UTF_8)).contains("IntegrateApiFactoryTest.threadsAndAThreadsStackTrace");
    }

    @Test
    void rejectedCredentialClosesTheFactory() {
        // A wrong password fails during create with AuthenticationException.
        assertThatThrownBy(() -> IntegrateApiFactory.create(URI.create(standIn.url()), "admin", "wrong"))
                .isInstanceOf(AuthenticationException.class);

        TrackerApi tracker = factory.getTrackerApi();
        // Clearing the server's sessions directly invalidates this factory's login; the next
        // tracker call returns no documents, and the factory then reports itself unavailable, so
        // it refuses to hand out further APIs.
        standIn.sessions.clear();
        assertThat(tracker.getDocuments(SearchParam.builder().build()).documents().items()).isEmpty();
        assertThat(factory.available()).isFalse();
        assertThatThrownBy(factory::getReportApi).isInstanceOf(IllegalStateException.class);
    }

    @Test
    void missingResourceAnswers404() {
        // An unknown rule id produces ResourceNotFoundException, whose message carries the
        // server's text and ends with the status code.
        assertThatThrownBy(() -> factory.getMonitorApi().enableRuleById(404))
                .isInstanceOf(ResourceNotFoundException.class)
                .hasMessageContaining("No rule 404")
                .hasMessageEndingWith("(404)");
        // A lookup by id for a missing report gives an empty Optional instead of throwing.
        assertThat(factory.getReportApi().getReportById("nothing")).isEmpty();
    }

    @Test
    void errorBodyWithFieldErrors() {
        // A user saved without a password is rejected; the message joins the field name and its
        // error with a tab and ends with "(400)".
        assertThatThrownBy(() -> factory.getAccessControlApi().saveUser(User.Payload.builder().username("bob")
                .displayName("Bob").emailAddress("bob@localhost").build()))
                .isInstanceOf(ApiServiceException.class)
                .hasMessageContaining("Invalid user")
                .hasMessageContaining("password\tmust not be empty")
                .hasMessageEndingWith("(400)");
    }
}
