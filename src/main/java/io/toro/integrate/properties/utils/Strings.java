/*
 * Null-or-empty test for strings; a string of spaces counts as non-empty.
 */
package io.toro.integrate.properties.utils;

public final class Strings {

    public static boolean isNullOrEmpty(String string) {
        return string == null || string.isEmpty();
    }

    private Strings() {
    }
}
