/*
 * Holds one immutable Jabber endpoint configuration of 29 values, together with its value
 * semantics and a builder. A caller fills a Builder through chained setters, or starts from an
 * existing endpoint through toBuilder. autoBuild then checks that every property that may not be
 * absent was set, and only then calls the private constructor, which copies each value into a
 * final field. The accessors return those fields unchanged. equals, hashCode and toString all work
 * over the same full set of fields, so two endpoints holding equal values act as the same key in
 * hash-based collections.
 */
package io.toro.integrate.core.endpoint;

import javax.annotation.Nullable;

final class AutoValue_JabberEndpoint extends JabberEndpoint {

  /**
   * type, name, service and status are never null in a built instance, because autoBuild refuses
   * to construct one while any of them is unset. equals and hashCode therefore call methods on
   * them without a null check.
   */
  private final Type type;

  private final String name;

  private final String service;

  private final boolean enabled;

  private final boolean modifiable;

  private final Status status;

  private final boolean track;

  /**
   * runAs through serviceName, and later host, username, password and resourceName, are optional
   * and may hold null. equals and hashCode handle that null explicitly.
   */
  private final String runAs;

  private final String packageName;

  private final String documentType;

  private final String keystorePath;

  private final String keystoreType;

  private final String pkcs11Library;

  private final SecurityMode securityMode;

  private final String serviceName;

  private final boolean sendPresence;

  private final boolean enableCompression;

  private final boolean useObjectConverterOnServiceResponse;

  private final boolean replyWithServiceResponse;

  private final boolean allowEmptyUsername;

  private final boolean allowReconnection;

  private final String host;

  /**
   * Stored as given: this class applies no range check, so zero or a negative port is accepted.
   */
  private final int port;

  private final String username;

  private final String password;

  private final String resourceName;

  /**
   * The three long settings carry no unit or range check here. The only rule this class enforces
   * is that each was set on the builder.
   */
  private final long pingInterval;

  private final long connectTimeout;

  private final long packetReplyTimeout;

  private AutoValue_JabberEndpoint(
      Type type,
      String name,
      String service,
      boolean enabled,
      boolean modifiable,
      Status status,
      boolean track,
      @Nullable String runAs,
      @Nullable String packageName,
      @Nullable String documentType,
      @Nullable String keystorePath,
      @Nullable String keystoreType,
      @Nullable String pkcs11Library,
      @Nullable SecurityMode securityMode,
      @Nullable String serviceName,
      boolean sendPresence,
      boolean enableCompression,
      boolean useObjectConverterOnServiceResponse,
      boolean replyWithServiceResponse,
      boolean allowEmptyUsername,
      boolean allowReconnection,
      @Nullable String host,
      int port,
      @Nullable String username,
      @Nullable String password,
      @Nullable String resourceName,
      long pingInterval,
      long connectTimeout,
      long packetReplyTimeout) {
    // No null checks are made here. The constructor is private and the only caller in this class
    // is Builder.autoBuild, which has already rejected missing required values and unboxed the
    // flags and numbers.
    this.type = type;
    this.name = name;
    this.service = service;
    this.enabled = enabled;
    this.modifiable = modifiable;
    this.status = status;
    this.track = track;
    this.runAs = runAs;
    this.packageName = packageName;
    this.documentType = documentType;
    this.keystorePath = keystorePath;
    this.keystoreType = keystoreType;
    this.pkcs11Library = pkcs11Library;
    this.securityMode = securityMode;
    this.serviceName = serviceName;
    this.sendPresence = sendPresence;
    this.enableCompression = enableCompression;
    this.useObjectConverterOnServiceResponse = useObjectConverterOnServiceResponse;
    this.replyWithServiceResponse = replyWithServiceResponse;
    this.allowEmptyUsername = allowEmptyUsername;
    this.allowReconnection = allowReconnection;
    this.host = host;
    this.port = port;
    this.username = username;
    this.password = password;
    this.resourceName = resourceName;
    this.pingInterval = pingInterval;
    this.connectTimeout = connectTimeout;
    this.packetReplyTimeout = packetReplyTimeout;
  }

