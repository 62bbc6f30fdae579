/*
 * Holds a scheduler endpoint as an immutable value: the shared endpoint fields plus a stateful
 * flag, a schedule type, an optional cron definition and an optional repeat interval. Instances
 * come only from the nested Builder. Its autoBuild requires nine properties and leaves runAs,
 * packageName, documentType, cron and simpleRepeating free to be null. Nothing here ties cron or
 * simpleRepeating to the chosen scheduleType. toBuilder copies an instance back into a builder for
 * edits. The builder also offers Optional-returning getters for cron and simpleRepeating, so
 * callers can read those two values before building.
 */
package io.toro.integrate.core.endpoint;

import java.util.Optional;

import javax.annotation.Nullable;

final class AutoValue_SchedulerEndpoint extends SchedulerEndpoint {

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

  private final boolean stateful;

  private final ScheduleType scheduleType;

  private final Cron cron;

  /**
   * Unlike the other primitive-like properties, this is a boxed Long on the value itself, so null
   * is a legal stored state and is carried through equals, hashCode and toString.
   */
  private final Long simpleRepeating;

  /**
   * Assigns its arguments without checks; the builder's autoBuild is the only caller and has
   * already enforced the required properties.
   */
  private AutoValue_SchedulerEndpoint(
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
      boolean stateful,
      ScheduleType scheduleType,
      @Nullable Cron cron,
      @Nullable Long simpleRepeating) {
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
    this.stateful = stateful;
    this.scheduleType = scheduleType;
    this.cron = cron;
    this.simpleRepeating = simpleRepeating;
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
  public boolean stateful() {
    return stateful;
  }

  @Override
  public ScheduleType scheduleType() {
    return scheduleType;
  }

  @Nullable
  @Override
  public Cron cron() {
    return cron;
  }

  @Nullable
  @Override
  public Long simpleRepeating() {
    return simpleRepeating;
  }

  @Override
  public String toString() {
    return "SchedulerEndpoint{"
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
        + "stateful=" + stateful + ", "
        + "scheduleType=" + scheduleType + ", "
        + "cron=" + cron + ", "
        + "simpleRepeating=" + simpleRepeating
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any SchedulerEndpoint and compares it through its accessors, so equality does not
    // depend on the concrete class.
    if (o instanceof SchedulerEndpoint) {
      SchedulerEndpoint that = (SchedulerEndpoint) o;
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
          && this.stateful == that.stateful()
          && this.scheduleType.equals(that.scheduleType())
          && (this.cron == null ? that.cron() == null : this.cron.equals(that.cron()))
          && (this.simpleRepeating == null ? that.simpleRepeating() == null : this.simpleRepeating.equals(that.simpleRepeating()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes each property in declaration order: multiply by 1000003, then XOR in the property's
    // hash. Booleans give 1231 or 1237 and nulls give 0, which keeps the result consistent with
    // equals.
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
    h ^= this.stateful ? 1231 : 1237;
    h *= 1000003;
    h ^= this.scheduleType.hashCode();
    h *= 1000003;
    h ^= (cron == null) ? 0 : this.cron.hashCode();
    h *= 1000003;
    // Long.hashCode XORs the value's high and low 32 bits, so for example a simpleRepeating of
    // 60000 contributes 60000, and an unset one contributes 0.
    h ^= (simpleRepeating == null) ? 0 : this.simpleRepeating.hashCode();
    return h;
  }

  @Override
  public SchedulerEndpoint.Builder toBuilder() {
    // Gives back a builder seeded with this instance's values; edits on it never touch this
    // object.
    return new AutoValue_SchedulerEndpoint.Builder(this);
  }

  /**
   * Mutable collector for one SchedulerEndpoint. Boolean wrappers let null stand for "not yet set"
   * so that autoBuild can report them, while cron and simpleRepeating may stay null.
   */
  static final class Builder extends SchedulerEndpoint.Builder {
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
    private Boolean stateful;
    private ScheduleType scheduleType;
    private Cron cron;
    private Long simpleRepeating;
    Builder() {
    }
    /**
     * Copies every property from source. cron and simpleRepeating are copied as they are, so a
     * null on the source stays null here.
     */
    Builder(SchedulerEndpoint source) {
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
      this.stateful = source.stateful();
      this.scheduleType = source.scheduleType();
      this.cron = source.cron();
      this.simpleRepeating = source.simpleRepeating();
    }
    @Override
    public SchedulerEndpoint.Builder type(Endpoint.Type type) {
      this.type = type;
      return this;
    }
    @Override
    public SchedulerEndpoint.Builder name(String name) {
      this.name = name;
      return this;
    }
    @Override
    public SchedulerEndpoint.Builder service(String service) {
      this.service = service;
      return this;
    }
    @Override
    public SchedulerEndpoint.Builder enabled(boolean enabled) {
      this.enabled = enabled;
      return this;
    }
    @Override
    public SchedulerEndpoint.Builder modifiable(boolean modifiable) {
      this.modifiable = modifiable;
      return this;
    }
    @Override
    public SchedulerEndpoint.Builder status(Endpoint.Status status) {
      this.status = status;
      return this;
    }
    @Override
    public SchedulerEndpoint.Builder track(boolean track) {
      this.track = track;
      return this;
    }
    @Override
    public SchedulerEndpoint.Builder runAs(@Nullable String runAs) {
      this.runAs = runAs;
      return this;
    }
    @Override
    public SchedulerEndpoint.Builder packageName(@Nullable String packageName) {
      this.packageName = packageName;
      return this;
    }
    @Override
    public SchedulerEndpoint.Builder documentType(@Nullable String documentType) {
      this.documentType = documentType;
      return this;
    }
    @Override
    public SchedulerEndpoint.Builder stateful(boolean stateful) {
      this.stateful = stateful;
      return this;
    }
    @Override
    public SchedulerEndpoint.Builder scheduleType(ScheduleType scheduleType) {
      this.scheduleType = scheduleType;
      return this;
    }
    @Override
    public SchedulerEndpoint.Builder cron(@Nullable Cron cron) {
      this.cron = cron;
      return this;
    }
    @Override
    @Nullable
    public Optional<Cron> cron() {
      if (this.cron == null) {
        return Optional.empty();
      } else {
        return Optional.of(this.cron);
      }
    }
    @Override
    public SchedulerEndpoint.Builder simpleRepeating(@Nullable Long simpleRepeating) {
      this.simpleRepeating = simpleRepeating;
      return this;
    }
    @Override
    @Nullable
    public Optional<Long> simpleRepeating() {
      if (this.simpleRepeating == null) {
        return Optional.empty();
      } else {
        return Optional.of(this.simpleRepeating);
      }
    }
    @Override
    public SchedulerEndpoint autoBuild() {
      // Collects the name of every unset required property into one message. For example, a
      // builder with everything but scheduleType set throws "Missing required properties:
      // scheduleType". cron and simpleRepeating are not checked, so a build with both null
      // succeeds.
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
      if (this.stateful == null) {
        missing += " stateful";
      }
      if (this.scheduleType == null) {
        missing += " scheduleType";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Unboxing enabled, modifiable, track and stateful is safe here because each was checked for
      // null above.
      return new AutoValue_SchedulerEndpoint(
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
          this.stateful,
          this.scheduleType,
          this.cron,
          this.simpleRepeating);
    }
  }

}
