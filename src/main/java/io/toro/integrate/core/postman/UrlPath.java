/*
 * Holds one path entry as an immutable AutoValue pair of optional "type" and "value" strings, and
 * can fill any StringOrObjectProperty slot. Jackson reads it through the builder: create()
 * supplies it, the annotated setters take the matching keys, and build() returns the value.
 */
package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

import javax.annotation.Nullable;

@AutoValue
@JsonDeserialize(builder = UrlPath.Builder.class)
public abstract class UrlPath implements StringOrObjectProperty {

  @Nullable
  @JsonProperty("type")
  public abstract String type();

  @Nullable
  @JsonProperty("value")
  public abstract String value();

  /**
   * Sets no defaults. Both properties are nullable, so build() on an empty builder succeeds and
   * yields null type and value.
   */
  public static Builder builder() {
    return new AutoValue_UrlPath.Builder();
  }

  public abstract Builder toBuilder();

  @JsonIgnoreProperties(ignoreUnknown = true)
  @AutoValue.Builder
  public static abstract class Builder {

    @JsonProperty("type")
    public abstract Builder type(String type);

    @JsonProperty("value")
    public abstract Builder value(String value);

    @JsonCreator
    private static Builder create() {
      return UrlPath.builder();
    }

    public abstract UrlPath build();
  }
}
