/*
 * Holds an immutable description record with three optional properties: content, type, and a
 * version of type StringOrObjectProperty, each exposed under a matching JSON name. Records are
 * compared and hashed by value and built through a nested Builder. Since every field may be null,
 * build never fails, and a Builder with nothing set produces a record whose three fields are all
 * null.
 */
package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_Description extends Description {

  private final @javax.annotation.Nullable String content;

  private final @javax.annotation.Nullable String type;

  private final @javax.annotation.Nullable StringOrObjectProperty version;

  private AutoValue_Description(
      @javax.annotation.Nullable String content,
      @javax.annotation.Nullable String type,
      @javax.annotation.Nullable StringOrObjectProperty version) {
    this.content = content;
    this.type = type;
    this.version = version;
  }

  @Override
  @javax.annotation.Nullable
  @JsonProperty("content")
  public String content() {
    return content;
  }

  @Override
  @javax.annotation.Nullable
  @JsonProperty("type")
  public String type() {
    return type;
  }

  @Override
  @javax.annotation.Nullable
  @JsonProperty("version")
  public StringOrObjectProperty version() {
    return version;
  }

  @Override
  public String toString() {
    return "Description{"
        + "content=" + content + ", "
        + "type=" + type + ", "
        + "version=" + version
        + "}";
  }

  /**
   * Accepts any Description and reads the other side through its accessors; each field matches
   * when both sides are null or when equals holds.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Description) {
      Description that = (Description) o;
      return (this.content == null ? that.content() == null : this.content.equals(that.content()))
          && (this.type == null ? that.type() == null : this.type.equals(that.type()))
          && (this.version == null ? that.version() == null : this.version.equals(that.version()));
    }
    return false;
  }

  /**
   * Uses the same multiply-by-1000003-then-XOR fold as the other records here, over content, type
   * and version in that order, with null fields adding 0. An all-null record therefore hashes to
   * 1000003 cubed, wrapped to int.
   */
  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= (content == null) ? 0 : this.content.hashCode();
    h *= 1000003;
    h ^= (type == null) ? 0 : this.type.hashCode();
    h *= 1000003;
    h ^= (version == null) ? 0 : this.version.hashCode();
    return h;
  }

  @Override
  public Description.Builder toBuilder() {
    return new AutoValue_Description.Builder(this);
  }

  static final class Builder extends Description.Builder {
    private String content;
    private String type;
    private StringOrObjectProperty version;
    Builder() {
    }
    Builder(Description source) {
      this.content = source.content();
      this.type = source.type();
      this.version = source.version();
    }
    @Override
    public Description.Builder content(@javax.annotation.Nullable String content) {
      this.content = content;
      return this;
    }
    @Override
    public Description.Builder type(@javax.annotation.Nullable String type) {
      this.type = type;
      return this;
    }
    @Override
    public Description.Builder version(@javax.annotation.Nullable StringOrObjectProperty version) {
      this.version = version;
      return this;
    }
    /**
     * There are no required properties, so the fields go straight to the constructor with no check
     * and no exception.
     */
    @Override
    public Description build() {
      return new AutoValue_Description(
          this.content,
          this.type,
          this.version);
    }
  }

}
