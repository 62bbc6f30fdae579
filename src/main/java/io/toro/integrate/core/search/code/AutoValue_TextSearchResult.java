/*
 * Immutable implementation of TextSearchResult that carries the total_hits and total_matches
 * counts and a list of text matches. Values enter only through the nested Builder, which refuses
 * to build until each property has been given. The equals, hashCode and toString methods cover all
 * three fields, so a result behaves as a plain value in collections and logs.
 */
package io.toro.integrate.core.search.code;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

final class AutoValue_TextSearchResult extends TextSearchResult {

  private final int totalHits;

  private final int totalMatches;

  private final List<TextSearchResult.Match> matches;

  /**
   * No null checks here; build has already guaranteed that matches is not null before it calls
   * this constructor.
   */
  private AutoValue_TextSearchResult(
      int totalHits,
      int totalMatches,
      List<TextSearchResult.Match> matches) {
    this.totalHits = totalHits;
    this.totalMatches = totalMatches;
    this.matches = matches;
  }

  @JsonProperty("total_hits")
  @Override
  public int totalHits() {
    return totalHits;
  }

  @JsonProperty("total_matches")
  @Override
  public int totalMatches() {
    return totalMatches;
  }

  @JsonProperty("matches")
  @Override
  public List<TextSearchResult.Match> matches() {
    return matches;
  }

  @Override
  public String toString() {
    return "TextSearchResult{"
        + "totalHits=" + totalHits + ", "
        + "totalMatches=" + totalMatches + ", "
        + "matches=" + matches
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any TextSearchResult counts as a candidate, and its counts and list are read through
    // accessors.
    if (o instanceof TextSearchResult) {
      TextSearchResult that = (TextSearchResult) o;
      return (this.totalHits == that.totalHits())
           && (this.totalMatches == that.totalMatches())
           && (this.matches.equals(that.matches()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // For an empty result the first steps are 1 * 1000003 = 1000003, then 1000003 ^ 0 = 1000003.
    // The next multiplication already overflows int and wraps.
    int h = 1;
    h *= 1000003;
    h ^= this.totalHits;
    h *= 1000003;
    h ^= this.totalMatches;
    h *= 1000003;
    h ^= this.matches.hashCode();
    return h;
  }

  static final class Builder extends TextSearchResult.Builder {
    /**
     * Boxed Integer lets build tell a count that was never set (null) from a count set to 0.
     */
    private Integer totalHits;
    private Integer totalMatches;
    private List<TextSearchResult.Match> matches;
    Builder() {
    }
    /**
     * Seeds the builder from an existing result. The list reference is reused, so the copy shares
     * the same matches list until matches is called again.
     */
    Builder(TextSearchResult source) {
      this.totalHits = source.totalHits();
      this.totalMatches = source.totalMatches();
      this.matches = source.matches();
    }
    @Override
    public TextSearchResult.Builder totalHits(int totalHits) {
      this.totalHits = totalHits;
      return this;
    }
    @Override
    public TextSearchResult.Builder totalMatches(int totalMatches) {
      this.totalMatches = totalMatches;
      return this;
    }
    @Override
    public TextSearchResult.Builder matches(List<TextSearchResult.Match> matches) {
      this.matches = matches;
      return this;
    }
    @Override
    public TextSearchResult build() {
      // Appends a space-prefixed name for each unset property, then throws one
      // IllegalStateException listing them all. For example, only totalMatches missing gives
      // "Missing required properties: totalMatches".
      String missing = "";
      if (this.totalHits == null) {
        missing += " totalHits";
      }
      if (this.totalMatches == null) {
        missing += " totalMatches";
      }
      if (this.matches == null) {
        missing += " matches";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_TextSearchResult(
          this.totalHits,
          this.totalMatches,
          this.matches);
    }
  }

}
