/*
 * Immutable Marker value holding content text, start, end and number, with a Jackson property name
 * on each accessor. Instances are created only through the nested Builder, because the constructor
 * is private, and build rejects any unset property. equals accepts any Marker and compares all
 * four values through its accessors. hashCode mixes the same four values in the same order, so
 * equal markers hash alike.
 */
package io.toro.integrate.core.search.code;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_Marker extends Marker {

  private final String content;

  private final int start;

  private final int end;

  private final int number;

  /**
   * Private, so every instance comes from Builder.build, which has already ensured content is
   * non-null.
   */
  private AutoValue_Marker(
      String content,
      int start,
      int end,
      int number) {
    this.content = content;
    this.start = start;
    this.end = end;
    this.number = number;
  }

  @JsonProperty(value = "content")
  @Override
  public String content() {
    return content;
  }

  @JsonProperty(value = "start")
  @Override
  public int start() {
    return start;
  }

  @JsonProperty(value = "end")
  @Override
  public int end() {
    return end;
  }

  @JsonProperty(value = "number")
  @Override
  public int number() {
    return number;
  }

  @Override
  public String toString() {
    return "Marker{"
        + "content=" + content + ", "
        + "start=" + start + ", "
        + "end=" + end + ", "
        + "number=" + number
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Marker) {
      Marker that = (Marker) o;
      // content can be dereferenced without a null check because build refuses a null content.
      return this.content.equals(that.content())
          && this.start == that.start()
          && this.end == that.end()
          && this.number == that.number();
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies the running hash by 1000003 and XORs in the next field, so swapping
    // start and end generally changes the hash.
    int h = 1;
    h *= 1000003;
    h ^= this.content.hashCode();
    h *= 1000003;
    h ^= this.start;
    h *= 1000003;
    h ^= this.end;
    h *= 1000003;
    h ^= this.number;
    return h;
  }

  /**
   * Mutable builder that records each property until build assembles the immutable value.
   */
  static final class Builder extends Marker.Builder {
    private String content;
    /**
     * Boxed Integer fields let null mean not yet set, which build detects; a primitive int would
     * default to 0 and hide a missing value.
     */
    private Integer start;
    private Integer end;
    private Integer number;
    Builder() {
    }
    /**
     * Copy constructor that pre-fills every property from an existing Marker, so a caller can
     * change a few and rebuild.
     */
    Builder(Marker source) {
      this.content = source.content();
      this.start = source.start();
      this.end = source.end();
      this.number = source.number();
    }
    @Override
    public Marker.Builder content(String content) {
      this.content = content;
      return this;
    }
    @Override
    public Marker.Builder start(int start) {
      this.start = start;
      return this;
    }
    @Override
    public Marker.Builder end(int end) {
      this.end = end;
      return this;
    }
    @Override
    public Marker.Builder number(int number) {
      this.number = number;
      return this;
    }
    @Override
    public Marker build() {
      // Collects the name of every unset property so that one exception lists all of them, for
      // example "Missing required properties: start number".
      String missing = "";
      if (this.content == null) {
        missing += " content";
      }
      if (this.start == null) {
        missing += " start";
      }
      if (this.end == null) {
        missing += " end";
      }
      if (this.number == null) {
        missing += " number";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The Integer fields are unboxed here; the checks above guarantee none of them is null.
      return new AutoValue_Marker(
          this.content,
          this.start,
          this.end,
          this.number);
    }
  }

}
