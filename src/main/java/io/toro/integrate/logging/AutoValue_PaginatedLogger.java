/*
 * Immutable page of Logger entries. It carries the total result count, total page count, current
 * page number, page size and the item list. Its Builder is what PaginatedLogger.builder() returns,
 * and Jackson also uses it through PaginatedLogger's annotation. The builder keeps each property
 * in a boxed field so an unset value stays null, and build() reports every unset property at once
 * before calling the private constructor. The items list is stored as the reference given, and
 * equals and hashCode cover all five fields.
 */
package io.toro.integrate.logging;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

final class AutoValue_PaginatedLogger extends PaginatedLogger {

  private final long totalResults;
  private final int totalPages;
  private final int page;
  private final int limit;
  private final List<Logger> items;

  /**
   * Only Builder.build calls this, after confirming items is non-null, so equals, hashCode and
   * toString can use items without a null check.
   */
  private AutoValue_PaginatedLogger(
      long totalResults,
      int totalPages,
      int page,
      int limit,
      List<Logger> items) {
    this.totalResults = totalResults;
    this.totalPages = totalPages;
    this.page = page;
    this.limit = limit;
    this.items = items;
  }

  @JsonProperty("totalResults")
  @Override
  public long totalResults() {
    return totalResults;
  }

  @JsonProperty("totalPages")
  @Override
  public int totalPages() {
    return totalPages;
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

  @JsonProperty("items")
  @Override
  public List<Logger> items() {
    return items;
  }

  @Override
  public String toString() {
    return "PaginatedLogger{"
        + "totalResults=" + totalResults + ", "
        + "totalPages=" + totalPages + ", "
        + "page=" + page + ", "
        + "limit=" + limit + ", "
        + "items=" + items
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PaginatedLogger) {
      PaginatedLogger that = (PaginatedLogger) o;
      return this.totalResults == that.totalResults()
          && this.totalPages == that.totalPages()
          && this.page == that.page()
          && this.limit == that.limit()
          && this.items.equals(that.items());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Folds the 64-bit count into 32 bits by XOR-ing its high and low halves. For example, a
    // totalResults of 5 contributes 5.
    h ^= (int) ((totalResults >>> 32) ^ totalResults);
    h *= 1000003;
    h ^= totalPages;
    h *= 1000003;
    h ^= page;
    h *= 1000003;
    h ^= limit;
    h *= 1000003;
    h ^= items.hashCode();
    return h;
  }

  static final class Builder extends PaginatedLogger.Builder {
    /**
     * The fields are boxed so that null means "never set". An explicitly set 0 still counts as
     * present in build().
     */
    private Long totalResults;
    private Integer totalPages;
    private Integer page;
    private Integer limit;
    private List<Logger> items;
    Builder() {
    }
    /**
     * Copies all five values from an existing page. The new builder shares the same items list
     * rather than a copy.
     */
    Builder(PaginatedLogger source) {
      this.totalResults = source.totalResults();
      this.totalPages = source.totalPages();
      this.page = source.page();
      this.limit = source.limit();
      this.items = source.items();
    }
    @Override
    public PaginatedLogger.Builder totalResults(long totalResults) {
      this.totalResults = totalResults;
      return this;
    }
    @Override
    public PaginatedLogger.Builder totalPages(int totalPages) {
      this.totalPages = totalPages;
      return this;
    }
    @Override
    public PaginatedLogger.Builder page(int page) {
      this.page = page;
      return this;
    }
    @Override
    public PaginatedLogger.Builder limit(int limit) {
      this.limit = limit;
      return this;
    }
    @Override
    public PaginatedLogger.Builder items(List<Logger> items) {
      this.items = items;
      return this;
    }
    @Override
    public PaginatedLogger build() {
      // For example, a builder with only page and items set throws "Missing required properties:
      // totalResults totalPages limit".
      String missing = "";
      if (this.totalResults == null) {
        missing += " totalResults";
      }
      if (this.totalPages == null) {
        missing += " totalPages";
      }
      if (this.page == null) {
        missing += " page";
      }
      if (this.limit == null) {
        missing += " limit";
      }
      if (this.items == null) {
        missing += " items";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The values are unboxed here. The check above guarantees that none of them is null.
      return new AutoValue_PaginatedLogger(
          this.totalResults,
          this.totalPages,
          this.page,
          this.limit,
          this.items);
    }
  }

}
