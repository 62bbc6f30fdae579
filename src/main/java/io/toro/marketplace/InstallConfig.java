package io.toro.marketplace;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;

public abstract class InstallConfig implements Serializable {

  /**
   * Shared singleton with no entries, for callers that need no install settings.
   */
  private static final InstallConfig NONE = new InstallConfig() {
    @Override
    public Map<String, Object> toMap() {
      return Collections.emptyMap();
    }
  };

  /**
   * Always returns the same instance, so an identity comparison works.
   */
  public static InstallConfig none() {
    return NONE;
  }

  /**
   * Converts to a Map of key-value pairs
   *
   * @return A Map of key-value pairs
   */
  public abstract Map<String, Object> toMap();
}
