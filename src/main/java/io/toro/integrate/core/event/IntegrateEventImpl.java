/*
 * Fallback event used when JSON carries a type that has no subtype mapping. It holds only the
 * inherited type and member, and builder() presets type UNRECOGNIZED.
 */
package io.toro.integrate.core.event;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

/** Implementation class for unrecognized event types.
 */
@JsonDeserialize(builder = IntegrateEventImpl.Builder.class)
public abstract class IntegrateEventImpl extends IntegrateEvent {

  public static Builder builder() {
    return new AutoValue_IntegrateEventImpl.Builder().type(IntegrateEvent.Type.UNRECOGNIZED);
  }

  public abstract Builder toBuilder();

  public abstract static class Builder extends IntegrateEvent.Builder<Builder> {

    /**
     * Jackson builds the fallback through this method, so the type starts as UNRECOGNIZED.
     */
    @JsonCreator
    private static Builder create() {
      return IntegrateEventImpl.builder();
    }

    public abstract IntegrateEventImpl build();

  }

}
