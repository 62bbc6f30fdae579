/*
 * Wraps a page of endpoints for JSON. Jackson deserializes through the generated AutoValue
 * builder, and both the accessor and the builder setter are bound to the "items" property.
 * builder() starts from an empty list, so a page built in code without items is valid and empty.
 */
package io.toro.integrate.core.endpoint;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

import io.toro.integrate.core.response.Paginated;

import java.util.Collections;
import java.util.List;

@AutoValue
@JsonDeserialize(builder = AutoValue_PaginatedEndpoint.Builder.class)
public abstract class PaginatedEndpoint extends Paginated<Endpoint> {
  @Override
  @JsonProperty("items")
  public abstract List<Endpoint> items();


  public static Builder builder() {
    return new AutoValue_PaginatedEndpoint.Builder()
        .items(Collections.<Endpoint>emptyList());
  }

  @AutoValue.Builder
  public abstract static class Builder extends Paginated.Builder<Builder, Endpoint, PaginatedEndpoint> {
    @Override
    @JsonProperty("items")
    public abstract Builder items(List<Endpoint> endpoints);

    @Override
    public abstract PaginatedEndpoint build();
  }
}
