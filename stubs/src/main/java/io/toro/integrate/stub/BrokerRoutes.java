/*
 * Stand-in for the Integrate instance's Broker routes (a host program that is not rebuilt here).
 */
package io.toro.integrate.stub;

final class BrokerRoutes {

    private BrokerRoutes() {
    }

    static void register(StandInIntegrate s) {
    }
}
