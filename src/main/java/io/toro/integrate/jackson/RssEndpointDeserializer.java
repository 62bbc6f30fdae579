/*
 * Reads RssEndpoint JSON through the shared EndpointDeserializer, which fills a builder obtained
 * from RssEndpoint.builder().
 */
package io.toro.integrate.jackson;

import io.toro.integrate.core.endpoint.RssEndpoint;

final class RssEndpointDeserializer
    extends EndpointDeserializer<RssEndpoint.Builder, RssEndpoint> {

  RssEndpointDeserializer() {
    super(RssEndpoint.class);
  }

  @Override
  RssEndpoint.Builder createBuilder() {
    return RssEndpoint.builder();
  }

}
