/*
 * Install settings for an Integrate package, currently one flag saying whether dependencies are
 * installed too. `toMap` and `fromMap` convert it to and from a string-keyed map so it can
 * round-trip through the generic InstallConfig form.
 */
package io.toro.marketplace;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

@AutoValue
public abstract class IntegratePackageInstallConfig extends InstallConfig {

    private static final String KEY_INSTALL_DEPENDENCIES = "installDependencies";

    public abstract boolean installDependencies();

    @Override
    public Map<String, Object> toMap() {
        // The map is immutable and holds exactly one boxed Boolean entry.
        return ImmutableMap.of(
                KEY_INSTALL_DEPENDENCIES, Boolean.valueOf(installDependencies())
        );
    }

    public static IntegratePackageInstallConfig create(boolean installDependencies) {
        return new AutoValue_IntegratePackageInstallConfig(installDependencies);
    }

    public static IntegratePackageInstallConfig fromMap(Map<String, Object> map) {
        // Appending "" turns a missing key or null value into "null", so absence reads as false
        // instead of failing.
        String paramInstallDep = map.get(KEY_INSTALL_DEPENDENCIES) + "";
        // Only a value whose text is "true" in any case, e.g. `Boolean.TRUE` or "TRUE", gives
        // true; "yes" or 1 give false.
        boolean shouldInstallDeps = "true".equalsIgnoreCase(paramInstallDep);
        return create(shouldInstallDeps);
    }
}
