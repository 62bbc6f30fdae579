/*
 * Holds an immutable JMS listener endpoint configuration as fifteen final fields, with value-based
 * equality, hashing and a string form over all of them. Instances are built through the nested
 * Builder: callers chain setters and then call autoBuild, which throws if any non-nullable
 * property is unset and otherwise passes every value to the private constructor. toBuilder works
 * the other way, seeding a new Builder from an existing endpoint so a copy with a few changed
 * properties can be built. Four string properties (runAs, packageName, documentType,
 * messageSelector) may be null and are treated that way in equals, hashCode and autoBuild.
 */
package io.toro.integrate.core.endpoint;

import io.toro.integrate.core.broker.AcknowledgementMode;
import io.toro.integrate.core.broker.Destination;

import javax.annotation.Nullable;

final class AutoValue_JmsListenerEndpoint extends JmsListenerEndpoint {

  private final io.toro.integrate.core.endpoint.Endpoint.Type type;

  private final String name;

  private final String service;

  private final boolean enabled;

  private final boolean modifiable;

  private final io.toro.integrate.core.endpoint.Endpoint.Status status;

  private final boolean track;

  private final String runAs;

  private final String packageName;

  private final String documentType;

  private final Destination destination;

  private final boolean transacted;

  private final boolean durable;

  private final AcknowledgementMode acknowledgementMode;

  private final String messageSelector;

  /**
   * Assigns values as given with no null checks; required properties are verified in
   * Builder.autoBuild, the only caller shown, before this runs.
   */
  private AutoValue_JmsListenerEndpoint(
      io.toro.integrate.core.endpoint.Endpoint.Type type,
      String name,
      String service,
      boolean enabled,
      boolean modifiable,
      io.toro.integrate.core.endpoint.Endpoint.Status status,
      boolean track,
      @Nullable String runAs,
      @Nullable String packageName,
      @Nullable String documentType,
      Destination destination,
      boolean transacted,
      boolean durable,
      AcknowledgementMode acknowledgementMode,
      @Nullable String messageSelector) {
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
    this.destination = destination;
    this.transacted = transacted;
    this.durable = durable;
    this.acknowledgementMode = acknowledgementMode;
    this.messageSelector = messageSelector;
  }

