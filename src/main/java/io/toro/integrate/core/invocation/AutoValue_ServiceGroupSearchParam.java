/*
 * An immutable implementation of ServiceGroupSearchParam and its Builder. The four filters (type,
 * name, serviceName, forEndpointType) are optional and may stay null. The three flags must be set
 * before build() succeeds. ServiceGroupSearchParam.builder() presets all three flags to false, so
 * a builder taken from there always passes that check. equals and hashCode treat null filters as
 * matching only null and hashing to 0, so two searches with identical filters and flags behave as
 * the same key.
 */
package io.toro.integrate.core.invocation;

import io.toro.integrate.core.endpoint.Endpoint;

import javax.annotation.Nullable;

final class AutoValue_ServiceGroupSearchParam extends ServiceGroupSearchParam {

  private static final long serialVersionUID = 3331798250752951894L;

  private final ServiceGroup.Type type;

  private final String name;

  private final String serviceName;

  private final Endpoint.Type forEndpointType;

  private final boolean includeAdvanced;

  private final boolean forPackageLifecycle;

  private final boolean forMonitorRules;

  /**
   * Filters may be null; the flags arrive already unboxed from Builder.build(), which has
   * confirmed they were set.
   */
  private AutoValue_ServiceGroupSearchParam(
      @Nullable ServiceGroup.Type type,
      @Nullable String name,
      @Nullable String serviceName,
      @Nullable Endpoint.Type forEndpointType,
      boolean includeAdvanced,
      boolean forPackageLifecycle,
      boolean forMonitorRules) {
    this.type = type;
    this.name = name;
    this.serviceName = serviceName;
    this.forEndpointType = forEndpointType;
    this.includeAdvanced = includeAdvanced;
    this.forPackageLifecycle = forPackageLifecycle;
    this.forMonitorRules = forMonitorRules;
  }

  @Nullable
  @Override
  public ServiceGroup.Type type() {
    return type;
  }

  @Nullable
  @Override
  public String name() {
    return name;
  }

  @Nullable
  @Override
  public String serviceName() {
    return serviceName;
  }

  @Nullable
  @Override
  public Endpoint.Type forEndpointType() {
    return forEndpointType;
  }

  @Override
  public boolean includeAdvanced() {
    return includeAdvanced;
  }

  @Override
  public boolean forPackageLifecycle() {
    return forPackageLifecycle;
  }

  @Override
  public boolean forMonitorRules() {
    return forMonitorRules;
  }

  @Override
  public String toString() {
    return "ServiceGroupSearchParam{"
        + "type=" + type + ", "
        + "name=" + name + ", "
        + "serviceName=" + serviceName + ", "
        + "forEndpointType=" + forEndpointType + ", "
        + "includeAdvanced=" + includeAdvanced + ", "
        + "forPackageLifecycle=" + forPackageLifecycle + ", "
        + "forMonitorRules=" + forMonitorRules
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ServiceGroupSearchParam) {
      ServiceGroupSearchParam that = (ServiceGroupSearchParam) o;
      // Each nullable filter is compared null-safely, so null matches only null; a search with
      // name null is not equal to one with name "x" even if everything else matches.
      return (this.type == null ? that.type() == null : this.type.equals(that.type()))
          && (this.name == null ? that.name() == null : this.name.equals(that.name()))
          && (this.serviceName == null ? that.serviceName() == null : this.serviceName.equals(that.serviceName()))
          && (this.forEndpointType == null ? that.forEndpointType() == null : this.forEndpointType.equals(that.forEndpointType()))
          && this.includeAdvanced == that.includeAdvanced()
          && this.forPackageLifecycle == that.forPackageLifecycle()
          && this.forMonitorRules == that.forMonitorRules();
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Null filters contribute 0, and each flag contributes 1231 when true or 1237 when false, like
    // Boolean.hashCode; flipping only includeAdvanced from false to true swaps a 1237 for a 1231
    // at that step, and the later multiplications carry the difference into the result.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (type == null) ? 0 : type.hashCode();
    h$ *= 1000003;
    h$ ^= (name == null) ? 0 : name.hashCode();
    h$ *= 1000003;
    h$ ^= (serviceName == null) ? 0 : serviceName.hashCode();
    h$ *= 1000003;
    h$ ^= (forEndpointType == null) ? 0 : forEndpointType.hashCode();
    h$ *= 1000003;
    h$ ^= includeAdvanced ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= forPackageLifecycle ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= forMonitorRules ? 1231 : 1237;
    return h$;
  }

  static final class Builder extends ServiceGroupSearchParam.Builder {
    private ServiceGroup.Type type;
    private String name;
    private String serviceName;
    private Endpoint.Type forEndpointType;
    /**
     * The flags are boxed so that null can mark a flag whose setter was never called; the setters
     * take primitive boolean, so once called a flag can no longer be null.
     */
    private Boolean includeAdvanced;
    private Boolean forPackageLifecycle;
    private Boolean forMonitorRules;
    Builder() {
    }
    Builder(ServiceGroupSearchParam source) {
      this.type = source.type();
      this.name = source.name();
      this.serviceName = source.serviceName();
      this.forEndpointType = source.forEndpointType();
      this.includeAdvanced = source.includeAdvanced();
      this.forPackageLifecycle = source.forPackageLifecycle();
      this.forMonitorRules = source.forMonitorRules();
    }
    @Override
    public ServiceGroupSearchParam.Builder type(@Nullable ServiceGroup.Type type) {
      this.type = type;
      return this;
    }
    @Override
    public ServiceGroupSearchParam.Builder name(@Nullable String name) {
      this.name = name;
      return this;
    }
    @Override
    public ServiceGroupSearchParam.Builder serviceName(@Nullable String serviceName) {
      this.serviceName = serviceName;
      return this;
    }
    @Override
    public ServiceGroupSearchParam.Builder forEndpointType(@Nullable Endpoint.Type forEndpointType) {
      this.forEndpointType = forEndpointType;
      return this;
    }
    @Override
    public ServiceGroupSearchParam.Builder includeAdvanced(boolean includeAdvanced) {
      this.includeAdvanced = includeAdvanced;
      return this;
    }
    @Override
    public ServiceGroupSearchParam.Builder forPackageLifecycle(boolean forPackageLifecycle) {
      this.forPackageLifecycle = forPackageLifecycle;
      return this;
    }
    @Override
    public ServiceGroupSearchParam.Builder forMonitorRules(boolean forMonitorRules) {
      this.forMonitorRules = forMonitorRules;
      return this;
    }
    @Override
    public ServiceGroupSearchParam build() {
      // Only the three flags are required; type, name, serviceName and forEndpointType may stay
      // null and pass through unchanged.
      String missing = "";
      if (includeAdvanced == null) {
        missing += " includeAdvanced";
      }
      if (forPackageLifecycle == null) {
        missing += " forPackageLifecycle";
      }
      if (forMonitorRules == null) {
        missing += " forMonitorRules";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The boxed flags are auto-unboxed here; the checks above make sure none is null, so
      // unboxing cannot throw.
      return new AutoValue_ServiceGroupSearchParam(
          type,
          name,
          serviceName,
          forEndpointType,
          includeAdvanced,
          forPackageLifecycle,
          forMonitorRules);
    }
  }

}
