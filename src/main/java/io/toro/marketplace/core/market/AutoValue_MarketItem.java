/*
 * Immutable value behind MarketItem. The constructor throws NullPointerException for a null id,
 * version or type, so the accessors never return null. equals compares all three fields against
 * any MarketItem through its accessors. hashCode mixes the same three fields, so equal items hash
 * alike.
 */
package io.toro.marketplace.core.market;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_MarketItem extends MarketItem {

  private final String id;

  private final String version;

  private final MarketItem.Type type;

  AutoValue_MarketItem(
      String id,
      String version,
      MarketItem.Type type) {
    // The checks run in field order, so a call with several nulls reports only the first: id, then
    // version, then type.
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (version == null) {
      throw new NullPointerException("Null version");
    }
    this.version = version;
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
  }

  @JsonProperty("id")
  @Override
  public String id() {
    return id;
  }

  @JsonProperty("version")
  @Override
  public String version() {
    return version;
  }

  @JsonProperty("type")
  @Override
  public MarketItem.Type type() {
    return type;
  }

  @Override
  public String toString() {
    return "MarketItem{"
        + "id=" + id + ", "
        + "version=" + version + ", "
        + "type=" + type
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof MarketItem) {
      MarketItem that = (MarketItem) o;
      return this.id.equals(that.id())
          && this.version.equals(that.version())
          && this.type.equals(that.type());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    // Each step multiplies by 1000003 and then XORs in the next field's hash, so the order of the
    // fields changes the result.
    h$ *= 1000003;
    h$ ^= id.hashCode();
    h$ *= 1000003;
    h$ ^= version.hashCode();
    h$ *= 1000003;
    h$ ^= type.hashCode();
    return h$;
  }

  private static final long serialVersionUID = 1L;

}
