/*
 * Reads SchedulerEndpoint JSON through the shared EndpointDeserializer. createBuilder supplies the
 * SchedulerEndpoint builder that the base class fills.
 */
package io.toro.integrate.jackson;

import io.toro.integrate.core.endpoint.SchedulerEndpoint;

final class SchedulerEndpointDeserializer
    extends EndpointDeserializer<SchedulerEndpoint.Builder, SchedulerEndpoint> {

  SchedulerEndpointDeserializer() {
    super(SchedulerEndpoint.class);
  }

  @Override
  SchedulerEndpoint.Builder createBuilder() {
    return SchedulerEndpoint.builder();
  }

}
