/*
 * Holds the SSL settings of a Kafka listener endpoint as a value whose fifteen properties are set
 * once through the constructor and then only read back. Properties are filled in through the
 * nested Builder, either from scratch or seeded from an existing instance by toBuilder. The
 * Builder keeps mutable copies of the values, and build checks that the seven required properties
 * are set before it creates the value. Eight properties may be null and are handled null-safely in
 * equals and hashCode. The two sets are stored by reference, not copied.
 */
package io.toro.integrate.core.endpoint;

import java.util.Set;

import javax.annotation.Nullable;

/**
 * Its constructor is private, so instances come only from the nested Builder's build method. That
 * method is the one place where the required properties are checked for null.
 */
final class AutoValue_KafkaListenerEndpoint_Ssl extends KafkaListenerEndpoint.Ssl {

  /**
   * These five store and keystore fields and their passwords are all optional and may stay null.
   */
  private final String keyPassword;
  private final String keystoreLocation;
  private final String keystorePassword;
  private final String truststoreLocation;
  private final String truststorePassword;
  /**
   * Held as passed in: neither the constructor nor the builder wraps or copies this set, and the
   * same applies to cipherSuites.
   */
  private final Set<String> enabledProtocols;
  private final String keystoreType;
  private final String protocol;
  private final String provider;
  private final String truststoreType;
  private final Set<String> cipherSuites;
  private final String endpointIdentificationAlgorithm;
  private final String keymanagerAlgorithm;
  private final String secureRandomImplementation;
  private final String trustmanagerAlgorithm;

  /**
   * Performs no checks of its own. Every non-null rule on the required parameters is enforced
   * beforehand by Builder.build.
   */
  private AutoValue_KafkaListenerEndpoint_Ssl(
      @Nullable String keyPassword,
      @Nullable String keystoreLocation,
      @Nullable String keystorePassword,
      @Nullable String truststoreLocation,
      @Nullable String truststorePassword,
      Set<String> enabledProtocols,
      String keystoreType,
      String protocol,
      @Nullable String provider,
      String truststoreType,
      Set<String> cipherSuites,
      @Nullable String endpointIdentificationAlgorithm,
      String keymanagerAlgorithm,
      @Nullable String secureRandomImplementation,
      String trustmanagerAlgorithm) {
    this.keyPassword = keyPassword;
    this.keystoreLocation = keystoreLocation;
    this.keystorePassword = keystorePassword;
    this.truststoreLocation = truststoreLocation;
    this.truststorePassword = truststorePassword;
    this.enabledProtocols = enabledProtocols;
    this.keystoreType = keystoreType;
    this.protocol = protocol;
    this.provider = provider;
    this.truststoreType = truststoreType;
    this.cipherSuites = cipherSuites;
    this.endpointIdentificationAlgorithm = endpointIdentificationAlgorithm;
    this.keymanagerAlgorithm = keymanagerAlgorithm;
    this.secureRandomImplementation = secureRandomImplementation;
    this.trustmanagerAlgorithm = trustmanagerAlgorithm;
  }

  @Nullable
  @Override
  public String keyPassword() {
    return keyPassword;
  }

  @Nullable
  @Override
  public String keystoreLocation() {
    return keystoreLocation;
  }

  @Nullable
  @Override
  public String keystorePassword() {
    return keystorePassword;
  }

  @Nullable
  @Override
  public String truststoreLocation() {
    return truststoreLocation;
  }

  @Nullable
  @Override
  public String truststorePassword() {
    return truststorePassword;
  }

  @Override
  public Set<String> enabledProtocols() {
    return enabledProtocols;
  }

  @Override
  public String keystoreType() {
    return keystoreType;
  }

  @Override
  public String protocol() {
    return protocol;
  }

  @Nullable
  @Override
  public String provider() {
    return provider;
  }

  @Override
  public String truststoreType() {
    return truststoreType;
  }

  @Override
  public Set<String> cipherSuites() {
    return cipherSuites;
  }

  @Nullable
  @Override
  public String endpointIdentificationAlgorithm() {
    return endpointIdentificationAlgorithm;
  }

  @Override
  public String keymanagerAlgorithm() {
    return keymanagerAlgorithm;
  }

  @Nullable
  @Override
  public String secureRandomImplementation() {
    return secureRandomImplementation;
  }

  @Override
  public String trustmanagerAlgorithm() {
    return trustmanagerAlgorithm;
  }

  /**
   * Prints all fifteen properties in field order. A null property is rendered as the text "null",
   * and the sets use their own toString.
   */
  @Override
  public String toString() {
    return "Ssl{"
        + "keyPassword=" + keyPassword
        + ", keystoreLocation=" + keystoreLocation
        + ", keystorePassword=" + keystorePassword
        + ", truststoreLocation=" + truststoreLocation
        + ", truststorePassword=" + truststorePassword
        + ", enabledProtocols=" + enabledProtocols
        + ", keystoreType=" + keystoreType
        + ", protocol=" + protocol
        + ", provider=" + provider
        + ", truststoreType=" + truststoreType
        + ", cipherSuites=" + cipherSuites
        + ", endpointIdentificationAlgorithm=" + endpointIdentificationAlgorithm
        + ", keymanagerAlgorithm=" + keymanagerAlgorithm
        + ", secureRandomImplementation=" + secureRandomImplementation
        + ", trustmanagerAlgorithm=" + trustmanagerAlgorithm
        + "}";
  }

