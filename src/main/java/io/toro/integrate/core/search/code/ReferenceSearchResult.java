/*
 * Search result whose matches each give a content type, a context string, a location and a list of
 * Entry spans, where each Entry runs from a begin Position to an end Position. It inherits the
 * total_hits and total_matches counts from SearchResult and narrows matches and the builder types
 * to this class. Jackson reads the top level through AutoValue_ReferenceSearchResult.Builder, and
 * nested Match and Entry objects through their @JsonCreator factories.
 */
package io.toro.integrate.core.search.code;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.Collections;
import java.util.List;

@JsonDeserialize(builder = AutoValue_ReferenceSearchResult.Builder.class)
public abstract class ReferenceSearchResult extends SearchResult<ReferenceSearchResult.Match> {

  @Override
  @JsonProperty("matches")
  public abstract List<Match> matches();

  /**
   * Presets both counts to 0 and matches to an immutable empty list; callers then override only
   * what they know. Elements cannot be added to that preset list, so pass a new list to matches
   * instead.
   */
  public static Builder builder() {
    return new AutoValue_ReferenceSearchResult.Builder()
        .totalHits(0)
        .totalMatches(0)
        .matches(Collections.emptyList());
  }

  public static ReferenceSearchResult empty() {
    return builder().build();
  }

  public abstract static class Match {

    @JsonProperty("content_type")
    public abstract String contentType();

    @JsonProperty("context")
    public abstract String context();

    @JsonProperty("location")
    public abstract String location();

    @JsonProperty("entries")
    public abstract List<Entry> entries();

    /**
     * Jackson calls this with the four JSON fields. A field absent from the JSON arrives as null
     * and is passed to the constructor unchanged.
     */
    @JsonCreator
    public static Match create(@JsonProperty("content_type") String contentType,
                               @JsonProperty("context") String context,
                               @JsonProperty("location") String location,
                               @JsonProperty("entries") List<Entry> entries) {
      return new AutoValue_ReferenceSearchResult_Match(
        contentType,
        context,
        location,
        entries);
    }

    public abstract static class Entry {

      @JsonProperty("begin")
      public abstract Position begin();

      @JsonProperty("end")
      public abstract Position end();

      /**
       * Both Positions come from nested JSON objects that Position.create reads through their line
       * and column keys.
       */
      @JsonCreator
      public static Entry create(@JsonProperty("begin") Position begin,
                                 @JsonProperty("end") Position end) {
        return new AutoValue_ReferenceSearchResult_Match_Entry(begin, end);
      }

    }

  }

  /**
   * Binds the self type B to this Builder, so the chained totalHits and totalMatches calls keep
   * returning ReferenceSearchResult.Builder.
   */
  public abstract static class Builder extends SearchResult.Builder<Builder, Match> {

    @Override
    @JsonProperty("matches")
    public abstract Builder matches(List<Match> matches);

    @Override
    public abstract ReferenceSearchResult build();

  }

}
