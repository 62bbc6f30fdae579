/*
 * Holds one immutable page of documentation hits: the total hit count, the current page number,
 * the page size, the page count and the hits themselves. Instances have value equality, and the
 * Builder requires all five properties. Two JSON names differ from the accessor names: totalPages
 * is bound to "totalPage" and items to "data".
 */
package io.toro.integrate.core.search.docs;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

final class AutoValue_PaginatedDocumentationSearchResult extends PaginatedDocumentationSearchResult {

  /**
   * A long, unlike the int page fields, so the hit count can go beyond the int range.
   */
  private final long totalResults;

  private final int page;

  private final int limit;

  private final int totalPages;

  private final List<DocumentationSearchResult> items;

  /**
   * Only Builder.build() reaches this, after all five are set, so items is never null here.
   */
  private AutoValue_PaginatedDocumentationSearchResult(
      long totalResults,
      int page,
      int limit,
      int totalPages,
      List<DocumentationSearchResult> items) {
    this.totalResults = totalResults;
    this.page = page;
    this.limit = limit;
    this.totalPages = totalPages;
    this.items = items;
  }

  @JsonProperty("totalResults")
  @Override
  public long totalResults() {
    return totalResults;
  }

  @JsonProperty("page")
  @Override
  public int page() {
    return page;
  }

  @JsonProperty("limit")
  @Override
  public int limit() {
    return limit;
  }

  @JsonProperty("totalPage")
  @Override
  public int totalPages() {
    return totalPages;
  }

  @JsonProperty("data")
  @Override
  public List<DocumentationSearchResult> items() {
    return items;
  }

  @Override
  public String toString() {
    return "PaginatedDocumentationSearchResult{"
        + "totalResults=" + totalResults + ", "
        + "page=" + page + ", "
        + "limit=" + limit + ", "
        + "totalPages=" + totalPages + ", "
        + "items=" + items
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PaginatedDocumentationSearchResult) {
      PaginatedDocumentationSearchResult that = (PaginatedDocumentationSearchResult) o;
      // Matches any PaginatedDocumentationSearchResult through its accessors; items are compared
      // with List.equals, element by element in order.
      return (this.totalResults == that.totalResults())
          && (this.page == that.page())
          && (this.limit == that.limit())
          && (this.totalPages == that.totalPages())
          && (this.items.equals(that.items()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Folds the long's high 32 bits into the low ones as Long.hashCode does: 5 gives 5, and
    // 4294967296 (2^32) gives 1.
    h ^= (int) ((this.totalResults >>> 32) ^ this.totalResults);
    h *= 1000003;
    h ^= this.page;
    h *= 1000003;
    h ^= this.limit;
    h *= 1000003;
    h ^= this.totalPages;
    h *= 1000003;
    h ^= this.items.hashCode();
    return h;
  }

  static final class Builder extends PaginatedDocumentationSearchResult.Builder {
    /**
     * These are boxed so null marks an unset property; a primitive 0 could not be told apart from
     * a real zero.
     */
    private Long totalResults;
    private Integer page;
    private Integer limit;
    private Integer totalPages;
    private List<DocumentationSearchResult> items;
    @Override
    public PaginatedDocumentationSearchResult.Builder totalResults(long totalResults) {
      this.totalResults = totalResults;
      return this;
    }
    @Override
    public PaginatedDocumentationSearchResult.Builder page(int page) {
      this.page = page;
      return this;
    }
    @Override
    public PaginatedDocumentationSearchResult.Builder limit(int limit) {
      this.limit = limit;
      return this;
    }
    @Override
    public PaginatedDocumentationSearchResult.Builder totalPages(int totalPages) {
      this.totalPages = totalPages;
      return this;
    }
    @Override
    public PaginatedDocumentationSearchResult.Builder items(List<DocumentationSearchResult> items) {
      // Rejected at once; the public builder() presets an empty list, so items can only be missing
      // on a builder created directly.
      if (items == null) {
        throw new NullPointerException("Null items");
      }
      this.items = items;
      return this;
    }
    @Override
    public PaginatedDocumentationSearchResult build() {
      // Gathers every missing name before failing; a builder with only items set fails with
      // "Missing required properties: totalResults page limit totalPages".
      String missing = "";
      if (this.totalResults == null) {
        missing += " totalResults";
      }
      if (this.page == null) {
        missing += " page";
      }
      if (this.limit == null) {
        missing += " limit";
      }
      if (this.totalPages == null) {
        missing += " totalPages";
      }
      if (this.items == null) {
        missing += " items";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_PaginatedDocumentationSearchResult(
          this.totalResults,
          this.page,
          this.limit,
          this.totalPages,
          this.items);
    }
  }

}
