/*
 * Writes UrlAliasEndpoint through the shared EndpointSerializer, which only needs the target class
 * from here.
 */
package io.toro.integrate.jackson;

import io.toro.integrate.core.endpoint.UrlAliasEndpoint;

final class UrlAliasEndpointSerializer extends EndpointSerializer<UrlAliasEndpoint> {

  UrlAliasEndpointSerializer() {
    super(UrlAliasEndpoint.class);
  }
}
