/*
 * Immutable begin/end pair of positions marking one match span, serialized as "begin" and "end",
 * with equality and hash built from both positions.
 */
package io.toro.integrate.core.search.code;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_ReferenceSearchResult_Match_Entry extends ReferenceSearchResult.Match.Entry {

  private final Position begin;

  private final Position end;

  AutoValue_ReferenceSearchResult_Match_Entry(
      Position begin,
      Position end) {
    // Both ends are required: a null fails here with NullPointerException, so equals and hashCode
    // can call methods on the fields without null checks.
    if (begin == null) {
      throw new NullPointerException("Null begin");
    }
    this.begin = begin;
    if (end == null) {
      throw new NullPointerException("Null end");
    }
    this.end = end;
  }

  @JsonProperty("begin")
  @Override
  public Position begin() {
    return begin;
  }

  @JsonProperty("end")
  @Override
  public Position end() {
    return end;
  }

  @Override
  public String toString() {
    return "Entry{"
        + "begin=" + begin + ", "
        + "end=" + end
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any Entry subtype compares equal when its begin and end positions are equal by
    // Position.equals.
    if (o instanceof ReferenceSearchResult.Match.Entry) {
      ReferenceSearchResult.Match.Entry that = (ReferenceSearchResult.Match.Entry) o;
      return this.begin.equals(that.begin())
          && this.end.equals(that.end());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= begin.hashCode();
    h$ *= 1000003;
    h$ ^= end.hashCode();
    return h$;
  }

}
