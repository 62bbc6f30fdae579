/*
 * Immutable value holding an email, a Freshsales update flag and a version string, which Jackson
 * writes under the names email, fsUpdate and integrateVersion. Instances come from the nested
 * Builder. Its setters record values, and build() checks that all three were set before calling
 * the private constructor, so no stored field is null. equals and hashCode cover all three fields,
 * and equals accepts any Segment, not just this class.
 */
package io.toro.integrate.core.segment;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_Segment extends Segment {

  private final String email;
  private final boolean updateFreshsales;
  private final String integrateVersion;

  private AutoValue_Segment(
      String email,
      boolean updateFreshsales,
      String integrateVersion) {
    this.email = email;
    this.updateFreshsales = updateFreshsales;
    this.integrateVersion = integrateVersion;
  }

  @JsonProperty("email")
  @Override
  public String email() {
    return email;
  }

  @JsonProperty("fsUpdate")
  @Override
  public boolean updateFreshsales() {
    return updateFreshsales;
  }

  @JsonProperty("integrateVersion")
  @Override
  public String integrateVersion() {
    return integrateVersion;
  }

  @Override
  public String toString() {
    return "Segment{"
        + "email=" + email + ", "
        + "updateFreshsales=" + updateFreshsales + ", "
        + "integrateVersion=" + integrateVersion
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Segment) {
      Segment that = (Segment) o;
      return (this.email.equals(that.email()))
           && (this.updateFreshsales == that.updateFreshsales())
           && (this.integrateVersion.equals(that.integrateVersion()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each field in order multiplies by 1000003 and XORs in that field's
    // hash, with int overflow wrapping silently. The flag maps to 1231 or 1237, the same values
    // Boolean.hashCode uses.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= email.hashCode();
    h$ *= 1000003;
    h$ ^= updateFreshsales ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= integrateVersion.hashCode();
    return h$;
  }

  static final class Builder extends Segment.Builder {
    private String email;
    /**
     * Boxed so that null can mean never set, which a primitive false could not show.
     */
    private Boolean updateFreshsales;
    private String integrateVersion;
    Builder() {
    }
    /**
     * Copies all three values, so build() on an untouched copy returns an equal Segment;
     * toBuilder() uses this.
     */
    Builder(Segment source) {
      this.email = source.email();
      this.updateFreshsales = source.updateFreshsales();
      this.integrateVersion = source.integrateVersion();
    }
    @Override
    public Segment.Builder email(String email) {
      this.email = email;
      return this;
    }
    @Override
    public Segment.Builder updateFreshsales(boolean updateFreshsales) {
      this.updateFreshsales = updateFreshsales;
      return this;
    }
    @Override
    public Segment.Builder integrateVersion(String integrateVersion) {
      this.integrateVersion = integrateVersion;
      return this;
    }
    @Override
    public Segment build() {
      // Collects the name of each unset property with a leading space. With email and
      // integrateVersion unset, the message reads Missing required properties: email
      // integrateVersion.
      String missing = "";
      if (email == null) {
        missing += " email";
      }
      if (updateFreshsales == null) {
        missing += " updateFreshsales";
      }
      if (integrateVersion == null) {
        missing += " integrateVersion";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Segment(
          this.email,
          this.updateFreshsales,
          this.integrateVersion);
    }
  }

}
