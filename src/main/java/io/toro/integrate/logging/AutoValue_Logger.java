/*
 * Immutable value class behind Logger. It holds a name and a level, both required to be non-null,
 * exposes them as JSON properties, and derives equality, hash and string form from both fields.
 * Callers reach it through Logger.create, which validates the name before this constructor runs.
 */
package io.toro.integrate.logging;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_Logger extends Logger {

  private final String name;
  private final String level;

  AutoValue_Logger(
      String name,
      String level) {
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    if (level == null) {
      throw new NullPointerException("Null level");
    }
    this.level = level;
  }

  @JsonProperty("name")
  @Override
  public String name() {
    return name;
  }

  @JsonProperty("level")
  @Override
  public String level() {
    return level;
  }

  private static final long serialVersionUID = 347236824720868214L;

  @Override
  public String toString() {
    return "Logger{"
        + "name=" + name + ", "
        + "level=" + level
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Equality accepts any Logger subclass and compares through its accessors, so two Loggers with
    // equal name and level are equal.
    if (o instanceof Logger) {
      Logger that = (Logger) o;
      return this.name.equals(that.name())
          && this.level.equals(that.level());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Each step multiplies by 1000003 and XORs in the next field's hash, so swapping the name and
    // level values gives a different hash.
    h *= 1000003;
    h ^= this.name.hashCode();
    h *= 1000003;
    h ^= this.level.hashCode();
    return h;
  }

}
