/*
 * Plugs scheduler endpoints into the reifying processor by supplying their builder.
 */
package io.toro.integrate.core.endpoint;

import io.toro.integrate.core.endpoint.Endpoint.Type;

public class SchedulerEndpointProcessor extends ReifyingEndpointProcessor<SchedulerEndpoint, SchedulerEndpoint.Builder> {
    @Override
    SchedulerEndpoint.Builder builder() {
        return SchedulerEndpoint.builder();
    }

    /**
     * Matches on the type field alone, so no other endpoint kind is accepted.
     */
    public boolean supports(Endpoint endpoint) {
        return endpoint.type() == Type.SCHEDULER;
    }
}
