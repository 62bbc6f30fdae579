/*
 * Stand-in for the Integrate instance's License routes (a host program that is not rebuilt here).
 */
package io.toro.integrate.stub;

final class LicenseRoutes {

    private LicenseRoutes() {
    }

    static void register(StandInIntegrate s) {
    }
}
