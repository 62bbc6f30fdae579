/*
 * Drives the CLI's shell commands end to end inside a Spring Boot context, typing each command
 * line through Shell.evaluate against a local test server started fresh for every test. Output is
 * gathered from three places: System.out and System.err swapped for the duration of one command, a
 * dumb terminal that writes into a shared static buffer, and any returned Table rendered to text.
 * Most tests call connect first and then check both the printed text and the server's state, read
 * back through the API factory of the session the CLI itself opened. The working directory
 * property points at the test's temporary folder, so files the commands write are read back from
 * there.
 */
package io.toro.integrate.cli;

import static org.assertj.core.api.Assertions.assertThat;

import io.toro.integrate.core.AuthenticationException;
import io.toro.integrate.core.IntegrateApiFactory;
import io.toro.integrate.core.ResourceNotFoundException;
import io.toro.integrate.core.broker.Destination;
import io.toro.integrate.core.database.Database;
import io.toro.integrate.core.ipackage.Package;
import io.toro.integrate.stub.StandInIntegrate;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.zip.ZipFile;

import org.jline.terminal.Terminal;
import org.jline.terminal.impl.DumbTerminal;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Primary;
import org.springframework.shell.Shell;
import org.springframework.shell.table.Table;

/**
 * Each CLI job typed as a user types it, through the CLI's Spring context and shell, against a
 * stand-in Integrate instance on a free local port.
 */
@SpringBootTest(classes = {Cli.class, CliJobsTest.Screen.class}, properties = "spring.shell.interactive.enabled=false")
class CliJobsTest {

    // Static because the nested Screen configuration is a static class and can reach only static
    // members of the enclosing class. Every test in the class shares it, which is why type()
    // resets it before each command.
    private static final ByteArrayOutputStream TERMINAL = new ByteArrayOutputStream();

    // Primary makes this Terminal win over any other Terminal bean, so whatever the shell writes
    // to its terminal goes into TERMINAL rather than the console.
    @TestConfiguration
    static class Screen {
        @Bean
        @Primary
        Terminal testTerminal() throws IOException {
            // The input side is empty, so the terminal never supplies a command. With interactive
            // mode switched off in the test properties, commands arrive only through evaluate
            // calls.
            return new DumbTerminal(new ByteArrayInputStream(new byte[0]), TERMINAL);
        }
    }

    @Autowired
    Shell shell;

    // Reached through factory() whenever a test needs the API of the session that connect opened,
    // so server state is read over the same connection the CLI uses.
    @Autowired
    Cli.Authentication authentication;

    // The same Terminal bean that Screen creates; type() flushes its writer so TERMINAL holds the
    // full output before it is read.
    @Autowired
    Terminal terminal;

    // A new folder for each test. It also serves as user.dir, so downloads, exports and saved logs
    // from one test do not leak into the next.
    @TempDir
    Path dir;

    private StandInIntegrate standIn;

    private String userDir;

    @BeforeEach
    void startStandIn() throws IOException {
        // Port 0 lets the server choose a free port, which url() and port() report later. The seed
        // path is made absolute before user.dir is switched on the next line.
        standIn = new StandInIntegrate(0, Collections.singletonMap("admin", "admin"),
                Paths.get("stubs/seed.json").toAbsolutePath()).start();
        // setProperty returns the previous value, which is kept so stopStandIn can restore it.
        userDir = System.setProperty("user.dir", dir.toString());
    }

    @AfterEach
    void stopStandIn() {
        // evaluate returns a failure rather than throwing it, so this also runs quietly in tests
        // that never connected or already shut the server down.
        shell.evaluate(() -> "disconnect");
        standIn.stop();
        System.setProperty("user.dir", userDir);
    }

    /** Runs one command line and returns what it printed, with a returned table rendered. */
    private String type(String line) {
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Clears output left by the previous command, so only this command's terminal output is
        // returned.
        TERMINAL.reset();
        // Autoflush is on, so whatever the command prints is already in the buffer by the time it
        // is read.
        System.setOut(new PrintStream(printed, true));
        System.setErr(new PrintStream(printed, true));
        try {
            // Shell.evaluate hands back an exception as its result instead of throwing it.
            // Rethrowing it as an AssertionError labelled with the command line makes an
            // unexpected failure stop the test here.
            Object result = shell.evaluate(() -> line);
            if (result instanceof Throwable) {
                throw new AssertionError(line, (Throwable) result);
            }
            // Without this flush, text still buffered in the terminal's writer would be missing
            // from TERMINAL.
            terminal.writer().flush();
            // The text is returned in three parts: standard streams first, then terminal output,
            // then the rendered table. The width passed to render sets how much of a row fits on
            // one line, and checks such as containsPattern("orders.*STOPPED") depend on a name and
            // its status sharing a line.
            return printed.toString(StandardCharsets.UTF_8) + TERMINAL.toString(StandardCharsets.UTF_8)
                    + (result instanceof Table ? ((Table) result).render(200) : "");
        } finally {
            // Runs even when the AssertionError above is thrown, so a failed command never leaves
            // the test JVM printing into a dead buffer.
            System.setOut(out);
            System.setErr(err);
        }
    }

