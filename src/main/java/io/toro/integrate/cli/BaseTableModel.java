package io.toro.integrate.cli;

import com.google.common.collect.Iterables;

import java.util.Collection;

import org.springframework.shell.table.TableModel;

/**
 * Table model whose row 0 holds the column names and whose rows 1..n hold the collection items, in
 * iteration order.
 */
abstract class BaseTableModel<T> extends TableModel {

    private final String[] columnNames;
    private final Collection<T> collection;

    protected BaseTableModel(String[] columnNames, Collection<T> collection) {
        this.columnNames = columnNames;
        this.collection = collection;
    }

    @Override
    public final int getRowCount() {
        // For example, 3 items give 4 rows: the header plus three data rows.
        return this.collection.size() + 1; // +1 is for the headers
    }

    @Override
    public final int getColumnCount() {
        return this.columnNames.length;
    }

    @Override
    public final Object getValue(int row, int column) {
        if (row <= 0) {
            // Row is not set or zero, thus we are asking for the headers.
            return this.columnNames[column];
        }

        // Row 0 holds the headers, so data rows are offset by one.
        final T t = Iterables.get(this.collection, row - 1, null);
        // Iterables.get returns the default null when the index is past the end of the collection,
        // so a blank cell is shown instead of an exception.
        if (t == null) {
            return null;
        }

        return this.getColumnValue(t, column);
    }

    /**
     * Receives column indexes from 0 to columnNames.length - 1; subclasses define how each index
     * maps to a value.
     */
    abstract Object getColumnValue(T item, int column);
}
