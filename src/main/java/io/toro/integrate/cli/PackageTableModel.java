/*
 * Supplies the five package columns to the shared table model base; the switch index must stay in
 * step with the order of COLUMNS.
 */
package io.toro.integrate.cli;

import io.toro.integrate.core.ipackage.Package;

import java.util.Collection;

final class PackageTableModel extends BaseTableModel<Package> {

   private static final String[] COLUMNS = {"Name", "Context Path", "Status", "Enabled", "Version"};

   PackageTableModel(Collection<Package> collection) {
      super(COLUMNS, collection);
   }

   @Override Object getColumnValue(Package thePackage, int column) {
      switch (column) {
         case 0: return thePackage.name();
         case 1: return thePackage.contextPath();
         case 2: return thePackage.status();
         case 3: return thePackage.enabled();
         case 4: return thePackage.version();
         // Any index past the fifth column throws AssertionError, so adding a header without a
         // matching case fails as soon as that column is read.
         default: throw new AssertionError("Unknown column: " + column);
      }
   }
}
