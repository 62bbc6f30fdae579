/*
 * Market item value with an id, a version and a Type, which Jackson writes and reads under the
 * names id, version and type. create is the JSON creator; it passes to AutoValue_MarketItem, which
 * rejects nulls. Type is written as its lowercase hyphenated key, not its constant name, and read
 * back through fromKey.
 */
package io.toro.marketplace.core.market;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;
import com.google.auto.value.AutoValue;

import java.io.Serializable;

/**
 * An item offered on the marketplace, installed by id, version and type.
 */
@AutoValue
public abstract class MarketItem implements Serializable {

  private static final long serialVersionUID = 1L;

  public enum Type {
    API_SCHEMA("api-schema"),
    INTEGRATE_PACKAGE("integrate-package"),
    PAGE("page"),
    SCRIPT("script"),
    WIDGET("widget");

    /**
     * The string used in JSON for this type; for example, INTEGRATE_PACKAGE is written as
     * "integrate-package".
     */
    private final String key;

    Type(String key) {
      this.key = key;
    }

    @JsonValue
    public String getKey() {
      return key;
    }

    /**
     * Exact match on the key; an unknown key gives null.
     */
    @JsonCreator
    public static Type fromKey(String key) {
      for (Type type : values()) {
        // Case-sensitive, so "Page" matches nothing. Because the call is type.key.equals(key), a
        // null argument compares false with every constant and returns null rather than throwing.
        if (type.key.equals(key)) {
          return type;
        }
      }
      // A null type that reaches create then fails in AutoValue_MarketItem with "Null type".
      return null;
    }
  }

  @JsonProperty("id")
  public abstract String id();

  @JsonProperty("version")
  public abstract String version();

  @JsonProperty("type")
  public abstract Type type();

  @JsonCreator
  public static MarketItem create(@JsonProperty("id") String id,
      @JsonProperty("version") String version,
      @JsonProperty("type") Type type) {
    return new AutoValue_MarketItem(id, version, type);
  }
}
