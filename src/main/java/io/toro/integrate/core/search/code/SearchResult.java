/*
 * Generic base for the text, service and reference search results: two counts, total_hits and
 * total_matches, and a list whose element type is the parameter Match. The recursive type B on
 * Builder lets inherited setters return the subclass builder, so a chain of setter calls can end
 * in the subclass's typed build.
 */
package io.toro.integrate.core.search.code;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public abstract class SearchResult<Match> {

  @JsonProperty("total_hits")
  public abstract int totalHits();

  @JsonProperty("total_matches")
  public abstract int totalMatches();

  public abstract List<Match> matches();

  public abstract static class Builder<B extends Builder<B, Match>, Match> {

    @JsonProperty("total_hits")
    public abstract B totalHits(int totalHits);

    @JsonProperty("total_matches")
    public abstract B totalMatches(int totalMatches);

    public abstract B matches(List<Match> matches);

    public abstract SearchResult build();

  }

}
