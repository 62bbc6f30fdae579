/*
 * Holds the options of a code text search: case sensitivity, a result limit and a list of content
 * types. Instances are immutable and compared by value. Its Builder refuses to build until all
 * three options are set. The accessors carry the same JSON names as the abstract CodeSearchParam,
 * and Jackson reads JSON through this Builder.
 */
package io.toro.integrate.core.search;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

final class AutoValue_CodeSearchParam extends CodeSearchParam {

  private final boolean caseSensitive;

  private final int max;

  private final List<String> contentType;

  /**
   * Only Builder.build() calls this, after it has checked that every property is present, so
   * contentType is never null here.
   */
  private AutoValue_CodeSearchParam(
      boolean caseSensitive,
      int max,
      List<String> contentType) {
    this.caseSensitive = caseSensitive;
    this.max = max;
    this.contentType = contentType;
  }

  @JsonProperty("caseSensitive")
  @Override
  public boolean caseSensitive() {
    return caseSensitive;
  }

  @JsonProperty("max")
  @Override
  public int max() {
    return max;
  }

  @JsonProperty("contentType")
  @Override
  public List<String> contentType() {
    return contentType;
  }

  @Override
  public String toString() {
    return "CodeSearchParam{"
        + "caseSensitive=" + caseSensitive + ", "
        + "max=" + max + ", "
        + "contentType=" + contentType
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any CodeSearchParam counts, and it is read through its accessors; contentType uses
    // List.equals, so the same types in a different order are unequal.
    if (o instanceof CodeSearchParam) {
      CodeSearchParam that = (CodeSearchParam) o;
      return (this.caseSensitive == that.caseSensitive())
          && (this.max == that.max())
          && (this.contentType.equals(that.contentType()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is mixed in after a multiply by 1000003, so field order matters; the boolean uses
    // 1231 and 1237 as Boolean.hashCode does. Example: 1 * 1000003 = 1000003, then XOR 1231 for
    // caseSensitive true gives 1001100.
    int h = 1;
    h *= 1000003;
    h ^= this.caseSensitive ? 1231 : 1237;
    h *= 1000003;
    h ^= this.max;
    h *= 1000003;
    h ^= this.contentType.hashCode();
    return h;
  }

  static final class Builder extends CodeSearchParam.Builder {
    /**
     * These are boxed so that null means not yet set, which a primitive false or 0 could not show.
     */
    private Boolean caseSensitive;
    private Integer max;
    private List<String> contentType;
    Builder() {
    }
    @Override
    public CodeSearchParam.Builder caseSensitive(boolean caseSensitive) {
      this.caseSensitive = caseSensitive;
      return this;
    }
    @Override
    public CodeSearchParam.Builder max(int max) {
      this.max = max;
      return this;
    }
    @Override
    public CodeSearchParam.Builder contentType(List<String> contentType) {
      if (contentType == null) {
        throw new NullPointerException("Null contentType");
      }
      this.contentType = contentType;
      return this;
    }
    @Override
    public CodeSearchParam build() {
      // Collects the name of each unset property before failing, so a builder with only
      // caseSensitive set fails with "Missing required properties: max contentType".
      String missing = "";
      if (this.caseSensitive == null) {
        missing += " caseSensitive";
      }
      if (this.max == null) {
        missing += " max";
      }
      if (this.contentType == null) {
        missing += " contentType";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_CodeSearchParam(
          this.caseSensitive,
          this.max,
          this.contentType);
    }
  }

}
