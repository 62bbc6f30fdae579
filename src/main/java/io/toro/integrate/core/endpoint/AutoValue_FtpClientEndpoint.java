/*
 * Holds one immutable FTP client endpoint configuration of twenty-four properties, and the builder
 * that assembles it. Builder.autoBuild is the only path to an instance, and it throws when any of
 * the eighteen required properties is unset, so equals and hashCode can dereference those fields
 * without null checks. toBuilder seeds a fresh Builder from an existing value, so a caller can
 * change a few properties and rebuild while the original, whose fields are all final, stays as it
 * was. equals, hashCode and toString each cover every property in the same declaration order.
 */
package io.toro.integrate.core.endpoint;

import java.util.Set;

import javax.annotation.Nullable;

final class AutoValue_FtpClientEndpoint extends FtpClientEndpoint {

  private final Endpoint.Type type;
  private final String name;
  private final String service;
  private final boolean enabled;
  private final boolean modifiable;
  private final Endpoint.Status status;
  private final boolean track;
  private final @Nullable String runAs;
  private final @Nullable String packageName;
  private final @Nullable String documentType;
  private final long pollInterval;
  private final FtpClientEndpoint.Protocol protocol;
  private final String username;
  private final String password;
  private final String host;
  private final int port;
  private final String directory;
  /**
   * Holds the set reference exactly as it was passed to the builder, so equality and hashing
   * follow the set's own equals and hashCode.
   */
  private final Set<FtpClientEndpoint.EventType> eventTypes;
  private final @Nullable FtpClientEndpoint.Action action;
  private final @Nullable String destinationOnMove;
  private final @Nullable String newNameOnRename;
  private final boolean doActionOnException;
  private final boolean passive;
  private final boolean onlyAllowKnownRsaKeys;

  /**
   * Private, so within this file only Builder.autoBuild calls it. It does no checks of its own and
   * relies on autoBuild having rejected null for the required properties.
   */
  private AutoValue_FtpClientEndpoint(
      Endpoint.Type type,
      String name,
      String service,
      boolean enabled,
      boolean modifiable,
      Endpoint.Status status,
      boolean track,
      @Nullable String runAs,
      @Nullable String packageName,
      @Nullable String documentType,
      long pollInterval,
      FtpClientEndpoint.Protocol protocol,
      String username,
      String password,
      String host,
      int port,
      String directory,
      Set<FtpClientEndpoint.EventType> eventTypes,
      @Nullable FtpClientEndpoint.Action action,
      @Nullable String destinationOnMove,
      @Nullable String newNameOnRename,
      boolean doActionOnException,
      boolean passive,
      boolean onlyAllowKnownRsaKeys) {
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
    this.port = port;
    this.directory = directory;
    this.eventTypes = eventTypes;
    this.action = action;
    this.destinationOnMove = destinationOnMove;
    this.newNameOnRename = newNameOnRename;
    this.doActionOnException = doActionOnException;
    this.passive = passive;
    this.onlyAllowKnownRsaKeys = onlyAllowKnownRsaKeys;
  }

