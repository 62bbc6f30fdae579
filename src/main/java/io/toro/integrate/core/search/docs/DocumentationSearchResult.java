/*
 * Declares the value type for one documentation hit, with url and title required and desc
 * optional. Jackson builds it through the concrete Builder named in the annotation and matches
 * JSON fields by the given names.
 */
package io.toro.integrate.core.search.docs;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

import javax.annotation.Nullable;

@JsonDeserialize(builder = AutoValue_DocumentationSearchResult.Builder.class)
@AutoValue
public abstract class DocumentationSearchResult {

  /**
   * Nothing is preset, so url and title must both be set before build().
   */
  public static Builder builder() {
    return new AutoValue_DocumentationSearchResult.Builder();
  }

  @JsonProperty("url")
  public abstract String url();

  @JsonProperty("title")
  public abstract String title();

  @JsonProperty("desc")
  @Nullable
  public abstract String desc();


  public abstract static class Builder {
    @JsonProperty("url")
    public abstract Builder url(String url);

    @JsonProperty("title")
    public abstract Builder title(String title);

    @Nullable
    @JsonProperty("desc")
    public abstract Builder desc(String desc);

    public abstract DocumentationSearchResult build();
  }
}
