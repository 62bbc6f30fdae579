/*
 * Plugs tracker-resubmit endpoints into the reifying processor by supplying their preset builder
 * and claiming only TRACKER_RESUBMIT types.
 */
package io.toro.integrate.core.endpoint;

import io.toro.integrate.core.endpoint.Endpoint.Type;

public class TrackerResubmitEndpointProcessor extends ReifyingEndpointProcessor<TrackerResubmitEndpoint, TrackerResubmitEndpoint.Builder> {
    @Override
    TrackerResubmitEndpoint.Builder builder() {
        return TrackerResubmitEndpoint.builder();
    }

    public boolean supports(Endpoint endpoint) {
        return endpoint.type() == Type.TRACKER_RESUBMIT;
    }
}
