/*
 * Holds one page of Rule results as an immutable value: five final fields are set once through the
 * nested Builder and read through accessors that Jackson maps to JSON keys. equals and hashCode
 * compare and hash by value. The Builder keeps its values in boxed fields so that build can tell
 * an unset property from zero. build then checks that every property is set before it calls the
 * private constructor. A Builder can also start from an existing PaginatedRule and copy its
 * values.
 */
package io.toro.integrate.core.monitor;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

final class AutoValue_PaginatedRule extends PaginatedRule {

  private final long totalResults;

  private final int totalPages;

  private final int page;

  private final int limit;

  /**
   * The list is stored as passed, with no copy, so changes made through the caller's reference
   * show up here.
   */
  private final List<Rule> items;

  private AutoValue_PaginatedRule(
      long totalResults,
      int totalPages,
      int page,
      int limit,
      List<Rule> items) {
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
  public List<Rule> items() {
    return items;
  }

  @Override
  public String toString() {
    return "PaginatedRule{"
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
    // Accepts any PaginatedRule, not only this class, and reads the other side through its
    // accessors. items uses List.equals, so the same rules in another order are not equal.
    if (o instanceof PaginatedRule) {
      PaginatedRule that = (PaginatedRule) o;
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
    int h = 1;
    // Each step multiplies by 1000003 and XORs in the next field, so the same value in a different
    // field shifts the hash differently.
    h *= 1000003;
    // Folds the long into an int by XOR of its high and low 32 bits. For totalResults 5 the high
    // half is 0, so 5 is XORed in.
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

  static final class Builder extends PaginatedRule.Builder {
    /**
     * These are boxed so that null marks a property that was never set, which build needs to
     * detect.
     */
    private Long totalResults;
    private Integer totalPages;
    private Integer page;
    private Integer limit;
    private List<Rule> items;
    Builder() {
    }
    /**
     * Copies values from an existing instance and shares its items list, so a caller can change
     * some fields and build a new page.
     */
    Builder(PaginatedRule source) {
      this.totalResults = source.totalResults();
      this.totalPages = source.totalPages();
      this.page = source.page();
      this.limit = source.limit();
      this.items = source.items();
    }
    @Override
    public PaginatedRule.Builder totalResults(long totalResults) {
      this.totalResults = totalResults;
      return this;
    }
    @Override
    public PaginatedRule.Builder totalPages(int totalPages) {
      this.totalPages = totalPages;
      return this;
    }
    @Override
    public PaginatedRule.Builder page(int page) {
      this.page = page;
      return this;
    }
    @Override
    public PaginatedRule.Builder limit(int limit) {
      this.limit = limit;
      return this;
    }
    @Override
    public PaginatedRule.Builder items(List<Rule> items) {
      this.items = items;
      return this;
    }
    @Override
    public PaginatedRule build() {
      // Names of unset properties are appended in field order and reported together. With page and
      // items unset, the message is "Missing required properties: page items".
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
      // The Long and Integer fields are unboxed here and cannot be null, because the checks above
      // would already have thrown.
      return new AutoValue_PaginatedRule(
          totalResults,
          totalPages,
          page,
          limit,
          items);
    }
  }

}
