/*
 * Plugs URL alias endpoints into the reifying processor by supplying their builder, whose build
 * validates the alias and methods.
 */
package io.toro.integrate.core.endpoint;

import io.toro.integrate.core.endpoint.Endpoint.Type;

public class UrlAliasEndpointProcessor extends ReifyingEndpointProcessor<UrlAliasEndpoint, UrlAliasEndpoint.Builder> {
    @Override
    UrlAliasEndpoint.Builder builder() {
        return UrlAliasEndpoint.builder();
    }

    public boolean supports(Endpoint endpoint) {
        return endpoint.type() == Type.URL_ALIAS;
    }
}
