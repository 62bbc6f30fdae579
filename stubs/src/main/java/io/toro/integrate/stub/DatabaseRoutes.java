/*
 * Stand-in for the Integrate instance's Database routes (a host program that is not rebuilt here).
 */
package io.toro.integrate.stub;

final class DatabaseRoutes {

    private DatabaseRoutes() {
    }

    static void register(StandInIntegrate s) {
    }
}
