/*
 * Declares a page of documentation results as a Paginated of hits, with two JSON fields renamed so
 * that "totalPage" and "data" map onto totalPages and items.
 */
package io.toro.integrate.core.search.docs;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

import io.toro.integrate.core.response.Paginated;

import java.util.Collections;
import java.util.List;

@JsonDeserialize(builder = AutoValue_PaginatedDocumentationSearchResult.Builder.class)
@AutoValue
public abstract class PaginatedDocumentationSearchResult
    extends Paginated<DocumentationSearchResult> {

  /**
   * Presets an empty items list, so build() then needs only the four counts.
   */
  public static Builder builder() {
    return new AutoValue_PaginatedDocumentationSearchResult.Builder()
        .items(Collections.emptyList());
  }

  @JsonProperty("totalPage")
  public abstract int totalPages();

  @JsonProperty("data")
  public abstract List<DocumentationSearchResult> items();


  /**
   * Unknown JSON fields are skipped rather than failing the read.
   */
  @JsonIgnoreProperties(ignoreUnknown = true)
  public abstract static class Builder extends
      Paginated.Builder<Builder, DocumentationSearchResult, PaginatedDocumentationSearchResult> {
    /**
     * Redeclared here to bind the "totalPage" JSON name to this setter.
     */
    @Override
    @JsonProperty("totalPage")
    public abstract Builder totalPages(int totalPages);

    @Override
    @JsonProperty("data")
    public abstract Builder items(List<DocumentationSearchResult> items);

    @Override
    public abstract PaginatedDocumentationSearchResult build();
  }
}
