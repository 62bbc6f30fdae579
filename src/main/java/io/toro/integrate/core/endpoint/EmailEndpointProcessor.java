/*
 * Endpoint processor for email: it hands out an EmailEndpoint builder and accepts only endpoints
 * whose type is EMAIL.
 */
package io.toro.integrate.core.endpoint;

import io.toro.integrate.core.endpoint.EmailEndpoint.Builder;
import io.toro.integrate.core.endpoint.Endpoint.Type;

public class EmailEndpointProcessor extends ReifyingEndpointProcessor<EmailEndpoint, Builder> {

  @Override
  Builder builder() {
    return EmailEndpoint.builder();
  }

  @Override
  public boolean supports(final Endpoint endpoint) {
    return endpoint.type() == Type.EMAIL;
  }
}
