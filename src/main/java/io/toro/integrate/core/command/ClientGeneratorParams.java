/*
 * Client-generation parameters: they add a track flag to the package name and target directory and
 * are built through an AutoValue builder.
 */
package io.toro.integrate.core.command;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ClientGeneratorParams extends GeneratorParams {

  public abstract boolean track();

  public static Builder builder() {
    // Presets track to false so callers may leave it out; build() still requires packageName and
    // targetDirectory.
    return new AutoValue_ClientGeneratorParams.Builder().track(false);
  }

  @AutoValue.Builder
  public abstract static class Builder {

    public abstract Builder packageName(String packageName);

    public abstract Builder targetDirectory(String targetDirectory);

    public abstract Builder track(boolean track);

    public abstract ClientGeneratorParams build();
  }
}
