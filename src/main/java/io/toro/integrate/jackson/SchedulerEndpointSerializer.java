/*
 * Writes SchedulerEndpoint through the shared EndpointSerializer, which only needs the target
 * class from here.
 */
package io.toro.integrate.jackson;

import io.toro.integrate.core.endpoint.SchedulerEndpoint;

final class SchedulerEndpointSerializer
    extends EndpointSerializer<SchedulerEndpoint> {

  SchedulerEndpointSerializer() {
    super(SchedulerEndpoint.class);
  }
}
