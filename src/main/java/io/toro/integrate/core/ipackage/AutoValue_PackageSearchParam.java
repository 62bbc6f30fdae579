/*
 * Immutable holder of one optional package name used as a search parameter, with value equality so
 * two params with the same name, or both null, are equal.
 */
package io.toro.integrate.core.ipackage;

import javax.annotation.Nullable;

final class AutoValue_PackageSearchParam extends PackageSearchParam {

  @Nullable
  private final String name;

  AutoValue_PackageSearchParam(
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
    return "PackageSearchParam{"
        + "name=" + name
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PackageSearchParam) {
      PackageSearchParam that = (PackageSearchParam) o;
      return (this.name == null ? that.name() == null : this.name.equals(that.name()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // A null name hashes as 0, matching equals treating two null names as equal.
    h$ ^= (name == null) ? 0 : name.hashCode();
    return h$;
  }

  private static final long serialVersionUID = 2176969188954599848L;

}
