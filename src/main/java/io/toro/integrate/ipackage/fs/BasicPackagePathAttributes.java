/*
 * Holds the shared ReadOnlyAttribute instance that PackagePath.checkReadOnly looks up by class.
 */
package io.toro.integrate.ipackage.fs;

final class BasicPackagePathAttributes {

    static final ReadOnlyAttribute READ_ONLY = new ReadOnlyAttribute();

}
