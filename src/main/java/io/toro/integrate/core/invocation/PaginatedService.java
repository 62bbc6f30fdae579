/*
 * A page of Service items, read from and written to the JSON property "items"; Jackson
 * deserializes it through the Builder class named in @JsonDeserialize. builder() presets items to
 * an empty list, so a page built without calling items() holds an empty list rather than failing
 * for a missing value.
 */
package io.toro.integrate.core.invocation;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import io.toro.integrate.core.response.Paginated;

import java.util.Collections;
import java.util.List;

@JsonDeserialize(builder = AutoValue_PaginatedService.Builder.class)
public abstract class PaginatedService extends Paginated<Service> {

  @JsonProperty("items")
  @Override
  public abstract List<Service> items();

  public static Builder builder() {
    return new AutoValue_PaginatedService.Builder().items(Collections.emptyList());
  }

  public abstract static class Builder extends Paginated.Builder<Builder, Service, PaginatedService> {

    @JsonProperty("items")
    @Override
    public abstract Builder items(List<Service> items);

    @Override
    public abstract PaginatedService build();
  }

}
