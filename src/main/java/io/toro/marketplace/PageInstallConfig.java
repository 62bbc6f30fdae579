/*
 * Install settings for a page, which carry no values. toMap is always empty, and fromMap ignores
 * its input and returns a new empty config.
 */
package io.toro.marketplace;

import java.util.Collections;
import java.util.Map;

public abstract class PageInstallConfig extends InstallConfig {

  @Override
  public Map<String, Object> toMap() {
    return Collections.emptyMap();
  }

  public static PageInstallConfig create() {
    return new AutoValue_PageInstallConfig();
  }

  /**
   * The map contents are not read, so any map, including an empty one, gives an equal result.
   */
  public static PageInstallConfig fromMap(Map<String, Object> map) {
    return create();
  }
}
