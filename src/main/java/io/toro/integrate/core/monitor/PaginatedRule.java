/*
 * Declares the Rule page type on top of Paginated<Rule>. Jackson deserializes it through
 * AutoValue_PaginatedRule.Builder, and code that calls builder() starts with items preset to an
 * empty list.
 */
package io.toro.integrate.core.monitor;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import io.toro.integrate.core.response.Paginated;

import java.util.Collections;
import java.util.List;

@JsonDeserialize(builder = AutoValue_PaginatedRule.Builder.class)
public abstract class PaginatedRule extends Paginated<Rule> {

  @Override
  @JsonProperty("items")
  public abstract List<Rule> items();

  public static Builder builder() {
    // Presets items to an empty list, so build does not throw for a page whose items were never
    // set.
    return new AutoValue_PaginatedRule.Builder().items(Collections.emptyList());
  }

  public abstract static class Builder extends Paginated.Builder<Builder, Rule, PaginatedRule> {

    @Override
    @JsonProperty("items")
    public abstract Builder items(List<Rule> items);

    @Override
    public abstract PaginatedRule build();
  }
}
