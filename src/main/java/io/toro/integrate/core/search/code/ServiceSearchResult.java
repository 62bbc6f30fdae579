/*
 * Search result in which each match lists the Service entries found at one location for one
 * content type, on top of the shared hit and match counts. Jackson reads the result through
 * AutoValue_ServiceSearchResult.Builder and each Match through Match.create. In code, callers use
 * builder() or the zero-valued empty().
 */
package io.toro.integrate.core.search.code;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.Collections;
import java.util.List;

@JsonDeserialize(builder = AutoValue_ServiceSearchResult.Builder.class)
public abstract class ServiceSearchResult extends SearchResult<ServiceSearchResult.Match> {

  @Override
  @JsonProperty("matches")
  public abstract List<Match> matches();

  /**
   * The no-argument AutoValue builder starts with every field null. Presetting all three here
   * means build's missing-property check can fail only if matches(null) is passed later.
   */
  public static Builder builder() {
    return new AutoValue_ServiceSearchResult.Builder()
        .totalHits(0)
        .totalMatches(0)
        .matches(Collections.emptyList());
  }

  /**
   * Zero hits, zero matches and an empty, immutable matches list.
   */
  public static ServiceSearchResult empty() {
    return builder().build();
  }

  public abstract static class Match {

    @JsonProperty("content_type")
    public abstract String contentType();

    @JsonProperty("location")
    public abstract String location();

    @JsonProperty("entries")
    public abstract List<Service> entries();

    /**
     * Argument order must match the AutoValue_ServiceSearchResult_Match constructor. A null
     * argument, such as a missing JSON key, makes that constructor throw NullPointerException.
     */
    @JsonCreator
    public static Match create(
      @JsonProperty("content_type") String contentType,
      @JsonProperty("location") String location,
      @JsonProperty("entries") List<Service> entries
    ) {
      return new AutoValue_ServiceSearchResult_Match(contentType, location, entries);
    }

  }

  /**
   * Setting the self type to this Builder keeps the inherited count setters chainable into matches
   * and the typed build.
   */
  public abstract static class Builder extends SearchResult.Builder<Builder, Match> {

    @Override
    @JsonProperty("matches")
    public abstract Builder matches(List<Match> matches);

    @Override
    public abstract ServiceSearchResult build();

  }

}
