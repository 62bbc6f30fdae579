/*
 * Immutable page of destination results carrying the overall result count, the page count, the
 * current page number, the page size and the destinations on this page. Values are assembled
 * through the nested Builder, whose build() will not produce a page until all five properties are
 * set. Equality and hashing cover every field.
 */
package io.toro.integrate.core.broker;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

final class AutoValue_PaginatedDestination extends PaginatedDestination {

  /**
   * The only long among the paging fields. Its hash folds its high and low 32-bit halves together,
   * while the int fields are XORed in directly.
   */
  private final long totalResults;
  private final int totalPages;
  private final int page;
  private final int limit;
  /**
   * Stored and returned as the same list reference that was passed to the builder; the list's
   * equals decides equality with another page.
   */
  private final List<Destination> items;

  private AutoValue_PaginatedDestination(
      long totalResults,
      int totalPages,
      int page,
      int limit,
      List<Destination> items) {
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
  public List<Destination> items() {
    return items;
  }

  @Override
  public String toString() {
    return "PaginatedDestination{"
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
    if (o instanceof PaginatedDestination) {
      PaginatedDestination that = (PaginatedDestination) o;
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
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (totalResults >>> 32) ^ totalResults;
    h$ *= 1000003;
    h$ ^= totalPages;
    h$ *= 1000003;
    h$ ^= page;
    h$ *= 1000003;
    h$ ^= limit;
    h$ *= 1000003;
    h$ ^= items.hashCode();
    return h$;
  }

  static final class Builder extends PaginatedDestination.Builder {
    /**
     * Boxed types let null mark a property that was never set. A primitive would start at 0, and a
     * page number of 0 could not then be told apart from a missing one.
     */
    private Long totalResults;
    private Integer totalPages;
    private Integer page;
    private Integer limit;
    private List<Destination> items;
    Builder() {
    }
    /**
     * Copying from an existing page fills all five fields, so the result builds without further
     * calls unless items is later set to null.
     */
    Builder(PaginatedDestination source) {
      this.totalResults = source.totalResults();
      this.totalPages = source.totalPages();
      this.page = source.page();
      this.limit = source.limit();
      this.items = source.items();
    }
    @Override
    public PaginatedDestination.Builder totalResults(long totalResults) {
      this.totalResults = totalResults;
      return this;
    }
    @Override
    public PaginatedDestination.Builder totalPages(int totalPages) {
      this.totalPages = totalPages;
      return this;
    }
    @Override
    public PaginatedDestination.Builder page(int page) {
      this.page = page;
      return this;
    }
    @Override
    public PaginatedDestination.Builder limit(int limit) {
      this.limit = limit;
      return this;
    }
    @Override
    public PaginatedDestination.Builder items(List<Destination> items) {
      this.items = items;
      return this;
    }
    @Override
    public PaginatedDestination build() {
      // Lists every unset property in declaration order in one message. A builder with only
      // totalResults and items set fails with "Missing required properties: totalPages page
      // limit".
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
      // The boxed fields unbox into the constructor's primitives here, which cannot fail because
      // each one was checked for null above.
      return new AutoValue_PaginatedDestination(
          this.totalResults,
          this.totalPages,
          this.page,
          this.limit,
          this.items);
    }
  }

}
