/*
 * A page of Document items built on the shared Paginated base. JSON is read through the Builder
 * named in @JsonDeserialize, whose items setter binds the "items" property.
 */
package io.toro.integrate.tracker;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import io.toro.integrate.core.response.Paginated;

import java.util.Collections;
import java.util.List;

/**
 * Paginated class for Document
 *
 */
@JsonDeserialize(builder = AutoValue_PaginatedDocument.Builder.class)
public abstract class PaginatedDocument extends Paginated<Document> {

  /**
   * Presets items to an empty list, so callers need only set the paging values, as
   * DocumentSearchResult.empty() does.
   */
  public static PaginatedDocument.Builder builder() {
    return new AutoValue_PaginatedDocument.Builder().items(Collections.emptyList());
  }

  public abstract PaginatedDocument.Builder toBuilder();

  /**
   * List of items
   *
   * @return list of items
   */
  @Override
  @JsonProperty("items")
  public abstract List<Document> items();

  public abstract static class Builder extends Paginated.Builder<Builder, Document, PaginatedDocument> {

    @Override
    @JsonProperty("items")
    public abstract Builder items(List<Document> val);

    @Override
    public abstract PaginatedDocument build();
  }
}
