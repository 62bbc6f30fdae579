/*
 * Carries the concrete state of a Certificate: an optional name, key source, cert source and
 * passphrase, plus a required list of match strings. equals and hashCode cover all five fields,
 * with null optional fields matching only null. The nested Builder is filled field by field or
 * copied from an existing Certificate, and build() throws if the matches list was never set.
 */
package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import javax.annotation.Nullable;

final class AutoValue_Certificate extends Certificate {

  private final String name;
  private final List<String> matches;
  private final SrcObject key;
  private final SrcObject cert;
  private final String passphrase;

  private AutoValue_Certificate(
      @Nullable String name,
      List<String> matches,
      @Nullable SrcObject key,
      @Nullable SrcObject cert,
      @Nullable String passphrase) {
    this.name = name;
    this.matches = matches;
    this.key = key;
    this.cert = cert;
    this.passphrase = passphrase;
  }

  @Override
  @Nullable @JsonProperty("name")
  public String name() {
    return name;
  }

  /**
   * When writing JSON, Jackson omits matches if the list is null or empty, so a certificate with
   * no match entries has no matches key.
   */
  @Override
  @JsonProperty("matches")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  public List<String> matches() {
    return matches;
  }

  @Override
  @Nullable @JsonProperty("key")
  public SrcObject key() {
    return key;
  }

  @Override
  @Nullable @JsonProperty("cert")
  public SrcObject cert() {
    return cert;
  }

  @Override
  @Nullable @JsonProperty("passphrase")
  public String passphrase() {
    return passphrase;
  }

  @Override
  public String toString() {
    return "Certificate{"
        + "name=" + name + ", "
        + "matches=" + matches + ", "
        + "key=" + key + ", "
        + "cert=" + cert + ", "
        + "passphrase=" + passphrase
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Certificate) {
      Certificate that = (Certificate) o;
      // matches is the only field compared without a null guard, since build() ensures it is
      // non-null. The list comparison is order-sensitive, so the same match entries in a different
      // order make two certificates unequal.
      return (this.name == null ? that.name() == null : this.name.equals(that.name()))
          && this.matches.equals(that.matches())
          && (this.key == null ? that.key() == null : this.key.equals(that.key()))
          && (this.cert == null ? that.cert() == null : this.cert.equals(that.cert()))
          && (this.passphrase == null ? that.passphrase() == null : this.passphrase.equals(that.passphrase()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the same multiply-by-1000003-then-XOR scheme as equals' field order, with 0 standing in
    // for each null optional field. This makes equal certificates produce equal hashes.
    int h = 1;
    h *= 1000003;
    h ^= (this.name == null) ? 0 : this.name.hashCode();
    h *= 1000003;
    h ^= this.matches.hashCode();
    h *= 1000003;
    h ^= (this.key == null) ? 0 : this.key.hashCode();
    h *= 1000003;
    h ^= (this.cert == null) ? 0 : this.cert.hashCode();
    h *= 1000003;
    h ^= (this.passphrase == null) ? 0 : this.passphrase.hashCode();
    return h;
  }

  @Override
  public Certificate.Builder toBuilder() {
    return new Builder(this);
  }

  static final class Builder extends Certificate.Builder {
    private String name;
    private List<String> matches;
    private SrcObject key;
    private SrcObject cert;
    private String passphrase;
    Builder() {
    }
    Builder(Certificate source) {
      this.name = source.name();
      // The builder takes the source's own matches list reference, so the copy and the original
      // share one list object until a new list is set.
      this.matches = source.matches();
      this.key = source.key();
      this.cert = source.cert();
      this.passphrase = source.passphrase();
    }
    @Override
    public Certificate.Builder name(@Nullable String name) {
      this.name = name;
      return this;
    }
    @Override
    public Certificate.Builder matches(List<String> matches) {
      this.matches = matches;
      return this;
    }
    @Override
    public Certificate.Builder key(@Nullable SrcObject key) {
      this.key = key;
      return this;
    }
    @Override
    public Certificate.Builder cert(@Nullable SrcObject cert) {
      this.cert = cert;
      return this;
    }
    @Override
    public Certificate.Builder passphrase(@Nullable String passphrase) {
      this.passphrase = passphrase;
      return this;
    }
    @Override
    public Certificate build() {
      // matches is the only required property. A builder that has name and cert but no matches
      // throws "Missing required properties: matches", and an empty list passes this check.
      String missing = "";
      if (this.matches == null) {
        missing += " matches";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Certificate(
          this.name,
          this.matches,
          this.key,
          this.cert,
          this.passphrase);
    }
  }

}
