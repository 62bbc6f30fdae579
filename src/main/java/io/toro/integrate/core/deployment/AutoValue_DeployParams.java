/*
 * Immutable implementation of DeployParams that holds the credentials and three deployment flags,
 * plus a Builder that collects them and creates instances. The builder stores the flags as boxed
 * Booleans so that build() can tell a flag that was never set (null) from one set to false, and it
 * rejects any unset property. DeployParams.builder() presets all three flags to false, so through
 * that entry point only the credentials must be supplied. equals and hashCode cover all four
 * values.
 */
package io.toro.integrate.core.deployment;

import io.toro.integrate.core.ipackage.deployment.AccessTokenCredential;

final class AutoValue_DeployParams extends DeployParams {

  private final AccessTokenCredential credentials;

  private final boolean startPackageOnRemote;

  private final boolean includePackageProperties;

  private final boolean deleteExistingPackage;

  /**
   * Private, so instances come only from Builder.build(), which has already rejected null
   * credentials; equals and hashCode rely on that when they dereference credentials without a null
   * check.
   */
  private AutoValue_DeployParams(
      AccessTokenCredential credentials,
      boolean startPackageOnRemote,
      boolean includePackageProperties,
      boolean deleteExistingPackage) {
    this.credentials = credentials;
    this.startPackageOnRemote = startPackageOnRemote;
    this.includePackageProperties = includePackageProperties;
    this.deleteExistingPackage = deleteExistingPackage;
  }

  @Override
  public AccessTokenCredential credentials() {
    return credentials;
  }

  @Override
  public boolean startPackageOnRemote() {
    return startPackageOnRemote;
  }

  @Override
  public boolean includePackageProperties() {
    return includePackageProperties;
  }

  @Override
  public boolean deleteExistingPackage() {
    return deleteExistingPackage;
  }

  @Override
  public String toString() {
    return "DeployParams{"
         + "credentials=" + credentials + ", "
         + "startPackageOnRemote=" + startPackageOnRemote + ", "
         + "includePackageProperties=" + includePackageProperties + ", "
         + "deleteExistingPackage=" + deleteExistingPackage
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // The other side is read through its accessors, so any DeployParams with the same four values
    // counts as equal, not only instances of this class.
    if (o instanceof DeployParams) {
      DeployParams that = (DeployParams) o;
      return (this.credentials.equals(that.credentials()))
           && (this.startPackageOnRemote == that.startPackageOnRemote())
           && (this.includePackageProperties == that.includePackageProperties())
           && (this.deleteExistingPackage == that.deleteExistingPackage());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by the prime 1000003 and then XORs in the next value, so the order of
    // fields matters. Booleans contribute 1231 for true and 1237 for false, the same values
    // Boolean.hashCode uses.
    int h = 1;
    h *= 1000003;
    h ^= this.credentials.hashCode();
    h *= 1000003;
    h ^= startPackageOnRemote ? 1231 : 1237;
    h *= 1000003;
    h ^= includePackageProperties ? 1231 : 1237;
    h *= 1000003;
    h ^= deleteExistingPackage ? 1231 : 1237;
    return h;
  }

  static final class Builder extends DeployParams.Builder {
    private AccessTokenCredential credentials;
    /**
     * Boxed so that null means the flag was never set, which build() reports as missing.
     */
    private Boolean startPackageOnRemote;
    private Boolean includePackageProperties;
    private Boolean deleteExistingPackage;
    @Override
    public DeployParams.Builder credentials(AccessTokenCredential credentials) {
      // A null argument fails here at once with NullPointerException, rather than surfacing later
      // as a missing property in build().
      if (credentials == null) {
        throw new NullPointerException("Null credentials");
      }
      this.credentials = credentials;
      return this;
    }
    @Override
    public DeployParams.Builder startPackageOnRemote(boolean startPackageOnRemote) {
      this.startPackageOnRemote = startPackageOnRemote;
      return this;
    }
    @Override
    public DeployParams.Builder includePackageProperties(boolean includePackageProperties) {
      this.includePackageProperties = includePackageProperties;
      return this;
    }
    @Override
    public DeployParams.Builder deleteExistingPackage(boolean deleteExistingPackage) {
      this.deleteExistingPackage = deleteExistingPackage;
      return this;
    }
    @Override
    public DeployParams build() {
      // Each unset property adds its name with a leading space, so every missing property is
      // reported in one exception. For example, a builder from DeployParams.builder() with no
      // credentials fails with "Missing required properties: credentials".
      String missing = "";
      if (credentials == null) {
        missing += " credentials";
      }
      if (startPackageOnRemote == null) {
        missing += " startPackageOnRemote";
      }
      if (includePackageProperties == null) {
        missing += " includePackageProperties";
      }
      if (deleteExistingPackage == null) {
        missing += " deleteExistingPackage";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The Boolean fields are unboxed here, which is only possible because the checks above
      // guarantee none of them is null.
      return new AutoValue_DeployParams(
          credentials,
          startPackageOnRemote,
          includePackageProperties,
          deleteExistingPackage);
    }
  }

}
