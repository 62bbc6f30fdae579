/*
 * Table model showing endpoints as name, type key, status, enabled flag and service beneath a
 * header row.
 */
package io.toro.integrate.cli;

import io.toro.integrate.core.endpoint.Endpoint;

import java.util.Collection;

final class EndpointTableModel extends BaseTableModel<Endpoint> {

    private final static String[] COLUMNS = {
            "Name", "Type", "Status", "Enabled", "Service"
    };

    protected EndpointTableModel(Collection<Endpoint> collection) {
        super(COLUMNS, collection);
    }

    @Override
    Object getColumnValue(Endpoint endpoint, int column) {
        // Indexes follow COLUMNS; anything beyond 4 throws AssertionError.
        switch (column) {
            case 0:
                return endpoint.name();
            case 1:
                // The type is shown by its key rather than by the type object itself.
                return endpoint.type().getKey();
            case 2:
                return endpoint.status();
            case 3:
                return endpoint.enabled();
            case 4:
                return endpoint.service();
            default:
                throw new AssertionError("Unknown column: " + column);
        }
    }
}
