/*
 * Holds the concrete fields behind AuthAttribute and gives it value semantics: two instances are
 * equal, and hash alike, when key, value and type all match. A null value or type counts as equal
 * only to null. The nested Builder takes fields in any order, and build() rejects a missing key.
 */
package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.annotation.Nullable;

final class AutoValue_AuthAttribute extends AuthAttribute {

  private final String key;
  private final String value;
  private final String type;

  private AutoValue_AuthAttribute(
      String key,
      @Nullable String value,
      @Nullable String type) {
    this.key = key;
    this.value = value;
    this.type = type;
  }

  @Override
  @JsonProperty("key")
  public String key() {
    return key;
  }

  @Override
  @Nullable @JsonProperty("value")
  public String value() {
    return value;
  }

  @Override
  @Nullable @JsonProperty("type")
  public String type() {
    return type;
  }

  @Override
  public String toString() {
    return "AuthAttribute{"
        + "key=" + key + ", "
        + "value=" + value + ", "
        + "type=" + type
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AuthAttribute) {
      AuthAttribute that = (AuthAttribute) o;
      // key is never null after build(), so it is dereferenced directly, while value and type use
      // null-guarded checks. The other side is read through its accessors, so any AuthAttribute
      // with the same three values counts as equal.
      return this.key.equals(that.key())
          && (this.value == null ? that.value() == null : this.value.equals(that.value()))
          && (this.type == null ? that.type() == null : this.type.equals(that.type()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each field multiplies by 1000003 and XORs in that field's hash, using
    // 0 for null. For key "a" (hash 97), the first step gives 1000003 ^ 97 = 999970, and later
    // multiplications wrap on int overflow.
    int h = 1;
    h *= 1000003;
    h ^= this.key.hashCode();
    h *= 1000003;
    h ^= (this.value == null) ? 0 : this.value.hashCode();
    h *= 1000003;
    h ^= (this.type == null) ? 0 : this.type.hashCode();
    return h;
  }

  @Override
  public AuthAttribute.Builder toBuilder() {
    return new Builder(this);
  }

  static final class Builder extends AuthAttribute.Builder {
    private String key;
    private String value;
    private String type;
    Builder() {
    }
    Builder(AuthAttribute source) {
      this.key = source.key();
      this.value = source.value();
      this.type = source.type();
    }
    @Override
    public AuthAttribute.Builder key(String key) {
      this.key = key;
      return this;
    }
    @Override
    public AuthAttribute.Builder value(@Nullable String value) {
      this.value = value;
      return this;
    }
    @Override
    public AuthAttribute.Builder type(@Nullable String type) {
      this.type = type;
      return this;
    }
    @Override
    public AuthAttribute build() {
      // Collects the names of unset required properties. Only key is required, so a builder with
      // no key throws "Missing required properties: key".
      String missing = "";
      if (this.key == null) {
        missing += " key";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_AuthAttribute(
          this.key,
          this.value,
          this.type);
    }
  }

}
