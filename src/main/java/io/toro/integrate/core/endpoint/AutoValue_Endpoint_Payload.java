/*
 * Describes an endpoint by package, name, optional original name, type, service, enabled flag and
 * string properties as an immutable value. Jackson writes it under keys that differ from some
 * accessor names. The nested Builder collects the values; build checks the six required ones and
 * constructs the instance, while toBuilder seeds a builder from an existing payload. Properties
 * are copied into an ImmutableMap when set, so the payload does not share the caller's map. equals
 * and hashCode cover all seven fields and handle a null originalName.
 */
package io.toro.integrate.core.endpoint;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.annotation.Nullable;

final class AutoValue_Endpoint_Payload extends Endpoint.Payload {

  private final String packageName;
  private final String name;
  /**
   * The only value allowed to stay null: build does not require it, and equals and hashCode have a
   * null case for it.
   */
  private final String originalName;
  private final Endpoint.Type type;
  private final String service;
  private final boolean enabled;
  private final ImmutableMap<String, String> properties;

  private AutoValue_Endpoint_Payload(
      String packageName,
      String name,
      @Nullable String originalName,
      Endpoint.Type type,
      String service,
      boolean enabled,
      ImmutableMap<String, String> properties) {
    this.packageName = packageName;
    this.name = name;
    this.originalName = originalName;
    this.type = type;
    this.service = service;
    this.enabled = enabled;
    this.properties = properties;
  }

  @JsonProperty("packageName")
  @Override
  public String packageName() {
    return packageName;
  }

  /**
   * JSON keys differ from the accessor names here and below: name is written as endpointName,
   * originalName as originalEndpointName, type as endpointType and service as serviceName.
   */
  @JsonProperty("endpointName")
  @Override
  public String name() {
    return name;
  }

  @Nullable
  @JsonProperty("originalEndpointName")
  @Override
  public String originalName() {
    return originalName;
  }

  @JsonProperty("endpointType")
  @Override
  public Endpoint.Type type() {
    return type;
  }

  @JsonProperty("serviceName")
  @Override
  public String service() {
    return service;
  }

  @JsonProperty("enabled")
  @Override
  public boolean enabled() {
    return enabled;
  }

  @JsonProperty("properties")
  @Override
  public ImmutableMap<String, String> properties() {
    return properties;
  }

  @Override
  public String toString() {
    return "Payload{"
        + "packageName=" + packageName + ", "
        + "name=" + name + ", "
        + "originalName=" + originalName + ", "
        + "type=" + type + ", "
        + "service=" + service + ", "
        + "enabled=" + enabled + ", "
        + "properties=" + properties
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any Endpoint.Payload. originalName is compared null-safely: two nulls are equal, and
    // null against a value is not.
    if (o instanceof Endpoint.Payload) {
      Endpoint.Payload that = (Endpoint.Payload) o;
      return this.packageName.equals(that.packageName())
          && this.name.equals(that.name())
          && (this.originalName == null ? that.originalName() == null : this.originalName.equals(that.originalName()))
          && this.type.equals(that.type())
          && this.service.equals(that.service())
          && this.enabled == that.enabled()
          && this.properties.equals(that.properties());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is folded in by multiplying by 1000003 and XORing its hash, in the order equals
    // compares them.
    int h = 1;
    h *= 1000003;
    h ^= packageName.hashCode();
    h *= 1000003;
    h ^= name.hashCode();
    h *= 1000003;
    // A null originalName contributes 0, which keeps payloads that equals treats as equal with the
    // same hash.
    h ^= originalName == null ? 0 : originalName.hashCode();
    h *= 1000003;
    h ^= type.hashCode();
    h *= 1000003;
    h ^= service.hashCode();
    h *= 1000003;
    h ^= enabled ? 1231 : 1237;
    h *= 1000003;
    h ^= properties.hashCode();
    return h;
  }

  @Override
  public Endpoint.Payload.Builder toBuilder() {
    return new AutoValue_Endpoint_Payload.Builder(this);
  }

  static final class Builder extends Endpoint.Payload.Builder {
    private String packageName;
    private String name;
    private String originalName;
    private Endpoint.Type type;
    private String service;
    /**
     * Boxed so that null marks "not set", which build reports as missing.
     */
    private Boolean enabled;
    private ImmutableMap<String, String> properties;
    Builder() {
    }
    Builder(Endpoint.Payload source) {
      this.packageName = source.packageName();
      this.name = source.name();
      this.originalName = source.originalName();
      this.type = source.type();
      this.service = source.service();
      this.enabled = source.enabled();
      // The source already holds an ImmutableMap, so it is kept as is without another copy.
      this.properties = source.properties();
    }
    @Override
    public Endpoint.Payload.Builder packageName(String packageName) {
      this.packageName = packageName;
      return this;
    }
    @Override
    public Endpoint.Payload.Builder name(String name) {
      this.name = name;
      return this;
    }
    @Override
    public Endpoint.Payload.Builder originalName(@Nullable String originalName) {
      this.originalName = originalName;
      return this;
    }
    @Override
    public Endpoint.Payload.Builder type(Endpoint.Type type) {
      this.type = type;
      return this;
    }
    @Override
    public Endpoint.Payload.Builder service(String service) {
      this.service = service;
      return this;
    }
    @Override
    public Endpoint.Payload.Builder enabled(boolean enabled) {
      this.enabled = enabled;
      return this;
    }
    @Override
    public Endpoint.Payload.Builder properties(Map<String, String> properties) {
      // ImmutableMap.copyOf takes a snapshot now, so later changes to the caller's map do not
      // reach the payload. A null map, or a null key or value, makes it throw NullPointerException
      // here rather than at build.
      this.properties = ImmutableMap.copyOf(properties);
      return this;
    }
    @Override
    public Endpoint.Payload build() {
      // Lists every unset required value in one message, leaving originalName out; a builder with
      // only packageName and name set fails with "Missing required properties: type service
      // enabled properties".
      String missing = "";
      if (packageName == null) {
        missing += " packageName";
      }
      if (name == null) {
        missing += " name";
      }
      if (type == null) {
        missing += " type";
      }
      if (service == null) {
        missing += " service";
      }
      if (enabled == null) {
        missing += " enabled";
      }
      if (properties == null) {
        missing += " properties";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Endpoint_Payload(
          packageName,
          name,
          originalName,
          type,
          service,
          enabled,
          properties);
    }
  }

}
