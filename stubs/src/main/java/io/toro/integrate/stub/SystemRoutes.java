/*
 * Stand-in for the Integrate instance's System routes (a host program that is not rebuilt here).
 */
package io.toro.integrate.stub;

final class SystemRoutes {

    private SystemRoutes() {
    }

    static void register(StandInIntegrate s) {
    }
}
