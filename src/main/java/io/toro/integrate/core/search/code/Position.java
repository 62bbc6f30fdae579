/*
 * Immutable pair of line and column ints that maps to JSON keys of the same names. Jackson and
 * code both obtain one through create, which returns an AutoValue_Position.
 */
package io.toro.integrate.core.search.code;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public abstract class Position {

  @JsonProperty("line")
  public abstract int line();

  @JsonProperty("column")
  public abstract int column();

  @JsonCreator
  public static Position create(@JsonProperty("line") int line,
                                @JsonProperty("column") int column) {
    return new AutoValue_Position(line, column);
  }

}
