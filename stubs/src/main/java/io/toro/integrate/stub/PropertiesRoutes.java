/*
 * Stand-in for the Integrate instance's Properties routes (a host program that is not rebuilt here).
 */
package io.toro.integrate.stub;

final class PropertiesRoutes {

    private PropertiesRoutes() {
    }

    static void register(StandInIntegrate s) {
    }
}
