/*
 * Stand-in for the Integrate instance's Package routes (a host program that is not rebuilt here).
 */
package io.toro.integrate.stub;

final class PackageRoutes {

    private PackageRoutes() {
    }

    static void register(StandInIntegrate s) {
    }
}
