/*
 * Defines an immutable attribute with a required key and an optional value and type. Jackson reads
 * it from JSON objects with key, value and type fields through the nested builder, and code can
 * also build one directly with builder() or copy one with toBuilder().
 */
package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

import javax.annotation.Nullable;

/**
 * Key-value attributes to be used to include auth information.
 * 
 */
@AutoValue
@JsonDeserialize(builder = AuthAttribute.Builder.class)
public abstract class AuthAttribute {

  /**
   * POJO field name of attribute.
   */
  @JsonProperty("key")
  public abstract String key();

  /**
   * POJO field value of attribute.
   */
  @Nullable
  @JsonProperty("value")
  public abstract String value();

  /**
   * POJO field value type (of {@link #value()}).
   */
  @Nullable
  @JsonProperty("type")
  public abstract String type();

  public static Builder builder() {
    return new AutoValue_AuthAttribute.Builder();
  }

  public abstract Builder toBuilder();

  /**
   * Unknown JSON fields are skipped instead of failing the whole read.
   */
  @AutoValue.Builder
  @JsonIgnoreProperties(ignoreUnknown = true)
  public abstract static class Builder {

    @JsonProperty("key")
    public abstract Builder key(String key);

    @JsonProperty("value")
    public abstract Builder value(String value);

    @JsonProperty("type")
    public abstract Builder type(String type);

    /**
     * Jackson calls this private factory because Builder is abstract. Each JSON field then goes
     * through its matching setter, and build() produces the value.
     */
    @JsonCreator
    private static Builder create() {
      return AuthAttribute.builder();
    }

    public abstract AuthAttribute build();
  }
}
