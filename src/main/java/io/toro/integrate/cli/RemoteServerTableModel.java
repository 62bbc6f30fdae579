/*
 * Turns a remote server into table cells for the CLI tables: index 0 gives the name and index 1
 * the URI, in the same order as the header labels handed to BaseTableModel.
 */
package io.toro.integrate.cli;

import io.toro.integrate.core.deployment.RemoteServer;

import java.util.Collection;

class RemoteServerTableModel extends BaseTableModel<RemoteServer> {

    private static final String[] COLUMNS = {"Name", "URI"};

    protected RemoteServerTableModel(Collection<RemoteServer> collection) {
        super(COLUMNS, collection);
    }

    @Override
    Object getColumnValue(RemoteServer remoteServer, int column) {
        switch (column) {
            case 0:
                return remoteServer.name();
            case 1:
                return remoteServer.uri();
            default:
                throw new AssertionError("Unkown column: " + column);
        }
    }
}
