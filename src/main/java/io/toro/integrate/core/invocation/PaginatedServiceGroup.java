/*
 * A page of ServiceGroup items under the JSON property "items", deserialized by Jackson through
 * the Builder class named in @JsonDeserialize. builder() starts with an empty items list, so a
 * page that never receives items still builds, with no groups.
 */
package io.toro.integrate.core.invocation;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import io.toro.integrate.core.response.Paginated;

import java.util.Collections;
import java.util.List;

@JsonDeserialize(builder = AutoValue_PaginatedServiceGroup.Builder.class)
public abstract class PaginatedServiceGroup extends Paginated<ServiceGroup> {

  @JsonProperty("items")
  @Override
  public abstract List<ServiceGroup> items();

  public static Builder builder() {
    return new AutoValue_PaginatedServiceGroup.Builder().items(Collections.emptyList());
  }

  public abstract static class Builder extends Paginated.Builder<Builder, ServiceGroup, PaginatedServiceGroup> {

    @JsonProperty("items")
    @Override
    public abstract Builder items(List<ServiceGroup> items);

    @Override
    public abstract PaginatedServiceGroup build();
  }

}
