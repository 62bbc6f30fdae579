/*
 * Immutable value holding a package name, a target directory and a track flag, with value-based
 * equals, hashCode and toString. Instances come only from the nested Builder, whose build() checks
 * that all three properties are set. ClientGeneratorParams.builder() presets track to false, so
 * callers need to supply only the package name and target directory.
 */
package io.toro.integrate.core.command;

final class AutoValue_ClientGeneratorParams extends ClientGeneratorParams {
  private final String packageName;
  private final String targetDirectory;
  private final boolean track;

  private AutoValue_ClientGeneratorParams(String packageName, String targetDirectory, boolean track) {
    this.packageName = packageName;
    this.targetDirectory = targetDirectory;
    this.track = track;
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
  public boolean track() {
    return track;
  }

  @Override
  public String toString() {
    return "ClientGeneratorParams{"
        + "packageName=" + packageName + ", "
        + "targetDirectory=" + targetDirectory + ", "
        + "track=" + track
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ClientGeneratorParams) {
      ClientGeneratorParams that = (ClientGeneratorParams) o;
      // Compares through the accessors, so any ClientGeneratorParams with equal values counts as
      // equal. The fields are never null because the builder rejects nulls and the constructor is
      // private to it.
      return packageName.equals(that.packageName())
          && targetDirectory.equals(that.targetDirectory())
          && track == that.track();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Each step multiplies by 1000003 and then XORs in one field's hash, so the order of fields
    // affects the result. The int arithmetic wraps silently on overflow.
    h *= 1000003;
    h ^= packageName.hashCode();
    h *= 1000003;
    h ^= targetDirectory.hashCode();
    h *= 1000003;
    // These are the same constants Boolean.hashCode returns for true and false.
    h ^= track ? 1231 : 1237;
    return h;
  }

  static final class Builder extends ClientGeneratorParams.Builder {
    private String packageName;
    private String targetDirectory;
    /**
     * Boxed so that build() can tell a flag never set (null) from an explicit false.
     */
    private Boolean track;

    Builder() {
    }

    @Override
    public ClientGeneratorParams.Builder packageName(String packageName) {
      if (packageName == null) {
        throw new NullPointerException("Null packageName");
      }
      this.packageName = packageName;
      return this;
    }

    @Override
    public ClientGeneratorParams.Builder targetDirectory(String targetDirectory) {
      if (targetDirectory == null) {
        throw new NullPointerException("Null targetDirectory");
      }
      this.targetDirectory = targetDirectory;
      return this;
    }

    @Override
    public ClientGeneratorParams.Builder track(boolean track) {
      // Autoboxes the primitive, so after this call the field is non-null and build() no longer
      // counts track as missing.
      this.track = track;
      return this;
    }

    @Override
    public ClientGeneratorParams build() {
      // Collects the names of all unset properties so that one exception reports every gap. For
      // example, a builder with only track set fails with "Missing required properties:
      // packageName targetDirectory".
      String missing = "";
      if (packageName == null) {
        missing += " packageName";
      }
      if (targetDirectory == null) {
        missing += " targetDirectory";
      }
      if (track == null) {
        missing += " track";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_ClientGeneratorParams(
          packageName,
          targetDirectory,
          track);
    }
  }

}
