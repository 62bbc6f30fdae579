/*
 * Single-column table model listing destinations by qualified name; the column index is ignored
 * because only one column exists.
 */
package io.toro.integrate.cli;

import io.toro.integrate.core.broker.Destination;

import java.util.Collection;

final class DestinationTableModel extends BaseTableModel<Destination> {

    private final static String[] COLUMNS = {"Name"};

    DestinationTableModel(Collection<Destination> collection) {
        super(COLUMNS, collection);
    }

    @Override
    Object getColumnValue(Destination destination, int column) {
        return destination.qualifiedName();
    }
}
