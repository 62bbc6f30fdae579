/*
 * Writes TrackerResubmitEndpoint through the shared EndpointSerializer, which is given only the
 * target class by this constructor.
 */
package io.toro.integrate.jackson;

import io.toro.integrate.core.endpoint.TrackerResubmitEndpoint;

final class TrackerResubmitEndpointSerializer
    extends EndpointSerializer<TrackerResubmitEndpoint> {

  TrackerResubmitEndpointSerializer() {
    super(TrackerResubmitEndpoint.class);
  }
}
