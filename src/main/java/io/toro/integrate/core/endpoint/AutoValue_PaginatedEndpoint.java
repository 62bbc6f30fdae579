/*
 * Represents one page of Endpoint results: the overall result count, the page count, the current
 * page number, the page size limit and the items on this page. The @JsonProperty annotations on
 * the accessors give each one its JSON property name. The nested Builder requires all five
 * properties, and build fails with a list of any that were not set.
 */
package io.toro.integrate.core.endpoint;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

final class AutoValue_PaginatedEndpoint extends PaginatedEndpoint {

  private final long totalResults;
  private final int totalPages;
  private final int page;
  private final int limit;
  private final List<Endpoint> items;

  private AutoValue_PaginatedEndpoint(
      long totalResults,
      int totalPages,
      int page,
      int limit,
      List<Endpoint> items) {
    this.totalResults = totalResults;
    this.totalPages = totalPages;
    this.page = page;
    this.limit = limit;
    this.items = items;
  }

  /**
   * The JSON name is spelled out explicitly and matches the accessor name.
   */
  @JsonProperty(value = "totalResults")
  @Override
  public long totalResults() {
    return totalResults;
  }

  @JsonProperty(value = "totalPages")
  @Override
  public int totalPages() {
    return totalPages;
  }

  @JsonProperty(value = "page")
  @Override
  public int page() {
    return page;
  }

  @JsonProperty(value = "limit")
  @Override
  public int limit() {
    return limit;
  }

  @JsonProperty(value = "items")
  @Override
  public List<Endpoint> items() {
    return items;
  }

  @Override
  public String toString() {
    return "PaginatedEndpoint{"
        + "totalResults=" + totalResults
        + ", totalPages=" + totalPages
        + ", page=" + page
        + ", limit=" + limit
        + ", items=" + items
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PaginatedEndpoint) {
      PaginatedEndpoint that = (PaginatedEndpoint) o;
      // Compares against any PaginatedEndpoint through its accessors. The four numbers are
      // compared with ==, and items are compared with List.equals, which depends on element order.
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
    // Folds the long into an int by XORing its upper 32 bits with its lower 32 bits. For example,
    // totalResults 5 gives 5, and 4294967296 gives 1.
    h ^= (int) ((totalResults >>> 32) ^ totalResults);
    h *= 1000003;
    h ^= this.totalPages;
    h *= 1000003;
    h ^= this.page;
    h *= 1000003;
    h ^= this.limit;
    h *= 1000003;
    h ^= this.items.hashCode();
    return h;
  }

  static final class Builder extends PaginatedEndpoint.Builder {
    /**
     * The numbers are kept boxed here so that null means "not yet set", which lets page(0) count
     * as a set value.
     */
    private Long totalResults;
    private Integer totalPages;
    private Integer page;
    private Integer limit;
    private List<Endpoint> items;
    Builder() {
    }
    Builder(PaginatedEndpoint source) {
      this.totalResults = source.totalResults();
      this.totalPages = source.totalPages();
      this.page = source.page();
      this.limit = source.limit();
      this.items = source.items();
    }
    @Override
    public PaginatedEndpoint.Builder totalResults(long totalResults) {
      this.totalResults = totalResults;
      return this;
    }
    @Override
    public PaginatedEndpoint.Builder totalPages(int totalPages) {
      this.totalPages = totalPages;
      return this;
    }
    @Override
    public PaginatedEndpoint.Builder page(int page) {
      this.page = page;
      return this;
    }
    @Override
    public PaginatedEndpoint.Builder limit(int limit) {
      this.limit = limit;
      return this;
    }
    @Override
    public PaginatedEndpoint.Builder items(List<Endpoint> items) {
      this.items = items;
      return this;
    }
    /**
     * Every property is required. An empty items list is accepted, and only a null one is
     * reported. If nothing was set, the message lists all five names in field order.
     */
    @Override
    public PaginatedEndpoint build() {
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
      // Unboxing the numbers here cannot throw, because all of them were null-checked above.
      return new AutoValue_PaginatedEndpoint(
          totalResults,
          totalPages,
          page,
          limit,
          items);
    }
  }

}
