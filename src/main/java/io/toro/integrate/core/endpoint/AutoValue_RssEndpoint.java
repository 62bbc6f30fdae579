/*
 * Holds the settings of an RSS endpoint as an immutable value: the shared endpoint fields plus a
 * poll interval, a new-entries flag and a feed URI. Callers get instances only through the nested
 * Builder. It gathers properties, checks the required ones in autoBuild, then passes them to the
 * private constructor. toBuilder goes the other way, copying every property into a fresh builder
 * so that a changed copy can be built. equals and hashCode cover all thirteen properties, and the
 * three nullable strings count as equal when both are null.
 */
package io.toro.integrate.core.endpoint;

import java.net.URI;

import javax.annotation.Nullable;

final class AutoValue_RssEndpoint extends RssEndpoint {

  private final Endpoint.Type type;

  private final String name;

  private final String service;

  private final boolean enabled;

  private final boolean modifiable;

  private final Endpoint.Status status;

  private final boolean track;

  private final String runAs;

  private final String packageName;

  private final String documentType;

  private final long pollInterval;

  private final boolean onlyNewEntries;

  private final URI uri;

  /**
   * Stores its arguments without any checks. Only autoBuild calls it, and autoBuild has already
   * rejected unset required properties, so only runAs, packageName and documentType can arrive
   * null here.
   */
  private AutoValue_RssEndpoint(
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
      boolean onlyNewEntries,
      URI uri) {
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
    this.onlyNewEntries = onlyNewEntries;
    this.uri = uri;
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
  public boolean onlyNewEntries() {
    return onlyNewEntries;
  }

  @Override
  public URI uri() {
    return uri;
  }

  @Override
  public String toString() {
    return "RssEndpoint{"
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
        + "onlyNewEntries=" + onlyNewEntries + ", "
        + "uri=" + uri
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Reads the other side through its accessors rather than its fields, so any RssEndpoint
    // subclass holding the same values compares equal.
    if (o instanceof RssEndpoint) {
      RssEndpoint that = (RssEndpoint) o;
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
          && this.onlyNewEntries == that.onlyNewEntries()
          && this.uri.equals(that.uri());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each property in declaration order multiplies by 1000003 and XORs in
    // that property's hash. Booleans give 1231 or 1237 and nulls give 0, so objects that are equal
    // under equals always hash alike.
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
    // Folds the long into the hash by XORing its high 32 bits with the whole value; the compound
    // assignment keeps the low 32 bits. For example, pollInterval 5000 has zero high bits, so it
    // contributes 5000.
    h ^= (this.pollInterval >>> 32) ^ this.pollInterval;
    h *= 1000003;
    h ^= this.onlyNewEntries ? 1231 : 1237;
    h *= 1000003;
    h ^= this.uri.hashCode();
    return h;
  }

  @Override
  public RssEndpoint.Builder toBuilder() {
    // The returned builder is pre-filled with this instance's values. Setting values on it leaves
    // this object unchanged, and autoBuild then yields a new instance.
    return new AutoValue_RssEndpoint.Builder(this);
  }

  /**
   * Mutable collector for one RssEndpoint. Primitive properties are held as Boolean or Long so
   * that null means "never set", which is how autoBuild tells a missing required value from false
   * or 0.
   */
  static final class Builder extends RssEndpoint.Builder {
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
    private Boolean onlyNewEntries;
    private URI uri;
    Builder() {
    }
    /**
     * Copies every property from source. All required fields therefore start non-null, and
     * autoBuild succeeds unless a setter later stores null in one of them.
     */
    Builder(RssEndpoint source) {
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
      this.onlyNewEntries = source.onlyNewEntries();
      this.uri = source.uri();
    }
    @Override
    public RssEndpoint.Builder type(Endpoint.Type type) {
      this.type = type;
      return this;
    }
    @Override
    public RssEndpoint.Builder name(String name) {
      this.name = name;
      return this;
    }
    @Override
    public RssEndpoint.Builder service(String service) {
      this.service = service;
      return this;
    }
    @Override
    public RssEndpoint.Builder enabled(boolean enabled) {
      this.enabled = enabled;
      return this;
    }
    @Override
    public RssEndpoint.Builder modifiable(boolean modifiable) {
      this.modifiable = modifiable;
      return this;
    }
    @Override
    public RssEndpoint.Builder status(Endpoint.Status status) {
      this.status = status;
      return this;
    }
    @Override
    public RssEndpoint.Builder track(boolean track) {
      this.track = track;
      return this;
    }
    @Override
    public RssEndpoint.Builder runAs(@Nullable String runAs) {
      this.runAs = runAs;
      return this;
    }
    @Override
    public RssEndpoint.Builder packageName(@Nullable String packageName) {
      this.packageName = packageName;
      return this;
    }
    @Override
    public RssEndpoint.Builder documentType(@Nullable String documentType) {
      this.documentType = documentType;
      return this;
    }
    @Override
    public RssEndpoint.Builder pollInterval(long pollInterval) {
      this.pollInterval = pollInterval;
      return this;
    }
    @Override
    public RssEndpoint.Builder onlyNewEntries(boolean onlyNewEntries) {
      this.onlyNewEntries = onlyNewEntries;
      return this;
    }
    @Override
    public RssEndpoint.Builder uri(URI uri) {
      this.uri = uri;
      return this;
    }
    @Override
    public RssEndpoint autoBuild() {
      // Appends the name of each unset required property, so a single exception lists them all.
      // For example, if type and uri are unset the message is "Missing required properties: type
      // uri". The three nullable strings are not checked.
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
      if (this.onlyNewEntries == null) {
        missing += " onlyNewEntries";
      }
      if (this.uri == null) {
        missing += " uri";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The Boolean and Long fields are unboxed here, which cannot hit null because the checks
      // above have already thrown if any were unset.
      return new AutoValue_RssEndpoint(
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
          this.onlyNewEntries,
          this.uri);
    }
  }

}
