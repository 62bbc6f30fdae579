/*
 * Shows property entries as two columns, key and value; the map constructor passes the entry set,
 * so rows follow that map's iteration order.
 */
package io.toro.integrate.cli;

import java.util.Collection;
import java.util.Map;

class PropertiesTableModel extends BaseTableModel<Map.Entry<String, Object>> {

   private static final String[] COLUMNS = {"Key", "Value"};

   PropertiesTableModel(Map<String, Object> properties) {
      this(properties.entrySet());
   }

   PropertiesTableModel(Collection<Map.Entry<String, Object>> collection) {
      super(COLUMNS, collection);
   }

   @Override Object getColumnValue(Map.Entry<String, Object> entry, int column) {
      switch (column) {
         case 0: return entry.getKey();
         case 1: return entry.getValue();
         default: throw new AssertionError("Unknown column: " + column);
      }
   }
}
