/*
 * Immutable search result holding total hits, total matches and a list of Match entries, with
 * snake_case JSON names such as total_hits on the accessors. Instances are created only through
 * the nested Builder, because the constructor is private, and build requires all three properties.
 * equals accepts any ReferenceSearchResult and compares both counts plus the match list. hashCode
 * mixes the same three values in the same order.
 */
package io.toro.integrate.core.search.code;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

final class AutoValue_ReferenceSearchResult extends ReferenceSearchResult {

  private final int totalHits;

  private final int totalMatches;

  /**
   * Held by reference: neither the builder nor the constructor copies the list, so later changes
   * to the caller's list show through matches().
   */
  private final List<ReferenceSearchResult.Match> matches;

  /**
   * Private, so every instance passes through Builder.build and matches is never null.
   */
  private AutoValue_ReferenceSearchResult(
      int totalHits,
      int totalMatches,
      List<ReferenceSearchResult.Match> matches) {
    this.totalHits = totalHits;
    this.totalMatches = totalMatches;
    this.matches = matches;
  }

  @JsonProperty(value = "total_hits")
  @Override
  public int totalHits() {
    return totalHits;
  }

  @JsonProperty(value = "total_matches")
  @Override
  public int totalMatches() {
    return totalMatches;
  }

  @JsonProperty(value = "matches")
  @Override
  public List<ReferenceSearchResult.Match> matches() {
    return matches;
  }

  @Override
  public String toString() {
    return "ReferenceSearchResult{"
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
    if (o instanceof ReferenceSearchResult) {
      ReferenceSearchResult that = (ReferenceSearchResult) o;
      // matches is compared with List.equals, so the element order must match as well as the
      // contents.
      return this.totalHits == that.totalHits()
          && this.totalMatches == that.totalMatches()
          && this.matches.equals(that.matches());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies by 1000003 before XORing each field in turn, keeping the result consistent with
    // equals over the same three fields.
    int h = 1;
    h *= 1000003;
    h ^= this.totalHits;
    h *= 1000003;
    h ^= this.totalMatches;
    h *= 1000003;
    h ^= this.matches.hashCode();
    return h;
  }

  /**
   * Mutable builder that collects the three properties before build assembles the immutable
   * result.
   */
  static final class Builder extends ReferenceSearchResult.Builder {
    /**
     * The counts are boxed so that null marks an unset value, which build reports, instead of a
     * silent 0.
     */
    private Integer totalHits;
    private Integer totalMatches;
    private List<ReferenceSearchResult.Match> matches;
    Builder() {
    }
    /**
     * Copy constructor that pre-fills all properties from an existing result, so one field can be
     * replaced and rebuilt.
     */
    Builder(ReferenceSearchResult source) {
      this.totalHits = source.totalHits();
      this.totalMatches = source.totalMatches();
      this.matches = source.matches();
    }
    @Override
    public ReferenceSearchResult.Builder totalHits(int totalHits) {
      this.totalHits = totalHits;
      return this;
    }
    @Override
    public ReferenceSearchResult.Builder totalMatches(int totalMatches) {
      this.totalMatches = totalMatches;
      return this;
    }
    @Override
    public ReferenceSearchResult.Builder matches(List<ReferenceSearchResult.Match> matches) {
      this.matches = matches;
      return this;
    }
    @Override
    public ReferenceSearchResult build() {
      // Every missing name is appended with a leading space, so an empty builder fails with
      // "Missing required properties: totalHits totalMatches matches".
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
      // The counts unbox safely here because the checks above ruled out null.
      return new AutoValue_ReferenceSearchResult(
          this.totalHits,
          this.totalMatches,
          this.matches);
    }
  }

}
