/*
 * A set of filters for searching service groups: an optional group type, group name, service name
 * and endpoint type, plus three flags. builder() starts every flag at false. create() builds a
 * search from just a type and a name. The package-private *AsString helpers turn the enum filters
 * into their string forms, or null when a filter is unset. The public constants hold text equal to
 * each property's name.
 */
package io.toro.integrate.core.invocation;

import io.toro.integrate.core.endpoint.Endpoint;

import java.io.Serializable;

import javax.annotation.Nullable;

public abstract class ServiceGroupSearchParam implements Serializable {

  private static final long serialVersionUID = 3331798250752951894L;

  /**
   * Each constant's text equals the matching accessor's name, e.g. SERVICE_NAME is "serviceName"
   * and FOR_ENDPOINT_TYPE is "forEndpointType".
   */
  public static final String TYPE = "type";
  public static final String NAME = "name";
  public static final String SERVICE_NAME = "serviceName";
  public static final String INCLUDE_ADVANCED = "includeAdvanced";
  public static final String FOR_ENDPOINT_TYPE = "forEndpointType";
  public static final String FOR_MONITOR_RULES = "forMonitorRules";
  public static final String FOR_PACKAGE_LIFECYCLE = "forPackageLifecycle";

  @Nullable
  public abstract ServiceGroup.Type type();

  String typeAsString() {
    // Gives the type's prefix, e.g. "flux" for FLUX, or null when no type filter is set.
    return type() != null ? type().getType() : null;
  }

  @Nullable
  public abstract String name();

  @Nullable
  public abstract String serviceName();

  @Nullable
  public abstract Endpoint.Type forEndpointType();

  public abstract boolean includeAdvanced();

  String forEndpointTypeAsString() {
    // Gives the endpoint type's key from Endpoint.Type.getKey, or null when that filter is unset.
    Endpoint.Type type = forEndpointType();
    return type != null ? type.getKey() : null;
  }

  public abstract boolean forPackageLifecycle();

  public abstract boolean forMonitorRules();

  public static ServiceGroupSearchParam create(ServiceGroup.Type type, String name) {
    // The flags keep the false values from builder(), and null type or name is accepted because
    // both filters are optional.
    return builder().type(type).name(name).build();
  }

  public static Builder builder() {
    // Presets all three flags, the only properties build() requires, so a builder from here always
    // builds.
    return new AutoValue_ServiceGroupSearchParam.Builder()
                                                .includeAdvanced(false)
                                                .forPackageLifecycle(false)
                                                .forMonitorRules(false);
  }

  public static abstract class Builder {
    public abstract Builder type(ServiceGroup.Type type);

    public abstract Builder name(String name);

    public abstract Builder serviceName(String serviceName);

    public abstract Builder includeAdvanced(boolean includeAdvanced);

    public abstract Builder forEndpointType(Endpoint.Type forEndpointType);

    public abstract Builder forPackageLifecycle(boolean forPackageLifecycle);

    public abstract Builder forMonitorRules(boolean forMonitorRules);

    public abstract ServiceGroupSearchParam build();
  }

}
