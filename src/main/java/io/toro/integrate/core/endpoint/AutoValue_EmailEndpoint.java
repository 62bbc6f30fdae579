/*
 * Holds one email endpoint's settings as an immutable value: identity and state, the mailbox to
 * poll (protocol, host, port, SSL, folder, credentials, poll interval), and how replies are sent.
 * Values are collected in the nested Builder, whose autoBuild checks that every required property
 * was set and then calls the private constructor, so a built instance has all 19 required
 * properties present. equals and hashCode both cover all 27 properties, and they read the other
 * object through its accessors, so any EmailEndpoint can be compared with this one. toBuilder
 * turns an instance back into a prefilled Builder, which is the way to derive a changed copy.
 */
package io.toro.integrate.core.endpoint;

import javax.annotation.Nullable;

/**
 * Final class with a private constructor, so instances come only from Builder.autoBuild. The
 * fields are final and assigned once, so an instance never changes after it is built.
 */
final class AutoValue_EmailEndpoint extends EmailEndpoint {

  private final Type type;
  private final String name;
  private final String service;
  private final boolean enabled;
  private final boolean modifiable;
  private final Status status;
  private final boolean track;
  private final String runAs;
  private final String packageName;
  private final String documentType;
  private final long pollInterval;
  private final Protocol protocol;
  private final String username;
  private final String password;
  private final String host;
  private final boolean ssl;
  private final int port;
  private final String folder;
  private final boolean sendOutputAsReply;
  private final boolean sendReplyOnError;
  private final boolean deleteOnReceive;
  private final String replyFrom;
  private final String replyUsername;
  private final String replyPassword;
  private final boolean replySsl;
  private final String replyHost;
  private final int replyPort;

  private AutoValue_EmailEndpoint(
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
      long pollInterval,
      Protocol protocol,
      String username,
      @Nullable String password,
      String host,
      boolean ssl,
      int port,
      String folder,
      boolean sendOutputAsReply,
      boolean sendReplyOnError,
      boolean deleteOnReceive,
      @Nullable String replyFrom,
      @Nullable String replyUsername,
      @Nullable String replyPassword,
      boolean replySsl,
      @Nullable String replyHost,
      int replyPort) {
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
    this.pollInterval = pollInterval;
    this.protocol = protocol;
    this.username = username;
    this.password = password;
    this.host = host;
    this.ssl = ssl;
    this.port = port;
    this.folder = folder;
    this.sendOutputAsReply = sendOutputAsReply;
    this.sendReplyOnError = sendReplyOnError;
    this.deleteOnReceive = deleteOnReceive;
    this.replyFrom = replyFrom;
    this.replyUsername = replyUsername;
    this.replyPassword = replyPassword;
    this.replySsl = replySsl;
    this.replyHost = replyHost;
    this.replyPort = replyPort;
  }

