/*
 * Public paginated list of Report items whose concrete form is AutoValue_PaginatedReport. Jackson
 * builds it from JSON through that class's Builder, and builder() starts with an empty item list,
 * so a page with no results needs no items call.
 */
package io.toro.integrate.report;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import io.toro.integrate.core.response.Paginated;

import java.util.Collections;
import java.util.List;

/**
 * Paginated report list
 */
@JsonDeserialize(builder = AutoValue_PaginatedReport.Builder.class)
public abstract class PaginatedReport extends Paginated<Report> {

  @Override
  @JsonProperty("items")
  public abstract List<Report> items();

  public static Builder builder() {
    return new AutoValue_PaginatedReport.Builder()
        .items(Collections.emptyList());
  }

  public abstract static class Builder extends Paginated.Builder<Builder, Report, PaginatedReport> {
    @Override
    @JsonProperty("items")
    public abstract Builder items(List<Report> items);

    @Override
    public abstract PaginatedReport build();
  }
}
