/*
 * Shell commands that control the connected instance and read its logs through the SystemApi from
 * the session's authentication factory. Shutdown and restart are guarded by a now flag and only
 * print a hint without it. The log commands write to the terminal output inherited from
 * CliSessionAware or, for logs with save set, to a file in the working directory. head and tail
 * pass the date and line count straight to the API.
 */
package io.toro.integrate.cli;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Path;
import java.time.LocalDate;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.shell.standard.ShellComponent;
import org.springframework.shell.standard.ShellMethod;
import org.springframework.shell.standard.ShellOption;

@ShellComponent
class SystemCommands extends CliSessionAware {

    @Autowired
    SystemCommands(Cli.Authentication authentication) {
        super(authentication);
    }

    @ShellMethod("Shuts down the application.")
    void shutdown(
            @ShellOption(help = "Flag for an immediate shutdown of the connected instance.")
            boolean now) {
        // A boolean option defaults to false when omitted, so a bare shutdown only prints the hint
        // and sends nothing to the instance.
        if (!now) {
            println("Pass --now to shutdown the application.");
            return;
        }
        println("Bye!");
        authentication.factory().getSystemApi().shutdown();
    }

    @ShellMethod("Restarts the application.")
    void restart(
            @ShellOption(help = "Flag for an immediate restart of the connected instance.")
            boolean now) {
        // Same guard as shutdown: a restart is only requested when --now is given.
        if (!now) {
            println("Pass --now to restart the application.");
            return;
        }
        println("Brb.");
        authentication.factory().getSystemApi().restart();
    }

    @ShellMethod("Download logs on a specified date, up to the present")
    void logs(@ShellOption(help = "Log file for which date (yyyy-MM-dd).",
            valueProvider = LocalDateProvider.class, defaultValue = "now") LocalDate since,
              @ShellOption(help = "Save to file.", defaultValue = "false") boolean save)
            throws IOException {
        // Starts as the terminal stream and is replaced by a file stream only when save is set.
        OutputStream outputStream = terminal.output();
        // The name embeds the date in ISO yyyy-MM-dd form and the file lands in the JVM working
        // directory; FileOutputStream overwrites an existing file of that name.
        Path output = new File(System.getProperty("user.dir")).toPath()
                .resolve("logs-" + since + ".txt");

        try {
            if (save) {
                outputStream = new FileOutputStream(output.toFile());
            }
            authentication.factory().getSystemApi().downloadLogs(outputStream, since);
        } finally {
            // Only the file stream is closed; the terminal stream is left open so later commands
            // can still print.
            if (save) {
                outputStream.close();
            }
        }
    }

    @ShellMethod("Prints the tail of a log on a specified date")
    void tail(
              @ShellOption(help = "Log file for which date (yyyy-MM-dd).",
                      valueProvider = LocalDateProvider.class, defaultValue = "now") LocalDate when,
              @ShellOption(help = "Number of lines to show from the end of the logs.",
                      defaultValue = "50") int n) {
        // Writes straight to the terminal; unlike logs there is no option to save to a file.
        OutputStream outputStream = terminal.output();

        authentication.factory().getSystemApi().tailLogs(outputStream, when, n);
    }

    @ShellMethod("Prints the head of a log on a specified date")
    void head(
            @ShellOption(help = "Log file for which date (yyyy-MM-dd).",
                    valueProvider = LocalDateProvider.class, defaultValue = "now") LocalDate when,
            @ShellOption(help = "Number of lines to show from the end of the logs.",
                    defaultValue = "50") int n) {
        OutputStream outputStream = terminal.output();

        authentication.factory().getSystemApi().headLogs(outputStream, when, n);
    }
}
