/*
 * Immutable type and value pair for one part of a path, both optional and written to JSON as type
 * and value. The Builder has no required properties, so build always succeeds, and toBuilder gives
 * a builder preset with this part's fields.
 */
package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonProperty;
import javax.annotation.Nullable;

final class AutoValue_PathPart extends PathPart {

  @Nullable
  private final String type;

  @Nullable
  private final String value;

  private AutoValue_PathPart(
      @Nullable String type,
      @Nullable String value) {
    this.type = type;
    this.value = value;
  }

  @JsonProperty("type")
  @Nullable
  @Override
  public String type() {
    return type;
  }

  @JsonProperty("value")
  @Nullable
  @Override
  public String value() {
    return value;
  }

  @Override
  public String toString() {
    return "PathPart{"
        + "type=" + type + ", "
        + "value=" + value
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PathPart) {
      PathPart that = (PathPart) o;
      // Both fields are compared null-safely, so two parts whose fields are all null are equal.
      return (this.type == null ? that.type() == null : this.type.equals(that.type()))
          && (this.value == null ? that.value() == null : this.value.equals(that.value()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Null fields hash as 0, in line with equals.
    h$ ^= (type == null) ? 0 : type.hashCode();
    h$ *= 1000003;
    h$ ^= (value == null) ? 0 : value.hashCode();
    return h$;
  }

  @Override
  public PathPart.Builder toBuilder() {
    return new AutoValue_PathPart.Builder(this);
  }

  static final class Builder extends PathPart.Builder {
    private String type;
    private String value;
    Builder() {
    }
    /**
     * Seeds the builder from an existing part, so the setters change only what is passed.
     */
    Builder(PathPart source) {
      this.type = source.type();
      this.value = source.value();
    }
    @Override
    public PathPart.Builder type(String type) {
      this.type = type;
      return this;
    }
    @Override
    public PathPart.Builder value(String value) {
      this.value = value;
      return this;
    }
    @Override
    public PathPart build() {
      // No checks: either field may still be null here.
      return new AutoValue_PathPart(
          this.type,
          this.value);
    }
  }

}
