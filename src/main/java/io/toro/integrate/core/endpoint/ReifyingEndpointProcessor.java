package io.toro.integrate.core.endpoint;

/**
 * Turns an endpoint read with its properties only into the endpoint of its own type.
 */
public abstract class ReifyingEndpointProcessor<E extends Endpoint, B extends Endpoint.Builder<B, E>> {

  abstract B builder();

  public abstract boolean supports(Endpoint endpoint);

  /**
   * Only these six fields are copied. Every other field must travel in properties() or it keeps
   * the builder() default.
   */
  public E reify(final Endpoint endpoint) {
    return builder()
        .name(endpoint.name())
        .service(endpoint.service())
        .enabled(endpoint.enabled())
        .modifiable(endpoint.modifiable())
        .status(endpoint.status())
        .properties(endpoint.properties())
        .build();
  }
}
