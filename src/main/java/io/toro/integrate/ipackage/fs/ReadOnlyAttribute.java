package io.toro.integrate.ipackage.fs;

/**
 * The attribute responsible for controlling read-write access.
 */
public final class ReadOnlyAttribute implements PackagePathAttribute {

    /**
     * Package-private so only this package creates instances.
     */
    ReadOnlyAttribute() {
    }

    @Override
    public String name() {
        return "readOnly";
    }
}
