/*
 * Immutable search hit with title, group, description, type, URL and source, read from JSON
 * through the AutoValue builder. The JSON keys on the accessors and the builder setters must match
 * for deserialization.
 */
package io.toro.integrate.core.search.support;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

@AutoValue
@JsonDeserialize(builder = AutoValue_SupportSearchResult.Builder.class)
public abstract class SupportSearchResult {

  public static Builder builder() {
    return new AutoValue_SupportSearchResult.Builder();
  }

  @JsonProperty("title")
  public abstract String title();

  @JsonProperty("group")
  public abstract String group();

  /**
   * The JSON key desc maps to description on both the accessor and the builder.
   */
  @JsonProperty("desc")
  public abstract String description();

  @JsonProperty("type")
  public abstract String type();

  @JsonProperty("url")
  public abstract String url();

  /**
   * source is not marked nullable, so a hit without a source object fails at build() during
   * deserialization.
   */
  @JsonProperty("source")
  public abstract Source source();

  @AutoValue.Builder
  public abstract static class Builder {

    @JsonProperty("title")
    public abstract Builder title(String title);

    @JsonProperty("group")
    public abstract Builder group(String group);

    @JsonProperty("desc")
    public abstract Builder description(String description);

    @JsonProperty("type")
    public abstract Builder type(String type);

    @JsonProperty("url")
    public abstract Builder url(String url);

    @JsonProperty("source")
    public abstract Builder source(Source source);

    /**
     * build() fails if any of the six properties is unset.
     */
    public abstract SupportSearchResult build();

  }
}
