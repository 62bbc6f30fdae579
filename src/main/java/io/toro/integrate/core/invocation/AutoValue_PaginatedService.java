/*
 * Holds one page of Service results together with paging numbers: total result count, total page
 * count, current page and page size. Values are set on the nested Builder, and build() checks only
 * that each one is present. It does not check that the numbers agree, so page 5 with totalPages 2
 * still builds. equals accepts any PaginatedService and compares all five values.
 */
package io.toro.integrate.core.invocation;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

final class AutoValue_PaginatedService extends PaginatedService {

  private final long totalResults;
  private final int totalPages;
  private final int page;
  private final int limit;
  private final List<Service> items;

  private AutoValue_PaginatedService(
      long totalResults,
      int totalPages,
      int page,
      int limit,
      List<Service> items) {
    this.totalResults = totalResults;
    this.totalPages = totalPages;
    this.page = page;
    this.limit = limit;
    // The items list is stored without copying, so the caller's list and this object share one
    // list.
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
  public List<Service> items() {
    return items;
  }

  @Override
  public String toString() {
    return "PaginatedService{"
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
    if (o instanceof PaginatedService) {
      PaginatedService that = (PaginatedService) o;
      // Four numeric fields are compared with ==, and only items uses equals, which also compares
      // each Service in order.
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
    // totalResults is a long, so its high half is xored into the low half before narrowing to int;
    // the three int fields are xored in directly.
    h ^= (totalResults >>> 32) ^ totalResults;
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

  static final class Builder extends PaginatedService.Builder {
    /**
     * Boxed types let null mean "unset"; a primitive would default to 0 and hide a missing page or
     * limit.
     */
    private Long totalResults;
    private Integer totalPages;
    private Integer page;
    private Integer limit;
    private List<Service> items;
    Builder() {
    }
    /**
     * Copies all five values from an existing page, so build() succeeds right away as long as the
     * source's items are non-null.
     */
    Builder(PaginatedService source) {
      this.totalResults = source.totalResults();
      this.totalPages = source.totalPages();
      this.page = source.page();
      this.limit = source.limit();
      this.items = source.items();
    }
    @Override
    public PaginatedService.Builder totalResults(long totalResults) {
      this.totalResults = totalResults;
      return this;
    }
    @Override
    public PaginatedService.Builder totalPages(int totalPages) {
      this.totalPages = totalPages;
      return this;
    }
    @Override
    public PaginatedService.Builder page(int page) {
      this.page = page;
      return this;
    }
    @Override
    public PaginatedService.Builder limit(int limit) {
      this.limit = limit;
      return this;
    }
    @Override
    public PaginatedService.Builder items(List<Service> items) {
      this.items = items;
      return this;
    }
    @Override
    public PaginatedService build() {
      // Each missing name is appended in declaration order; if only page and items are unset, the
      // message is "Missing required properties: page items".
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
      return new AutoValue_PaginatedService(
          totalResults,
          totalPages,
          page,
          limit,
          items);
    }
  }

}
