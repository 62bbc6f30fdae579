/*
 * Immutable Match value holding content type, context, location and a list of Entry objects, each
 * exposed under a JSON name such as content_type. It has no builder here: the package-private
 * constructor checks each argument and throws NullPointerException naming the first null one.
 * Because of those checks, equals and hashCode can dereference every field directly. equals
 * accepts any ReferenceSearchResult.Match.
 */
package io.toro.integrate.core.search.code;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

final class AutoValue_ReferenceSearchResult_Match extends ReferenceSearchResult.Match {

  private final String contentType;

  private final String context;

  private final String location;

  private final List<ReferenceSearchResult.Match.Entry> entries;

  AutoValue_ReferenceSearchResult_Match(
      String contentType,
      String context,
      String location,
      List<ReferenceSearchResult.Match.Entry> entries) {
    // Checks run in parameter order, so if both contentType and location are null, only "Null
    // contentType" is reported.
    if (contentType == null) {
      throw new NullPointerException("Null contentType");
    }
    this.contentType = contentType;
    if (context == null) {
      throw new NullPointerException("Null context");
    }
    this.context = context;
    if (location == null) {
      throw new NullPointerException("Null location");
    }
    this.location = location;
    if (entries == null) {
      throw new NullPointerException("Null entries");
    }
    // The list is stored as passed, not copied.
    this.entries = entries;
  }

  @JsonProperty(value = "content_type")
  @Override
  public String contentType() {
    return contentType;
  }

  @JsonProperty(value = "context")
  @Override
  public String context() {
    return context;
  }

  @JsonProperty(value = "location")
  @Override
  public String location() {
    return location;
  }

  @JsonProperty(value = "entries")
  @Override
  public List<ReferenceSearchResult.Match.Entry> entries() {
    return entries;
  }

  @Override
  public String toString() {
    return "Match{"
        + "contentType=" + contentType + ", "
        + "context=" + context + ", "
        + "location=" + location + ", "
        + "entries=" + entries
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ReferenceSearchResult.Match) {
      ReferenceSearchResult.Match that = (ReferenceSearchResult.Match) o;
      // All four fields must be equal; the entries lists are compared element by element in order.
      return this.contentType.equals(that.contentType())
          && this.context.equals(that.context())
          && this.location.equals(that.location())
          && this.entries.equals(that.entries());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the four fields into the hash in declaration order, multiplying by 1000003 before each
    // XOR.
    int h = 1;
    h *= 1000003;
    h ^= this.contentType.hashCode();
    h *= 1000003;
    h ^= this.context.hashCode();
    h *= 1000003;
    h ^= this.location.hashCode();
    h *= 1000003;
    h ^= this.entries.hashCode();
    return h;
  }

}
