/*
 * Holds a version as an immutable AutoValue value with numeric major, minor and patch parts, an
 * optional identifier and free-form meta, and can fill a StringOrObjectProperty slot. Jackson
 * obtains a builder from create(), applies the matching keys while ignoring others, then calls
 * build().
 */
package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

import javax.annotation.Nullable;

@AutoValue
@JsonDeserialize(builder = Version.Builder.class)
public abstract class Version implements StringOrObjectProperty {

  @JsonProperty("major")
  public abstract long major();

  @JsonProperty("minor")
  public abstract long minor();

  @JsonProperty("patch")
  public abstract long patch();

  @Nullable
  @JsonProperty("identifier")
  public abstract String identifier();

  /**
   * Typed as Object, so it keeps whatever shape Jackson maps the JSON to, such as a map, list,
   * string or number.
   */
  @Nullable
  @JsonProperty("meta")
  public abstract Object meta();

  /**
   * No defaults are set. The primitive major, minor and patch are therefore required, and build()
   * throws IllegalStateException if any is unset, for example for JSON with only "major" and
   * "minor".
   */
  public static Builder builder() {
    return new AutoValue_Version.Builder();
  }

  public abstract Builder toBuilder();

  @JsonIgnoreProperties(ignoreUnknown = true)
  @AutoValue.Builder
  public static abstract class Builder {

    @JsonProperty("major")
    public abstract Builder major(long major);

    @JsonProperty("minor")
    public abstract Builder minor(long minor);

    @JsonProperty("patch")
    public abstract Builder patch(long patch);

    @JsonProperty("identifier")
    public abstract Builder identifier(String identifier);

    @JsonProperty("meta")
    public abstract Builder meta(Object meta);

    @JsonCreator
    private static Builder create() {
      return Version.builder();
    }

    public abstract Version build();
  }
}
