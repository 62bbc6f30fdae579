/*
 * Holds one page of ServiceGroup results with the same paging numbers used for services: total
 * results, total pages, current page and page size. The nested Builder collects each value, and
 * build() throws if any is absent. It does not check that page lies within totalPages or that
 * limit matches the item count. equals compares all fields against any PaginatedServiceGroup, and
 * hashCode mixes the same fields.
 */
package io.toro.integrate.core.invocation;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

final class AutoValue_PaginatedServiceGroup extends PaginatedServiceGroup {

  private final long totalResults;
  private final int totalPages;
  private final int page;
  private final int limit;
  private final List<ServiceGroup> items;

  private AutoValue_PaginatedServiceGroup(
      long totalResults,
      int totalPages,
      int page,
      int limit,
      List<ServiceGroup> items) {
    this.totalResults = totalResults;
    this.totalPages = totalPages;
    this.page = page;
    this.limit = limit;
    // items is kept as given rather than copied, so changes made later to that list also change
    // equals and hashCode.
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
  public List<ServiceGroup> items() {
    return items;
  }

  @Override
  public String toString() {
    return "PaginatedServiceGroup{"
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
    if (o instanceof PaginatedServiceGroup) {
      PaginatedServiceGroup that = (PaginatedServiceGroup) o;
      // Equality needs every count to match exactly and the item lists to hold equal groups in the
      // same order.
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
    // For totalResults = 2^32 + 5, the high half 1 is xored in, giving a low-order contribution of
    // 4; without folding, the high bits would be lost when narrowing to int.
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

  static final class Builder extends PaginatedServiceGroup.Builder {
    /**
     * Wrappers start as null, which lets build() tell an unset limit apart from a limit that was
     * deliberately set to 0.
     */
    private Long totalResults;
    private Integer totalPages;
    private Integer page;
    private Integer limit;
    private List<ServiceGroup> items;
    Builder() {
    }
    /**
     * Reads the accessors of the source page, so every numeric field comes back already set.
     */
    Builder(PaginatedServiceGroup source) {
      this.totalResults = source.totalResults();
      this.totalPages = source.totalPages();
      this.page = source.page();
      this.limit = source.limit();
      this.items = source.items();
    }
    @Override
    public PaginatedServiceGroup.Builder totalResults(long totalResults) {
      this.totalResults = totalResults;
      return this;
    }
    @Override
    public PaginatedServiceGroup.Builder totalPages(int totalPages) {
      this.totalPages = totalPages;
      return this;
    }
    @Override
    public PaginatedServiceGroup.Builder page(int page) {
      this.page = page;
      return this;
    }
    @Override
    public PaginatedServiceGroup.Builder limit(int limit) {
      this.limit = limit;
      return this;
    }
    @Override
    public PaginatedServiceGroup.Builder items(List<ServiceGroup> items) {
      this.items = items;
      return this;
    }
    @Override
    public PaginatedServiceGroup build() {
      // The names of all unset fields are gathered before the single throw, so a Builder with
      // nothing set reports all five at once.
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
      // Unboxing the wrappers here is safe only because every null was rejected above.
      return new AutoValue_PaginatedServiceGroup(
          totalResults,
          totalPages,
          page,
          limit,
          items);
    }
  }

}