  @Override
  public Type type() {
    // Each accessor returns its stored field as is. The instance has no setters, so changing a
    // value means building a new instance, for example through toBuilder.
    return type;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public String service() {
    return service;
  }

  @Override
  public boolean enabled() {
    return enabled;
  }

  @Override
  public boolean modifiable() {
    return modifiable;
  }

  @Override
  public Status status() {
    return status;
  }

  @Override
  public boolean track() {
    return track;
  }

  @Nullable
  @Override
  public String runAs() {
    // Optional accessors like this one return null whenever the builder never set the value, since
    // autoBuild does not check them.
    return runAs;
  }

  @Nullable
  @Override
  public String packageName() {
    return packageName;
  }

  @Nullable
  @Override
  public String documentType() {
    return documentType;
  }

  @Nullable
  @Override
  public String keystorePath() {
    return keystorePath;
  }

  @Nullable
  @Override
  public String keystoreType() {
    return keystoreType;
  }

  @Nullable
  @Override
  public String pkcs11Library() {
    return pkcs11Library;
  }

  @Nullable
  @Override
  public SecurityMode securityMode() {
    return securityMode;
  }

  @Nullable
  @Override
  public String serviceName() {
    return serviceName;
  }

  @Override
  public boolean sendPresence() {
    return sendPresence;
  }

  @Override
  public boolean enableCompression() {
    return enableCompression;
  }

  @Override
  public boolean useObjectConverterOnServiceResponse() {
    return useObjectConverterOnServiceResponse;
  }

  @Override
  public boolean replyWithServiceResponse() {
    return replyWithServiceResponse;
  }

  @Override
  public boolean allowEmptyUsername() {
    return allowEmptyUsername;
  }

  @Override
  public boolean allowReconnection() {
    return allowReconnection;
  }

  @Nullable
  @Override
  public String host() {
    return host;
  }

  @Override
  public int port() {
    // Returns a primitive, so a built endpoint always has some port, even if only zero was set.
    return port;
  }

  @Nullable
  @Override
  public String username() {
    return username;
  }

  @Nullable
  @Override
  public String password() {
    return password;
  }

  @Nullable
  @Override
  public String resourceName() {
    return resourceName;
  }

  @Override
  public long pingInterval() {
    return pingInterval;
  }

  @Override
  public long connectTimeout() {
    return connectTimeout;
  }

  @Override
  public long packetReplyTimeout() {
    return packetReplyTimeout;
  }

  @Override
  public String toString() {
    // Concatenates every field in declaration order as name=value pairs separated by commas. An
    // optional field that is null prints as the text null, and strings appear without quotes.
    return "JabberEndpoint{"
        + "type=" + type + ", "
        + "name=" + name + ", "
        + "service=" + service + ", "
        + "enabled=" + enabled + ", "
        + "modifiable=" + modifiable + ", "
        + "status=" + status + ", "
        + "track=" + track + ", "
        + "runAs=" + runAs + ", "
        + "packageName=" + packageName + ", "
        + "documentType=" + documentType + ", "
        + "keystorePath=" + keystorePath + ", "
        + "keystoreType=" + keystoreType + ", "
        + "pkcs11Library=" + pkcs11Library + ", "
        + "securityMode=" + securityMode + ", "
        + "serviceName=" + serviceName + ", "
        + "sendPresence=" + sendPresence + ", "
        + "enableCompression=" + enableCompression + ", "
        + "useObjectConverterOnServiceResponse=" + useObjectConverterOnServiceResponse + ", "
        + "replyWithServiceResponse=" + replyWithServiceResponse + ", "
        + "allowEmptyUsername=" + allowEmptyUsername + ", "
        + "allowReconnection=" + allowReconnection + ", "
        + "host=" + host + ", "
        + "port=" + port + ", "
        + "username=" + username + ", "
        + "password=" + password + ", "
        + "resourceName=" + resourceName + ", "
        + "pingInterval=" + pingInterval + ", "
        + "connectTimeout=" + connectTimeout + ", "
        + "packetReplyTimeout=" + packetReplyTimeout
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    // Identity shortcut: an instance always equals itself without comparing 29 fields.
    if (o == this) {
      return true;
    }
    // Accepts any JabberEndpoint, not only this class, and reads the other side through its
    // accessors. A null argument or any other type fails the instanceof test and gives false.
    if (o instanceof JabberEndpoint) {
      JabberEndpoint that = (JabberEndpoint) o;
      // Required object fields are compared with equals directly. Optional fields use the
      // null-check pattern, so two nulls compare equal and a null never equals a value. Primitives
      // compare with ==. The && chain stops at the first field that differs.
      return this.type.equals(that.type())
          && this.name.equals(that.name())
          && this.service.equals(that.service())
          && this.enabled == that.enabled()
          && this.modifiable == that.modifiable()
          && this.status.equals(that.status())
          && this.track == that.track()
          && (this.runAs == null ? that.runAs() == null : this.runAs.equals(that.runAs()))
          && (this.packageName == null ? that.packageName() == null : this.packageName.equals(that.packageName()))
          && (this.documentType == null ? that.documentType() == null : this.documentType.equals(that.documentType()))
          && (this.keystorePath == null ? that.keystorePath() == null : this.keystorePath.equals(that.keystorePath()))
          && (this.keystoreType == null ? that.keystoreType() == null : this.keystoreType.equals(that.keystoreType()))
          && (this.pkcs11Library == null ? that.pkcs11Library() == null : this.pkcs11Library.equals(that.pkcs11Library()))
          && (this.securityMode == null ? that.securityMode() == null : this.securityMode.equals(that.securityMode()))
          && (this.serviceName == null ? that.serviceName() == null : this.serviceName.equals(that.serviceName()))
          && this.sendPresence == that.sendPresence()
          && this.enableCompression == that.enableCompression()
          && this.useObjectConverterOnServiceResponse == that.useObjectConverterOnServiceResponse()
          && this.replyWithServiceResponse == that.replyWithServiceResponse()
          && this.allowEmptyUsername == that.allowEmptyUsername()
          && this.allowReconnection == that.allowReconnection()
          && (this.host == null ? that.host() == null : this.host.equals(that.host()))
          && this.port == that.port()
          && (this.username == null ? that.username() == null : this.username.equals(that.username()))
          && (this.password == null ? that.password() == null : this.password.equals(that.password()))
          && (this.resourceName == null ? that.resourceName() == null : this.resourceName.equals(that.resourceName()))
          && this.pingInterval == that.pingInterval()
          && this.connectTimeout == that.connectTimeout()
          && this.packetReplyTimeout == that.packetReplyTimeout();
    }
    // Reached for null or for objects that are not endpoints.
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, and before folding in each field multiplies by 1000003 and then XORs in the
    // field's hash. Because of this, field order matters: the same values placed in different
    // fields usually give a different result. int overflow wraps silently, which is harmless for
    // hashing.
    int h = 1;
    h *= 1000003;
    // Required object fields are dereferenced directly, which relies on the same non-null rule
    // that equals relies on.
    h ^= this.type.hashCode();
    h *= 1000003;
    h ^= this.name.hashCode();
    h *= 1000003;
    h ^= this.service.hashCode();
    h *= 1000003;
    // A boolean contributes 1231 for true and 1237 for false, the same constants Boolean.hashCode
    // uses, so true and false never contribute the same value.
    h ^= this.enabled ? 1231 : 1237;
    h *= 1000003;
    h ^= this.modifiable ? 1231 : 1237;
    h *= 1000003;
    h ^= this.status.hashCode();
    h *= 1000003;
    h ^= this.track ? 1231 : 1237;
    h *= 1000003;
    // A null optional field contributes 0. This keeps the result consistent with equals, where two
    // nulls count as equal.
    h ^= (runAs == null) ? 0 : this.runAs.hashCode();
    h *= 1000003;
    h ^= (packageName == null) ? 0 : this.packageName.hashCode();
    h *= 1000003;
    h ^= (documentType == null) ? 0 : this.documentType.hashCode();
    h *= 1000003;
    h ^= (keystorePath == null) ? 0 : this.keystorePath.hashCode();
    h *= 1000003;
    h ^= (keystoreType == null) ? 0 : this.keystoreType.hashCode();
    h *= 1000003;
    h ^= (pkcs11Library == null) ? 0 : this.pkcs11Library.hashCode();
    h *= 1000003;
    h ^= (securityMode == null) ? 0 : this.securityMode.hashCode();
    h *= 1000003;
    h ^= (serviceName == null) ? 0 : this.serviceName.hashCode();
    h *= 1000003;
    h ^= this.sendPresence ? 1231 : 1237;
    h *= 1000003;
    h ^= this.enableCompression ? 1231 : 1237;
    h *= 1000003;
    h ^= this.useObjectConverterOnServiceResponse ? 1231 : 1237;
    h *= 1000003;
    h ^= this.replyWithServiceResponse ? 1231 : 1237;
    h *= 1000003;
    h ^= this.allowEmptyUsername ? 1231 : 1237;
    h *= 1000003;
    h ^= this.allowReconnection ? 1231 : 1237;
    h *= 1000003;
    h ^= (host == null) ? 0 : this.host.hashCode();
    h *= 1000003;
    // The port's int value is used directly as its hash contribution.
    h ^= this.port;
    h *= 1000003;
    h ^= (username == null) ? 0 : this.username.hashCode();
    h *= 1000003;
    h ^= (password == null) ? 0 : this.password.hashCode();
    h *= 1000003;
    h ^= (resourceName == null) ? 0 : this.resourceName.hashCode();
    h *= 1000003;
    // Folds the high 32 bits of the long into the low 32 bits, and the compound ^= then narrows
    // the long to int implicitly. Example: pingInterval = 2^32 + 5 gives (x >>> 32) = 1, and x ^ 1
    // = 2^32 + 4, whose low 32 bits are 4. This matches Long.hashCode.
    h ^= (pingInterval >>> 32) ^ pingInterval;
    h *= 1000003;
    h ^= (connectTimeout >>> 32) ^ connectTimeout;
    h *= 1000003;
    h ^= (packetReplyTimeout >>> 32) ^ packetReplyTimeout;
    return h;
  }

  @Override
  public JabberEndpoint.Builder toBuilder() {
    // Returns a new builder seeded with this instance's values. Changes made to the builder never
    // affect this instance, because its fields are final.
    return new AutoValue_JabberEndpoint.Builder(this);
  }

  /**
   * Collects values in mutable fields before any validation. The flags, port and long settings are
   * boxed so that null can mean "never set", which lets autoBuild tell an unset flag apart from
   * false or an unset number from zero.
   */
  static final class Builder extends JabberEndpoint.Builder {
    private Type type;
    private String name;
    private String service;
    private Boolean enabled;
    private Boolean modifiable;
    private Status status;
    private Boolean track;
    private String runAs;
    private String packageName;
    private String documentType;
    private String keystorePath;
    private String keystoreType;
    private String pkcs11Library;
    private SecurityMode securityMode;
    private String serviceName;
    private Boolean sendPresence;
    private Boolean enableCompression;
    private Boolean useObjectConverterOnServiceResponse;
    private Boolean replyWithServiceResponse;
    private Boolean allowEmptyUsername;
    private Boolean allowReconnection;
    private String host;
    private Integer port;
    private String username;
    private String password;
    private String resourceName;
    private Long pingInterval;
    private Long connectTimeout;
    private Long packetReplyTimeout;
    /**
     * Starts with every field null, so each required property must be set before autoBuild
     * succeeds.
     */
    Builder() {
    }
    /**
     * Copies all 29 values from any JabberEndpoint. Primitive results are boxed on assignment, so
     * every required field is non-null afterward. autoBuild will then pass unless a setter later
     * stores null into type, name, service or status.
     */
    Builder(JabberEndpoint source) {
      this.type = source.type();
      this.name = source.name();
      this.service = source.service();
      this.enabled = source.enabled();
      this.modifiable = source.modifiable();
      this.status = source.status();
      this.track = source.track();
      this.runAs = source.runAs();
      this.packageName = source.packageName();
      this.documentType = source.documentType();
      this.keystorePath = source.keystorePath();
      this.keystoreType = source.keystoreType();
      this.pkcs11Library = source.pkcs11Library();
      this.securityMode = source.securityMode();
      this.serviceName = source.serviceName();
      this.sendPresence = source.sendPresence();
      this.enableCompression = source.enableCompression();
      this.useObjectConverterOnServiceResponse = source.useObjectConverterOnServiceResponse();
      this.replyWithServiceResponse = source.replyWithServiceResponse();
      this.allowEmptyUsername = source.allowEmptyUsername();
      this.allowReconnection = source.allowReconnection();
      this.host = source.host();
      this.port = source.port();
      this.username = source.username();
      this.password = source.password();
      this.resourceName = source.resourceName();
      this.pingInterval = source.pingInterval();
      this.connectTimeout = source.connectTimeout();
      this.packetReplyTimeout = source.packetReplyTimeout();
    }
    @Override
    public JabberEndpoint.Builder type(Type type) {
      // Setters accept null even for required object fields. Nothing is checked until autoBuild.
      // Each setter returns this so calls can be chained.
      this.type = type;
      return this;
    }
    @Override
    public JabberEndpoint.Builder name(String name) {
      this.name = name;
      return this;
    }
    @Override
    public JabberEndpoint.Builder service(String service) {
      this.service = service;
      return this;
    }
    @Override
    public JabberEndpoint.Builder enabled(boolean enabled) {
      // The primitive parameter is boxed on assignment, so once this setter has been called,
      // enabled can no longer be null.
      this.enabled = enabled;
      return this;
    }
    @Override
    public JabberEndpoint.Builder modifiable(boolean modifiable) {
      this.modifiable = modifiable;
      return this;
    }
    @Override
    public JabberEndpoint.Builder status(Status status) {
      this.status = status;
      return this;
    }
    @Override
    public JabberEndpoint.Builder track(boolean track) {
      this.track = track;
      return this;
    }
    @Override
    public JabberEndpoint.Builder runAs(@Nullable String runAs) {
      // Optional setters store null as given. Passing null clears a value set earlier, including
      // one copied in through toBuilder.
      this.runAs = runAs;
      return this;
    }
    @Override
    public JabberEndpoint.Builder packageName(@Nullable String packageName) {
      this.packageName = packageName;
      return this;
    }
    @Override
    public JabberEndpoint.Builder documentType(@Nullable String documentType) {
      this.documentType = documentType;
      return this;
    }
    @Override
    public JabberEndpoint.Builder keystorePath(@Nullable String keystorePath) {
      this.keystorePath = keystorePath;
      return this;
    }
    @Override
    public JabberEndpoint.Builder keystoreType(@Nullable String keystoreType) {
      this.keystoreType = keystoreType;
      return this;
    }
    @Override
    public JabberEndpoint.Builder pkcs11Library(@Nullable String pkcs11Library) {
      this.pkcs11Library = pkcs11Library;
      return this;
    }
    @Override
    public JabberEndpoint.Builder securityMode(@Nullable SecurityMode securityMode) {
      this.securityMode = securityMode;
      return this;
    }
    @Override
    public JabberEndpoint.Builder serviceName(@Nullable String serviceName) {
      this.serviceName = serviceName;
      return this;
    }
    @Override
    public JabberEndpoint.Builder sendPresence(boolean sendPresence) {
      this.sendPresence = sendPresence;
      return this;
    }
    @Override
    public JabberEndpoint.Builder enableCompression(boolean enableCompression) {
      this.enableCompression = enableCompression;
      return this;
    }
    @Override
    public JabberEndpoint.Builder useObjectConverterOnServiceResponse(boolean useObjectConverterOnServiceResponse) {
      this.useObjectConverterOnServiceResponse = useObjectConverterOnServiceResponse;
      return this;
    }
    @Override
    public JabberEndpoint.Builder replyWithServiceResponse(boolean replyWithServiceResponse) {
      this.replyWithServiceResponse = replyWithServiceResponse;
      return this;
    }
    @Override
    public JabberEndpoint.Builder allowEmptyUsername(boolean allowEmptyUsername) {
      this.allowEmptyUsername = allowEmptyUsername;
      return this;
    }
    @Override
    public JabberEndpoint.Builder allowReconnection(boolean allowReconnection) {
      this.allowReconnection = allowReconnection;
      return this;
    }
    @Override
    public JabberEndpoint.Builder host(@Nullable String host) {
      this.host = host;
      return this;
    }
    @Override
    public JabberEndpoint.Builder port(int port) {
      // No range validation: any int is stored, and it only needs to have been set at least once.
      this.port = port;
      return this;
    }
    @Override
    public JabberEndpoint.Builder username(@Nullable String username) {
      this.username = username;
      return this;
    }
    @Override
    public JabberEndpoint.Builder password(@Nullable String password) {
      this.password = password;
      return this;
    }
    @Override
    public JabberEndpoint.Builder resourceName(@Nullable String resourceName) {
      this.resourceName = resourceName;
      return this;
    }
    @Override
    public JabberEndpoint.Builder pingInterval(long pingInterval) {
      // Like the other long setters, this stores the value without checking sign or unit.
      this.pingInterval = pingInterval;
      return this;
    }
    @Override
    public JabberEndpoint.Builder connectTimeout(long connectTimeout) {
      this.connectTimeout = connectTimeout;
      return this;
    }
    @Override
    public JabberEndpoint.Builder packetReplyTimeout(long packetReplyTimeout) {
      this.packetReplyTimeout = packetReplyTimeout;
      return this;
    }
    @Override
    public JabberEndpoint autoBuild() {
      // Gathers the names of every unset required property rather than failing on the first one,
      // so a single exception lists all of them. Each name is appended with a leading space. The
      // optional properties are never checked.
      String missing = "";
      if (type == null) {
        missing += " type";
      }
      if (name == null) {
        missing += " name";
      }
      if (service == null) {
        missing += " service";
      }
      if (enabled == null) {
        missing += " enabled";
      }
      if (modifiable == null) {
        missing += " modifiable";
      }
      if (status == null) {
        missing += " status";
      }
      if (track == null) {
        missing += " track";
      }
      if (sendPresence == null) {
        missing += " sendPresence";
      }
      if (enableCompression == null) {
        missing += " enableCompression";
      }
      if (useObjectConverterOnServiceResponse == null) {
        missing += " useObjectConverterOnServiceResponse";
      }
      if (replyWithServiceResponse == null) {
        missing += " replyWithServiceResponse";
      }
      if (allowEmptyUsername == null) {
        missing += " allowEmptyUsername";
      }
      if (allowReconnection == null) {
        missing += " allowReconnection";
      }
      if (port == null) {
        missing += " port";
      }
      if (pingInterval == null) {
        missing += " pingInterval";
      }
      if (connectTimeout == null) {
        missing += " connectTimeout";
      }
      if (packetReplyTimeout == null) {
        missing += " packetReplyTimeout";
      }
      // Example: with only name and port unset, missing is " name port", and the message reads
      // "Missing required properties: name port". The builder is left unchanged, so the caller can
      // set those values and try again.
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Unboxing Boolean, Integer and Long here cannot throw, because each was checked non-null
      // above. The optional strings and securityMode pass through as they are. The builder keeps
      // its state, so calling autoBuild again returns a new instance equal to the first.
      return new AutoValue_JabberEndpoint(
          this.type,
          this.name,
          this.service,
          this.enabled,
          this.modifiable,
          this.status,
          this.track,
          this.runAs,
          this.packageName,
          this.documentType,
          this.keystorePath,
          this.keystoreType,
          this.pkcs11Library,
          this.securityMode,
          this.serviceName,
          this.sendPresence,
          this.enableCompression,
          this.useObjectConverterOnServiceResponse,
          this.replyWithServiceResponse,
          this.allowEmptyUsername,
          this.allowReconnection,
          this.host,
          this.port,
          this.username,
          this.password,
          this.resourceName,
          this.pingInterval,
          this.connectTimeout,
          this.packetReplyTimeout);
    }
  }

}
