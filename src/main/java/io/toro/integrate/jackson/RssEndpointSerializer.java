/*
 * Writes RssEndpoint through the shared EndpointSerializer, passing only the target class.
 */
package io.toro.integrate.jackson;

import io.toro.integrate.core.endpoint.RssEndpoint;

final class RssEndpointSerializer extends EndpointSerializer<RssEndpoint> {

  RssEndpointSerializer() {
    super(RssEndpoint.class);
  }
}