  @Override
  public Type type() {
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

  @Override
  public long pollInterval() {
    return pollInterval;
  }

  @Override
  public Protocol protocol() {
    return protocol;
  }

  @Override
  public String username() {
    return username;
  }

  @Nullable
  @Override
  public String password() {
    return password;
  }

  @Override
  public String host() {
    return host;
  }

  @Override
  public boolean ssl() {
    return ssl;
  }

  @Override
  public int port() {
    return port;
  }

  @Override
  public String folder() {
    return folder;
  }

  @Override
  public boolean sendOutputAsReply() {
    return sendOutputAsReply;
  }

  @Override
  public boolean sendReplyOnError() {
    return sendReplyOnError;
  }

  @Override
  public boolean deleteOnReceive() {
    return deleteOnReceive;
  }

  @Nullable
  @Override
  public String replyFrom() {
    return replyFrom;
  }

  @Nullable
  @Override
  public String replyUsername() {
    return replyUsername;
  }

  @Nullable
  @Override
  public String replyPassword() {
    return replyPassword;
  }

  @Override
  public boolean replySsl() {
    return replySsl;
  }

  @Nullable
  @Override
  public String replyHost() {
    return replyHost;
  }

  @Override
  public int replyPort() {
    return replyPort;
  }

  /**
   * Lists every property in declaration order inside "EmailEndpoint{...}", separated by ", ". Null
   * nullable values appear as the text null.
   */
  @Override
  public String toString() {
    return "EmailEndpoint{"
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
        + "pollInterval=" + pollInterval + ", "
        + "protocol=" + protocol + ", "
        + "username=" + username + ", "
        + "password=" + password + ", "
        + "host=" + host + ", "
        + "ssl=" + ssl + ", "
        + "port=" + port + ", "
        + "folder=" + folder + ", "
        + "sendOutputAsReply=" + sendOutputAsReply + ", "
        + "sendReplyOnError=" + sendReplyOnError + ", "
        + "deleteOnReceive=" + deleteOnReceive + ", "
        + "replyFrom=" + replyFrom + ", "
        + "replyUsername=" + replyUsername + ", "
        + "replyPassword=" + replyPassword + ", "
        + "replySsl=" + replySsl + ", "
        + "replyHost=" + replyHost + ", "
        + "replyPort=" + replyPort
        + "}";
  }

  /**
   * Accepts any EmailEndpoint, not just this class, and reads the other side only through its
   * accessors. Required references are compared with equals directly because they are never null
   * here. Nullable ones use a null-safe check, so two nulls count as equal. Primitives are
   * compared with ==.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EmailEndpoint) {
      EmailEndpoint that = (EmailEndpoint) o;
      // The && chain stops at the first property that differs, so the cheapest mismatch found in
      // declaration order ends the comparison.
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
          && this.pollInterval == that.pollInterval()
          && this.protocol.equals(that.protocol())
          && this.username.equals(that.username())
          && (this.password == null ? that.password() == null : this.password.equals(that.password()))
          && this.host.equals(that.host())
          && this.ssl == that.ssl()
          && this.port == that.port()
          && this.folder.equals(that.folder())
          && this.sendOutputAsReply == that.sendOutputAsReply()
          && this.sendReplyOnError == that.sendReplyOnError()
          && this.deleteOnReceive == that.deleteOnReceive()
          && (this.replyFrom == null ? that.replyFrom() == null : this.replyFrom.equals(that.replyFrom()))
          && (this.replyUsername == null ? that.replyUsername() == null : this.replyUsername.equals(that.replyUsername()))
          && (this.replyPassword == null ? that.replyPassword() == null : this.replyPassword.equals(that.replyPassword()))
          && this.replySsl == that.replySsl()
          && (this.replyHost == null ? that.replyHost() == null : this.replyHost.equals(that.replyHost()))
          && this.replyPort == that.replyPort();
    }
    return false;
  }

  /**
   * Folds the properties in the same order that equals compares them: multiply by 1000003, then
   * XOR in one property's hash, and repeat. Equal objects therefore get equal hashes. Overflow
   * just wraps, as int arithmetic does. For example, h$ starts at 1, becomes 1000003 after the
   * first multiply, and is then XORed with type.hashCode().
   */
  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= type.hashCode();
    h$ *= 1000003;
    h$ ^= name.hashCode();
    h$ *= 1000003;
    h$ ^= service.hashCode();
    h$ *= 1000003;
    // Booleans contribute 1231 for true and 1237 for false, the same values Boolean.hashCode uses,
    // so enabled=true adds 1231 at this step.
    h$ ^= enabled ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= modifiable ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= status.hashCode();
    h$ *= 1000003;
    h$ ^= track ? 1231 : 1237;
    h$ *= 1000003;
    // A null nullable property contributes 0, matching the null-safe comparison in equals.
    h$ ^= (runAs == null) ? 0 : runAs.hashCode();
    h$ *= 1000003;
    h$ ^= (packageName == null) ? 0 : packageName.hashCode();
    h$ *= 1000003;
    h$ ^= (documentType == null) ? 0 : documentType.hashCode();
    h$ *= 1000003;
    // Mixes the high 32 bits of the long into the low 32, as Long.hashCode does. For 5000 the high
    // bits are zero, so the result is 5000. For 2^32+1 the shift gives 1, 1 XOR (2^32+1) is 2^32,
    // and the int cast yields 0.
    h$ ^= (int) ((pollInterval >>> 32) ^ pollInterval);
    h$ *= 1000003;
    h$ ^= protocol.hashCode();
    h$ *= 1000003;
    h$ ^= username.hashCode();
    h$ *= 1000003;
    h$ ^= (password == null) ? 0 : password.hashCode();
    h$ *= 1000003;
    h$ ^= host.hashCode();
    h$ *= 1000003;
    h$ ^= ssl ? 1231 : 1237;
    h$ *= 1000003;
    // The int ports are XORed in as they are, with no extra hashing.
    h$ ^= port;
    h$ *= 1000003;
    h$ ^= folder.hashCode();
    h$ *= 1000003;
    h$ ^= sendOutputAsReply ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= sendReplyOnError ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= deleteOnReceive ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (replyFrom == null) ? 0 : replyFrom.hashCode();
    h$ *= 1000003;
    h$ ^= (replyUsername == null) ? 0 : replyUsername.hashCode();
    h$ *= 1000003;
    h$ ^= (replyPassword == null) ? 0 : replyPassword.hashCode();
    h$ *= 1000003;
    h$ ^= replySsl ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (replyHost == null) ? 0 : replyHost.hashCode();
    h$ *= 1000003;
    h$ ^= replyPort;
    return h$;
  }

