/*
 * Immutable generator parameters that add an API name to the base package and target directory;
 * instances are built only through the AutoValue-generated builder.
 */
package io.toro.integrate.core.command;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ServerGeneratorParams extends GeneratorParams {
  public abstract String apiName();

  public static Builder builder() {
    return new AutoValue_ServerGeneratorParams.Builder();
  }

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder packageName(String packageName);

    public abstract Builder targetDirectory(String targetDir);

    public abstract Builder apiName(String apiName);

    public abstract ServerGeneratorParams build();
  }
}
