package io.toro.integrate.core.deployment;

import com.google.auto.value.AutoValue;

import io.toro.integrate.core.ipackage.deployment.AccessTokenCredential;

/**
 * Bundles parameters for deploying packages.
 */
@AutoValue
public abstract class DeployParams {

  /**
   * Returns a {@link Builder} for deploy parameters.
   *
   * @return the builder
   */
  public static Builder builder() {
    // The three flags default to false so callers need only set credentials; build() still fails
    // without them.
    return new AutoValue_DeployParams.Builder()
        .startPackageOnRemote(false)
        .includePackageProperties(false)
        .deleteExistingPackage(false);
  }

  /**
   * Returns the remote server credentials.
   *
   * @return the credentials
   */
  public abstract AccessTokenCredential credentials();

  /**
   * Whether to start the package if it was successfully deployed to the remote server.
   *
   * @return {@code true} if the package should be started after deployment.
   */
  public abstract boolean startPackageOnRemote();

  /**
   * Whether to include package properties to the archive deployed to the remote integration server.
   *
   * @return {@code true} if the package properties should be included to the
   *     deployment archive sent to remote server.
   */
  public abstract boolean includePackageProperties();

  /**
   * Whether to replace an existing package with the same name on the remote server.
   *
   * @return {@code true} if packages with the same package name existing in the remote server should be removed.
   */
  public abstract boolean deleteExistingPackage();

  /**
   * Implemented by the generated AutoValue_DeployParams.Builder returned from builder().
   */
  public abstract static class Builder {

    /**
     * Sets the authentication credentials to use when connecting to the remote server.
     *
     * @param credentials the authentication credentials
     * @return this builder
     */
    public abstract Builder credentials(AccessTokenCredential credentials);

    /**
     * Sets the flag to specify whether the package should be started in the remote server.
     *
     * @param startPackageOnRemote {@code true} if the package should be started in the remote
     *     server. The default value is {@code false}.
     * @return this builder
     */
    public abstract Builder startPackageOnRemote(boolean startPackageOnRemote);

    /**
     * Sets the flag to specify whether package properties should be included as part of the
     * deployable package.
     *
     * @param includePackageProperties {@code true} if the package properties should be
     *     included to the deployable archive. The default value is {@code false}.
     * @return this builder
     */
    public abstract Builder includePackageProperties(boolean includePackageProperties);

    /**
     * Sets the flag to specify whether packages should be removed from the remote
     * server prior to deployment of the specified package name.
     *
     * @param deleteExistingPackage {@code true} if the packages with the specified package name
     *     should be removed from remote server prior to deployment.
     *     The default value is {@code false}.
     * @return this builder
     */
    public abstract Builder deleteExistingPackage(boolean deleteExistingPackage);

    /**
     * Constructs the instance of {@link DeployParams}.
     *
     * @return the {@link DeployParams}
     */
    public abstract DeployParams build();
  }
}
