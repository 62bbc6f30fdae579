/*
 * Immutable holder of one page of Report results: the total result count, the total page count,
 * the current page number, the page size and the item list. Instances come only from the nested
 * Builder, whose build() checks that all five values were set before it calls the private
 * constructor. The getters carry @JsonProperty names, so a serialized page uses the same keys that
 * PaginatedReport's builder reads back. equals and hashCode use all five values, so two pages with
 * the same counts and equal item lists are interchangeable as map keys.
 */
package io.toro.integrate.report;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

final class AutoValue_PaginatedReport extends PaginatedReport {

  private final long totalResults;

  private final int totalPages;

  private final int page;

  private final int limit;

  /**
   * The list reference is stored exactly as passed in, so the page shares that list with whoever
   * supplied it to the builder.
   */
  private final List<Report> items;

  private AutoValue_PaginatedReport(
      long totalResults,
      int totalPages,
      int page,
      int limit,
      List<Report> items) {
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
  public List<Report> items() {
    return items;
  }

  @Override
  public String toString() {
    return "PaginatedReport{"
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
    if (o instanceof PaginatedReport) {
      PaginatedReport that = (PaginatedReport) o;
      // The four numbers are compared with ==, while items relies on List.equals, which for
      // standard lists compares the elements in order.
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
    // Folds the long into the int hash by XORing its upper 32 bits into its lower ones, and the
    // compound assignment keeps only the low 32 bits; for totalResults = 5 the upper half is 0, so
    // 5 is XORed in.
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

  static final class Builder extends PaginatedReport.Builder {
    /**
     * Boxed types let null mean "not yet set", which a primitive default of 0 could not tell apart
     * from a real zero count or page number.
     */
    private Long totalResults;
    private Integer totalPages;
    private Integer page;
    private Integer limit;
    private List<Report> items;
    Builder() {
    }
    /**
     * Seeds every field from an existing page, so a caller can change a few values and build a new
     * page.
     */
    Builder(PaginatedReport source) {
      this.totalResults = source.totalResults();
      this.totalPages = source.totalPages();
      this.page = source.page();
      this.limit = source.limit();
      this.items = source.items();
    }
    @Override
    public PaginatedReport.Builder totalResults(long totalResults) {
      this.totalResults = totalResults;
      return this;
    }
    @Override
    public PaginatedReport.Builder totalPages(int totalPages) {
      this.totalPages = totalPages;
      return this;
    }
    @Override
    public PaginatedReport.Builder page(int page) {
      this.page = page;
      return this;
    }
    @Override
    public PaginatedReport.Builder limit(int limit) {
      this.limit = limit;
      return this;
    }
    @Override
    public PaginatedReport.Builder items(List<Report> items) {
      this.items = items;
      return this;
    }
    @Override
    public PaginatedReport build() {
      // Collects the name of every unset property before failing, so one exception reports all of
      // them; for example, an unset page and limit give "Missing required properties: page limit".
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
      return new AutoValue_PaginatedReport(
          this.totalResults,
          this.totalPages,
          this.page,
          this.limit,
          this.items);
    }
  }

}
