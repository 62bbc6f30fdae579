/*
 * Immutable holder for the meta title, description and keywords of a support page. Jackson builds
 * it through the AutoValue builder named in the annotation, so the JSON keys on the accessors and
 * on the builder setters must match.
 */
package io.toro.integrate.core.search.support;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

@AutoValue
@JsonDeserialize(builder = AutoValue_SeoData.Builder.class)
public abstract class SeoData {

  public static Builder builder() {
    return new AutoValue_SeoData.Builder();
  }

  @JsonProperty("meta_title")
  public abstract String metaTitle();

  @JsonProperty("meta_description")
  public abstract String metaDescription();

  /**
   * The accessor is named keywords, but the JSON key is meta_keywords.
   */
  @JsonProperty("meta_keywords")
  public abstract String keywords();

  @AutoValue.Builder
  public abstract static class Builder {

    @JsonProperty("meta_title")
    public abstract Builder metaTitle(String metaTitle);

    @JsonProperty("meta_description")
    public abstract Builder metaDescription(String metaDescription);

    @JsonProperty("meta_keywords")
    public abstract Builder keywords(String keywords);

    /**
     * None of the properties is marked nullable, so build() fails if any of them is absent.
     */
    public abstract SeoData build();

  }
}
