/*
 * Immutable value holding one page of sessions: the total result count, page count, current page,
 * page size and the session list. Instances come only from the nested Builder. Its build() refuses
 * to create one while any of the five properties is unset, so every field is set and items is
 * non-null. The @JsonProperty accessors fix the JSON names. equals compares all five values
 * against any PaginatedSession.
 */
package io.toro.integrate.core.auth;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

final class AutoValue_PaginatedSession extends PaginatedSession {

  private final long totalResults;

  private final int totalPages;

  private final int page;

  private final int limit;

  private final List<Session> items;

  /**
   * Private, and build() is the only caller, which has already checked that no argument is
   * missing.
   */
  private AutoValue_PaginatedSession(
      long totalResults,
      int totalPages,
      int page,
      int limit,
      List<Session> items) {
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
  public List<Session> items() {
    return items;
  }

  @Override
  public String toString() {
    return "PaginatedSession{"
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
    // Accepts any PaginatedSession, not only this class, and reads the other side through its
    // accessors. items is compared with List.equals, so both element order and element equality
    // count.
    if (o instanceof PaginatedSession) {
      PaginatedSession that = (PaginatedSession) o;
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
    // Each field is mixed in by multiplying by 1000003 and then XOR-ing the field's hash. The long
    // count is folded to an int by XOR-ing its high and low 32 bits: 5 stays 5, while 4294967297
    // (high half 1, low half 1) becomes 0.
    int h$ = 1;
    h$ *= 1000003;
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

  /**
   * Setters return the same builder for chaining, and fields are not reset by build(), so each
   * call makes a new page from the current values.
   */
  static final class Builder extends PaginatedSession.Builder {
    /**
     * Boxed types let null mean "never set". With primitives, an unset count would read as 0 and
     * build() could not tell it apart from a real zero.
     */
    private Long totalResults;
    private Integer totalPages;
    private Integer page;
    private Integer limit;
    private List<Session> items;
    Builder() {
    }
    /**
     * Copies every property of source, so build() succeeds at once without further setters. The
     * items list reference is shared, not copied.
     */
    Builder(PaginatedSession source) {
      this.totalResults = source.totalResults();
      this.totalPages = source.totalPages();
      this.page = source.page();
      this.limit = source.limit();
      this.items = source.items();
    }
    @Override
    public PaginatedSession.Builder totalResults(long totalResults) {
      this.totalResults = totalResults;
      return this;
    }
    @Override
    public PaginatedSession.Builder totalPages(int totalPages) {
      this.totalPages = totalPages;
      return this;
    }
    @Override
    public PaginatedSession.Builder page(int page) {
      this.page = page;
      return this;
    }
    @Override
    public PaginatedSession.Builder limit(int limit) {
      this.limit = limit;
      return this;
    }
    @Override
    public PaginatedSession.Builder items(List<Session> items) {
      this.items = items;
      return this;
    }
    @Override
    public PaginatedSession build() {
      // Names of unset properties are appended with a leading space each. With page and items
      // unset, the message reads "Missing required properties: page items". Nothing is built
      // unless the string is still empty.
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
      return new AutoValue_PaginatedSession(
          totalResults,
          totalPages,
          page,
          limit,
          items);
    }
  }

}
