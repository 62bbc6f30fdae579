package io.toro.integrate.core.search;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

import java.util.Collections;
import java.util.List;

/**
 * Jackson builds instances through the generated Builder, so JSON must supply every required
 * property or build() throws.
 */
@JsonDeserialize(builder = AutoValue_CodeSearchParam.Builder.class)
@AutoValue
public abstract class CodeSearchParam {

  /**
   * Defaults are preset here so callers need set only what they change: max -1, case-insensitive,
   * no content type filter.
   */
  public static Builder builder() {
    return new AutoValue_CodeSearchParam.Builder().max(-1).caseSensitive(false)
        .contentType(Collections.emptyList());
  }

  /**
   * {@code true} for {@code caseSensitive}.
   */
  @JsonProperty("caseSensitive")
  public abstract boolean caseSensitive();

  /**
   * Limits the number of results in a single page of the response.
   */
  @JsonProperty("max")
  public abstract int max();

  /**
   * Filter on a particular type of language.
   */
  @JsonProperty("contentType")
  public abstract List<String> contentType();

  public abstract static class Builder {
    /**
     * {@code true} for {@code caseSensitive}.
     */
    @JsonProperty("caseSensitive")
    public abstract Builder caseSensitive(boolean caseSensitive);
    /**
     * Limits the number of results in a single page of the response.
     */
    @JsonProperty("max")
    public abstract Builder max(int max);
    /**
     * Filter on a particular type of language.
     */
    @JsonProperty("contentType")
    public abstract Builder contentType(List<String> contentType);
    /**
     * Throws IllegalStateException if any property was never set.
     */
    public abstract CodeSearchParam build();
  }
}
