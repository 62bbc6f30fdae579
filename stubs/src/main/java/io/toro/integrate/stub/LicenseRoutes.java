/*
 * Stand-in for the Integrate instance's licence routes (a host program that is not rebuilt here):
 * they need no session. The stand-in holds no licence, refuses every licence it is given and
 * makes no product key.
 */
package io.toro.integrate.stub;

final class LicenseRoutes {

    private LicenseRoutes() {
    }

    static void register(StandInIntegrate s) {
        s.openRoute("GET", "/esbapi/internal/product/license", call -> {
            throw StandInIntegrate.notFound("No licence is installed on this instance");
        });

        s.openRoute("GET", "/esbapi/internal/product/key", call -> {
            throw StandInIntegrate.notFound("This instance makes no product key");
        });

        s.openRoute("POST", "/esbapi/internal/product/license/install", call -> {
            s.log("Licence refused (" + call.bytes().length + " bytes)");
            throw new StandInIntegrate.Failure(400, "Licence refused: this instance accepts no licence");
        });
    }
}
