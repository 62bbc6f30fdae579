/*
 * Spring Shell commands that register, list, look up and unregister remote servers through a
 * RemoteServerApi taken from the session's authentication factory on every call. Lookups by name
 * go through getRemoteServer, which turns a missing server into an IllegalStateException carrying
 * the name, so findServer and unregisterServer fail before any table is built or any delete is
 * sent. Listing and single lookups render through RemoteServerTableModel with the same heavy
 * header and vertical borders. Name arguments get tab completion from RemoteServerValueProvider.
 */
package io.toro.integrate.cli;

import com.google.common.base.Preconditions;

import io.toro.integrate.core.deployment.RemoteServer;
import io.toro.integrate.core.deployment.RemoteServerApi;
import io.toro.integrate.core.deployment.RemoteServerSearchParam;

import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.shell.standard.ShellComponent;
import org.springframework.shell.standard.ShellMethod;
import org.springframework.shell.standard.ShellOption;
import org.springframework.shell.table.BorderStyle;
import org.springframework.shell.table.Table;
import org.springframework.shell.table.TableBuilder;

@ShellComponent
public class RemoteServerCommands extends CliSessionAware {

    @Autowired
    RemoteServerCommands(Cli.Authentication authentication) {
        super(authentication);
    }

    @ShellMethod("Register a remote server for the current instance to take note of.")
    void registerServer(
            @ShellOption(help = "Name of the remote server.") String name,
            @ShellOption(help = "URI of the remote server.") URI targetUri
    ) {

        // The API is fetched per command rather than kept in a field, so each call uses what the
        // authentication supplies at that moment.
        RemoteServerApi remoteServerApi = authentication.factory().getRemoteServerApi();
        remoteServerApi.registerRemoteServer(RemoteServer.create(name, targetUri));
        println("Registered.");
    }

    @ShellMethod("List registered remote servers.")
    Table listServers() {

        RemoteServerApi remoteServerApi = authentication.factory().getRemoteServerApi();
        // Uses the same search parameters as RemoteServerValueProvider, so this listing and the
        // completion candidates come from the same query.
        List<RemoteServer> servers = remoteServerApi.getRemoteServers(RemoteServerSearchParam.create("", null));
        TableBuilder tableBuilder = new TableBuilder(new RemoteServerTableModel(servers));
        return tableBuilder.addHeaderAndVerticalsBorders(BorderStyle.fancy_heavy).build();
    }

    @ShellMethod("Find a registered remote server by name.")
    Table findServer(
            @ShellOption(valueProvider = RemoteServerValueProvider.class, help = "Name of the server to find.") String name
    ) {

        RemoteServerApi remoteServerApi = authentication.factory().getRemoteServerApi();
        RemoteServer remoteServer = getRemoteServer(name, remoteServerApi);
        // Wraps the single result in a one-element collection so the same table model serves both
        // list and find output.
        TableBuilder tableBuilder = new TableBuilder(new RemoteServerTableModel(Collections.singleton(remoteServer)));
        return tableBuilder.addHeaderAndVerticalsBorders(BorderStyle.fancy_heavy).build();
    }

    @ShellMethod("Unregister a remote server.")
    void unregisterServer(
            @ShellOption(valueProvider = RemoteServerValueProvider.class,
                    help = "Name of the server to be unregistered.") String name
    ) {

        RemoteServerApi remoteServerApi = authentication.factory().getRemoteServerApi();
        // Resolving the server first means an unknown name raises the not-registered error instead
        // of reaching deleteRemoteServer.
        remoteServerApi.deleteRemoteServer(getRemoteServer(name, remoteServerApi));
        println("Unregistered server [" + name + "].");
    }

    private RemoteServer getRemoteServer(String name, RemoteServerApi remoteServerApi) {

        Optional<RemoteServer> remoteServer = remoteServerApi.getRemoteServer(name);
        // checkState throws IllegalStateException with this message when the lookup is empty, so
        // the get below only ever runs on a present value.
        Preconditions.checkState(remoteServer.isPresent(),
                "Remote server [" + name + "] does not exist or is not registered");
        return remoteServer.get();
    }
}
