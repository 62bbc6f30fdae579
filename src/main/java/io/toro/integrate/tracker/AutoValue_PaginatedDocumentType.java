/*
 * Holds one page of document types with the same paging fields as a document page: total count,
 * page count, page number, page size and the items. Jackson writes each field under a property of
 * the same name. The nested Builder gathers values one call at a time, and build checks that none
 * is missing before it calls the private constructor. equals and hashCode use every field.
 */
package io.toro.integrate.tracker;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

final class AutoValue_PaginatedDocumentType extends PaginatedDocumentType {

  private final long totalResults;

  private final int totalPages;

  private final int page;

  private final int limit;

  private final List<Document.Type> items;

  /**
   * Only build calls this. It does no null or range checks itself and relies on build for items
   * being non-null.
   */
  private AutoValue_PaginatedDocumentType(
      long totalResults,
      int totalPages,
      int page,
      int limit,
      List<Document.Type> items) {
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
  public List<Document.Type> items() {
    return items;
  }

  @Override
  public String toString() {
    return "PaginatedDocumentType{"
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
    // Accepts any PaginatedDocumentType and compares its accessor values, with == for the numbers
    // and equals for the item list.
    if (o instanceof PaginatedDocumentType) {
      PaginatedDocumentType that = (PaginatedDocumentType) o;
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
    // Mixes both halves of the long total into the int hash. For example, totalResults 5 has high
    // half 0, so only the low bits (5) are mixed in.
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
   * Each setter returns the same builder, so calls can be chained. The builder can be used again
   * after build, because build only reads its fields.
   */
  static final class Builder extends PaginatedDocumentType.Builder {
    /**
     * Boxed types let null stand for a property the caller has not set. A value of 0 counts as
     * set.
     */
    private Long totalResults;
    private Integer totalPages;
    private Integer page;
    private Integer limit;
    private List<Document.Type> items;
    Builder() {
    }
    /**
     * Starts from an existing page's values, so a caller can change only some of them before
     * calling build.
     */
    Builder(PaginatedDocumentType source) {
      this.totalResults = source.totalResults();
      this.totalPages = source.totalPages();
      this.page = source.page();
      this.limit = source.limit();
      this.items = source.items();
    }
    @Override
    public PaginatedDocumentType.Builder totalResults(long totalResults) {
      this.totalResults = totalResults;
      return this;
    }
    @Override
    public PaginatedDocumentType.Builder totalPages(int totalPages) {
      this.totalPages = totalPages;
      return this;
    }
    @Override
    public PaginatedDocumentType.Builder page(int page) {
      this.page = page;
      return this;
    }
    @Override
    public PaginatedDocumentType.Builder limit(int limit) {
      this.limit = limit;
      return this;
    }
    @Override
    public PaginatedDocumentType.Builder items(List<Document.Type> items) {
      this.items = items;
      return this;
    }
    @Override
    public PaginatedDocumentType build() {
      // Appends a space and the name of each property that is still unset, in declaration order.
      // Any name in the list makes build throw IllegalStateException instead of returning a partly
      // filled value.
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
      return new AutoValue_PaginatedDocumentType(
          this.totalResults,
          this.totalPages,
          this.page,
          this.limit,
          this.items);
    }
  }

}
