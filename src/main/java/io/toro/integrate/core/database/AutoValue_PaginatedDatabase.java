/*
 * Immutable value holding one page of Database results with its paging counts, written to JSON
 * under the names on each accessor. Instances come only from the nested Builder, whose build
 * checks that every property was given before calling the private constructor. Equality and
 * hashing use all five properties.
 */
package io.toro.integrate.core.database;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

final class AutoValue_PaginatedDatabase extends PaginatedDatabase {

  private final long totalResults;

  private final int totalPages;

  private final int page;

  private final int limit;

  private final List<Database> items;

  /**
   * Private, so Builder.build is the only caller; no null check is needed here because build has
   * already rejected a missing items list.
   */
  private AutoValue_PaginatedDatabase(
      long totalResults,
      int totalPages,
      int page,
      int limit,
      List<Database> items) {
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
  public List<Database> items() {
    return items;
  }

  @Override
  public String toString() {
    return "PaginatedDatabase{"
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
    // Accepts any PaginatedDatabase, not just this class, and reads the other side through its
    // accessors.
    if (o instanceof PaginatedDatabase) {
      PaginatedDatabase that = (PaginatedDatabase) o;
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
    // Each property is mixed in by multiplying the running value by 1000003 and XORing its hash,
    // so the order of properties changes the result.
    h$ *= 1000003;
    // Folds the 64-bit count into 32 bits the way Long.hashCode does, XORing its high and low
    // halves; for example 5 gives 5, while 2^32 gives 1.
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

  static final class Builder extends PaginatedDatabase.Builder {
    private long totalResults;
    private int totalPages;
    private int page;
    private int limit;
    private List<Database> items;
    /**
     * Bit mask of which primitive properties were set (1 totalResults, 2 totalPages, 4 page, 8
     * limit), since primitives have no null to mark them unset.
     */
    private byte set$0;
    Builder() {
    }
    @Override
    public PaginatedDatabase.Builder totalResults(long totalResults) {
      this.totalResults = totalResults;
      set$0 |= (byte) 1;
      return this;
    }
    @Override
    public PaginatedDatabase.Builder totalPages(int totalPages) {
      this.totalPages = totalPages;
      set$0 |= (byte) 2;
      return this;
    }
    @Override
    public PaginatedDatabase.Builder page(int page) {
      this.page = page;
      set$0 |= (byte) 4;
      return this;
    }
    @Override
    public PaginatedDatabase.Builder limit(int limit) {
      this.limit = limit;
      set$0 |= (byte) 8;
      return this;
    }
    @Override
    public PaginatedDatabase.Builder items(List<Database> items) {
      if (items == null) {
        throw new NullPointerException("Null items");
      }
      this.items = items;
      return this;
    }
    @Override
    public PaginatedDatabase build() {
      // 0xf means all four bits are set; setting everything but limit leaves 0x7, and the message
      // ends " limit". items is tracked by null instead of a bit.
      if (set$0 != 0xf
          || this.items == null) {
        StringBuilder missing = new StringBuilder();
        if ((set$0 & 1) == 0) {
          missing.append(" totalResults");
        }
        if ((set$0 & 2) == 0) {
          missing.append(" totalPages");
        }
        if ((set$0 & 4) == 0) {
          missing.append(" page");
        }
        if ((set$0 & 8) == 0) {
          missing.append(" limit");
        }
        if (this.items == null) {
          missing.append(" items");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_PaginatedDatabase(
          this.totalResults,
          this.totalPages,
          this.page,
          this.limit,
          this.items);
    }
  }

}
