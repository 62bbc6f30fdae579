/*
 * Immutable implementation of TextSearchResult.Match that holds a content type, a location and the
 * text entries found at that location, serialized as content_type, location and entries.
 * Match.create is the caller of the constructor, which throws NullPointerException for any null
 * argument. Because every field is therefore non-null, equals and hashCode call equals and
 * hashCode on the fields directly.
 */
package io.toro.integrate.core.search.code;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

final class AutoValue_TextSearchResult_Match extends TextSearchResult.Match {

  private final String contentType;

  private final String location;

  private final List<TextSearchResult.Match.Entry> entries;

  AutoValue_TextSearchResult_Match(
      String contentType,
      String location,
      List<TextSearchResult.Match.Entry> entries) {
    // Each argument is checked just before it is stored. A null location therefore fails after
    // contentType has been assigned, but the object never escapes.
    if (contentType == null) {
      throw new NullPointerException("Null contentType");
    }
    this.contentType = contentType;
    if (location == null) {
      throw new NullPointerException("Null location");
    }
    this.location = location;
    if (entries == null) {
      throw new NullPointerException("Null entries");
    }
    this.entries = entries;
  }

  @JsonProperty("content_type")
  @Override
  public String contentType() {
    return contentType;
  }

  @JsonProperty("location")
  @Override
  public String location() {
    return location;
  }

  @JsonProperty("entries")
  @Override
  public List<TextSearchResult.Match.Entry> entries() {
    return entries;
  }

  @Override
  public String toString() {
    return "Match{"
        + "contentType=" + contentType + ", "
        + "location=" + location + ", "
        + "entries=" + entries
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any TextSearchResult.Match; entries must be equal element by element and in the same
    // order.
    if (o instanceof TextSearchResult.Match) {
      TextSearchResult.Match that = (TextSearchResult.Match) o;
      return (this.contentType.equals(that.contentType()))
           && (this.location.equals(that.location()))
           && (this.entries.equals(that.entries()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Same 1000003 multiply-and-XOR fold as the other values here, over contentType, location and
    // entries.
    int h = 1;
    h *= 1000003;
    h ^= this.contentType.hashCode();
    h *= 1000003;
    h ^= this.location.hashCode();
    h *= 1000003;
    h ^= this.entries.hashCode();
    return h;
  }

}