  @Override
  public Endpoint.Type type() {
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
  public Endpoint.Status status() {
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
  public FtpClientEndpoint.Protocol protocol() {
    return protocol;
  }

  @Override
  public String username() {
    return username;
  }

  @Override
  public String password() {
    return password;
  }

  @Override
  public String host() {
    return host;
  }

  @Override
  public int port() {
    return port;
  }

  @Override
  public String directory() {
    return directory;
  }

  @Override
  public Set<FtpClientEndpoint.EventType> eventTypes() {
    return eventTypes;
  }

  /**
   * action and the other three deprecated properties are still stored, copied by toBuilder and
   * counted in equals and hashCode, so a difference in any of them makes two endpoints unequal.
   */
  @Deprecated
  @Nullable
  @Override
  public FtpClientEndpoint.Action action() {
    return action;
  }

  @Nullable
  @Deprecated
  @Override
  public String destinationOnMove() {
    return destinationOnMove;
  }

  @Nullable
  @Deprecated
  @Override
  public String newNameOnRename() {
    return newNameOnRename;
  }

  @Deprecated
  @Override
  public boolean doActionOnException() {
    return doActionOnException;
  }

  @Override
  public boolean passive() {
    return passive;
  }

  @Override
  public boolean onlyAllowKnownRsaKeys() {
    return onlyAllowKnownRsaKeys;
  }

  /**
   * Prints all twenty-four properties in declaration order under the name FtpClientEndpoint; a
   * null nullable property prints as the word null.
   */
  @Override
  public String toString() {
    return "FtpClientEndpoint{"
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
        + "port=" + port + ", "
        + "directory=" + directory + ", "
        + "eventTypes=" + eventTypes + ", "
        + "action=" + action + ", "
        + "destinationOnMove=" + destinationOnMove + ", "
        + "newNameOnRename=" + newNameOnRename + ", "
        + "doActionOnException=" + doActionOnException + ", "
        + "passive=" + passive + ", "
        + "onlyAllowKnownRsaKeys=" + onlyAllowKnownRsaKeys
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any FtpClientEndpoint, not only this class, and reads the other side through its
    // accessors, so a different implementation holding the same property values compares equal.
    if (o instanceof FtpClientEndpoint) {
      FtpClientEndpoint that = (FtpClientEndpoint) o;
      // Required properties are compared directly because autoBuild guarantees they are non-null
      // on this side. The six nullable ones are null-checked first, so two nulls count as equal
      // and a null against a value counts as unequal. eventTypes uses Set.equals, which ignores
      // element order.
      return (this.type.equals(that.type()))
           && (this.name.equals(that.name()))
           && (this.service.equals(that.service()))
           && (this.enabled == that.enabled())
           && (this.modifiable == that.modifiable())
           && (this.status.equals(that.status()))
           && (this.track == that.track())
           && ((this.runAs == null) ? (that.runAs() == null) : this.runAs.equals(that.runAs()))
           && ((this.packageName == null) ? (that.packageName() == null) : this.packageName.equals(that.packageName()))
           && ((this.documentType == null) ? (that.documentType() == null) : this.documentType.equals(that.documentType()))
           && (this.pollInterval == that.pollInterval())
           && (this.protocol.equals(that.protocol()))
           && (this.username.equals(that.username()))
           && (this.password.equals(that.password()))
           && (this.host.equals(that.host()))
           && (this.port == that.port())
           && (this.directory.equals(that.directory()))
           && (this.eventTypes.equals(that.eventTypes()))
           && ((this.action == null) ? (that.action() == null) : this.action.equals(that.action()))
           && ((this.destinationOnMove == null) ? (that.destinationOnMove() == null) : this.destinationOnMove.equals(that.destinationOnMove()))
           && ((this.newNameOnRename == null) ? (that.newNameOnRename() == null) : this.newNameOnRename.equals(that.newNameOnRename()))
           && (this.doActionOnException == that.doActionOnException())
           && (this.passive == that.passive())
           && (this.onlyAllowKnownRsaKeys == that.onlyAllowKnownRsaKeys());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies the running value by 1000003 and then XORs in one property's hash, so
    // the result depends on property order as well as on the values; reordering these steps would
    // change every hash. Booleans contribute 1231 or 1237, matching Boolean.hashCode, and a null
    // nullable property contributes 0.
    int h = 1;
    h *= 1000003;
    h ^= this.type.hashCode();
    h *= 1000003;
    h ^= this.name.hashCode();
    h *= 1000003;
    h ^= this.service.hashCode();
    h *= 1000003;
    h ^= this.enabled ? 1231 : 1237;
    h *= 1000003;
    h ^= this.modifiable ? 1231 : 1237;
    h *= 1000003;
    h ^= this.status.hashCode();
    h *= 1000003;
    h ^= this.track ? 1231 : 1237;
    h *= 1000003;
    h ^= (runAs == null) ? 0 : this.runAs.hashCode();
    h *= 1000003;
    h ^= (packageName == null) ? 0 : this.packageName.hashCode();
    h *= 1000003;
    h ^= (documentType == null) ? 0 : this.documentType.hashCode();
    h *= 1000003;
    // Folds the 64-bit pollInterval into the hash the way Long.hashCode does, and the compound ^=
    // narrows the result to int. For example, pollInterval 5000 has zero high bits, so (5000 >>>
    // 32) ^ 5000 contributes 5000 unchanged.
    h ^= (pollInterval >>> 32) ^ pollInterval;
    h *= 1000003;
    h ^= this.protocol.hashCode();
    h *= 1000003;
    h ^= this.username.hashCode();
    h *= 1000003;
    h ^= this.password.hashCode();
    h *= 1000003;
    h ^= this.host.hashCode();
    h *= 1000003;
    // port is already an int, so it is XORed in directly.
    h ^= this.port;
    h *= 1000003;
    h ^= this.directory.hashCode();
    h *= 1000003;
    h ^= this.eventTypes.hashCode();
    h *= 1000003;
    h ^= (action == null) ? 0 : this.action.hashCode();
    h *= 1000003;
    h ^= (destinationOnMove == null) ? 0 : this.destinationOnMove.hashCode();
    h *= 1000003;
    h ^= (newNameOnRename == null) ? 0 : this.newNameOnRename.hashCode();
    h *= 1000003;
    h ^= this.doActionOnException ? 1231 : 1237;
    h *= 1000003;
    h ^= this.passive ? 1231 : 1237;
    h *= 1000003;
    h ^= this.onlyAllowKnownRsaKeys ? 1231 : 1237;
    return h;
  }

  @Override
  public FtpClientEndpoint.Builder toBuilder() {
    // Starts a builder prefilled with every property of this value, so autoBuild on it succeeds
    // unless a caller sets a required property back to null.
    return new AutoValue_FtpClientEndpoint.Builder(this);
  }

  /**
   * Collects properties one setter at a time. Each setter overwrites the earlier value and returns
   * the same builder for chaining. Primitive properties are held boxed so that null can mean not
   * yet set, which is what autoBuild tests.
   */
  static final class Builder extends FtpClientEndpoint.Builder {
    private Endpoint.Type type;
    private String name;
    private String service;
    private Boolean enabled;
    private Boolean modifiable;
    private Endpoint.Status status;
    private Boolean track;
    private String runAs;
    private String packageName;
    private String documentType;
    private Long pollInterval;
    private FtpClientEndpoint.Protocol protocol;
    private String username;
    private String password;
    private String host;
    private Integer port;
    private String directory;
    private Set<FtpClientEndpoint.EventType> eventTypes;
    private FtpClientEndpoint.Action action;
    private String destinationOnMove;
    private String newNameOnRename;
    private Boolean doActionOnException;
    private Boolean passive;
    private Boolean onlyAllowKnownRsaKeys;
    /**
     * Starts with every property null, so autoBuild on an untouched builder fails and names all
     * eighteen required properties.
     */
    Builder() {
    }
    /**
     * Reads each accessor of source, autoboxing the primitive ones. eventTypes takes the same set
     * reference that source.eventTypes() returns.
     */
    Builder(FtpClientEndpoint source) {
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
      this.port = source.port();
      this.directory = source.directory();
      this.eventTypes = source.eventTypes();
      this.action = source.action();
      this.destinationOnMove = source.destinationOnMove();
      this.newNameOnRename = source.newNameOnRename();
      this.doActionOnException = source.doActionOnException();
      this.passive = source.passive();
      this.onlyAllowKnownRsaKeys = source.onlyAllowKnownRsaKeys();
    }
    @Override
    public FtpClientEndpoint.Builder type(Endpoint.Type type) {
      this.type = type;
      return this;
    }
    @Override
    public FtpClientEndpoint.Builder name(String name) {
      this.name = name;
      return this;
    }
    @Override
    public FtpClientEndpoint.Builder service(String service) {
      this.service = service;
      return this;
    }
    @Override
    public FtpClientEndpoint.Builder enabled(boolean enabled) {
      this.enabled = enabled;
      return this;
    }
    @Override
    public FtpClientEndpoint.Builder modifiable(boolean modifiable) {
      this.modifiable = modifiable;
      return this;
    }
    @Override
    public FtpClientEndpoint.Builder status(Endpoint.Status status) {
      this.status = status;
      return this;
    }
    @Override
    public FtpClientEndpoint.Builder track(boolean track) {
      this.track = track;
      return this;
    }
    /**
     * Accepts null, which clears an earlier value. autoBuild does not check runAs, packageName or
     * documentType, so a null here passes through to the built value.
     */
    @Override
    public FtpClientEndpoint.Builder runAs(@Nullable String runAs) {
      this.runAs = runAs;
      return this;
    }
    @Override
    public FtpClientEndpoint.Builder packageName(@Nullable String packageName) {
      this.packageName = packageName;
      return this;
    }
    @Override
    public FtpClientEndpoint.Builder documentType(@Nullable String documentType) {
      this.documentType = documentType;
      return this;
    }
    /**
     * Autoboxed to Long and stored as given; no range is checked here, so zero or a negative
     * interval is kept as it is.
     */
    @Override
    public FtpClientEndpoint.Builder pollInterval(long pollInterval) {
      this.pollInterval = pollInterval;
      return this;
    }
    @Override
    public FtpClientEndpoint.Builder protocol(FtpClientEndpoint.Protocol protocol) {
      this.protocol = protocol;
      return this;
    }
    @Override
    public FtpClientEndpoint.Builder username(String username) {
      this.username = username;
      return this;
    }
    @Override
    public FtpClientEndpoint.Builder password(String password) {
      this.password = password;
      return this;
    }
    @Override
    public FtpClientEndpoint.Builder host(String host) {
      this.host = host;
      return this;
    }
    /**
     * Stored as given; no range is checked at this point.
     */
    @Override
    public FtpClientEndpoint.Builder port(int port) {
      this.port = port;
      return this;
    }
    @Override
    public FtpClientEndpoint.Builder directory(String directory) {
      this.directory = directory;
      return this;
    }
    @Override
    public FtpClientEndpoint.Builder eventTypes(Set<FtpClientEndpoint.EventType> eventTypes) {
      this.eventTypes = eventTypes;
      return this;
    }
    @Override
    public FtpClientEndpoint.Builder action(@Nullable FtpClientEndpoint.Action action) {
      this.action = action;
      return this;
    }
    @Override
    public FtpClientEndpoint.Builder destinationOnMove(@Nullable String destinationOnMove) {
      this.destinationOnMove = destinationOnMove;
      return this;
    }
    @Override
    public FtpClientEndpoint.Builder newNameOnRename(@Nullable String newNameOnRename) {
      this.newNameOnRename = newNameOnRename;
      return this;
    }
    @Override
    public FtpClientEndpoint.Builder doActionOnException(boolean doActionOnException) {
      this.doActionOnException = doActionOnException;
      return this;
    }
    @Override
    public FtpClientEndpoint.Builder passive(boolean passive) {
      this.passive = passive;
      return this;
    }
    @Override
    public FtpClientEndpoint.Builder onlyAllowKnownRsaKeys(boolean onlyAllowKnownRsaKeys) {
      this.onlyAllowKnownRsaKeys = onlyAllowKnownRsaKeys;
      return this;
    }
    /**
     * Appends the name of each unset required property, in declaration order, to one message so
     * the caller sees every gap at once. For example, with name and port unset it throws
     * IllegalStateException("Missing required properties: name port"). The value is built only
     * when nothing is missing.
     */
    @Override
    public FtpClientEndpoint autoBuild() {
      String missing = "";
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
      if (this.pollInterval == null) {
        missing += " pollInterval";
      }
      if (this.protocol == null) {
        missing += " protocol";
      }
      if (this.username == null) {
        missing += " username";
      }
      if (this.password == null) {
        missing += " password";
      }
      if (this.host == null) {
        missing += " host";
      }
      if (this.port == null) {
        missing += " port";
      }
      if (this.directory == null) {
        missing += " directory";
      }
      if (this.eventTypes == null) {
        missing += " eventTypes";
      }
      if (this.doActionOnException == null) {
        missing += " doActionOnException";
      }
      if (this.passive == null) {
        missing += " passive";
      }
      if (this.onlyAllowKnownRsaKeys == null) {
        missing += " onlyAllowKnownRsaKeys";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The boxed builder fields unbox here into the primitive constructor parameters, and this
      // cannot throw NullPointerException because the checks above already ruled out null.
      return new AutoValue_FtpClientEndpoint(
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
          this.port,
          this.directory,
          this.eventTypes,
          this.action,
          this.destinationOnMove,
          this.newNameOnRename,
          this.doActionOnException,
          this.passive,
          this.onlyAllowKnownRsaKeys);
    }
  }

}
