/*
 * Holds a search result made of a list of facets and one page of documents, and Jackson writes
 * them under the property names "facets" and "documents". The constructor rejects null for either
 * part, so the accessors, toString, equals and hashCode use both fields without further checks.
 */
package io.toro.integrate.tracker;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

final class AutoValue_DocumentSearchResult extends DocumentSearchResult {

  private final List<Facet> facets;

  private final PaginatedDocument documents;

  AutoValue_DocumentSearchResult(
      List<Facet> facets,
      PaginatedDocument documents) {
    if (facets == null) {
      throw new NullPointerException("Null facets");
    }
    this.facets = facets;
    if (documents == null) {
      throw new NullPointerException("Null documents");
    }
    this.documents = documents;
  }

  @JsonProperty("facets")
  @Override
  public List<Facet> facets() {
    return facets;
  }

  @JsonProperty("documents")
  @Override
  public PaginatedDocument documents() {
    return documents;
  }

  @Override
  public String toString() {
    return "DocumentSearchResult{"
        + "facets=" + facets + ", "
        + "documents=" + documents
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any DocumentSearchResult, not only this class, and reads the other side through its
    // accessors, so two implementations holding equal parts compare equal.
    if (o instanceof DocumentSearchResult) {
      DocumentSearchResult that = (DocumentSearchResult) o;
      return this.facets.equals(that.facets())
          && this.documents.equals(that.documents());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies the running value by 1000003 and then XORs in one field's hash, so
    // swapping the facets and documents values gives a different hash.
    int h = 1;
    h *= 1000003;
    h ^= this.facets.hashCode();
    h *= 1000003;
    h ^= this.documents.hashCode();
    return h;
  }

}
