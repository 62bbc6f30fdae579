/*
 * Search result for plain text hits. Each Match names a content type and a location and lists
 * Entry objects, and each Entry pairs one token Marker with the Marker lines around it. The shared
 * counts come from SearchResult. Jackson binds the top level through
 * AutoValue_TextSearchResult.Builder and the nested types through their @JsonCreator factories.
 */
package io.toro.integrate.core.search.code;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.Collections;
import java.util.List;

@JsonDeserialize(builder = AutoValue_TextSearchResult.Builder.class)
public abstract class TextSearchResult extends SearchResult<TextSearchResult.Match> {

  @Override
  @JsonProperty("matches")
  public abstract List<Match> matches();

  /**
   * Gives zero counts and an immutable empty list, so build succeeds even when the caller sets
   * nothing.
   */
  public static Builder builder() {
    return new AutoValue_TextSearchResult.Builder()
        .totalHits(0)
        .totalMatches(0)
        .matches(Collections.emptyList());
  }

  /**
   * Returns a fresh instance built from builder() on each call.
   */
  public static TextSearchResult empty() {
    return builder().build();
  }

  public abstract static class Match {

    @JsonProperty("content_type")
    public abstract String contentType();

    @JsonProperty("location")
    public abstract String location();

    @JsonProperty("entries")
    public abstract List<Entry> entries();

    /**
     * Jackson passes the JSON values straight through. A null for any of the three makes the
     * AutoValue_TextSearchResult_Match constructor throw NullPointerException.
     */
    @JsonCreator
    public static Match create(
      @JsonProperty("content_type") String contentType,
      @JsonProperty("location") String location,
      @JsonProperty("entries") List<Entry> entries
    ) {
      return new AutoValue_TextSearchResult_Match(contentType, location, entries);
    }

    public abstract static class Entry {

      @JsonProperty("token")
      public abstract Marker token();

      @JsonProperty("lines")
      public abstract List<Marker> lines();

      /**
       * A JSON entry missing token or lines reaches the constructor with a null and fails there
       * with NullPointerException.
       */
      @JsonCreator
      public static Entry create(
        @JsonProperty("token") Marker token,
        @JsonProperty("lines") List<Marker> lines
      ) {
        return new AutoValue_TextSearchResult_Match_Entry(token, lines);
      }

    }

  }

  /**
   * Narrows SearchResult.Builder so that chained calls and build return text-result types.
   */
  public abstract static class Builder extends SearchResult.Builder<Builder, Match> {

    @Override
    @JsonProperty("matches")
    public abstract Builder matches(List<Match> matches);

    @Override
    public abstract TextSearchResult build();

  }

}
