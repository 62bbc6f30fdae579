/*
 * Named attribute that PackagePath implementations can report through getAttribute.
 */
package io.toro.integrate.ipackage.fs;

public interface PackagePathAttribute {

    String name();

}
