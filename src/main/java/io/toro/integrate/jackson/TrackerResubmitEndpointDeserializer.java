/*
 * Reads TrackerResubmitEndpoint JSON through the shared EndpointDeserializer. createBuilder hands
 * the base class a fresh TrackerResubmitEndpoint builder to fill.
 */
package io.toro.integrate.jackson;

import io.toro.integrate.core.endpoint.TrackerResubmitEndpoint;

final class TrackerResubmitEndpointDeserializer
    extends EndpointDeserializer<TrackerResubmitEndpoint.Builder, TrackerResubmitEndpoint> {

  TrackerResubmitEndpointDeserializer() {
    super(TrackerResubmitEndpoint.class);
  }

  @Override
  TrackerResubmitEndpoint.Builder createBuilder() {
    return TrackerResubmitEndpoint.builder();
  }

}
