/*
 * Describes one callable service: the type of its group, its name, the name of its owning group,
 * an advanced flag and optional documentation. Jackson deserializes JSON through Builder, whose
 * @JsonCreator factory delegates to builder(). As a result, JSON that lacks "advanced" produces
 * false. qualifiedGroupName and qualifiedName derive text identifiers from the type prefix, group
 * name and service name.
 */
package io.toro.integrate.core.invocation;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import io.toro.integrate.core.documentation.Documentation;

import java.io.Serializable;

import javax.annotation.Nullable;

@JsonDeserialize(builder = Service.Builder.class)
public abstract class Service implements Serializable {

  private static final long serialVersionUID = 5792315679088515580L;

  @JsonProperty("type")
  public abstract ServiceGroup.Type type();

  @JsonProperty("name")
  public abstract String name();

  @JsonProperty("groupName")
  public abstract String groupName();

  public String qualifiedGroupName() {
    // Returns the bare group name when type is null; otherwise type GLOOP with groupName "util"
    // gives "gloop:util".
    return type() != null ? type().getPrefix() + ":" + groupName() : groupName();
  }

  @JsonProperty("advanced")
  public abstract boolean advanced();

  public String qualifiedName() {
    // Appends the service name after a slash; continuing the example above, name "run" yields
    // "gloop:util/run".
    return qualifiedGroupName() + '/' + name();
  }

  @Nullable
  @JsonProperty("documentation")
  public abstract Documentation documentation();

  public static Builder builder() {
    // Presets advanced to false, so only type, name and groupName must still be set before build()
    // succeeds.
    return new AutoValue_Service.Builder().advanced(false);
  }

  public abstract Builder toBuilder();

  public static abstract class Builder {
    @JsonCreator
    private static Builder create() {
      return Service.builder();
    }

    @JsonProperty("type")
    public abstract Builder type(ServiceGroup.Type type);

    @JsonProperty("name")
    public abstract Builder name(String name);

    @JsonProperty("groupName")
    public abstract Builder groupName(String groupName);

    @JsonProperty("advanced")
    public abstract Builder advanced(boolean advanced);

    @JsonProperty("documentation")
    public abstract Builder documentation(Documentation documentation);

    public abstract Service build();
  }

}
