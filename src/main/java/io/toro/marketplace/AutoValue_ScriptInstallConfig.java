/*
 * Immutable value class for ScriptInstallConfig that holds a single required destination package,
 * and is compared and hashed by that string alone.
 */
package io.toro.marketplace;

final class AutoValue_ScriptInstallConfig extends ScriptInstallConfig {

  private final String destinationPackage;

  AutoValue_ScriptInstallConfig(
      String destinationPackage) {
    // Rejects null at construction, so equals and hashCode can call methods on the field without
    // null checks.
    if (destinationPackage == null) {
      throw new NullPointerException("Null destinationPackage");
    }
    this.destinationPackage = destinationPackage;
  }

  @Override
  public String destinationPackage() {
    return destinationPackage;
  }

  @Override
  public String toString() {
    return "ScriptInstallConfig{"
        + "destinationPackage=" + destinationPackage
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ScriptInstallConfig) {
      ScriptInstallConfig that = (ScriptInstallConfig) o;
      return (this.destinationPackage.equals(that.destinationPackage()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // For a package named "a", whose hash is 97, the result is 1000003 XOR 97, which is 999970.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.destinationPackage.hashCode();
    return h$;
  }

}
