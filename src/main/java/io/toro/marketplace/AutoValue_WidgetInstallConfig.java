/*
 * Field-less value class for WidgetInstallConfig. Any two WidgetInstallConfig instances are equal,
 * and every instance hashes to 1 to match.
 */
package io.toro.marketplace;

final class AutoValue_WidgetInstallConfig extends WidgetInstallConfig {

  AutoValue_WidgetInstallConfig() {
  }

  @Override
  public String toString() {
    return "WidgetInstallConfig{"
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof WidgetInstallConfig) {
      return true;
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    return h$;
  }

}
