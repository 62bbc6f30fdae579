/*
 * Represents one request parameter: key, value, src, a disabled flag, type and description,
 * exposed to Jackson under the names on each accessor. The nested Builder keeps disabled as a
 * boxed Boolean so it can tell never-set from false, and build refuses to proceed without it. All
 * other fields may be null. equals and hashCode cover all six fields.
 */
package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.annotation.Nullable;

final class AutoValue_RequestParameter extends RequestParameter {

  private final String key;

  private final String value;

  private final String src;

  /**
   * Primitive, so a built parameter always has a definite true or false; the null check happens in
   * the Builder before this is set.
   */
  private final boolean disabled;

  private final Type type;

  private final StringOrObjectProperty description;

  private AutoValue_RequestParameter(
      @Nullable String key,
      @Nullable String value,
      @Nullable String src,
      boolean disabled,
      @Nullable Type type,
      @Nullable StringOrObjectProperty description) {
    this.key = key;
    this.value = value;
    this.src = src;
    this.disabled = disabled;
    this.type = type;
    this.description = description;
  }

  @JsonProperty(value = "key")
  @Nullable
  @Override
  public String key() {
    return key;
  }

  @JsonProperty(value = "value")
  @Nullable
  @Override
  public String value() {
    return value;
  }

  @JsonProperty(value = "src")
  @Nullable
  @Override
  public String src() {
    return src;
  }

  /**
   * No Nullable mark, unlike the other accessors, since a primitive cannot be null.
   */
  @JsonProperty(value = "disabled")
  @Override
  public boolean disabled() {
    return disabled;
  }

  @JsonProperty(value = "type")
  @Nullable
  @Override
  public Type type() {
    return type;
  }

  @JsonProperty(value = "description")
  @Nullable
  @Override
  public StringOrObjectProperty description() {
    return description;
  }

  @Override
  public String toString() {
    return "RequestParameter{"
        + "key=" + key + ", "
        + "value=" + value + ", "
        + "src=" + src + ", "
        + "disabled=" + disabled + ", "
        + "type=" + type + ", "
        + "description=" + description
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RequestParameter) {
      RequestParameter that = (RequestParameter) o;
      // disabled is compared with == as a primitive; the other five use the null-aware pattern
      // where two nulls match.
      return ((this.key == null) ? (that.key() == null) : this.key.equals(that.key()))
          && ((this.value == null) ? (that.value() == null) : this.value.equals(that.value()))
          && ((this.src == null) ? (that.src() == null) : this.src.equals(that.src()))
          && (this.disabled == that.disabled())
          && ((this.type == null) ? (that.type() == null) : this.type.equals(that.type()))
          && ((this.description == null) ? (that.description() == null) : this.description.equals(that.description()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= (key == null) ? 0 : this.key.hashCode();
    h *= 1000003;
    h ^= (value == null) ? 0 : this.value.hashCode();
    h *= 1000003;
    h ^= (src == null) ? 0 : this.src.hashCode();
    h *= 1000003;
    // Folds the flag in as 1231 for true and 1237 for false, the values Boolean.hashCode uses, so
    // the two states change the hash differently.
    h ^= disabled ? 1231 : 1237;
    h *= 1000003;
    h ^= (type == null) ? 0 : this.type.hashCode();
    h *= 1000003;
    h ^= (description == null) ? 0 : this.description.hashCode();
    return h;
  }

  @Override
  public RequestParameter.Builder toBuilder() {
    return new Builder(this);
  }

  static final class Builder extends RequestParameter.Builder {
    private String key;
    private String value;
    private String src;
    /**
     * Boxed on purpose: null means disabled was never set, which build turns into an error, while
     * false is a real value.
     */
    private Boolean disabled;
    private Type type;
    private StringOrObjectProperty description;

    Builder() {
    }

    Builder(RequestParameter source) {
      this.key = source.key();
      this.value = source.value();
      this.src = source.src();
      // Autoboxes the source's flag, so a builder from toBuilder is already complete and builds
      // without error.
      this.disabled = source.disabled();
      this.type = source.type();
      this.description = source.description();
    }

    @Override
    public RequestParameter.Builder key(@Nullable String key) {
      this.key = key;
      return this;
    }

    @Override
    public RequestParameter.Builder value(@Nullable String value) {
      this.value = value;
      return this;
    }

    @Override
    public RequestParameter.Builder src(@Nullable String src) {
      this.src = src;
      return this;
    }

    @Override
    public RequestParameter.Builder disabled(boolean disabled) {
      this.disabled = disabled;
      return this;
    }

    @Override
    public RequestParameter.Builder type(@Nullable Type type) {
      this.type = type;
      return this;
    }

    @Override
    public RequestParameter.Builder description(@Nullable StringOrObjectProperty description) {
      this.description = description;
      return this;
    }

    @Override
    public RequestParameter build() {
      // Gathers the names of unset required properties into one message; disabled is the only one,
      // so an unset flag throws IllegalStateException with "Missing required properties:
      // disabled".
      String missing = "";
      if (this.disabled == null) {
        missing += " disabled";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // this.disabled is unboxed here, which is reached only after the null check above.
      return new AutoValue_RequestParameter(
          this.key,
          this.value,
          this.src,
          this.disabled,
          this.type,
          this.description);
    }
  }

}
