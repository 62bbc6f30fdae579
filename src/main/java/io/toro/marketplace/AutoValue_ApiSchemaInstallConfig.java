/*
 * Concrete immutable holder for the two nullable ApiSchemaInstallConfig fields. Its equals and
 * hashCode are value-based, so any two configs with the same package and path compare equal.
 */
package io.toro.marketplace;

import javax.annotation.Nullable;

final class AutoValue_ApiSchemaInstallConfig extends ApiSchemaInstallConfig {

  private final String destinationPackage;

  private final String destinationPath;

  /**
   * Both arguments may be null and are stored as given, with no check.
   */
  AutoValue_ApiSchemaInstallConfig(
      @Nullable String destinationPackage,
      @Nullable String destinationPath) {
    this.destinationPackage = destinationPackage;
    this.destinationPath = destinationPath;
  }

  @Nullable
  @Override
  public String destinationPackage() {
    return destinationPackage;
  }

  @Nullable
  @Override
  public String destinationPath() {
    return destinationPath;
  }

  @Override
  public String toString() {
    return "ApiSchemaInstallConfig{"
        + "destinationPackage=" + destinationPackage + ", "
        + "destinationPath=" + destinationPath
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares against any ApiSchemaInstallConfig through its accessors, treating two nulls as
    // equal and a null against a non-null as unequal.
    if (o instanceof ApiSchemaInstallConfig) {
      ApiSchemaInstallConfig that = (ApiSchemaInstallConfig) o;
      return ((this.destinationPackage == null) ? (that.destinationPackage() == null) : this.destinationPackage.equals(that.destinationPackage()))
           && ((this.destinationPath == null) ? (that.destinationPath() == null) : this.destinationPath.equals(that.destinationPath()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is folded in by multiplying by 1000003, with int overflow, and XOR-ing in the
    // field's hash, where a null field counts as 0.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (destinationPackage == null) ? 0 : this.destinationPackage.hashCode();
    h$ *= 1000003;
    h$ ^= (destinationPath == null) ? 0 : this.destinationPath.hashCode();
    return h$;
  }

}