    /** Runs one command line that must fail and returns the failure. */
    private Throwable fails(String line) {
        Object result = shell.evaluate(() -> line);
        // as(line) labels the assertion with the command, so a command that unexpectedly succeeds
        // is reported by its text.
        assertThat(result).as(line).isInstanceOf(Throwable.class);
        return (Throwable) result;
    }

    private void connect() {
        // Uses the single account given to the server in startStandIn. Tests that need a session
        // call this first.
        assertThat(type("connect --uri " + standIn.url() + " --username admin --password admin")).contains("Connected.");
    }

    @Test
    void connectWhoamiDisconnect() {
        connect();
        assertThat(type("whoami")).contains("admin");
        assertThat(type("disconnect")).contains("Disconnected.");
        // After disconnect, a command that needs a session fails with a message containing "not
        // connected" instead of printing.
        assertThat(fails("whoami")).hasMessageContaining("not connected");
    }

    @Test
    void publishCountsInTheDestination() throws IOException {
        connect();
        assertThat(type("list-destinations")).contains("queue://orders", "topic://events");
        // One message so far: the string.
        assertThat(type("publish-string --value hello --destination queue://orders")).contains("Sent content to: queue://orders");
        Path file = Files.write(dir.resolve("order.json"), "{\"id\":1}".getBytes(StandardCharsets.UTF_8));
        // Sending the same file twice, once with an explicit media type and once without, brings
        // the total to three: one string plus two files, which is the count checked below.
        type("publish-file --file " + file + " --destination queue://orders --media-type application/json");
        type("publish-file --file " + file + " --destination queue://orders");

        Destination orders = authentication.factory().getBrokerApi().getDestination("queue://orders").get();
        // anySatisfy accepts the destination when at least one of its statistics is the one named
        // "messages" and reads "3".
        assertThat(orders.statistics()).anySatisfy(s -> {
            assertThat(s.name()).isEqualTo("messages");
            assertThat(s.readableValue()).isEqualTo("3");
        });
    }

    @Test
    void databaseJobs() {
        connect();
        assertThat(type("list-databases")).contains("demo-db", "jdbc:h2:mem:demo");
        assertThat(type("start-database --name demo-db")).contains("Done.");
        // start-database only prints "Done.", so the status is read through the API to confirm it
        // really changed.
        assertThat(authentication.factory().getDatabaseApi().getDatabase("demo-db").get().status()).isEqualTo(Database.Status.STARTED);
        type("stop-database --name demo-db");
        assertThat(authentication.factory().getDatabaseApi().getDatabase("demo-db").get().status()).isEqualTo(Database.Status.STOPPED);
        assertThat(type("delete-database --name demo-db")).contains("Done.");
        assertThat(type("list-databases")).doesNotContain("demo-db");
    }

    @Test
    void endpointJobs() {
        connect();
        // Before any command runs, the seeded examples package has a scheduler endpoint named
        // hello-every-minute in the STOPPED state.
        assertThat(type("list-endpoints --package examples")).contains("hello-every-minute", "scheduler", "STOPPED");
        assertThat(type("start-endpoint --package examples --name hello-every-minute")).contains("Done.");
        // The endpoint is disabled while it is running. The next listing shows it still STARTED
        // with enabled false, so disabling does not stop it.
        assertThat(type("disable-endpoint --package examples --name hello-every-minute")).contains("Done.");
        assertThat(type("list-endpoints --package examples")).contains("STARTED", "false");
        assertThat(type("stop-endpoint --package examples --name hello-every-minute")).contains("Done.");
        // Stopping and then enabling gives the reverse: STOPPED with enabled true.
        assertThat(type("enable-endpoint --package examples --name hello-every-minute")).contains("Done.");
        assertThat(type("list-endpoints --package examples")).contains("STOPPED", "true");
        assertThat(type("delete-endpoint --package examples --name hello-every-minute")).contains("Done.");
        assertThat(type("list-endpoints --package examples")).doesNotContain("hello-every-minute");
    }

