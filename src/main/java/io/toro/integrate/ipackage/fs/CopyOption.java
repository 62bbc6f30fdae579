/*
 * Option for PackagePath.copyFrom: RECURSIVE copies a directory's whole tree rather than only its
 * direct children.
 */
package io.toro.integrate.ipackage.fs;

public enum CopyOption implements PathOption {
    RECURSIVE
}
