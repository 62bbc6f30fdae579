/*
 * Holds an immutable header with a required key, value and disabled flag, plus an optional
 * description of type StringOrObjectProperty, bound to JSON properties of the same names. The
 * nested Builder's build refuses to create a header without key, value and disabled, so equals and
 * hashCode treat key and value as never null.
 */
package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_Header extends Header {

  private final String key;

  private final String value;

  private final boolean disabled;

  private final @javax.annotation.Nullable StringOrObjectProperty description;

  private AutoValue_Header(
      String key,
      String value,
      boolean disabled,
      @javax.annotation.Nullable StringOrObjectProperty description) {
    this.key = key;
    this.value = value;
    this.disabled = disabled;
    this.description = description;
  }

  @Override
  @JsonProperty("key")
  public String key() {
    return key;
  }

  @Override
  @JsonProperty("value")
  public String value() {
    return value;
  }

  /**
   * The Builder still demands an explicit disabled value; the defaultValue written in this
   * annotation plays no part in build.
   */
  @Override
  @JsonProperty(value = "disabled", defaultValue = "false")
  public boolean disabled() {
    return disabled;
  }

  @Override
  @javax.annotation.Nullable
  @JsonProperty("description")
  public StringOrObjectProperty description() {
    return description;
  }

  @Override
  public String toString() {
    return "Header{"
        + "key=" + key + ", "
        + "value=" + value + ", "
        + "disabled=" + disabled + ", "
        + "description=" + description
        + "}";
  }

  /**
   * Any Header matches when the keys and values are equal strings, the disabled flags agree, and
   * the descriptions are both null or equal; the string comparison is case-sensitive, as
   * String.equals is.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Header) {
      Header that = (Header) o;
      return this.key.equals(that.key())
          && this.value.equals(that.value())
          && this.disabled == that.disabled()
          && (this.description == null ? that.description() == null : this.description.equals(that.description()));
    }
    return false;
  }

  /**
   * Multiplies by 1000003 and XORs in key, value, disabled (1231 for true, 1237 for false) and
   * description, in that order; a null description adds 0.
   */
  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.key.hashCode();
    h *= 1000003;
    h ^= this.value.hashCode();
    h *= 1000003;
    h ^= this.disabled ? 1231 : 1237;
    h *= 1000003;
    h ^= (description == null) ? 0 : this.description.hashCode();
    return h;
  }

  @Override
  public Header.Builder toBuilder() {
    return new AutoValue_Header.Builder(this);
  }

  static final class Builder extends Header.Builder {
    private String key;
    private String value;
    /**
     * Boxed so an unset flag is null and build can tell it apart from an explicit false.
     */
    private Boolean disabled;
    private StringOrObjectProperty description;
    Builder() {
    }
    Builder(Header source) {
      this.key = source.key();
      this.value = source.value();
      this.disabled = source.disabled();
      this.description = source.description();
    }
    @Override
    public Header.Builder key(String key) {
      this.key = key;
      return this;
    }
    @Override
    public Header.Builder value(String value) {
      this.value = value;
      return this;
    }
    @Override
    public Header.Builder disabled(boolean disabled) {
      this.disabled = disabled;
      return this;
    }
    @Override
    public Header.Builder description(@javax.annotation.Nullable StringOrObjectProperty description) {
      this.description = description;
      return this;
    }
    /**
     * Lists all missing required properties in one message; a Builder with only key set throws
     * "Missing required properties: value disabled", while description may stay null.
     */
    @Override
    public Header build() {
      String missing = "";
      if (this.key == null) {
        missing += " key";
      }
      if (this.value == null) {
        missing += " value";
      }
      if (this.disabled == null) {
        missing += " disabled";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Header(
          this.key,
          this.value,
          this.disabled,
          this.description);
    }
  }

}
