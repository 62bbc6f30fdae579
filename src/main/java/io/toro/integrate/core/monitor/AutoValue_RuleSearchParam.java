/*
 * Immutable holder of one optional rule name used as a search parameter, compared and hashed by
 * that name alone, with null names treated as equal.
 */
package io.toro.integrate.core.monitor;

import javax.annotation.Nullable;

final class AutoValue_RuleSearchParam extends RuleSearchParam {

  @Nullable
  private final String name;

  AutoValue_RuleSearchParam(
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
    return "RuleSearchParam{"
        + "name=" + name
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RuleSearchParam) {
      RuleSearchParam that = (RuleSearchParam) o;
      // Null-safe comparison: a null name matches only another null name.
      return (this.name == null ? that.name() == null : this.name.equals(that.name()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // A null name hashes as 0.
    h$ ^= (name == null) ? 0 : name.hashCode();
    return h$;
  }

  private static final long serialVersionUID = -409370713498501687L;

}
