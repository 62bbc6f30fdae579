/*
 * Paginated list of Logger entries. Jackson deserializes it through the generated builder named in
 * the annotation, and builder() hands callers that same builder. The abstract Builder fixes
 * Paginated.Builder's type parameters to this class and maps the items JSON property to
 * items(List).
 */
package io.toro.integrate.logging;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import io.toro.integrate.core.response.Paginated;

import java.util.List;

@JsonDeserialize(builder = AutoValue_PaginatedLogger.Builder.class)
public abstract class PaginatedLogger extends Paginated<Logger> {
  @JsonProperty("items")
  abstract public List<Logger> items();

  static public PaginatedLogger.Builder builder() {
    return new AutoValue_PaginatedLogger.Builder();
  }

  abstract static public class Builder extends Paginated.Builder<PaginatedLogger.Builder, Logger, PaginatedLogger> {
    @JsonProperty("items")
    abstract public Builder items(List<Logger> items);
    abstract public PaginatedLogger build();
  }
}