    @Test
    void packageJobs() throws IOException {
        connect();
        // Without --start-after-create the new package is started and given the version
        // 1.0.0-SNAPSHOT.
        assertThat(type("create-package --name orders --marketplace-id orders-1")).contains("orders", "STARTED", "1.0.0-SNAPSHOT");
        assertThat(type("create-package --name drafts --marketplace-id drafts-1 --start-after-create false")).contains("drafts", "STOPPED");
        type("stop-package --name orders");
        // The pattern has to match within one line of the table, so it ties the status to the
        // orders row and not to some other package.
        assertThat(type("list-packages")).contains("examples").containsPattern("orders.*STOPPED");
        type("start-package --name orders");
        assertThat(type("list-packages")).containsPattern("orders.*STARTED");

        // The archive is written as <name>.zip under user.dir, which is the test's temporary
        // folder.
        assertThat(type("download-package --name examples")).contains("Done.");
        try (ZipFile zip = new ZipFile(dir.resolve("examples.zip").toFile())) {
            // Entries are stored under a folder named after the package.
            assertThat(zip.getEntry("examples/package.json")).isNotNull();
        }
        // Deleting and then uploading the downloaded archive brings the package back together with
        // its endpoint, which proves the archive round-trips.
        assertThat(type("delete-package --name examples")).contains("Done.");
        assertThat(type("list-packages")).doesNotContain("examples");
        assertThat(type("upload-packages --file " + dir.resolve("examples.zip"))).contains("examples");
        assertThat(type("list-endpoints --package examples")).contains("hello-every-minute");
    }

    @Test
    void serverJobsAndDeploy() throws Exception {
        // A second server with a separate account and no seed file, used as the deploy target so
        // it starts with none of the examples package.
        StandInIntegrate remote = new StandInIntegrate(0, Collections.singletonMap("deployer", "s3cret"), null).start();
        try {
            connect();
            assertThat(type("register-server --name staging --target-uri " + remote.url())).contains("Registered.");
            assertThat(type("list-servers")).contains("staging", remote.url());
            assertThat(type("find-server --name staging")).contains(remote.url());
            // The package travels from the connected server to the registered target, using the
            // target's own credentials given on the command line.
            assertThat(type("deploy-package --target-name staging --name examples --username deployer --password s3cret"))
                    .contains("Deployed.");
            // A separate connection to the target confirms that exactly the one seeded endpoint
            // arrived with the package.
            try (IntegrateApiFactory factory = IntegrateApiFactory.create(java.net.URI.create(remote.url()), "deployer", "s3cret")) {
                assertThat(factory.getEndpointApi().getEndpoints("examples")).extracting(e -> e.name())
                        .containsExactly("hello-every-minute");
            }
            assertThat(type("unregister-server --name staging")).contains("Unregistered server [staging].");
            assertThat(type("list-servers")).doesNotContain("staging");
        } finally {
            remote.stop();
        }
    }

    @Test
    void deployWithToken() throws Exception {
        StandInIntegrate remote = new StandInIntegrate(0, Collections.singletonMap("deployer", "s3cret"), null).start();
        // This connection to the target opens a real session whose id later serves as the deploy
        // token. Try-with-resources closes it before the finally block stops the target.
        try (IntegrateApiFactory factory = IntegrateApiFactory.create(java.net.URI.create(remote.url()), "deployer", "s3cret")) {
            connect();
            type("register-server --name staging --target-uri " + remote.url());
            // A token the target does not know makes the deploy fail with an HTTP 401 in the
            // message.
            assertThat(fails("deploy-package --target-name staging --name examples --token refused"))
                    .hasMessageContaining("401");
            String session = factory.getSessionApi().getSession().id();
            // --auto-start makes the deployed package come up STARTED on the target, which the
            // next line checks.
            assertThat(type("deploy-package --target-name staging --name examples --token " + session + " --auto-start"))
                    .contains("Deployed.");
            assertThat(factory.getPackageApi().getPackage("examples").get().status()).isEqualTo(Package.Status.STARTED);
        } finally {
            remote.stop();
        }
    }

    @Test
    void propertiesJobs() throws IOException {
        connect();
        // --key-val takes comma-separated key=value pairs, here two properties in one call.
        assertThat(type("save-properties --key-val app.a=1,app.b=two")).contains("Done.");
        // --keys limits the listing to the given keys, so the seeded examples.greeting is left
        // out.
        assertThat(type("list-properties --keys app.a,app.b")).contains("app.a", "two").doesNotContain("examples.greeting");
        Path in = Files.write(dir.resolve("in.properties"), "app.c=3\n".getBytes(StandardCharsets.UTF_8));
        // The file holds a single line, so the count printed is 1.
        assertThat(type("import-properties --file " + in)).contains("Saving 1 properties...Done.");
        assertThat(type("delete-properties --keys app.a")).contains("Done.");
        // Writes application.properties into user.dir. The assertion below expects the saved and
        // imported keys, the seeded key, and no trace of the deleted app.a.
        type("export-properties");
        assertThat(Files.readAllLines(dir.resolve("application.properties")))
                .contains("app.b=two", "app.c=3", "examples.greeting=Hello").doesNotContain("app.a=1");
    }

