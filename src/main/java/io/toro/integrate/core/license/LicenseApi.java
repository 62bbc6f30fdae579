package io.toro.integrate.core.license;

import java.io.InputStream;
import java.util.concurrent.CompletableFuture;

/**
 * Each async default runs its blocking counterpart on the common fork-join pool; implementations
 * that override both sides must not have each delegate to the other, or calls recurse.
 */
public interface LicenseApi {

  /**
   * Retrieves current product's license.
   *
   * @return License instance
   */
  License getLicense();

  /**
   * Installs new product's license.
   *
   * @param licenseSource source for the new license
   */
  void installLicense(InputStream licenseSource);

  /**
   * Retrieves current product's key.
   *
   * @return product key
   */
  String getProductKey();

  /**
   * Retrieves current product's license asynchronously.
   *
   * @return License instance
   */
  default CompletableFuture<License> getLicenseAsync() {
    // Exceptions from getLicense complete the future exceptionally instead of being thrown to the
    // caller.
    return CompletableFuture.supplyAsync(this::getLicense);
  }

  /**
   * Install new product's license asynchronously.
   *
   * @param licenseSource license source
   * @return completable void
   */
  default CompletableFuture<Void> installLicenseAsync(InputStream licenseSource) {
    return CompletableFuture.runAsync(() -> {
      installLicense(licenseSource);
    });
  }

  /**
   * Retrieves current product's key asynchronously.
   *
   * @return product key
   */
  default CompletableFuture<String> getProductKeyAsync() {
    return CompletableFuture.supplyAsync(this::getProductKey);
  }

}
