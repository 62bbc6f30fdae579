/*
 * Marker for PackagePath operation options; isPresentIn checks membership with equals, and an
 * empty array gives false.
 */
package io.toro.integrate.ipackage.fs;

public interface PathOption {

    default boolean isPresentIn(PathOption[] options) {
        for (final PathOption option : options) {
            if (option.equals(this) == true) {
                return true;
            }
        }

        return false;
    }

}
