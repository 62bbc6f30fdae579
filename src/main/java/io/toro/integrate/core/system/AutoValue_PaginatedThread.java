/*
 * Immutable page of Thread results: the total result count, the page count, the current page, the
 * page size and the items on the page. The nested Builder collects the five values, and build()
 * refuses to create an instance until each has been set, so no field is ever null. equals and
 * hashCode cover all five fields, items included, so two pages are equal only when their item
 * lists are equal element by element in the same order.
 */
package io.toro.integrate.core.system;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

final class AutoValue_PaginatedThread extends PaginatedThread {

  private final long totalResults;
  private final int totalPages;
  private final int page;
  private final int limit;
  /**
   * Thread here is this package's Thread class, not java.lang.Thread, because a type in the same
   * package shadows java.lang.
   */
  private final List<Thread> items;

  private AutoValue_PaginatedThread(
      long totalResults,
      int totalPages,
      int page,
      int limit,
      List<Thread> items) {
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
  public List<Thread> items() {
    return items;
  }

  @Override
  public String toString() {
    return "PaginatedThread{"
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
    if (o instanceof PaginatedThread) {
      PaginatedThread that = (PaginatedThread) o;
      return (this.totalResults == that.totalResults())
           && (this.totalPages == that.totalPages())
           && (this.page == that.page())
           && (this.limit == that.limit())
           && (this.items.equals(that.items()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Folds the 64-bit count into 32 bits by XORing its high and low halves, as Long.hashCode
    // does. For example, 1 and 1L << 32 both fold to 1.
    h$ ^= (int) ((totalResults >>> 32) ^ totalResults);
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

  static final class Builder extends PaginatedThread.Builder {
    /**
     * Boxed so that null marks a property not yet set; without this, an unset page and page 0
     * would look the same.
     */
    private Long totalResults;
    private Integer totalPages;
    private Integer page;
    private Integer limit;
    private List<Thread> items;
    Builder() {
    }
    /**
     * Copies every property from an existing page, so a caller can change one value and build a
     * new page.
     */
    Builder(PaginatedThread source) {
      this.totalResults = source.totalResults();
      this.totalPages = source.totalPages();
      this.page = source.page();
      this.limit = source.limit();
      this.items = source.items();
    }
    @Override
    public PaginatedThread.Builder totalResults(long totalResults) {
      this.totalResults = totalResults;
      return this;
    }
    @Override
    public PaginatedThread.Builder totalPages(int totalPages) {
      this.totalPages = totalPages;
      return this;
    }
    @Override
    public PaginatedThread.Builder page(int page) {
      this.page = page;
      return this;
    }
    @Override
    public PaginatedThread.Builder limit(int limit) {
      this.limit = limit;
      return this;
    }
    @Override
    public PaginatedThread.Builder items(List<Thread> items) {
      this.items = items;
      return this;
    }
    @Override
    public PaginatedThread build() {
      // Each missing property is reported. For example, a builder from the no-argument constructor
      // with only page set fails with Missing required properties: totalResults totalPages limit
      // items.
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
      return new AutoValue_PaginatedThread(
          this.totalResults,
          this.totalPages,
          this.page,
          this.limit,
          this.items);
    }
  }

}
