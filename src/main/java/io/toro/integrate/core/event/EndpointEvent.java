/*
 * Carries an Endpoint, the name of its package and an Endpoint.Event describing what happened to
 * it. builder() presets type ENDPOINT, and deserialization goes through Builder.create. There is
 * no factory method, so callers set all three fields on the builder before build().
 */
package io.toro.integrate.core.event;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import io.toro.integrate.core.endpoint.Endpoint;

@JsonDeserialize(builder = EndpointEvent.Builder.class)
public abstract class EndpointEvent extends IntegrateEvent {

  public static EndpointEvent.Builder builder() {
    return new AutoValue_EndpointEvent.Builder().type(IntegrateEvent.Type.ENDPOINT);
  }

  public abstract EndpointEvent.Builder toBuilder();

  @JsonProperty("packageName")
  public abstract String packageName();

  @JsonProperty("endpoint")
  public abstract Endpoint endpoint();

  /**
   * The event kind comes from Endpoint's own enum rather than an enum nested in this class.
   */
  @JsonProperty("event")
  public abstract Endpoint.Event event();

  public abstract static class Builder extends IntegrateEvent.Builder<EndpointEvent.Builder> {

    /**
     * Jackson entry point; reusing builder() gives deserialized events type ENDPOINT.
     */
    @JsonCreator
    private static EndpointEvent.Builder create() {
      return EndpointEvent.builder();
    }

    @JsonProperty("packageName")
    public abstract EndpointEvent.Builder packageName(String packageName);

    @JsonProperty("endpoint")
    public abstract EndpointEvent.Builder endpoint(Endpoint endpoint);

    @JsonProperty("event")
    public abstract EndpointEvent.Builder event(Endpoint.Event event);

    public abstract EndpointEvent build();

  }

}