  @Override
  public io.toro.integrate.core.endpoint.Endpoint.Type type() {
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
  public io.toro.integrate.core.endpoint.Endpoint.Status status() {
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
  public Destination destination() {
    return destination;
  }

  @Override
  public boolean transacted() {
    return transacted;
  }

  @Override
  public boolean durable() {
    return durable;
  }

  @Override
  public AcknowledgementMode acknowledgementMode() {
    return acknowledgementMode;
  }

  @Nullable
  @Override
  public String messageSelector() {
    return messageSelector;
  }

  @Override
  public String toString() {
    // Unset nullable fields appear as the text null, for example messageSelector=null, because
    // string concatenation converts a null reference that way.
    return "JmsListenerEndpoint{"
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
        + "destination=" + destination + ", "
        + "transacted=" + transacted + ", "
        + "durable=" + durable + ", "
        + "acknowledgementMode=" + acknowledgementMode + ", "
        + "messageSelector=" + messageSelector
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any JmsListenerEndpoint, not only this class, and reads the other side through its
    // accessors, so a different implementation with equal property values compares equal.
    if (o instanceof JmsListenerEndpoint) {
      JmsListenerEndpoint that = (JmsListenerEndpoint) o;
      // Non-nullable fields are compared directly; the four nullable strings use a null-aware
      // test, so two nulls match and a null never matches a value.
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
          && this.destination.equals(that.destination())
          && this.transacted == that.transacted()
          && this.durable == that.durable()
          && this.acknowledgementMode.equals(that.acknowledgementMode())
          && (this.messageSelector == null ? that.messageSelector() == null : this.messageSelector.equals(that.messageSelector()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds every field in declaration order by multiplying the running value by 1000003 and then
    // XORing in that field's hash. Booleans contribute 1231 or 1237, the same values
    // Boolean.hashCode returns, and null optional fields contribute 0, so equal instances always
    // hash alike.
    int h = 1;
    h *= 1000003;
    h ^= type.hashCode();
    h *= 1000003;
    h ^= name.hashCode();
    h *= 1000003;
    h ^= service.hashCode();
    h *= 1000003;
    h ^= enabled ? 1231 : 1237;
    h *= 1000003;
    h ^= modifiable ? 1231 : 1237;
    h *= 1000003;
    h ^= status.hashCode();
    h *= 1000003;
    h ^= track ? 1231 : 1237;
    h *= 1000003;
    h ^= (runAs == null) ? 0 : runAs.hashCode();
    h *= 1000003;
    h ^= (packageName == null) ? 0 : packageName.hashCode();
    h *= 1000003;
    h ^= (documentType == null) ? 0 : documentType.hashCode();
    h *= 1000003;
    h ^= destination.hashCode();
    h *= 1000003;
    h ^= transacted ? 1231 : 1237;
    h *= 1000003;
    h ^= durable ? 1231 : 1237;
    h *= 1000003;
    h ^= acknowledgementMode.hashCode();
    h *= 1000003;
    h ^= (messageSelector == null) ? 0 : messageSelector.hashCode();
    return h;
  }

  @Override
  public JmsListenerEndpoint.Builder toBuilder() {
    // Starts a builder pre-filled with all fifteen values of this endpoint; later changes to the
    // builder never alter this immutable instance.
    return new Builder(this);
  }

  /**
   * The flags are held as boxed Booleans so that null can mean "not yet set"; autoBuild relies on
   * this to tell an unset flag apart from false.
   */
  static final class Builder extends JmsListenerEndpoint.Builder {
    private io.toro.integrate.core.endpoint.Endpoint.Type type;
    private String name;
    private String service;
    private Boolean enabled;
    private Boolean modifiable;
    private io.toro.integrate.core.endpoint.Endpoint.Status status;
    private Boolean track;
    private String runAs;
    private String packageName;
    private String documentType;
    private Destination destination;
    private Boolean transacted;
    private Boolean durable;
    private AcknowledgementMode acknowledgementMode;
    private String messageSelector;
    Builder() {
    }
    /**
     * Copies each property through the source's accessors; the primitive flags autobox into the
     * Boolean fields, which marks them as set.
     */
    Builder(JmsListenerEndpoint source) {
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
      this.destination = source.destination();
      this.transacted = source.transacted();
      this.durable = source.durable();
      this.acknowledgementMode = source.acknowledgementMode();
      this.messageSelector = source.messageSelector();
    }
    @Override
    public JmsListenerEndpoint.Builder type(io.toro.integrate.core.endpoint.Endpoint.Type type) {
      this.type = type;
      return this;
    }
    @Override
    public JmsListenerEndpoint.Builder name(String name) {
      this.name = name;
      return this;
    }
    @Override
    public JmsListenerEndpoint.Builder service(String service) {
      this.service = service;
      return this;
    }
    @Override
    public JmsListenerEndpoint.Builder enabled(boolean enabled) {
      this.enabled = enabled;
      return this;
    }
    @Override
    public JmsListenerEndpoint.Builder modifiable(boolean modifiable) {
      this.modifiable = modifiable;
      return this;
    }
    @Override
    public JmsListenerEndpoint.Builder status(io.toro.integrate.core.endpoint.Endpoint.Status status) {
      this.status = status;
      return this;
    }
    @Override
    public JmsListenerEndpoint.Builder track(boolean track) {
      this.track = track;
      return this;
    }
    @Override
    public JmsListenerEndpoint.Builder runAs(@Nullable String runAs) {
      this.runAs = runAs;
      return this;
    }
    @Override
    public JmsListenerEndpoint.Builder packageName(@Nullable String packageName) {
      this.packageName = packageName;
      return this;
    }
    @Override
    public JmsListenerEndpoint.Builder documentType(@Nullable String documentType) {
      this.documentType = documentType;
      return this;
    }
    @Override
    public JmsListenerEndpoint.Builder destination(Destination destination) {
      this.destination = destination;
      return this;
    }
    @Override
    public JmsListenerEndpoint.Builder transacted(boolean transacted) {
      this.transacted = transacted;
      return this;
    }
    /**
     * Lets callers read the flag before building. It throws IllegalStateException when the flag is
     * unset; without the check, unboxing null on return would raise a NullPointerException
     * instead.
     */
    @Override
    public boolean transacted() {
      if (transacted == null) {
        throw new IllegalStateException("Property \"transacted\" has not been set");
      }
      return transacted;
    }
    @Override
    public JmsListenerEndpoint.Builder durable(boolean durable) {
      this.durable = durable;
      return this;
    }
    @Override
    public JmsListenerEndpoint.Builder acknowledgementMode(AcknowledgementMode acknowledgementMode) {
      this.acknowledgementMode = acknowledgementMode;
      return this;
    }
    @Override
    public JmsListenerEndpoint.Builder messageSelector(@Nullable String messageSelector) {
      this.messageSelector = messageSelector;
      return this;
    }
    @Override
    public JmsListenerEndpoint autoBuild() {
      // Collects the name of every unset required property before failing, so one exception lists
      // all of them. For example, leaving type and destination unset gives "Missing required
      // properties: type destination". The four nullable strings are not checked and may stay
      // null.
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
      if (destination == null) {
        missing += " destination";
      }
      if (transacted == null) {
        missing += " transacted";
      }
      if (durable == null) {
        missing += " durable";
      }
      if (acknowledgementMode == null) {
        missing += " acknowledgementMode";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The boxed flags unbox into the constructor's primitive parameters; the checks above ensure
      // that none of them is null at this point.
      return new AutoValue_JmsListenerEndpoint(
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
          this.destination,
          this.transacted,
          this.durable,
          this.acknowledgementMode,
          this.messageSelector);
    }
  }

}
