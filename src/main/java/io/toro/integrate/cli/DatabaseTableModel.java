/*
 * Table model showing each database as name, enabled flag, XA flag and URL beneath a header row.
 */
package io.toro.integrate.cli;

import io.toro.integrate.core.database.Database;

import java.util.Collection;

final class DatabaseTableModel extends BaseTableModel<Database> {

    private final static String[] COLUMNS = {
            "Name", "Enabled", "XA", "URL"
    };

    DatabaseTableModel(Collection<Database> collection) {
        super(COLUMNS, collection);
    }

    @Override
    Object getColumnValue(Database database, int column) {
        // Case numbers must match positions in COLUMNS; any other index throws AssertionError,
        // e.g. column 4.
        switch (column) {
            case 0:
                return database.name();
            case 1:
                return database.enabled();
            case 2:
                return database.xa();
            case 3:
                return database.url();
            default:
                throw new AssertionError("Unknown column: " + column);
        }
    }
}