  /**
   * Returns a builder preloaded with every value of this instance. Callers can override some
   * setters and call autoBuild to get a modified copy while this object stays unchanged.
   */
  @Override
  public EmailEndpoint.Builder toBuilder() {
    return new Builder(this);
  }

  /**
   * Mutable collector for an EmailEndpoint. Primitive properties are held as wrapper types, so
   * null means "never set" and autoBuild can report it. Nullable strings that are never set just
   * stay null, which is allowed.
   */
  static final class Builder extends EmailEndpoint.Builder {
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
    private Long pollInterval;
    private Protocol protocol;
    private String username;
    private String password;
    private String host;
    private Boolean ssl;
    private Integer port;
    private String folder;
    private Boolean sendOutputAsReply;
    private Boolean sendReplyOnError;
    private Boolean deleteOnReceive;
    private String replyFrom;
    private String replyUsername;
    private String replyPassword;
    private Boolean replySsl;
    private String replyHost;
    private Integer replyPort;

    /**
     * Starts with every property unset, so each required one must be given before autoBuild
     * succeeds.
     */
    Builder() {
    }

    /**
     * Copies all 27 properties, boxing the primitives, so every required field is set. Calling
     * autoBuild on an unchanged copy therefore passes and returns an object equal to source.
     */
    Builder(EmailEndpoint source) {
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
      this.pollInterval = source.pollInterval();
      this.protocol = source.protocol();
      this.username = source.username();
      this.password = source.password();
      this.host = source.host();
      this.ssl = source.ssl();
      this.port = source.port();
      this.folder = source.folder();
      this.sendOutputAsReply = source.sendOutputAsReply();
      this.sendReplyOnError = source.sendReplyOnError();
      this.deleteOnReceive = source.deleteOnReceive();
      this.replyFrom = source.replyFrom();
      this.replyUsername = source.replyUsername();
      this.replyPassword = source.replyPassword();
      this.replySsl = source.replySsl();
      this.replyHost = source.replyHost();
      this.replyPort = source.replyPort();
    }

    /**
     * Each setter stores its value and returns this for chaining, with no validation. Passing null
     * to a required setter such as type or name is accepted here; it is only reported as missing
     * when autoBuild runs. A later call to the same setter overwrites the earlier value.
     */
    @Override
    public EmailEndpoint.Builder type(Type type) {
      this.type = type;
      return this;
    }

    @Override
    public EmailEndpoint.Builder name(String name) {
      this.name = name;
      return this;
    }

    @Override
    public EmailEndpoint.Builder service(String service) {
      this.service = service;
      return this;
    }

    /**
     * The boolean argument is boxed into the Boolean field, which makes the property count as set.
     */
    @Override
    public EmailEndpoint.Builder enabled(boolean enabled) {
      this.enabled = enabled;
      return this;
    }

    @Override
    public EmailEndpoint.Builder modifiable(boolean modifiable) {
      this.modifiable = modifiable;
      return this;
    }

    @Override
    public EmailEndpoint.Builder status(Status status) {
      this.status = status;
      return this;
    }

    @Override
    public EmailEndpoint.Builder track(boolean track) {
      this.track = track;
      return this;
    }

    /**
     * For the nullable properties, null is a valid final value and not a missing one. autoBuild
     * checks none of these eight.
     */
    @Override
    public EmailEndpoint.Builder runAs(@Nullable String runAs) {
      this.runAs = runAs;
      return this;
    }

    @Override
    public EmailEndpoint.Builder packageName(@Nullable String packageName) {
      this.packageName = packageName;
      return this;
    }

    @Override
    public EmailEndpoint.Builder documentType(@Nullable String documentType) {
      this.documentType = documentType;
      return this;
    }

    /**
     * Boxing into the Long field marks pollInterval as set, even when the value is 0.
     */
    @Override
    public EmailEndpoint.Builder pollInterval(long pollInterval) {
      this.pollInterval = pollInterval;
      return this;
    }

    @Override
    public EmailEndpoint.Builder protocol(Protocol protocol) {
      this.protocol = protocol;
      return this;
    }

    @Override
    public EmailEndpoint.Builder username(String username) {
      this.username = username;
      return this;
    }

