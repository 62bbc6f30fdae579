/*
 * Immutable search parameter holding one optional name, compared and hashed null-safely.
 */
package io.toro.integrate.tracker;

import javax.annotation.Nullable;

final class AutoValue_DocumentTypeSearchParam extends DocumentTypeSearchParam {

  @Nullable
  private final String name;

  AutoValue_DocumentTypeSearchParam(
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
    return "DocumentTypeSearchParam{"
        + "name=" + name
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DocumentTypeSearchParam) {
      DocumentTypeSearchParam that = (DocumentTypeSearchParam) o;
      // Two params with null names are equal; a null name never equals a non-null one.
      return (this.name == null ? that.name() == null : this.name.equals(that.name()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // A null name hashes as 0, so the result is 1000003 ^ 0 = 1000003.
    h$ ^= (name == null) ? 0 : name.hashCode();
    return h$;
  }

}
