/*
 * Represents a single page of User results together with totalResults, totalPages, page and limit.
 * Callers fill the nested Builder, whose boxed fields stay null until set. build lists every unset
 * property and throws IllegalStateException; otherwise it hands unboxed values to the private
 * constructor. Equality and hashing take in all five values, and the items list is compared by
 * content.
 */
package io.toro.integrate.core.access;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

final class AutoValue_PaginatedUser extends PaginatedUser {

  private final long totalResults;

  private final int totalPages;

  private final int page;

  private final int limit;

  /**
   * Holds the very list reference handed to the builder; the only rule enforced is that it is not
   * null.
   */
  private final List<User> items;

  private AutoValue_PaginatedUser(
      long totalResults,
      int totalPages,
      int page,
      int limit,
      List<User> items) {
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
  public List<User> items() {
    return items;
  }

  @Override
  public String toString() {
    return "PaginatedUser{"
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
    if (o instanceof PaginatedUser) {
      PaginatedUser that = (PaginatedUser) o;
      // Two pages are equal only when all four counts match and the items lists are equal element
      // by element, in order.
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
    // XORs the upper and lower 32 bits of the long before the cast; a total of 2^32 + 1 yields 1 ^
    // 1 = 0 here.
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
   * Setters return this so calls chain, and a property set twice keeps the last value.
   */
  static final class Builder extends PaginatedUser.Builder {
    private Long totalResults;
    private Integer totalPages;
    private Integer page;
    private Integer limit;
    private List<User> items;
    Builder() {
    }
    /**
     * Seeds every field from an existing page, so build succeeds at once and any setter then
     * overrides one value.
     */
    Builder(PaginatedUser source) {
      this.totalResults = source.totalResults();
      this.totalPages = source.totalPages();
      this.page = source.page();
      this.limit = source.limit();
      this.items = source.items();
    }
    @Override
    public PaginatedUser.Builder totalResults(long totalResults) {
      this.totalResults = totalResults;
      return this;
    }
    @Override
    public PaginatedUser.Builder totalPages(int totalPages) {
      this.totalPages = totalPages;
      return this;
    }
    @Override
    public PaginatedUser.Builder page(int page) {
      this.page = page;
      return this;
    }
    @Override
    public PaginatedUser.Builder limit(int limit) {
      this.limit = limit;
      return this;
    }
    @Override
    public PaginatedUser.Builder items(List<User> items) {
      this.items = items;
      return this;
    }
    @Override
    public PaginatedUser build() {
      // Every null field appends its name, so when only page and limit are missing the message is
      // 'Missing required properties: page limit'.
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
      // An empty accumulator means all five properties were supplied and construction can proceed.
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_PaginatedUser(
          this.totalResults,
          this.totalPages,
          this.page,
          this.limit,
          this.items);
    }
  }

}
