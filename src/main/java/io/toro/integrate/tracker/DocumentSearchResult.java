package io.toro.integrate.tracker;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * Document search result
 *
 */
public abstract class DocumentSearchResult implements Serializable {

  @JsonProperty("facets")
  public abstract List<Facet> facets();

  /**
   * Paginated documents
   *
   * @return paginated documents
   */
  @JsonProperty("documents")
  public abstract PaginatedDocument documents();

  /**
   * A result with no facets and an empty page: no items, and zero results, pages, page and limit.
   */
  public static DocumentSearchResult empty() {
    return create(PaginatedDocument.builder().totalResults(0).totalPages(0).page(0).limit(0).build(),
        Collections.emptyList());
  }

  /**
   * The parameter order, documents then facets, differs from the generated constructor's order,
   * facets then documents.
   */
  @JsonCreator
  public static DocumentSearchResult create(@JsonProperty("documents") final PaginatedDocument documents,
      @JsonProperty("facets") final List<Facet> facets) {
    return new AutoValue_DocumentSearchResult(facets, documents);
  }
}
