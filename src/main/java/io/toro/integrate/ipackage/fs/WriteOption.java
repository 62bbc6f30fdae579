/*
 * Option for PackagePath.write and moveTo that allows overwriting an existing destination.
 */
package io.toro.integrate.ipackage.fs;

public enum WriteOption implements PathOption {

    REPLACE_EXISTING

}
