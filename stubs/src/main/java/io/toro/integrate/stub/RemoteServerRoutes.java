/*
 * Stand-in for the Integrate instance's RemoteServer routes (a host program that is not rebuilt here).
 */
package io.toro.integrate.stub;

final class RemoteServerRoutes {

    private RemoteServerRoutes() {
    }

    static void register(StandInIntegrate s) {
    }
}
