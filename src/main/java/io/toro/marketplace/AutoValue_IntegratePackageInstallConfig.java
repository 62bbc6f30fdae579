/*
 * Immutable implementation of IntegratePackageInstallConfig holding a single dependency-install
 * flag. It gives value semantics: instances with the same flag are equal and share a hash code.
 */
package io.toro.marketplace;

final class AutoValue_IntegratePackageInstallConfig extends IntegratePackageInstallConfig {

    private final boolean installDependencies;

    AutoValue_IntegratePackageInstallConfig(
            boolean installDependencies) {
        this.installDependencies = installDependencies;
    }

    @Override
    public boolean installDependencies() {
        return installDependencies;
    }

    @Override
    public String toString() {
        return "IntegratePackageInstallConfig{"
                + "installDependencies=" + installDependencies
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof IntegratePackageInstallConfig) {
            IntegratePackageInstallConfig that = (IntegratePackageInstallConfig) o;
            return (this.installDependencies == that.installDependencies());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses Boolean's hash values 1231 and 1237: true gives 1000003 ^ 1231 = 1001100, false
        // gives 1001110.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= installDependencies ? 1231 : 1237;
        return h$;
    }

}