  /**
   * Accepts any KafkaListenerEndpoint.Ssl, not just this class, by reading the other side through
   * its accessors. The nullable properties are compared null-safely. The seven required ones are
   * dereferenced directly, because build never lets them be null. The sets are compared with
   * Set.equals, so element order does not matter.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof KafkaListenerEndpoint.Ssl) {
      KafkaListenerEndpoint.Ssl that = (KafkaListenerEndpoint.Ssl) o;
      return ((this.keyPassword == null) ? (that.keyPassword() == null) : this.keyPassword.equals(that.keyPassword()))
           && ((this.keystoreLocation == null) ? (that.keystoreLocation() == null) : this.keystoreLocation.equals(that.keystoreLocation()))
           && ((this.keystorePassword == null) ? (that.keystorePassword() == null) : this.keystorePassword.equals(that.keystorePassword()))
           && ((this.truststoreLocation == null) ? (that.truststoreLocation() == null) : this.truststoreLocation.equals(that.truststoreLocation()))
           && ((this.truststorePassword == null) ? (that.truststorePassword() == null) : this.truststorePassword.equals(that.truststorePassword()))
           && this.enabledProtocols.equals(that.enabledProtocols())
           && this.keystoreType.equals(that.keystoreType())
           && this.protocol.equals(that.protocol())
           && ((this.provider == null) ? (that.provider() == null) : this.provider.equals(that.provider()))
           && this.truststoreType.equals(that.truststoreType())
           && this.cipherSuites.equals(that.cipherSuites())
           && ((this.endpointIdentificationAlgorithm == null) ? (that.endpointIdentificationAlgorithm() == null) : this.endpointIdentificationAlgorithm.equals(that.endpointIdentificationAlgorithm()))
           && this.keymanagerAlgorithm.equals(that.keymanagerAlgorithm())
           && ((this.secureRandomImplementation == null) ? (that.secureRandomImplementation() == null) : this.secureRandomImplementation.equals(that.secureRandomImplementation()))
           && this.trustmanagerAlgorithm.equals(that.trustmanagerAlgorithm());
    }
    return false;
  }

  /**
   * Hashes the same fields as equals, in the same order, so equal values get equal hashes. Each
   * step multiplies by 1000003 and XORs in the next field, with a null field adding 0. For
   * example, a null keyPassword leaves h at 1000003 after the first step. Multiplication overflow
   * simply wraps around, as int arithmetic does.
   */
  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= (keyPassword == null) ? 0 : this.keyPassword.hashCode();
    h *= 1000003;
    h ^= (keystoreLocation == null) ? 0 : this.keystoreLocation.hashCode();
    h *= 1000003;
    h ^= (keystorePassword == null) ? 0 : this.keystorePassword.hashCode();
    h *= 1000003;
    h ^= (truststoreLocation == null) ? 0 : this.truststoreLocation.hashCode();
    h *= 1000003;
    h ^= (truststorePassword == null) ? 0 : this.truststorePassword.hashCode();
    h *= 1000003;
    h ^= this.enabledProtocols.hashCode();
    h *= 1000003;
    h ^= this.keystoreType.hashCode();
    h *= 1000003;
    h ^= this.protocol.hashCode();
    h *= 1000003;
    h ^= (provider == null) ? 0 : this.provider.hashCode();
    h *= 1000003;
    h ^= this.truststoreType.hashCode();
    h *= 1000003;
    h ^= this.cipherSuites.hashCode();
    h *= 1000003;
    h ^= (endpointIdentificationAlgorithm == null) ? 0 : this.endpointIdentificationAlgorithm.hashCode();
    h *= 1000003;
    h ^= this.keymanagerAlgorithm.hashCode();
    h *= 1000003;
    h ^= (secureRandomImplementation == null) ? 0 : this.secureRandomImplementation.hashCode();
    h *= 1000003;
    h ^= this.trustmanagerAlgorithm.hashCode();
    return h;
  }

  /**
   * Copies the current values into a fresh Builder. Later setter calls change only that builder
   * and never this instance, although both still share the same set objects.
   */
  @Override
  public KafkaListenerEndpoint.Ssl.Builder toBuilder() {
    return new AutoValue_KafkaListenerEndpoint_Ssl.Builder(this);
  }

  /**
   * A mutable staging area in which every property starts out null. A required property left unset
   * is not detected until build is called.
   */
  static final class Builder extends KafkaListenerEndpoint.Ssl.Builder {
    private String keyPassword;
    private String keystoreLocation;
    private String keystorePassword;
    private String truststoreLocation;
    private String truststorePassword;
    private Set<String> enabledProtocols;
    private String keystoreType;
    private String protocol;
    private String provider;
    private String truststoreType;
    private Set<String> cipherSuites;
    private String endpointIdentificationAlgorithm;
    private String keymanagerAlgorithm;
    private String secureRandomImplementation;
    private String trustmanagerAlgorithm;
    Builder() {
    }
    /**
     * Reads the source only through its accessors, so any Ssl implementation can seed the builder.
     */
    Builder(KafkaListenerEndpoint.Ssl source) {
      this.keyPassword = source.keyPassword();
      this.keystoreLocation = source.keystoreLocation();
      this.keystorePassword = source.keystorePassword();
      this.truststoreLocation = source.truststoreLocation();
      this.truststorePassword = source.truststorePassword();
      this.enabledProtocols = source.enabledProtocols();
      this.keystoreType = source.keystoreType();
      this.protocol = source.protocol();
      this.provider = source.provider();
      this.truststoreType = source.truststoreType();
      this.cipherSuites = source.cipherSuites();
      this.endpointIdentificationAlgorithm = source.endpointIdentificationAlgorithm();
      this.keymanagerAlgorithm = source.keymanagerAlgorithm();
      this.secureRandomImplementation = source.secureRandomImplementation();
      this.trustmanagerAlgorithm = source.trustmanagerAlgorithm();
    }
    /**
     * Each setter stores its argument and returns this so calls can be chained. A setter does not
     * reject null, even for a required property; that problem only shows up in build.
     */
    @Override
    public KafkaListenerEndpoint.Ssl.Builder keyPassword(@Nullable String keyPassword) {
      this.keyPassword = keyPassword;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Ssl.Builder keystoreLocation(@Nullable String keystoreLocation) {
      this.keystoreLocation = keystoreLocation;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Ssl.Builder keystorePassword(@Nullable String keystorePassword) {
      this.keystorePassword = keystorePassword;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Ssl.Builder truststoreLocation(@Nullable String truststoreLocation) {
      this.truststoreLocation = truststoreLocation;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Ssl.Builder truststorePassword(@Nullable String truststorePassword) {
      this.truststorePassword = truststorePassword;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Ssl.Builder enabledProtocols(Set<String> enabledProtocols) {
      this.enabledProtocols = enabledProtocols;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Ssl.Builder keystoreType(String keystoreType) {
      this.keystoreType = keystoreType;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Ssl.Builder protocol(String protocol) {
      this.protocol = protocol;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Ssl.Builder provider(@Nullable String provider) {
      this.provider = provider;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Ssl.Builder truststoreType(String truststoreType) {
      this.truststoreType = truststoreType;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Ssl.Builder cipherSuites(Set<String> cipherSuites) {
      this.cipherSuites = cipherSuites;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Ssl.Builder endpointIdentificationAlgorithm(@Nullable String endpointIdentificationAlgorithm) {
      this.endpointIdentificationAlgorithm = endpointIdentificationAlgorithm;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Ssl.Builder keymanagerAlgorithm(String keymanagerAlgorithm) {
      this.keymanagerAlgorithm = keymanagerAlgorithm;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Ssl.Builder secureRandomImplementation(@Nullable String secureRandomImplementation) {
      this.secureRandomImplementation = secureRandomImplementation;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Ssl.Builder trustmanagerAlgorithm(String trustmanagerAlgorithm) {
      this.trustmanagerAlgorithm = trustmanagerAlgorithm;
      return this;
    }
    /**
     * Checks the seven required properties and gathers every missing name before throwing, so one
     * exception reports all of them. For example, with only protocol and cipherSuites unset, the
     * message is "Missing required properties: protocol cipherSuites".
     */
    @Override
    public KafkaListenerEndpoint.Ssl build() {
      String missing = "";
      if (enabledProtocols == null) {
        missing += " enabledProtocols";
      }
      if (keystoreType == null) {
        missing += " keystoreType";
      }
      if (protocol == null) {
        missing += " protocol";
      }
      if (truststoreType == null) {
        missing += " truststoreType";
      }
      if (cipherSuites == null) {
        missing += " cipherSuites";
      }
      if (keymanagerAlgorithm == null) {
        missing += " keymanagerAlgorithm";
      }
      if (trustmanagerAlgorithm == null) {
        missing += " trustmanagerAlgorithm";
      }
      // An empty string here means that no required property was found null.
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The arguments must stay in the same order as the constructor's parameters. Most of them
      // are Strings, so swapping two of them would still compile and would quietly mix the values
      // up.
      return new AutoValue_KafkaListenerEndpoint_Ssl(
          keyPassword,
          keystoreLocation,
          keystorePassword,
          truststoreLocation,
          truststorePassword,
          enabledProtocols,
          keystoreType,
          protocol,
          provider,
          truststoreType,
          cipherSuites,
          endpointIdentificationAlgorithm,
          keymanagerAlgorithm,
          secureRandomImplementation,
          trustmanagerAlgorithm);
    }
  }

}
