/*
 * Stores one page of documents: the total match count, the page count, the current page number,
 * the page size and the documents on that page, which Jackson writes under the same property
 * names. Instances are made only through the nested Builder, either empty or filled from an
 * existing page by toBuilder. build checks that all five properties were set before it calls the
 * private constructor. equals and hashCode cover all five properties.
 */
package io.toro.integrate.tracker;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

final class AutoValue_PaginatedDocument extends PaginatedDocument {

  private final long totalResults;

  private final int totalPages;

  private final int page;

  private final int limit;

  private final List<Document> items;

  /**
   * This constructor does not check items for null and does not check ranges, so negative page or
   * limit values pass. Only the missing-property check in build keeps items non-null.
   */
  private AutoValue_PaginatedDocument(
      long totalResults,
      int totalPages,
      int page,
      int limit,
      List<Document> items) {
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
  public List<Document> items() {
    return items;
  }

  @Override
  public String toString() {
    return "PaginatedDocument{"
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
    // Matches any PaginatedDocument through its accessors, so the other object's class does not
    // have to be this one.
    if (o instanceof PaginatedDocument) {
      PaginatedDocument that = (PaginatedDocument) o;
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
    // Folds the 64-bit total into an int by XOR-ing its high and low 32 bits. For example,
    // totalResults 4294967297 (2^32 + 1) has high half 1 and low half 1, which gives 0.
    h ^= (int) ((this.totalResults >>> 32) ^ this.totalResults);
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

  /**
   * The builder starts with a copy of every property of this page, so setting one value, such as
   * page, and calling build returns a new object and leaves this one unchanged.
   */
  @Override
  public PaginatedDocument.Builder toBuilder() {
    return new AutoValue_PaginatedDocument.Builder(this);
  }

  static final class Builder extends PaginatedDocument.Builder {
    /**
     * The fields are boxed so that null can mean "not set yet". A primitive would start at 0 and
     * could not tell an unset page from page 0.
     */
    private Long totalResults;
    private Integer totalPages;
    private Integer page;
    private Integer limit;
    private List<Document> items;
    Builder() {
    }
    /**
     * Copies each property from the source. The primitive values are autoboxed, so after this
     * every numeric field is non-null.
     */
    Builder(PaginatedDocument source) {
      this.totalResults = source.totalResults();
      this.totalPages = source.totalPages();
      this.page = source.page();
      this.limit = source.limit();
      this.items = source.items();
    }
    @Override
    public PaginatedDocument.Builder totalResults(long totalResults) {
      this.totalResults = totalResults;
      return this;
    }
    @Override
    public PaginatedDocument.Builder totalPages(int totalPages) {
      this.totalPages = totalPages;
      return this;
    }
    @Override
    public PaginatedDocument.Builder page(int page) {
      this.page = page;
      return this;
    }
    @Override
    public PaginatedDocument.Builder limit(int limit) {
      this.limit = limit;
      return this;
    }
    @Override
    public PaginatedDocument.Builder items(List<Document> items) {
      this.items = items;
      return this;
    }
    @Override
    public PaginatedDocument build() {
      // Collects the name of every unset property before failing, so one exception lists them all.
      // For example, with only page and limit set, the message is "Missing required properties:
      // totalResults totalPages items".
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
      return new AutoValue_PaginatedDocument(
          this.totalResults,
          this.totalPages,
          this.page,
          this.limit,
          this.items);
    }
  }

}
