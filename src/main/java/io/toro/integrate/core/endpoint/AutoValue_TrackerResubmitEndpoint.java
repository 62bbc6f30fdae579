/*
 * Holds the properties of a tracker resubmit endpoint as an immutable value with value-based
 * equality, hashing and a text form, and provides a mutable Builder that collects properties and
 * checks them before constructing one. The constructor is private, so instances come only from
 * Builder.autoBuild. toBuilder copies an existing instance into a fresh Builder, so a caller can
 * change a few properties and build a new value. runAs, packageName and documentType may be null;
 * autoBuild rejects null in every other reference property.
 */
package io.toro.integrate.core.endpoint;

import javax.annotation.Nullable;

final class AutoValue_TrackerResubmitEndpoint extends TrackerResubmitEndpoint {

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
  private final String documentState;

  /**
   * Stores each argument as given without checking it; autoBuild runs the required-property check
   * before it calls this.
   */
  private AutoValue_TrackerResubmitEndpoint(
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
      String documentState) {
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
    this.documentState = documentState;
  }

  @Override
  public Endpoint.Type type() {
    return this.type;
  }

  @Override
  public String name() {
    return this.name;
  }

  @Override
  public String service() {
    return this.service;
  }

  @Override
  public boolean enabled() {
    return this.enabled;
  }

  @Override
  public boolean modifiable() {
    return this.modifiable;
  }

  @Override
  public Endpoint.Status status() {
    return this.status;
  }

  @Override
  public boolean track() {
    return this.track;
  }

  @Override
  @Nullable
  public String runAs() {
    return this.runAs;
  }

  @Override
  @Nullable
  public String packageName() {
    return this.packageName;
  }

  @Override
  @Nullable
  public String documentType() {
    return this.documentType;
  }

  @Override
  public String documentState() {
    return this.documentState;
  }

  @Override
  public String toString() {
    // Lists every property in declaration order, and null values print as "null".
    return "TrackerResubmitEndpoint{"
        + "type=" + this.type + ", "
        + "name=" + this.name + ", "
        + "service=" + this.service + ", "
        + "enabled=" + this.enabled + ", "
        + "modifiable=" + this.modifiable + ", "
        + "status=" + this.status + ", "
        + "track=" + this.track + ", "
        + "runAs=" + this.runAs + ", "
        + "packageName=" + this.packageName + ", "
        + "documentType=" + this.documentType + ", "
        + "documentState=" + this.documentState
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any TrackerResubmitEndpoint and reads the other side through its accessors, so an
    // equal value from another subclass also compares equal. Required fields are compared with
    // equals directly, while the three nullable ones treat two nulls as equal.
    if (o instanceof TrackerResubmitEndpoint) {
      TrackerResubmitEndpoint that = (TrackerResubmitEndpoint) o;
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
          && this.documentState.equals(that.documentState());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds each field in declaration order by multiplying by 1000003 and then XOR-ing in the
    // field's hash. Booleans add 1231 or 1237, the same values as Boolean.hashCode, and nulls add
    // 0. For example, the first step turns h = 1 into 1000003 and then XORs in type's hash. The
    // fields match those used in equals, so equal values hash the same.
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
    h ^= (this.runAs == null) ? 0 : this.runAs.hashCode();
    h *= 1000003;
    h ^= (this.packageName == null) ? 0 : this.packageName.hashCode();
    h *= 1000003;
    h ^= (this.documentType == null) ? 0 : this.documentType.hashCode();
    h *= 1000003;
    h ^= this.documentState.hashCode();
    return h;
  }

  @Override
  public TrackerResubmitEndpoint.Builder toBuilder() {
    return new AutoValue_TrackerResubmitEndpoint.Builder(this);
  }

  /**
   * Fields start as null. The three flags use boxed Boolean so that autoBuild can tell a flag that
   * was never set apart from false.
   */
  static final class Builder extends TrackerResubmitEndpoint.Builder {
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
    private String documentState;
    Builder() {
    }
    /**
     * Copies every property from source and autoboxes the flags. A builder made this way passes
     * autoBuild unless a required setter is later called with null.
     */
    Builder(TrackerResubmitEndpoint source) {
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
      this.documentState = source.documentState();
    }
    /**
     * Like every setter here, it only overwrites the stored value and returns this for chaining. A
     * null passed to a required property is detected only when autoBuild runs.
     */
    @Override
    public TrackerResubmitEndpoint.Builder type(Endpoint.Type type) {
      this.type = type;
      return this;
    }
    @Override
    public TrackerResubmitEndpoint.Builder name(String name) {
      this.name = name;
      return this;
    }
    @Override
    public TrackerResubmitEndpoint.Builder service(String service) {
      this.service = service;
      return this;
    }
    @Override
    public TrackerResubmitEndpoint.Builder enabled(boolean enabled) {
      this.enabled = enabled;
      return this;
    }
    @Override
    public TrackerResubmitEndpoint.Builder modifiable(boolean modifiable) {
      this.modifiable = modifiable;
      return this;
    }
    @Override
    public TrackerResubmitEndpoint.Builder status(Endpoint.Status status) {
      this.status = status;
      return this;
    }
    @Override
    public TrackerResubmitEndpoint.Builder track(boolean track) {
      this.track = track;
      return this;
    }
    @Override
    public TrackerResubmitEndpoint.Builder runAs(@Nullable String runAs) {
      this.runAs = runAs;
      return this;
    }
    @Override
    public TrackerResubmitEndpoint.Builder packageName(@Nullable String packageName) {
      this.packageName = packageName;
      return this;
    }
    @Override
    public TrackerResubmitEndpoint.Builder documentType(@Nullable String documentType) {
      this.documentType = documentType;
      return this;
    }
    @Override
    public TrackerResubmitEndpoint.Builder documentState(String documentState) {
      this.documentState = documentState;
      return this;
    }
    /**
     * Collects the name of every unset required property before failing, so one exception reports
     * them all. For example, with type and track unset, the message is "Missing required
     * properties: type track". runAs, packageName and documentType are not checked, so they may
     * stay null. Each call constructs a new instance, and the builder stays usable afterwards.
     */
    @Override
    public TrackerResubmitEndpoint autoBuild() {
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
      if (this.documentState == null) {
        missing += " documentState";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The boxed flags are unboxed here, and they cannot be null at this point because the checks
      // above would have thrown.
      return new AutoValue_TrackerResubmitEndpoint(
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
          this.documentState);
    }
  }

}
