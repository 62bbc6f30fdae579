/*
 * Immutable line-and-column pair with value equality, serialized to JSON as the "line" and
 * "column" fields.
 */
package io.toro.integrate.core.search.code;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_Position extends Position {

  private final int line;

  private final int column;

  AutoValue_Position(
      int line,
      int column) {
    this.line = line;
    this.column = column;
  }

  @JsonProperty("line")
  @Override
  public int line() {
    return line;
  }

  @JsonProperty("column")
  @Override
  public int column() {
    return column;
  }

  @Override
  public String toString() {
    return "Position{"
        + "line=" + line + ", "
        + "column=" + column
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any Position, not only this class, and reads the other side through its accessors.
    if (o instanceof Position) {
      Position that = (Position) o;
      return this.line == that.line()
          && this.column == that.column();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= line;
    h$ *= 1000003;
    h$ ^= column;
    return h$;
  }

}
