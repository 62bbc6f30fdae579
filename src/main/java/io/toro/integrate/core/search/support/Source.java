/*
 * Immutable wrapper for the entity behind a search result: an article, a topic, or neither, since
 * both properties may be null. Jackson deserializes it through the AutoValue builder.
 */
package io.toro.integrate.core.search.support;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

import javax.annotation.Nullable;

@AutoValue
@JsonDeserialize(builder = AutoValue_Source.Builder.class)
public abstract class Source {

  public static Builder builder() {
    return new AutoValue_Source.Builder();
  }

  @Nullable
  @JsonProperty("article")
  public abstract Article article();

  @Nullable
  @JsonProperty("topic")
  public abstract Topic topic();

  @AutoValue.Builder
  public abstract static class Builder {

    /**
     * Nullable setters allow a JSON null or a missing key, so build() does not require either
     * property to be set.
     */
    @Nullable
    @JsonProperty("article")
    public abstract Builder article(Article article);

    @Nullable
    @JsonProperty("topic")
    public abstract Builder topic(Topic topic);

    public abstract Source build();

  }
}
