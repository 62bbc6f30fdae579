/*
 * Holds an endpoint's type, name, service, enabled and modifiable flags, status and string
 * properties as an immutable value that Jackson writes under keys matching the accessor names.
 * Instances are made only through the nested Builder: callers set each value, then autoBuild
 * checks that all seven are present and calls the private constructor. toBuilder seeds a Builder
 * from an existing instance, so one value can be changed while the rest are kept. equals and
 * hashCode both cover all seven fields, so equal instances hash alike.
 */
package io.toro.integrate.core.endpoint;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

final class AutoValue_EndpointImpl extends EndpointImpl {

  private final Endpoint.Type type;
  private final String name;
  private final String service;
  private final boolean enabled;
  private final boolean modifiable;
  private final Endpoint.Status status;
  /**
   * The map reference is stored exactly as passed in; neither the builder nor the constructor
   * copies it, so later changes to the caller's map show through this value.
   */
  private final Map<String, String> properties;

  /**
   * Does no null checks of its own; it relies on autoBuild having already rejected every unset
   * value.
   */
  private AutoValue_EndpointImpl(
      Endpoint.Type type,
      String name,
      String service,
      boolean enabled,
      boolean modifiable,
      Endpoint.Status status,
      Map<String, String> properties) {
    this.type = type;
    this.name = name;
    this.service = service;
    this.enabled = enabled;
    this.modifiable = modifiable;
    this.status = status;
    this.properties = properties;
  }

  @JsonProperty("type")
  @Override
  public Endpoint.Type type() {
    return type;
  }

  @JsonProperty("name")
  @Override
  public String name() {
    return name;
  }

  @JsonProperty("service")
  @Override
  public String service() {
    return service;
  }

  @JsonProperty("enabled")
  @Override
  public boolean enabled() {
    return enabled;
  }

  @JsonProperty("modifiable")
  @Override
  public boolean modifiable() {
    return modifiable;
  }

  @JsonProperty("status")
  @Override
  public Endpoint.Status status() {
    return status;
  }

  @JsonProperty("properties")
  @Override
  public Map<String, String> properties() {
    return properties;
  }

  @Override
  public String toString() {
    return "EndpointImpl{"
        + "type=" + type + ", "
        + "name=" + name + ", "
        + "service=" + service + ", "
        + "enabled=" + enabled + ", "
        + "modifiable=" + modifiable + ", "
        + "status=" + status + ", "
        + "properties=" + properties
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any EndpointImpl and reads the other side through its accessors, so an instance of
    // another subclass holding the same values compares equal; direct field calls are safe because
    // autoBuild never lets a field be null.
    if (o instanceof EndpointImpl) {
      EndpointImpl that = (EndpointImpl) o;
      return this.type.equals(that.type())
          && this.name.equals(that.name())
          && this.service.equals(that.service())
          && this.enabled == that.enabled()
          && this.modifiable == that.modifiable()
          && this.status.equals(that.status())
          && this.properties.equals(that.properties());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // For each field in the same order as equals, the running hash is multiplied by 1000003 and
    // then XORed with that field's hash; starting from 1 and reordering fields would change the
    // result.
    int h = 1;
    h *= 1000003;
    h ^= type.hashCode();
    h *= 1000003;
    h ^= name.hashCode();
    h *= 1000003;
    h ^= service.hashCode();
    h *= 1000003;
    // Booleans contribute 1231 or 1237, the same values Boolean.hashCode uses.
    h ^= enabled ? 1231 : 1237;
    h *= 1000003;
    h ^= modifiable ? 1231 : 1237;
    h *= 1000003;
    h ^= status.hashCode();
    h *= 1000003;
    h ^= properties.hashCode();
    return h;
  }

  @Override
  public EndpointImpl.Builder toBuilder() {
    return new AutoValue_EndpointImpl.Builder(this);
  }

  static final class Builder extends EndpointImpl.Builder {
    private Endpoint.Type type;
    private String name;
    private String service;
    /**
     * Boxed so that null can mean "not set yet", letting autoBuild tell an unset flag apart from
     * false.
     */
    private Boolean enabled;
    private Boolean modifiable;
    private Endpoint.Status status;
    private Map<String, String> properties;
    Builder() {
    }
    /**
     * Copies every value from the source, so a builder from toBuilder is already complete and
     * autoBuild succeeds unless a setter later clears a value.
     */
    Builder(EndpointImpl source) {
      this.type = source.type();
      this.name = source.name();
      this.service = source.service();
      this.enabled = source.enabled();
      this.modifiable = source.modifiable();
      this.status = source.status();
      this.properties = source.properties();
    }
    @Override
    public EndpointImpl.Builder type(Endpoint.Type type) {
      this.type = type;
      return this;
    }
    @Override
    public EndpointImpl.Builder name(String name) {
      this.name = name;
      return this;
    }
    @Override
    public EndpointImpl.Builder service(String service) {
      this.service = service;
      return this;
    }
    @Override
    public EndpointImpl.Builder enabled(boolean enabled) {
      this.enabled = enabled;
      return this;
    }
    @Override
    public EndpointImpl.Builder modifiable(boolean modifiable) {
      this.modifiable = modifiable;
      return this;
    }
    @Override
    public EndpointImpl.Builder status(Endpoint.Status status) {
      this.status = status;
      return this;
    }
    @Override
    public EndpointImpl.Builder properties(Map<String, String> properties) {
      this.properties = properties;
      return this;
    }
    /**
     * Throws instead of returning null, so code can read the map from a builder before building
     * only once it has been set.
     */
    @Override
    public Map<String, String> properties() {
      if (properties == null) {
        throw new IllegalStateException("Property \"properties\" has not been set");
      }
      return properties;
    }
    @Override
    public EndpointImpl autoBuild() {
      // Appends the name of each unset value with a leading space, so one exception lists them
      // all; with only type and name set the message reads "Missing required properties: service
      // enabled modifiable status properties".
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
      if (properties == null) {
        missing += " properties";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_EndpointImpl(
          type,
          name,
          service,
          enabled,
          modifiable,
          status,
          properties);
    }
  }

}
