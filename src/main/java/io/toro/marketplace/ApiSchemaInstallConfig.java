/*
 * Holds install settings that name a destination package and a destination path, and converts them
 * to and from a string-keyed map. create wraps the values in the concrete value class, toMap
 * writes both keys and fromMap reads them back.
 */
package io.toro.marketplace;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.annotation.Nullable;

public abstract class ApiSchemaInstallConfig extends InstallConfig {

  private static final String KEY_DEST_PACKAGE = "destinationPackage";
  private static final String KEY_DEST_PATH = "destinationPath";

  @Nullable
  public abstract String destinationPackage();

  @Nullable
  public abstract String destinationPath();

  public static ApiSchemaInstallConfig create(String destinationPackage, String destinationPath) {
    return new AutoValue_ApiSchemaInstallConfig(destinationPackage, destinationPath);
  }

  @Override
  public final Map<String, Object> toMap() {
    // ImmutableMap.of rejects null values, so null fields become empty strings here; a config
    // created with nulls therefore returns from fromMap with empty strings and no longer equals
    // the original.
    String destPackage = Strings.nullToEmpty(destinationPackage());
    String destPath = Strings.nullToEmpty(destinationPath());

    return ImmutableMap.of(KEY_DEST_PACKAGE, destPackage, KEY_DEST_PATH, destPath);
  }

  public static ApiSchemaInstallConfig fromMap(Map<String, Object> map) {
    // A missing key yields an empty string; a value that is not a String fails the cast with
    // ClassCastException.
    String destPackage = (String) map.getOrDefault(KEY_DEST_PACKAGE, "");
    String destPath = (String) map.getOrDefault(KEY_DEST_PATH, "");

    return create(destPackage, destPath);
  }
}
