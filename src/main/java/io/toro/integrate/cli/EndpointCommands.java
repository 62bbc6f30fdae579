/*
 * Endpoint commands that list, start, stop, enable, disable and delete the endpoints of one
 * package through the session's endpoint API. Each command takes the package through the --package
 * option, completed by PackageValueProvider. The API is fetched per call, so an inactive session
 * fails with IllegalStateException before any request. Output goes through the inherited terminal
 * writer as a progress message followed by Done. or Failed. on the same line.
 */
package io.toro.integrate.cli;

import io.toro.integrate.core.endpoint.Endpoint;
import io.toro.integrate.core.endpoint.EndpointApi;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.shell.standard.ShellComponent;
import org.springframework.shell.standard.ShellMethod;
import org.springframework.shell.standard.ShellOption;
import org.springframework.shell.table.BorderStyle;
import org.springframework.shell.table.CellMatchers;
import org.springframework.shell.table.SimpleHorizontalAligner;
import org.springframework.shell.table.SizeConstraints;
import org.springframework.shell.table.Table;
import org.springframework.shell.table.TableBuilder;

@ShellComponent
class EndpointCommands extends CliSessionAware {

    @Autowired
    EndpointCommands(Cli.Authentication authentication) {
        super(authentication);
    }

    @ShellMethod("Lists the endpoints for a given package.")
    Table listEndpoints(
            @ShellOption(
                    valueProvider = PackageValueProvider.class,
                    value = "--package",
                    help = "Name of the package to list endpoints from.")
                    String packageName) {
        final EndpointApi endpointApi = this.authentication.factory().getEndpointApi();
        // Only the named package's endpoints are listed; the model shows them as name, type key,
        // status, enabled flag and service.
        final List<Endpoint> endpoints = endpointApi.getEndpoints(packageName);
        // Each sizer below ignores the table and terminal width and returns fixed bounds, e.g.
        // name cells take between 10 and 20 characters and service cells between 10 and 60. Type,
        // status and enabled cells are centred, and the five column indexes match the five columns
        // of EndpointTableModel.
        final TableBuilder tableBuilder = new TableBuilder(new EndpointTableModel(endpoints));

        // Per-column width limits and alignment.
        tableBuilder.on(CellMatchers.column(0)).addSizer((raw, tableWidth, nbColumns) -> new SizeConstraints.Extent(10, 20))
                .on(CellMatchers.column(1)).addAligner(SimpleHorizontalAligner.center).addSizer((raw, tableWidth, nbColumns) -> new SizeConstraints.Extent(5, 15))
                .on(CellMatchers.column(2)).addAligner(SimpleHorizontalAligner.center).addSizer((raw, tableWidth, nbColumns) -> new SizeConstraints.Extent(5, 10))
                .on(CellMatchers.column(3)).addAligner(SimpleHorizontalAligner.center).addSizer((raw, tableWidth, nbColumns) -> new SizeConstraints.Extent(5, 10))
                .on(CellMatchers.column(4)).addSizer((raw, tableWidth, nbColumns) -> new SizeConstraints.Extent(10, 60));

        // Adds the header border and vertical column borders in the heavy style.
        return tableBuilder
                .addHeaderAndVerticalsBorders(BorderStyle.fancy_heavy)
                .build();
    }

    @ShellMethod("Starts an endpoint.")
    void startEndpoint(
            @ShellOption(
                    valueProvider = PackageValueProvider.class,
                    value = "--package",
                    help = "Name of the package containing the endpoint.")
                    String packageName,
            @ShellOption(help = "Name of the endpoint to start.") String name) {
        final EndpointApi endpointApi = this.authentication.factory().getEndpointApi();
        // print leaves the cursor on this line so Done. follows it; if startEndpoint throws, the
        // message stays without a status.
        this.print("Starting endpoint '" + name + "'...");
        // The endpoint name option has no value provider, so it gets no completion.
        endpointApi.startEndpoint(packageName, name);
        this.println("Done.");
    }

    @ShellMethod("Stops an endpoint.")
    void stopEndpoint(
            @ShellOption(
                    valueProvider = PackageValueProvider.class,
                    value = "--package",
                    help = "Name of the package containing the endpoint.")
                    String packageName,
            @ShellOption(help = "Name of the endpoint to stop.") String name) {
        final EndpointApi endpointApi = this.authentication.factory().getEndpointApi();
        this.print("Stopping endpoint '" + name + "'...");
        // Same print-then-status pattern as start; a thrown exception leaves no status.
        endpointApi.stopEndpoint(packageName, name);
        this.println("Done.");
    }

    @ShellMethod("Enables an endpoint.")
    void enableEndpoint(
            @ShellOption(
                    valueProvider = PackageValueProvider.class,
                    value = "--package",
                    help = "Name of the package containing the endpoint.")
                    String packageName,
            @ShellOption(help = "Name of the endpoint to enable.") String name) {
        final EndpointApi endpointApi = this.authentication.factory().getEndpointApi();
        this.print("Enabling endpoint '" + name + "'...");
        // Done. only means enableEndpoint returned without throwing, since it yields no result.
        endpointApi.enableEndpoint(packageName, name);
        this.println("Done.");
    }

    @ShellMethod("Disables an endpoint.")
    void disableEndpoint(
            @ShellOption(
                    valueProvider = PackageValueProvider.class,
                    value = "--package",
                    help = "Name of the package containing the endpoint.")
                    String packageName,
            @ShellOption(help = "Name of the endpoint to disable.") String name) {
        final EndpointApi endpointApi = this.authentication.factory().getEndpointApi();
        this.print("Disabling endpoint '" + name + "'...");
        // Likewise unchecked: any failure surfaces only as an exception from disableEndpoint.
        endpointApi.disableEndpoint(packageName, name);
        this.println("Done.");
    }

    @ShellMethod("Deletes an endpoint.")
    void deleteEndpoint(
            @ShellOption(
                    valueProvider = PackageValueProvider.class,
                    value = "--package",
                    help = "Name of the package containing the endpoint.")
                    String packageName,
            @ShellOption(help = "Name of the endpoint to delete.") String name) {
        final EndpointApi api = this.authentication.factory().getEndpointApi();
        this.print("Deleting endpoint '" + name + "'...");
        // Deletion alone reports success: false prints Failed. rather than raising an error.
        boolean deleted = api.deleteEndpoint(packageName, name);
        if (deleted) {
            this.println("Done.");
        } else {
            this.println("Failed.");
        }
    }
}
