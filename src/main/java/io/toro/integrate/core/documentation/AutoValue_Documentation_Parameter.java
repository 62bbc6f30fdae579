/*
 * Holds one documentation parameter: a required type plus an optional name and text. It gives
 * value equality, hashing and a string form in which a null name or text equals only another null.
 * Instances come only from the nested Builder, whose build() checks that type was set. Jackson
 * reaches that builder through the JsonDeserialize annotation on Documentation.Parameter.
 */
package io.toro.integrate.core.documentation;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.annotation.Nullable;

final class AutoValue_Documentation_Parameter extends Documentation.Parameter {

  private final String type;
  private final String name;
  private final String text;
  private static final long serialVersionUID = 7486617841938289567L;

  /**
   * Private and unchecked, because build() is the only way in and has already rejected a null
   * type.
   */
  private AutoValue_Documentation_Parameter(
      String type,
      @Nullable String name,
      @Nullable String text) {
    this.type = type;
    this.name = name;
    this.text = text;
  }

  @JsonProperty(value = "type")
  @Override
  public String type() {
    return type;
  }

  @Nullable
  @JsonProperty(value = "name")
  @Override
  public String name() {
    return name;
  }

  @Nullable
  @JsonProperty(value = "text")
  @Override
  public String text() {
    return text;
  }

  @Override
  public String toString() {
    return "Parameter{"
        + "type=" + type + ", "
        + "name=" + name + ", "
        + "text=" + text
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Documentation.Parameter) {
      Documentation.Parameter that = (Documentation.Parameter) o;
      // type is dereferenced directly since build() guarantees it is non-null; name and text use
      // null-aware comparison.
      return (this.type.equals(that.type()))
          && ((this.name == null) ? (that.name() == null) : this.name.equals(that.name()))
          && ((this.text == null) ? (that.text() == null) : this.text.equals(that.text()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.type.hashCode();
    h *= 1000003;
    // A null optional field mixes in 0, so parameters that equals treats as equal also hash
    // equally.
    h ^= (this.name == null) ? 0 : this.name.hashCode();
    h *= 1000003;
    h ^= (this.text == null) ? 0 : this.text.hashCode();
    return h;
  }

  static final class Builder extends Documentation.Parameter.Builder {
    private String type;
    private String name;
    private String text;
    Builder() {
    }
    /**
     * Copies the three values through the accessors of any Parameter, so a caller can change some
     * of them and rebuild.
     */
    Builder(Documentation.Parameter source) {
      this.type = source.type();
      this.name = source.name();
      this.text = source.text();
    }
    @Override
    public Documentation.Parameter.Builder type(String type) {
      this.type = type;
      return this;
    }
    @Override
    public Documentation.Parameter.Builder name(@Nullable String name) {
      this.name = name;
      return this;
    }
    @Override
    public Documentation.Parameter.Builder text(@Nullable String text) {
      this.text = text;
      return this;
    }
    @Override
    public Documentation.Parameter build() {
      // Each missing required property is appended with a leading space, so an unset type throws
      // "Missing required properties: type". name and text may stay null.
      String missing = "";
      if (this.type == null) {
        missing += " type";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Documentation_Parameter(
          this.type,
          this.name,
          this.text);
    }
  }

}
