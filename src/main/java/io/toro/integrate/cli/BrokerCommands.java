/*
 * Broker commands that list destinations and publish either a string or a file's bytes to one of
 * them, each fetching the broker API from the current session's factory at call time. Destination
 * arguments are typed text that the registered converter turns into Destination objects, with tab
 * completion from DestinationValueProvider.
 */
package io.toro.integrate.cli;

import com.google.common.base.Preconditions;

import io.toro.integrate.core.broker.BrokerApi;
import io.toro.integrate.core.broker.Destination;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.shell.standard.ShellComponent;
import org.springframework.shell.standard.ShellMethod;
import org.springframework.shell.standard.ShellOption;
import org.springframework.shell.table.BorderStyle;
import org.springframework.shell.table.Table;
import org.springframework.shell.table.TableBuilder;

@ShellComponent
class BrokerCommands extends CliSessionAware {

    @Autowired
    BrokerCommands(Cli.Authentication authentication) {
        super(authentication);
    }

    @ShellMethod("Lists the available destinations in the broker.")
    Table listDestinations() {
        // factory() throws IllegalStateException when the session is no longer active, so the
        // command fails here before any request is made.
        final BrokerApi api = this.authentication.factory().getBrokerApi();
        final List<Destination> destinations = api.getDestinations();
        // The table model puts a header row first, then one row per destination showing its
        // qualified name.
        final TableBuilder tableBuilder = new TableBuilder(new DestinationTableModel(destinations));
        return tableBuilder
                .addHeaderAndVerticalsBorders(BorderStyle.fancy_heavy)
                .build();
    }

    @ShellMethod("Publishes the value to the given destination.")
    void publishString(@ShellOption(help = "The value to be published.") String value,
                       @ShellOption(
                               valueProvider = DestinationValueProvider.class,
                               help = "The destination of the published value.")
                               Destination destination) {
        final BrokerApi api = this.authentication.factory().getBrokerApi();
        api.sendString(destination, value);
        System.out.println("Sent content to: " + destination.qualifiedName());
    }

    @ShellMethod("Publishes the file to the given destination.")
    void publishFile(@ShellOption(help = "The file to be published.") File file,
                     @ShellOption(
                             valueProvider = DestinationValueProvider.class,
                             help = "The destination of the published value.")
                             Destination destination,
                     @ShellOption(
                             defaultValue = ShellOption.NULL,
                             help = "Media type to be used when serializing the contents of the file. " +
                                     "If none is provided, file is published as plain bytes.")
                             MediaType mediaType) throws IOException {
        // Rejects missing paths and directories with IllegalArgumentException before any broker
        // call; the message names the path, e.g. 'docs' is not a valid file.
        Preconditions.checkArgument(file.exists() && file.isFile(), "'%s' is not a valid file", file);

        final BrokerApi api = this.authentication.factory().getBrokerApi();
        // try-with-resources closes the file stream after sending, including when sendObject
        // throws.
        try (final InputStream is = new BufferedInputStream(new FileInputStream(file))) {
            // When no media type option is given the parameter is null, and a null content type is
            // passed, which the help text describes as publishing plain bytes.
            api.sendObject(destination, is, mediaType != null ? mediaType.toString() : null);
        }
        // Printed only after the stream is closed and the send has returned normally.
        System.out.println("Sent content to: " + destination.qualifiedName());
    }
}
