/*
 * Immutable page of notifications that holds the total counts, the page position, the page size
 * and the items. Its builder refuses to build until all five values are set. The JsonProperty
 * names on the accessors fix the JSON keys used when the object is written out. Construction goes
 * only through the nested Builder, which is also the builder the abstract class names for
 * deserialization.
 */
package io.toro.marketplace;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.toro.marketplace.core.notification.Notification;

import java.util.List;

final class AutoValue_PaginatedNotification extends PaginatedNotification {

  private final long totalResults;

  private final int totalPages;

  private final int page;

  private final int limit;

  private final List<Notification> items;

  /**
   * Private, so the checks in Builder.build are the only way in; they guarantee items is non-null,
   * which equals and hashCode rely on.
   */
  private AutoValue_PaginatedNotification(
      long totalResults,
      int totalPages,
      int page,
      int limit,
      List<Notification> items) {
    this.totalResults = totalResults;
    this.totalPages = totalPages;
    this.page = page;
    this.limit = limit;
    this.items = items;
  }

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
  public List<Notification> items() {
    return items;
  }

  @Override
  public String toString() {
    return "PaginatedNotification{"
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
    if (o instanceof PaginatedNotification) {
      PaginatedNotification that = (PaginatedNotification) o;
      // Compares the primitive counts by value and the item lists with List.equals, so two pages
      // with the same elements in the same order are equal.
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
    // Folds the long by XOR-ing its high 32 bits into its low ones before the compound assignment
    // narrows the result to int. For totalResults 5 the high half is 0, so 5 is mixed in.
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

  /**
   * Uses boxed types so that null can mark a property that has not been set yet, which primitives
   * could not express.
   */
  static final class Builder extends PaginatedNotification.Builder {
    private Long totalResults;
    private Integer totalPages;
    private Integer page;
    private Integer limit;
    private List<Notification> items;
    Builder() {
    }
    /**
     * Copies all five values from an existing page, so a builder started this way passes the
     * checks in build without further setters.
     */
    Builder(PaginatedNotification source) {
      this.totalResults = source.totalResults();
      this.totalPages = source.totalPages();
      this.page = source.page();
      this.limit = source.limit();
      this.items = source.items();
    }
    @Override
    public PaginatedNotification.Builder totalResults(long totalResults) {
      this.totalResults = totalResults;
      return this;
    }
    @Override
    public PaginatedNotification.Builder totalPages(int totalPages) {
      this.totalPages = totalPages;
      return this;
    }
    @Override
    public PaginatedNotification.Builder page(int page) {
      this.page = page;
      return this;
    }
    @Override
    public PaginatedNotification.Builder limit(int limit) {
      this.limit = limit;
      return this;
    }
    @Override
    public PaginatedNotification.Builder items(List<Notification> items) {
      // Passing null here leaves items unset, and build will report it as missing.
      this.items = items;
      return this;
    }
    @Override
    public PaginatedNotification build() {
      // Collects the name of every unset property before failing, so one exception lists them all.
      // With only items set, the message reads "Missing required properties: totalResults
      // totalPages page limit".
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
      // The boxed values unbox into the primitive constructor parameters, which cannot throw here
      // because each one was checked for null above.
      return new AutoValue_PaginatedNotification(
          this.totalResults,
          this.totalPages,
          this.page,
          this.limit,
          this.items);
    }
  }

}
