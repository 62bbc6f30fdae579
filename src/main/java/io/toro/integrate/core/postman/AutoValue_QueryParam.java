/*
 * Immutable query parameter with an optional key, value and description and a required disabled
 * flag, written to JSON under the names on each accessor. The Builder records in a one-bit mask
 * whether disabled was set, because a boolean has no null to mark it missing, and build refuses to
 * finish without it.
 */
package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonProperty;
import javax.annotation.Nullable;

final class AutoValue_QueryParam extends QueryParam {

  @Nullable
  private final String key;

  @Nullable
  private final String value;

  private final boolean disabled;

  @Nullable
  private final StringOrObjectProperty description;

  private AutoValue_QueryParam(
      @Nullable String key,
      @Nullable String value,
      boolean disabled,
      @Nullable StringOrObjectProperty description) {
    this.key = key;
    this.value = value;
    this.disabled = disabled;
    this.description = description;
  }

  @JsonProperty("key")
  @Nullable
  @Override
  public String key() {
    return key;
  }

  @JsonProperty("value")
  @Nullable
  @Override
  public String value() {
    return value;
  }

  @JsonProperty("disabled")
  @Override
  public boolean disabled() {
    return disabled;
  }

  @JsonProperty("description")
  @Nullable
  @Override
  public StringOrObjectProperty description() {
    return description;
  }

  @Override
  public String toString() {
    return "QueryParam{"
        + "key=" + key + ", "
        + "value=" + value + ", "
        + "disabled=" + disabled + ", "
        + "description=" + description
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof QueryParam) {
      QueryParam that = (QueryParam) o;
      // Key, value and description are compared null-safely; disabled is compared directly.
      return (this.key == null ? that.key() == null : this.key.equals(that.key()))
          && (this.value == null ? that.value() == null : this.value.equals(that.value()))
          && this.disabled == that.disabled()
          && (this.description == null ? that.description() == null : this.description.equals(that.description()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (key == null) ? 0 : key.hashCode();
    h$ *= 1000003;
    h$ ^= (value == null) ? 0 : value.hashCode();
    h$ *= 1000003;
    // disabled contributes 1231 or 1237, as Boolean.hashCode would, so otherwise equal params with
    // opposite flags hash differently.
    h$ ^= disabled ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (description == null) ? 0 : description.hashCode();
    return h$;
  }

  @Override
  public QueryParam.Builder toBuilder() {
    // The returned builder is separate from this param: changing it and building leaves this param
    // unchanged.
    return new AutoValue_QueryParam.Builder(this);
  }

  static final class Builder extends QueryParam.Builder {
    private String key;
    private String value;
    private boolean disabled;
    private StringOrObjectProperty description;
    /**
     * Bit 1 is set once disabled has been given; no other property is tracked, since the rest may
     * be null.
     */
    private byte set$0;
    Builder() {
    }
    Builder(QueryParam source) {
      this.key = source.key();
      this.value = source.value();
      this.disabled = source.disabled();
      this.description = source.description();
      // Copying from an existing param counts disabled as set, so build works without calling
      // disabled again.
      set$0 = (byte) 1;
    }
    @Override
    public QueryParam.Builder key(String key) {
      // Optional setters neither check for null nor touch the mask.
      this.key = key;
      return this;
    }
    @Override
    public QueryParam.Builder value(String value) {
      this.value = value;
      return this;
    }
    @Override
    public QueryParam.Builder disabled(boolean disabled) {
      this.disabled = disabled;
      set$0 |= (byte) 1;
      return this;
    }
    @Override
    public QueryParam.Builder description(StringOrObjectProperty description) {
      this.description = description;
      return this;
    }
    @Override
    public QueryParam build() {
      // Only one property can be missing, so the message is fixed: a builder given just key and
      // value fails with "Missing required properties: disabled".
      if (set$0 != 1) {
        String missing = " disabled";
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_QueryParam(
          this.key,
          this.value,
          this.disabled,
          this.description);
    }
  }

}
