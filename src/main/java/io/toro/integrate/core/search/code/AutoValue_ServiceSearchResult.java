/*
 * Immutable implementation of ServiceSearchResult that holds a total hit count, a total match
 * count and the list of matches, which Jackson writes as total_hits, total_matches and matches.
 * Instances are made through the nested Builder: its build method checks that all three properties
 * were set and then calls the private constructor. equals and hashCode compare all three fields,
 * so two results with the same counts and equal match lists are equal.
 */
package io.toro.integrate.core.search.code;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

final class AutoValue_ServiceSearchResult extends ServiceSearchResult {

  private final int totalHits;

  private final int totalMatches;

  private final List<ServiceSearchResult.Match> matches;

  /**
   * Private, so Builder.build is the way in. The constructor does not check matches for null
   * itself; it relies on build having rejected a null list.
   */
  private AutoValue_ServiceSearchResult(
      int totalHits,
      int totalMatches,
      List<ServiceSearchResult.Match> matches) {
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
  public List<ServiceSearchResult.Match> matches() {
    return matches;
  }

  @Override
  public String toString() {
    return "ServiceSearchResult{"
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
    // Accepts any ServiceSearchResult, not just this class, and reads the other side through its
    // accessors rather than its fields.
    if (o instanceof ServiceSearchResult) {
      ServiceSearchResult that = (ServiceSearchResult) o;
      return (this.totalHits == that.totalHits())
           && (this.totalMatches == that.totalMatches())
           && (this.matches.equals(that.matches()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds each field in by multiplying by 1000003 and then XOR-ing. With totalHits 2 the first
    // steps give 1 * 1000003 = 1000003, then 1000003 ^ 2 = 1000001. Later multiplications overflow
    // int and wrap, as Java int arithmetic does.
    int h = 1;
    h *= 1000003;
    h ^= this.totalHits;
    h *= 1000003;
    h ^= this.totalMatches;
    h *= 1000003;
    h ^= this.matches.hashCode();
    return h;
  }

  static final class Builder extends ServiceSearchResult.Builder {
    /**
     * Boxed so that null can mean "never set", which build checks for; the int setters can never
     * store null themselves.
     */
    private Integer totalHits;
    private Integer totalMatches;
    private List<ServiceSearchResult.Match> matches;
    Builder() {
    }
    /**
     * Copies the three values of an existing result, so later setter calls produce a changed copy.
     * The matches reference is taken as source.matches() returns it, not copied.
     */
    Builder(ServiceSearchResult source) {
      this.totalHits = source.totalHits();
      this.totalMatches = source.totalMatches();
      this.matches = source.matches();
    }
    @Override
    public ServiceSearchResult.Builder totalHits(int totalHits) {
      this.totalHits = totalHits;
      return this;
    }
    @Override
    public ServiceSearchResult.Builder totalMatches(int totalMatches) {
      this.totalMatches = totalMatches;
      return this;
    }
    @Override
    public ServiceSearchResult.Builder matches(List<ServiceSearchResult.Match> matches) {
      this.matches = matches;
      return this;
    }
    @Override
    public ServiceSearchResult build() {
      // Collects every unset property before failing. For example, with totalHits and matches
      // unset the message reads "Missing required properties: totalHits matches".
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
      return new AutoValue_ServiceSearchResult(
          this.totalHits,
          this.totalMatches,
          this.matches);
    }
  }

}
