/*
 * Abstract page-of-sessions type that Jackson deserializes through the nested Builder. The
 * Builder's abstract methods narrow the generic Paginated builder to Session items and a
 * PaginatedSession result.
 */
package io.toro.integrate.core.auth;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import io.toro.integrate.core.response.Paginated;

import java.util.Collections;
import java.util.List;

/**
 * Jackson creates the builder through its own constructor, not through builder(), so the
 * empty-items default below does not apply to JSON input.
 */
@JsonDeserialize(builder = AutoValue_PaginatedSession.Builder.class)
public abstract class PaginatedSession extends Paginated<Session> {

  /**
   * Presets items to an empty list, so a page built without any sessions still passes the items
   * check in build().
   */
  public static Builder builder() {
    return new AutoValue_PaginatedSession.Builder()
        .items(Collections.emptyList());
  }

  @Override
  @JsonProperty("items")
  public abstract List<Session> items();

  public abstract static class Builder
      extends Paginated.Builder<Builder, Session, PaginatedSession> {

    @Override
    @JsonProperty("items")
    public abstract Builder items(List<Session> sessions);

    @Override
    public abstract PaginatedSession build();

  }

}
