/*
 * Concrete immutable page of RemoteServer entries holding the total result count, total page
 * count, page number, limit and item list. Values arrive only through the nested Builder, whose
 * build() checks that every property is set before it calls the private constructor. Equals and
 * hashCode compare all five fields, and the accessors carry the JSON names used when the page is
 * written out.
 */
package io.toro.integrate.core.deployment;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

final class AutoValue_PaginatedRemoteServer extends PaginatedRemoteServer {

  private final long totalResults;
  private final int totalPages;
  private final int page;
  private final int limit;
  private final List<RemoteServer> items;

  private AutoValue_PaginatedRemoteServer(
      long totalResults,
      int totalPages,
      int page,
      int limit,
      List<RemoteServer> items) {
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
  public List<RemoteServer> items() {
    return items;
  }

  @Override
  public String toString() {
    return "PaginatedRemoteServer{"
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
    // Accepts any PaginatedRemoteServer, not only this class, and compares through its accessors:
    // primitives with == and the list with its own equals.
    if (o instanceof PaginatedRemoteServer) {
      PaginatedRemoteServer that = (PaginatedRemoteServer) o;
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
    // Each step multiplies by 1000003 before mixing in the next field, so field order affects the
    // result, which stays consistent with equals.
    int h$ = 1;
    h$ *= 1000003;
    // Folds the long into an int by XOR of its high and low halves; e.g. 4294967297 (high half 1,
    // low half 1) contributes 0.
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

  static final class Builder extends PaginatedRemoteServer.Builder {
    /**
     * Boxed types let an unset property stay null, so build() can tell it apart from a value
     * explicitly set to zero.
     */
    private Long totalResults;
    private Integer totalPages;
    private Integer page;
    private Integer limit;
    private List<RemoteServer> items;
    Builder() {
    }
    /**
     * Lets a new builder start from all five values of an existing page.
     */
    Builder(PaginatedRemoteServer source) {
      this.totalResults = source.totalResults();
      this.totalPages = source.totalPages();
      this.page = source.page();
      this.limit = source.limit();
      this.items = source.items();
    }
    @Override
    public PaginatedRemoteServer.Builder totalResults(long totalResults) {
      this.totalResults = totalResults;
      return this;
    }
    @Override
    public PaginatedRemoteServer.Builder totalPages(int totalPages) {
      this.totalPages = totalPages;
      return this;
    }
    @Override
    public PaginatedRemoteServer.Builder page(int page) {
      this.page = page;
      return this;
    }
    @Override
    public PaginatedRemoteServer.Builder limit(int limit) {
      this.limit = limit;
      return this;
    }
    @Override
    public PaginatedRemoteServer.Builder items(List<RemoteServer> items) {
      this.items = items;
      return this;
    }
    @Override
    public PaginatedRemoteServer build() {
      // Gathers every missing name before throwing, so one exception lists them all; e.g. a
      // builder with only page and limit set fails with "Missing required properties: totalResults
      // totalPages items".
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
      return new AutoValue_PaginatedRemoteServer(
          this.totalResults,
          this.totalPages,
          this.page,
          this.limit,
          this.items);
    }
  }

}
