/*
 * Holds one immutable FTP server endpoint configuration of thirteen properties, and the builder
 * that assembles it. Builder.autoBuild is the only path to an instance, and it throws when any of
 * the nine required properties is unset. toBuilder copies an existing value into a new builder so
 * it can be changed and rebuilt. equals and hashCode cover every property in one fixed order.
 */
package io.toro.integrate.core.endpoint;

import java.util.List;

import javax.annotation.Nullable;

final class AutoValue_FtpServerEndpoint extends FtpServerEndpoint {

  private final Endpoint.Type type;
  private final String name;
  private final boolean enabled;
  private final boolean modifiable;
  private final Endpoint.Status status;
  private final boolean track;
  private final @Nullable String runAs;
  private final @Nullable String packageName;
  private final @Nullable String documentType;
  /**
   * service may hold null. Its constructor parameter, accessor and setter are marked nullable, and
   * autoBuild does not check it.
   */
  private final String service;
  private final int port;
  /**
   * users and groups keep the list references passed to the builder. Equality uses List.equals, so
   * the same names in a different order make two endpoints unequal.
   */
  private final List<String> users;
  private final List<String> groups;

  /**
   * Private, so only Builder.autoBuild in this file creates instances. It validates nothing itself
   * and relies on the checks in that method.
   */
  private AutoValue_FtpServerEndpoint(
      Endpoint.Type type,
      String name,
      boolean enabled,
      boolean modifiable,
      Endpoint.Status status,
      boolean track,
      @Nullable String runAs,
      @Nullable String packageName,
      @Nullable String documentType,
      @Nullable String service,
      int port,
      List<String> users,
      List<String> groups) {
    this.type = type;
    this.name = name;
    this.enabled = enabled;
    this.modifiable = modifiable;
    this.status = status;
    this.track = track;
    this.runAs = runAs;
    this.packageName = packageName;
    this.documentType = documentType;
    this.service = service;
    this.port = port;
    this.users = users;
    this.groups = groups;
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

  @Nullable
  @Override
  public String service() {
    return service;
  }

  @Override
  public int port() {
    return port;
  }

  @Override
  public List<String> users() {
    return users;
  }

  @Override
  public List<String> groups() {
    return groups;
  }

  @Override
  public String toString() {
    return "FtpServerEndpoint{"
        + "type=" + type + ", "
        + "name=" + name + ", "
        + "enabled=" + enabled + ", "
        + "modifiable=" + modifiable + ", "
        + "status=" + status + ", "
        + "track=" + track + ", "
        + "runAs=" + runAs + ", "
        + "packageName=" + packageName + ", "
        + "documentType=" + documentType + ", "
        + "service=" + service + ", "
        + "port=" + port + ", "
        + "users=" + users + ", "
        + "groups=" + groups
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any FtpServerEndpoint implementation and reads it through its accessors. The four
    // nullable properties, runAs, packageName, documentType and service, are null-checked first,
    // so two nulls match. The rest are dereferenced directly because autoBuild kept them non-null.
    if (o instanceof FtpServerEndpoint) {
      FtpServerEndpoint that = (FtpServerEndpoint) o;
      return (this.type.equals(that.type()))
           && (this.name.equals(that.name()))
           && (this.enabled == that.enabled())
           && (this.modifiable == that.modifiable())
           && (this.status.equals(that.status()))
           && (this.track == that.track())
           && ((this.runAs == null) ? (that.runAs() == null) : this.runAs.equals(that.runAs()))
           && ((this.packageName == null) ? (that.packageName() == null) : this.packageName.equals(that.packageName()))
           && ((this.documentType == null) ? (that.documentType() == null) : this.documentType.equals(that.documentType()))
           && ((this.service == null) ? (that.service() == null) : this.service.equals(that.service()))
           && (this.port == that.port())
           && (this.users.equals(that.users()))
           && (this.groups.equals(that.groups()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the same per-property scheme of multiplying by 1000003 and then XORing, in declaration
    // order. Booleans add 1231 or 1237, and a null nullable property adds 0.
    int h = 1;
    h *= 1000003;
    h ^= this.type.hashCode();
    h *= 1000003;
    h ^= this.name.hashCode();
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
    h ^= (service == null) ? 0 : this.service.hashCode();
    h *= 1000003;
    h ^= this.port;
    h *= 1000003;
    h ^= this.users.hashCode();
    h *= 1000003;
    h ^= this.groups.hashCode();
    return h;
  }

  @Override
  public FtpServerEndpoint.Builder toBuilder() {
    // Returns a builder holding every current property, so rebuilding without changes yields a
    // value equal to this one.
    return new AutoValue_FtpServerEndpoint.Builder(this);
  }

  /**
   * Boxed Boolean and Integer fields let null mean unset for the primitive properties. Setters
   * overwrite the earlier value and return this builder for chaining.
   */
  static final class Builder extends FtpServerEndpoint.Builder {
    private Endpoint.Type type;
    private String name;
    private Boolean enabled;
    private Boolean modifiable;
    private Endpoint.Status status;
    private Boolean track;
    private String runAs;
    private String packageName;
    private String documentType;
    private String service;
    private Integer port;
    private List<String> users;
    private List<String> groups;
    Builder() {
    }
    /**
     * Copies every accessor of source, autoboxing the booleans and port; users and groups take the
     * same list references that source returns.
     */
    Builder(FtpServerEndpoint source) {
      this.type = source.type();
      this.name = source.name();
      this.enabled = source.enabled();
      this.modifiable = source.modifiable();
      this.status = source.status();
      this.track = source.track();
      this.runAs = source.runAs();
      this.packageName = source.packageName();
      this.documentType = source.documentType();
      this.service = source.service();
      this.port = source.port();
      this.users = source.users();
      this.groups = source.groups();
    }
    @Override
    public FtpServerEndpoint.Builder type(Endpoint.Type type) {
      this.type = type;
      return this;
    }
    @Override
    public FtpServerEndpoint.Builder name(String name) {
      this.name = name;
      return this;
    }
    @Override
    public FtpServerEndpoint.Builder enabled(boolean enabled) {
      this.enabled = enabled;
      return this;
    }
    @Override
    public FtpServerEndpoint.Builder modifiable(boolean modifiable) {
      this.modifiable = modifiable;
      return this;
    }
    @Override
    public FtpServerEndpoint.Builder status(Endpoint.Status status) {
      this.status = status;
      return this;
    }
    @Override
    public FtpServerEndpoint.Builder track(boolean track) {
      this.track = track;
      return this;
    }
    @Override
    public FtpServerEndpoint.Builder runAs(@Nullable String runAs) {
      this.runAs = runAs;
      return this;
    }
    @Override
    public FtpServerEndpoint.Builder packageName(@Nullable String packageName) {
      this.packageName = packageName;
      return this;
    }
    @Override
    public FtpServerEndpoint.Builder documentType(@Nullable String documentType) {
      this.documentType = documentType;
      return this;
    }
    /**
     * Null is accepted and survives autoBuild, because service is not among the required
     * properties.
     */
    @Override
    public FtpServerEndpoint.Builder service(@Nullable String service) {
      this.service = service;
      return this;
    }
    @Override
    public FtpServerEndpoint.Builder port(int port) {
      this.port = port;
      return this;
    }
    @Override
    public FtpServerEndpoint.Builder users(List<String> users) {
      this.users = users;
      return this;
    }
    @Override
    public FtpServerEndpoint.Builder groups(List<String> groups) {
      this.groups = groups;
      return this;
    }
    /**
     * Gathers the name of each unset required property into one message. For example, a new
     * builder whose only call was name(...) throws "Missing required properties: type enabled
     * modifiable status track port users groups". runAs, packageName, documentType and service may
     * stay null.
     */
    @Override
    public FtpServerEndpoint autoBuild() {
      String missing = "";
      if (this.type == null) {
        missing += " type";
      }
      if (this.name == null) {
        missing += " name";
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
      if (this.port == null) {
        missing += " port";
      }
      if (this.users == null) {
        missing += " users";
      }
      if (this.groups == null) {
        missing += " groups";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Unboxing enabled, modifiable, track and port here cannot meet null, because the checks
      // above would already have thrown.
      return new AutoValue_FtpServerEndpoint(
          this.type,
          this.name,
          this.enabled,
          this.modifiable,
          this.status,
          this.track,
          this.runAs,
          this.packageName,
          this.documentType,
          this.service,
          this.port,
          this.users,
          this.groups);
    }
  }

}
