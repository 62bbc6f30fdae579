/*
 * Immutable, serializable search criteria made of an optional endpoint type and an optional name.
 * Both values are nullable, so either can be left unset.
 */
package io.toro.integrate.core.endpoint;

import com.google.auto.value.AutoValue;

import io.toro.integrate.core.endpoint.Endpoint.Type;

import java.io.Serializable;

import javax.annotation.Nullable;

@AutoValue
public abstract class EndpointSearchParam implements Serializable {
  private static final long serialVersionUID = 5385459381608506111L;

  public static final String TYPE = "type";
  public static final String NAME = "name";

  @Nullable
  public abstract Type type();

  /**
   * Returns null when no type is set, otherwise the type's key.
   */
  public String typeAsString() {
    return type() != null ? type().getKey() : null;
  }

  @Nullable
  public abstract String name();

  public static EndpointSearchParam create(Type endpointType) {
    // Leaves the name null, so only the type is filled in.
    return create(endpointType, null);
  }

  public static EndpointSearchParam create(Type endpointType, String name) {
    return builder().type(endpointType).name(name).build();
  }

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder type(Type endpointType);

    public abstract Builder name(String name);

    public abstract EndpointSearchParam build();
  }

  public static Builder builder() {
    return new AutoValue_EndpointSearchParam.Builder();
  }
}
