/*
 * Shell commands for opening, inspecting and closing the session held by the shared
 * Cli.Authentication bean. connect stores a new API factory and credentials there, whoami reads
 * back the stored username, and disconnect closes the factory. The other command classes read the
 * same bean, so a successful connect here is what makes them usable.
 */
package io.toro.integrate.cli;

import java.net.URI;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.shell.Availability;
import org.springframework.shell.standard.ShellComponent;
import org.springframework.shell.standard.ShellMethod;
import org.springframework.shell.standard.ShellMethodAvailability;
import org.springframework.shell.standard.ShellOption;

@ShellComponent
class AuthenticationCommands {

    private final Cli.Authentication authentication;

    @Autowired
    AuthenticationCommands(Cli.Authentication authentication) {
        this.authentication = authentication;
    }

    @ShellMethod("Connects to an integrate instance.")
    void connect(
            @ShellOption(help = "The base URL of the Integrate instance to connect to ") URI uri,
            @ShellOption(help = "Username to be used") String username,
            @ShellOption(help = "Password to be used") String password) {
        // If connect throws, the success line is never printed.
        this.authentication.connect(uri, username, password);
        System.out.println("Connected.");
    }

    @ShellMethod("Prints the current active user.")
    void whoami() {
        System.out.println(this.authentication.whoami());
    }

    @ShellMethod("Disconnects from the integrate instance.")
    void disconnect() {
        this.authentication.disconnect();
        System.out.println("Disconnected.");
    }

    /**
     * Gates only whoami and disconnect, so connect stays callable when no session exists; the
     * message is shown when either command is refused.
     */
    @ShellMethodAvailability({"whoami", "disconnect"})
    Availability hasActiveSession() {
        return this.authentication.active()
                ? Availability.available()
                : Availability.unavailable("you're not connected to an integrate instance");
    }
}
