/*
 * An immutable implementation of ServiceGroup with a Builder whose build() rejects a missing type,
 * name, packageName or services list. Setters store values as given and build() hands them to the
 * private constructor. The services list is kept without copying, so equals and hashCode follow
 * the current contents of whatever list was passed. ServiceGroup.toBuilder uses the copying
 * Builder constructor to make modified copies.
 */
package io.toro.integrate.core.invocation;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

final class AutoValue_ServiceGroup extends ServiceGroup {

  private static final long serialVersionUID = 7019907317858434952L;

  private final Type type;

  private final String name;

  private final String packageName;

  private final List<Service> services;

  private AutoValue_ServiceGroup(
      Type type,
      String name,
      String packageName,
      List<Service> services) {
    this.type = type;
    this.name = name;
    this.packageName = packageName;
    // Stored as passed, so later changes the caller makes to that list show through services(),
    // equals and hashCode.
    this.services = services;
  }

  @JsonProperty("type")
  @Override
  public Type type() {
    return type;
  }

  @JsonProperty("name")
  @Override
  public String name() {
    return name;
  }

  @JsonProperty("packageName")
  @Override
  public String packageName() {
    return packageName;
  }

  @JsonProperty("services")
  @Override
  public List<Service> services() {
    return services;
  }

  @Override
  public String toString() {
    return "ServiceGroup{"
        + "type=" + type + ", "
        + "name=" + name + ", "
        + "packageName=" + packageName + ", "
        + "services=" + services
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ServiceGroup) {
      ServiceGroup that = (ServiceGroup) o;
      // No null checks are needed for instances from build(), which refuses null for all four
      // fields; services uses List.equals, so the same services in a different order are not
      // equal.
      return this.type.equals(that.type())
          && this.name.equals(that.name())
          && this.packageName.equals(that.packageName())
          && this.services.equals(that.services());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Same multiply-by-1000003-then-XOR fold as in Service, in field order; the list contributes
    // List.hashCode, which also depends on element order.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= type.hashCode();
    h$ *= 1000003;
    h$ ^= name.hashCode();
    h$ *= 1000003;
    h$ ^= packageName.hashCode();
    h$ *= 1000003;
    h$ ^= services.hashCode();
    return h$;
  }

  static final class Builder extends ServiceGroup.Builder {
    private Type type;
    private String name;
    private String packageName;
    private List<Service> services;
    Builder() {
    }
    /**
     * Takes each value from an existing group, services by reference, so build() with no further
     * changes yields an equal instance.
     */
    Builder(ServiceGroup source) {
      this.type = source.type();
      this.name = source.name();
      this.packageName = source.packageName();
      this.services = source.services();
    }
    @Override
    public ServiceGroup.Builder type(Type type) {
      this.type = type;
      return this;
    }
    @Override
    public ServiceGroup.Builder name(String name) {
      this.name = name;
      return this;
    }
    @Override
    public ServiceGroup.Builder packageName(String packageName) {
      this.packageName = packageName;
      return this;
    }
    @Override
    public ServiceGroup.Builder services(List<Service> services) {
      this.services = services;
      return this;
    }
    @Override
    public ServiceGroup build() {
      // Gathers all unset properties into one message, e.g. a Builder with only type and name set
      // fails with "Missing required properties: packageName services".
      String missing = "";
      if (type == null) {
        missing += " type";
      }
      if (name == null) {
        missing += " name";
      }
      if (packageName == null) {
        missing += " packageName";
      }
      if (services == null) {
        missing += " services";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_ServiceGroup(
          type,
          name,
          packageName,
          services);
    }
  }

}
