/*
 * Stand-in for the Integrate instance's Endpoint routes (a host program that is not rebuilt here).
 */
package io.toro.integrate.stub;

final class EndpointRoutes {

    private EndpointRoutes() {
    }

    static void register(StandInIntegrate s) {
    }
}