    @Override
    public EmailEndpoint.Builder password(@Nullable String password) {
      this.password = password;
      return this;
    }

    @Override
    public EmailEndpoint.Builder host(String host) {
      this.host = host;
      return this;
    }

    @Override
    public EmailEndpoint.Builder ssl(boolean ssl) {
      this.ssl = ssl;
      return this;
    }

    @Override
    public EmailEndpoint.Builder port(int port) {
      this.port = port;
      return this;
    }

    @Override
    public EmailEndpoint.Builder folder(String folder) {
      this.folder = folder;
      return this;
    }

    @Override
    public EmailEndpoint.Builder sendOutputAsReply(boolean sendOutputAsReply) {
      this.sendOutputAsReply = sendOutputAsReply;
      return this;
    }

    @Override
    public EmailEndpoint.Builder sendReplyOnError(boolean sendReplyOnError) {
      this.sendReplyOnError = sendReplyOnError;
      return this;
    }

    @Override
    public EmailEndpoint.Builder deleteOnReceive(boolean deleteOnReceive) {
      this.deleteOnReceive = deleteOnReceive;
      return this;
    }

    @Override
    public EmailEndpoint.Builder replyFrom(@Nullable String replyFrom) {
      this.replyFrom = replyFrom;
      return this;
    }

    @Override
    public EmailEndpoint.Builder replyUsername(@Nullable String replyUsername) {
      this.replyUsername = replyUsername;
      return this;
    }

    @Override
    public EmailEndpoint.Builder replyPassword(@Nullable String replyPassword) {
      this.replyPassword = replyPassword;
      return this;
    }

    @Override
    public EmailEndpoint.Builder replySsl(boolean replySsl) {
      this.replySsl = replySsl;
      return this;
    }

    @Override
    public EmailEndpoint.Builder replyHost(@Nullable String replyHost) {
      this.replyHost = replyHost;
      return this;
    }

    @Override
    public EmailEndpoint.Builder replyPort(int replyPort) {
      this.replyPort = replyPort;
      return this;
    }

    /**
     * Checks every required property before throwing, so one exception names all unset properties
     * at once, in the order of the checks below. For example, a builder lacking only type and port
     * fails with a message ending " type port". When nothing is missing it builds the instance.
     */
    @Override
    public EmailEndpoint autoBuild() {
      String missing = "";
      // Each missing property appends a leading space and its name, which is why the message text
      // has no separator after the colon.
      if (this.type == null) {
        missing += " type";
      }
      if (this.name == null) {
        missing += " name";
      }
      if (this.service == null) {
        missing += " service";
      }
      if (this.enabled == null) {
        missing += " enabled";
      }
      if (this.modifiable == null) {
        missing += " modifiable";
      }
      if (this.status == null) {
        missing += " status";
      }
      if (this.track == null) {
        missing += " track";
      }
      // pollInterval is a primitive long in the built object, but the builder's Long stays null
      // until the setter is called, so this check detects an interval that was never given.
      if (this.pollInterval == null) {
        missing += " pollInterval";
      }
      if (this.protocol == null) {
        missing += " protocol";
      }
      if (this.username == null) {
        missing += " username";
      }
      if (this.host == null) {
        missing += " host";
      }
      if (this.ssl == null) {
        missing += " ssl";
      }
      if (this.port == null) {
        missing += " port";
      }
      if (this.folder == null) {
        missing += " folder";
      }
      if (this.sendOutputAsReply == null) {
        missing += " sendOutputAsReply";
      }
      if (this.sendReplyOnError == null) {
        missing += " sendReplyOnError";
      }
      if (this.deleteOnReceive == null) {
        missing += " deleteOnReceive";
      }
      // Of the reply settings, only replySsl and replyPort are required. replyFrom, replyUsername,
      // replyPassword and replyHost may remain unset.
      if (this.replySsl == null) {
        missing += " replySsl";
      }
      if (this.replyPort == null) {
        missing += " replyPort";
      }
      // Any missing property aborts with IllegalStateException, and no instance is created.
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The wrapper fields are unboxed into the constructor's primitive parameters. The checks
      // above guarantee none of them is null, so unboxing cannot throw NullPointerException here.
      return new AutoValue_EmailEndpoint(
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
          this.pollInterval,
          this.protocol,
          this.username,
          this.password,
          this.host,
          this.ssl,
          this.port,
          this.folder,
          this.sendOutputAsReply,
          this.sendReplyOnError,
          this.deleteOnReceive,
          this.replyFrom,
          this.replyUsername,
          this.replyPassword,
          this.replySsl,
          this.replyHost,
          this.replyPort);
    }
  }

}
