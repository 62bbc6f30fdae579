/*
 * Immutable implementation of ServiceSearchResult.Match: a content type, a location and the
 * Service entries found there, which Jackson writes as content_type, location and entries. The
 * constructor, called from Match.create, rejects null for every field. That lets equals and
 * hashCode call methods on the fields without null checks.
 */
package io.toro.integrate.core.search.code;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

final class AutoValue_ServiceSearchResult_Match extends ServiceSearchResult.Match {

  private final String contentType;

  private final String location;

  private final List<Service> entries;

  AutoValue_ServiceSearchResult_Match(
      String contentType,
      String location,
      List<Service> entries) {
    // Fields are checked in the order contentType, location, entries, so the first null argument
    // in that order names the exception.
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
  public List<Service> entries() {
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
    // Matches any ServiceSearchResult.Match implementation. Entries are compared with List.equals,
    // so both their order and each Service's equals decide the outcome.
    if (o instanceof ServiceSearchResult.Match) {
      ServiceSearchResult.Match that = (ServiceSearchResult.Match) o;
      return (this.contentType.equals(that.contentType()))
           && (this.location.equals(that.location()))
           && (this.entries.equals(that.entries()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the same multiply-by-1000003-then-XOR fold as the result values, over contentType,
    // location and entries in that order.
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
