/*
 * Immutable implementation of TextSearchResult.Match.Entry that pairs one token Marker with a list
 * of line Markers, serialized as token and lines. The constructor, reached through Entry.create,
 * refuses null for both fields. equals and hashCode therefore delegate to the Marker and list
 * implementations without null guards.
 */
package io.toro.integrate.core.search.code;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

final class AutoValue_TextSearchResult_Match_Entry extends TextSearchResult.Match.Entry {

  private final Marker token;

  private final List<Marker> lines;

  AutoValue_TextSearchResult_Match_Entry(
      Marker token,
      List<Marker> lines) {
    // A null token or null lines list throws NullPointerException naming that field, before the
    // entry exists.
    if (token == null) {
      throw new NullPointerException("Null token");
    }
    this.token = token;
    if (lines == null) {
      throw new NullPointerException("Null lines");
    }
    this.lines = lines;
  }

  @JsonProperty("token")
  @Override
  public Marker token() {
    return token;
  }

  @JsonProperty("lines")
  @Override
  public List<Marker> lines() {
    return lines;
  }

  @Override
  public String toString() {
    return "Entry{"
        + "token=" + token + ", "
        + "lines=" + lines
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any TextSearchResult.Match.Entry implementation may be equal to this one; the token and the
    // lines are compared by equals.
    if (o instanceof TextSearchResult.Match.Entry) {
      TextSearchResult.Match.Entry that = (TextSearchResult.Match.Entry) o;
      return (this.token.equals(that.token()))
           && (this.lines.equals(that.lines()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds token.hashCode and then lines.hashCode with the 1000003 multiply-and-XOR steps, so
    // swapping the two would change the hash.
    int h = 1;
    h *= 1000003;
    h ^= this.token.hashCode();
    h *= 1000003;
    h ^= this.lines.hashCode();
    return h;
  }

}