    @Test
    void logsHeadTail() throws IOException {
        connect();
        // Adds a log entry after the seed entries, so the first and last lines of the log differ.
        type("save-properties --key-val app.a=1");
        // head --n 1 prints only the oldest entry, the seed load; tail --n 1 prints only the
        // newest, the save made just above.
        assertThat(type("head --n 1")).contains("Seed read from").doesNotContain("Properties saved");
        assertThat(type("tail --n 1")).contains("Properties saved: [app.a]").doesNotContain("Seed read from");
        // --save writes the log to logs-<ISO date>.txt in user.dir. The expected name is built
        // from LocalDate.now().toString().
        type("logs --save");
        assertThat(new String(Files.readAllBytes(dir.resolve("logs-" + java.time.LocalDate.now() + ".txt")), StandardCharsets.UTF_8))
                .contains("Seed read from", "Session opened for admin", "Properties saved");
    }

    @Test
    void restartEndsTheSessionAndShutdownStops() throws Exception {
        connect();
        // The restart ends the CLI's session, so after waiting for the port to be served again the
        // test has to connect a second time.
        assertThat(type("restart --now")).contains("Brb.");
        awaitPort(true);
        connect();
        // Four lines from the end are enough to cover the restart entry and the entries written by
        // the reconnect after it.
        assertThat(type("tail --n 4")).contains("Restart requested by admin");
        assertThat(type("shutdown --now")).contains("Bye!");
        awaitPort(false);
        // Once the server has shut down, a new connect fails.
        assertThat(fails("connect --uri " + standIn.url() + " --username admin --password admin")).isNotNull();
    }

    /** Waits, at most five seconds, until the stand-in's port is served again or no longer. */
    private void awaitPort(boolean served) throws InterruptedException {
        // 50 rounds of 100 ms each give the five-second limit.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            try (Socket socket = new Socket("localhost", standIn.port())) {
                // Connections made in the first four rounds (i from 0 to 3, about 400 ms) are
                // ignored, so a port still open from before the restart closed it cannot end the
                // wait early.
                if (served && i > 3) {
                    return;
                }
            } catch (IOException e) {
                // When waiting for the port to close, the first refused connection ends the wait;
                // while waiting for service, a refusal just means another round.
                if (!served) {
                    return;
                }
            }
        }
        throw new AssertionError("port " + standIn.port() + " not " + (served ? "served" : "closed"));
    }

    @Test
    void licenceJobsEndAtTheRefusal() throws IOException {
        // No connect() in this test: each licence command is given the server's port directly.
        String port = " --port " + standIn.port();
        // The server has no licence, so reading or exporting one fails with
        // ResourceNotFoundException.
        assertThat(fails("product-key" + port)).isInstanceOf(ResourceNotFoundException.class);
        assertThat(fails("license" + port)).isInstanceOf(ResourceNotFoundException.class);
        assertThat(fails("export-license" + port)).isInstanceOf(ResourceNotFoundException.class);
        // A refused licence is reported as printed text rather than as a failure, so type() is
        // used here and not fails().
        assertThat(type("install-license --license ABC" + port)).contains("Invalid license (Licence refused");
        Path file = Files.write(dir.resolve("licence.txt"), "ABC".getBytes(StandardCharsets.UTF_8));
        // Importing from a file gives the same refusal, and the success message must not follow
        // it.
        assertThat(type("import-license --file " + file + port)).contains("Invalid license (Licence refused")
                .doesNotContain("License installed.");
    }

    @Test
    void wrongPasswordAndCommandsBeforeConnect() {
        // A wrong password fails the connect itself with AuthenticationException, and no session
        // is left open for the next command.
        assertThat(fails("connect --uri " + standIn.url() + " --username admin --password wrong"))
                .isInstanceOf(AuthenticationException.class);
        assertThat(fails("list-packages")).hasMessageContaining("not connected");
    }

    @Test
    void missingFiles() {
        connect();
        assertThat(fails("publish-file --file " + dir.resolve("none.bin") + " --destination queue://orders"))
                .isInstanceOf(IllegalArgumentException.class).hasMessageContaining("is not a valid file");
        // The exact message is checked here, unlike the partial match used for publish-file above.
        assertThat(fails("import-properties --file " + dir.resolve("none.properties"))).hasMessage("Not a valid file");
    }

    @Test
    void unknownPackageEndpointOrDatabase() {
        connect();
        // Starting a package or stopping an endpoint that does not exist throws
        // ResourceNotFoundException.
        assertThat(fails("start-package --name nope")).isInstanceOf(ResourceNotFoundException.class);
        assertThat(fails("stop-endpoint --package examples --name nope")).isInstanceOf(ResourceNotFoundException.class);
        // Deleting something unknown does not throw; the command prints "Failed." instead.
        assertThat(type("delete-package --name nope")).contains("Failed.");
        assertThat(type("delete-database --name nope")).contains("Failed.");
    }
}
