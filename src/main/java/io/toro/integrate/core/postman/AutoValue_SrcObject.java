/*
 * Wraps a single src string, which may be null, as a value with a Builder, equality, hashing and a
 * JSON property named src.
 */
package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.annotation.Nullable;

final class AutoValue_SrcObject extends SrcObject {

  private final String src;

  private AutoValue_SrcObject(
      @Nullable String src) {
    this.src = src;
  }

  @JsonProperty(value = "src")
  @Nullable
  @Override
  public String src() {
    return src;
  }

  @Override
  public String toString() {
    return "SrcObject{"
        + "src=" + src
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SrcObject) {
      SrcObject that = (SrcObject) o;
      return ((this.src == null) ? (that.src() == null) : this.src.equals(that.src()));
    }
    return false;
  }

  /**
   * With src null this gives 1 * 1000003 ^ 0 = 1000003; otherwise the string's hash is XORed into
   * 1000003.
   */
  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= (src == null) ? 0 : this.src.hashCode();
    return h;
  }

  @Override
  public SrcObject.Builder toBuilder() {
    return new Builder(this);
  }

  static final class Builder extends SrcObject.Builder {
    private String src;

    Builder() {
    }

    Builder(SrcObject source) {
      this.src = source.src();
    }

    @Override
    public SrcObject.Builder src(@Nullable String src) {
      this.src = src;
      return this;
    }

    /**
     * Never throws; an unset src builds an object whose src is null, equal to any other SrcObject
     * with a null src.
     */
    @Override
    public SrcObject build() {
      return new AutoValue_SrcObject(
          this.src);
    }
  }

}
