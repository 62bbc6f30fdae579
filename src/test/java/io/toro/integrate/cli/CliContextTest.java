/*
 * Boots the Cli Spring application with the interactive shell disabled, so the test does not wait
 * on console input. It then checks that the Shell bean has registered each named command.
 * containsKeys fails on any missing name but allows extra commands. Adding a command therefore
 * needs no change here, while removing or renaming one breaks the test.
 */
package io.toro.integrate.cli;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.shell.Shell;

@SpringBootTest(classes = Cli.class, properties = "spring.shell.interactive.enabled=false")
class CliContextTest {

    @Autowired
    Shell shell;

    @Test
    void everyCommandIsInTheShell() {
        // Grouped by area: connection, destinations, databases, endpoints, licences, packages,
        // properties, servers, then server control and logs.
        assertThat(shell.listCommands()).containsKeys(
                "connect", "disconnect", "whoami",
                "list-destinations", "publish-file", "publish-string",
                "delete-database", "list-databases", "start-database", "stop-database",
                "delete-endpoint", "disable-endpoint", "enable-endpoint", "list-endpoints",
                "start-endpoint", "stop-endpoint",
                "export-license", "import-license", "install-license", "license", "product-key",
                "create-package", "delete-package", "deploy-package", "download-package",
                "list-packages", "start-package", "stop-package", "upload-packages",
                "delete-properties", "export-properties", "import-properties", "list-properties",
                "save-properties",
                "find-server", "list-servers", "register-server", "unregister-server",
                "head", "logs", "restart", "shutdown", "tail");
    }
}
