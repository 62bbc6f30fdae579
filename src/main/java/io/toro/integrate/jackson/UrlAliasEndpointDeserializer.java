/*
 * Reads UrlAliasEndpoint JSON through the shared EndpointDeserializer. createBuilder supplies the
 * UrlAliasEndpoint builder that the base class fills.
 */
package io.toro.integrate.jackson;

import io.toro.integrate.core.endpoint.UrlAliasEndpoint;

final class UrlAliasEndpointDeserializer
    extends EndpointDeserializer<UrlAliasEndpoint.Builder, UrlAliasEndpoint> {

  UrlAliasEndpointDeserializer() {
    super(UrlAliasEndpoint.class);
  }

  @Override
  UrlAliasEndpoint.Builder createBuilder() {
    return UrlAliasEndpoint.builder();
  }

}
