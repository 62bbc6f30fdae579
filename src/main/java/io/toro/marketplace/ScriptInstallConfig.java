/*
 * Install settings for a script that hold one destination package, stored under a single map key.
 * create and fromMap both end in the value class constructor, which rejects null.
 */
package io.toro.marketplace;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

public abstract class ScriptInstallConfig extends InstallConfig {

  private static final String KEY_DEST_PACKAGE = "destinationPackage";

  public abstract String destinationPackage();

  @Override
  public Map<String, Object> toMap() {
    return ImmutableMap.of(KEY_DEST_PACKAGE, destinationPackage());
  }

  public static ScriptInstallConfig create(String destinationPackageName) {
    return new AutoValue_ScriptInstallConfig(destinationPackageName);
  }

  public static ScriptInstallConfig fromMap(Map<String, Object> map) {
    // An absent key becomes an empty string, but a key present with a null value passes null on
    // and construction throws NullPointerException. A non-String value fails the cast.
    String destPackage = (String) map.getOrDefault(KEY_DEST_PACKAGE, "");
    return create(destPackage);
  }
}
