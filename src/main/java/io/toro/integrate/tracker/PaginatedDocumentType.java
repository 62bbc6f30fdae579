/*
 * A page of Document.Type items built on the shared Paginated base. JSON is read through the
 * Builder named in @JsonDeserialize, whose items setter binds the "items" property.
 */
package io.toro.integrate.tracker;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import io.toro.integrate.core.response.Paginated;

import java.util.Collections;
import java.util.List;

/**
 * Paginated class for Document Type
 *
 */
@JsonDeserialize(builder = AutoValue_PaginatedDocumentType.Builder.class)
public abstract class PaginatedDocumentType extends Paginated<Document.Type> {

  /**
   * List of items
   *
   * @return list of items
   */
  @Override
  @JsonProperty("items")
  public abstract List<Document.Type> items();

  /**
   * Presets items to an empty list, so callers need only supply the paging values; unlike
   * PaginatedDocument, there is no toBuilder.
   */
  public static PaginatedDocumentType.Builder builder() {
    return new AutoValue_PaginatedDocumentType.Builder().items(Collections.emptyList());
  }

  public abstract static class Builder extends Paginated.Builder<Builder, Document.Type, PaginatedDocumentType> {

    @Override
    @JsonProperty("items")
    public abstract Builder items(List<Document.Type> val);

    @Override
    public abstract PaginatedDocumentType build();
  }
}
