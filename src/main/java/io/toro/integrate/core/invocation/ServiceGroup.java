/*
 * Describes a group of services that share a type and a package. The Type enum names each kind of
 * group by a lowercase string prefix. Jackson builds instances through Builder.create, which
 * delegates to builder(), so a JSON group without "services" gets an empty list. qualifiedName and
 * Type.of convert between the enum and its prefix text.
 */
package io.toro.integrate.core.invocation;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

@JsonDeserialize(builder = ServiceGroup.Builder.class)
public abstract class ServiceGroup implements Serializable {

  private static final long serialVersionUID = 7019907317858434952L;

  @JsonProperty("type")
  public abstract Type type();

  @JsonProperty("name")
  public abstract String name();

  @JsonProperty("packageName")
  public abstract String packageName();

  @JsonProperty("services")
  public abstract List<Service> services();

  public String qualifiedName() {
    // Joins the type prefix and group name with a colon, e.g. type JAVA and name "Utils" give
    // "java:Utils".
    return String.format("%s:%s", type().prefix, name());
  }

  public static Builder builder() {
    // Presets services to an empty list, so a group built without services() passes build()'s
    // required check.
    return new AutoValue_ServiceGroup.Builder().services(Collections.emptyList());
  }

  public Builder toBuilder() {
    return new AutoValue_ServiceGroup.Builder(this);
  }

  public enum Type {
    GLOOP("gloop"),
    FLUX("flux"),
    JAVA("java"),
    GROOVY("groovy"),
    CLASS("class"),
    BEAN("bean"),
    JAVASCRIPT("javascript");

    private final String prefix;

    Type(String prefix) {
      this.prefix = prefix;
    }

    @Deprecated
    public String getType() {
      return prefix;
    }

    public String getPrefix() {
      return prefix;
    }

    public static Optional<Type> of(String type) {
      // Matches the exact, case-sensitive prefix; "groovy" gives GROOVY, while "Groovy", unknown
      // text or null give an empty Optional.
      for (Type t : Type.values()) {
        if (t.prefix.equals(type)) {
          return Optional.of(t);
        }
      }
      return Optional.empty();
    }
  }

  public static abstract class Builder {

    @JsonCreator
    private static Builder create() {
      return ServiceGroup.builder();
    }

    @JsonProperty("type")
    public abstract Builder type(Type type);

    @JsonProperty("name")
    public abstract Builder name(String name);

    @JsonProperty("packageName")
    public abstract Builder packageName(String packageName);

    @JsonProperty("services")
    public abstract Builder services(List<Service> services);

    public abstract ServiceGroup build();
  }

}
