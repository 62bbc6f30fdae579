/*
 * Immutable search parameter with one optional name; a null name is kept, and equals and hashCode
 * handle it.
 */
package io.toro.integrate.core.database;

import javax.annotation.Nullable;

final class AutoValue_DatabaseSearchParam extends DatabaseSearchParam {

  @Nullable
  private final String name;

  AutoValue_DatabaseSearchParam(
      @Nullable String name) {
    this.name = name;
  }

  @Nullable
  @Override
  public String name() {
    return name;
  }

  @Override
  public String toString() {
    return "DatabaseSearchParam{"
        + "name=" + name
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DatabaseSearchParam) {
      DatabaseSearchParam that = (DatabaseSearchParam) o;
      // Two params are equal when both names are null or both names are equal.
      return (this.name == null ? that.name() == null : this.name.equals(that.name()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // A null name adds 0, so a param with a null name hashes to 1000003.
    h$ ^= (name == null) ? 0 : name.hashCode();
    return h$;
  }

  private static final long serialVersionUID = 1L;

}
