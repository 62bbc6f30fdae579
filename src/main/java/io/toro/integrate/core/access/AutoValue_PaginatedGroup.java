/*
 * Holds one page of Group results with its paging counts and is built only through the nested
 * Builder, which keeps each value in a boxed field and rejects the build if any stays unset. The
 * finished object keeps primitives for the counts and the list reference as passed in. Its equals
 * and hashCode combine all five values, so two pages match only when the counts and the items
 * agree.
 */
package io.toro.integrate.core.access;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

final class AutoValue_PaginatedGroup extends PaginatedGroup {

  private final long totalResults;

  private final int totalPages;

  private final int page;

  private final int limit;

  /**
   * Stored as the list passed to the builder; build only ensures it is non-null, so it may be
   * empty.
   */
  private final List<Group> items;

  private AutoValue_PaginatedGroup(
      long totalResults,
      int totalPages,
      int page,
      int limit,
      List<Group> items) {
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
  public List<Group> items() {
    return items;
  }

  @Override
  public String toString() {
    return "PaginatedGroup{"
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
    if (o instanceof PaginatedGroup) {
      PaginatedGroup that = (PaginatedGroup) o;
      // Counts compare with == on primitives; items uses List.equals, which depends on element
      // order and on each Group's equals.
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
    // Folds the 64-bit count into 32 bits by XOR-ing its halves, as Long.hashCode does; for 5
    // results the high half is 0, giving 5.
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

  /**
   * Boxed fields let null mean 'never set', which a primitive's default 0 could not express.
   */
  static final class Builder extends PaginatedGroup.Builder {
    private Long totalResults;
    private Integer totalPages;
    private Integer page;
    private Integer limit;
    private List<Group> items;
    Builder() {
    }
    Builder(PaginatedGroup source) {
      this.totalResults = source.totalResults();
      this.totalPages = source.totalPages();
      this.page = source.page();
      this.limit = source.limit();
      this.items = source.items();
    }
    @Override
    public PaginatedGroup.Builder totalResults(long totalResults) {
      this.totalResults = totalResults;
      return this;
    }
    @Override
    public PaginatedGroup.Builder totalPages(int totalPages) {
      this.totalPages = totalPages;
      return this;
    }
    @Override
    public PaginatedGroup.Builder page(int page) {
      this.page = page;
      return this;
    }
    @Override
    public PaginatedGroup.Builder limit(int limit) {
      this.limit = limit;
      return this;
    }
    @Override
    public PaginatedGroup.Builder items(List<Group> items) {
      this.items = items;
      return this;
    }
    @Override
    public PaginatedGroup build() {
      // Gathers every unset property before failing, so a builder given only items fails with
      // 'Missing required properties: totalResults totalPages page limit'.
      String missing = "";
      if (totalResults == null) {
        missing += " totalResults";
      }
      if (totalPages == null) {
        missing += " totalPages";
      }
      if (page == null) {
        missing += " page";
      }
      if (limit == null) {
        missing += " limit";
      }
      if (items == null) {
        missing += " items";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Unboxing here cannot hit a null, since each boxed field passed the check above.
      return new AutoValue_PaginatedGroup(
          this.totalResults,
          this.totalPages,
          this.page,
          this.limit,
          this.items);
    }
  }

}
