/*
 * Field-less value class for PageInstallConfig. Every instance equals every other
 * PageInstallConfig and all of them hash to 1, which keeps equals and hashCode consistent.
 */
package io.toro.marketplace;

final class AutoValue_PageInstallConfig extends PageInstallConfig {

  AutoValue_PageInstallConfig() {
  }

  @Override
  public String toString() {
    return "PageInstallConfig{"
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PageInstallConfig) {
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
