/*
 * Immutable value holding the package name, target directory and API name for server generation,
 * with value-based equals, hashCode and toString. Instances come only from the nested Builder: its
 * setters throw on null, and its build() refuses to construct until all three strings are set.
 * This builder presets no defaults, so every property must be given explicitly.
 */
package io.toro.integrate.core.command;

final class AutoValue_ServerGeneratorParams extends ServerGeneratorParams {
  private final String packageName;
  private final String targetDirectory;
  private final String apiName;

  private AutoValue_ServerGeneratorParams(String packageName, String targetDirectory, String apiName) {
    this.packageName = packageName;
    this.targetDirectory = targetDirectory;
    this.apiName = apiName;
  }

  @Override
  public String packageName() {
    return packageName;
  }

  @Override
  public String targetDirectory() {
    return targetDirectory;
  }

  @Override
  public String apiName() {
    return apiName;
  }

  @Override
  public String toString() {
    return "ServerGeneratorParams{"
        + "packageName=" + packageName + ", "
        + "targetDirectory=" + targetDirectory + ", "
        + "apiName=" + apiName
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ServerGeneratorParams) {
      ServerGeneratorParams that = (ServerGeneratorParams) o;
      // Applies String.equals to each of the three values. None can be null, because build()
      // enforces all three before the private constructor runs.
      return packageName.equals(that.packageName())
          && targetDirectory.equals(that.targetDirectory())
          && apiName.equals(that.apiName());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Uses the same multiply-by-1000003-then-XOR mix as the other value classes. Because fields
    // are mixed in order, swapping the packageName and targetDirectory values generally changes
    // the hash.
    h *= 1000003;
    h ^= packageName.hashCode();
    h *= 1000003;
    h ^= targetDirectory.hashCode();
    h *= 1000003;
    h ^= apiName.hashCode();
    return h;
  }

  /**
   * All three fields stay null until their setter runs; build() reads that null to mean "missing".
   */
  static final class Builder extends ServerGeneratorParams.Builder {
    private String packageName;
    private String targetDirectory;
    private String apiName;

    Builder() {
    }

    @Override
    public ServerGeneratorParams.Builder packageName(String packageName) {
      if (packageName == null) {
        throw new NullPointerException("Null packageName");
      }
      this.packageName = packageName;
      return this;
    }

    @Override
    public ServerGeneratorParams.Builder targetDirectory(String targetDirectory) {
      if (targetDirectory == null) {
        throw new NullPointerException("Null targetDirectory");
      }
      this.targetDirectory = targetDirectory;
      return this;
    }

    /**
     * Null is rejected at the call site rather than at build(), so the exception points at the
     * setter that received it.
     */
    @Override
    public ServerGeneratorParams.Builder apiName(String apiName) {
      if (apiName == null) {
        throw new NullPointerException("Null apiName");
      }
      this.apiName = apiName;
      return this;
    }

    @Override
    public ServerGeneratorParams build() {
      // With no defaults, a freshly made Builder whose build() is called at once throws "Missing
      // required properties: packageName targetDirectory apiName".
      String missing = "";
      if (packageName == null) {
        missing += " packageName";
      }
      if (targetDirectory == null) {
        missing += " targetDirectory";
      }
      if (apiName == null) {
        missing += " apiName";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_ServerGeneratorParams(
          packageName,
          targetDirectory,
          apiName);
    }
  }

}
