/*
 * Install settings for a widget, which carry no values. toMap returns an empty map, and fromMap
 * discards its argument and returns a fresh, equal config.
 */
package io.toro.marketplace;

import java.util.Collections;
import java.util.Map;

public abstract class WidgetInstallConfig extends InstallConfig {

  @Override
  public Map<String, Object> toMap() {
    return Collections.emptyMap();
  }

  public static WidgetInstallConfig create() {
    return new AutoValue_WidgetInstallConfig();
  }

  public static WidgetInstallConfig fromMap(Map<String, Object> map) {
    return create();
  }
}
