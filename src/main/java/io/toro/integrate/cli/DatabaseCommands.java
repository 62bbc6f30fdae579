/*
 * Database commands that list, start, stop and delete databases through the session's database
 * API. The API is fetched on each call, so a stale session fails with IllegalStateException before
 * anything else happens. Name arguments complete from DatabaseValueProvider, and progress goes to
 * standard output as a message followed by Done. or Failed. on the same line.
 */
package io.toro.integrate.cli;

import io.toro.integrate.core.database.Database;
import io.toro.integrate.core.database.DatabaseApi;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.shell.standard.ShellComponent;
import org.springframework.shell.standard.ShellMethod;
import org.springframework.shell.standard.ShellOption;
import org.springframework.shell.table.BorderStyle;
import org.springframework.shell.table.Table;
import org.springframework.shell.table.TableBuilder;

@ShellComponent
class DatabaseCommands extends CliSessionAware {

    @Autowired
    DatabaseCommands(Cli.Authentication authentication) {
        super(authentication);
    }

    @ShellMethod("Lists the available databases.")
    Table listDatabases() {
        final DatabaseApi api = this.authentication.factory().getDatabaseApi();
        final List<Database> databases = api.getDatabases();
        // Produces a header row plus one row per database, showing its name, enabled flag, XA flag
        // and URL.
        final TableBuilder tableBuilder = new TableBuilder(new DatabaseTableModel(databases));
        return tableBuilder
                .addHeaderAndVerticalsBorders(BorderStyle.fancy_heavy)
                .build();
    }

    @ShellMethod("Starts a database.")
    void startDatabase(
            @ShellOption(
                    valueProvider = DatabaseValueProvider.class,
                    help = "Name of the database to start.")
                    String name) {
        final DatabaseApi api = this.authentication.factory().getDatabaseApi();
        // print, not println, so the status word finishes this line; if the call throws, the line
        // is left without a status.
        System.out.print("Starting database '" + name + "'...");
        // This call returns nothing, so Done. only means that no exception was thrown.
        api.startDatabase(name);
        System.out.println("Done.");
    }

    @ShellMethod("Stops a database.")
    void stopDatabase(
            @ShellOption(
                    valueProvider = DatabaseValueProvider.class,
                    help = "Name of the database to stop.")
                    String name) {
        final DatabaseApi api = this.authentication.factory().getDatabaseApi();
        System.out.print("Stopping database '" + name + "'...");
        api.stopDatabase(name);
        System.out.println("Done.");
    }

    @ShellMethod("Deletes a database")
    void deleteDatabase(
            @ShellOption(
                    valueProvider = DatabaseValueProvider.class,
                    help = "Name of the database to delete.")
                    String name) {
        final DatabaseApi api = this.authentication.factory().getDatabaseApi();
        System.out.print("Deleting database '" + name + "'...");
        // Only deletion reports a result; false prints Failed. instead of throwing.
        boolean deleted = api.deleteDatabase(name);
        if (deleted) {
            System.out.println("Done.");
        } else {
            System.out.println("Failed.");
        }
    }
}
