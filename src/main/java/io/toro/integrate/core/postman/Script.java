package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

import io.toro.integrate.core.postman.jackson.UrlDeserializer;

import javax.annotation.Nullable;

/**
 * Immutable value built by AutoValue; every property is nullable, so an empty JSON object gives a
 * Script with all fields null.
 */
@AutoValue
@JsonDeserialize(builder = Script.Builder.class)
public abstract class Script {
  /** The unique ID for this script. */
  @Nullable
  @JsonProperty("id")
  public abstract String id();

  /** Script type (e.g. "text/javascript"). IANA media type for scripting languages. */
  @Nullable
  @JsonProperty("type")
  public abstract String type();

  /** The code for this script. */
  @Nullable
  @JsonProperty("exec")
  public abstract Object exec(); // can be single or list

  /** The URL to this script. */
  @Nullable
  @JsonProperty("src")
  public abstract Url src();

  /** The name of the script. */
  @Nullable
  @JsonProperty("name")
  public abstract String name();

  /**
   * No defaults are seeded, since every property accepts null.
   */
  public static Builder builder() {
    return new AutoValue_Script.Builder();
  }

  public abstract Builder toBuilder();

  @JsonIgnoreProperties(ignoreUnknown = true)
  @AutoValue.Builder
  public static abstract class Builder {
    @JsonProperty("id")
    public abstract Builder id(String id);

    @JsonProperty("type")
    public abstract Builder type(String type);

    @JsonProperty("exec")
    public abstract Builder exec(Object exec);

    /**
     * src is typed Url, and UrlDeserializer turns the raw JSON value into one.
     */
    @JsonProperty("src")
    @JsonDeserialize(using = UrlDeserializer.class)
    public abstract Builder src(Url src);

    @JsonProperty("name")
    public abstract Builder name(String name);

    /**
     * Jackson builds through Script.builder(), so any default added there also applies to
     * deserialized scripts.
     */
    @JsonCreator
    private static Builder create() {
      return Script.builder();
    }

    public abstract Script build();
  }
}
