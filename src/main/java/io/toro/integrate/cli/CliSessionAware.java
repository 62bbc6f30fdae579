/*
 * Base for command classes that need a connected session. It holds the shared Authentication and a
 * lazily injected terminal, whose writer the print helpers use.
 */
package io.toro.integrate.cli;

import org.jline.terminal.Terminal;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.shell.Availability;
import org.springframework.shell.standard.ShellMethodAvailability;

/**
 * Utility class for components that require an active CLI session.
 */
abstract class CliSessionAware {

    protected final Cli.Authentication authentication;
    protected Terminal terminal;

    CliSessionAware(Cli.Authentication authentication) {
        this.authentication = authentication;
    }

    @Autowired
    @Lazy
    public void setTerminal(Terminal terminal) {
        this.terminal = terminal;
    }

    void println(String s) {
        this.terminal.writer().println(s);
    }
    
    void print(String s) {
        this.terminal.writer().print(s);
    }

    /**
     * Refuses commands with this message unless the shared session is active.
     */
    @ShellMethodAvailability
    Availability hasActiveSession() {
        return this.authentication.active()
                ? Availability.available()
                : Availability.unavailable("you're not connected to an integrate instance");
    }
}
