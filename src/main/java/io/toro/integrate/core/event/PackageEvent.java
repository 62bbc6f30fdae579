/*
 * Reports a change to a package, identified by its name and a Package.Event value. builder()
 * presets type PACKAGE, create() fills in the name and event for callers, and Jackson deserializes
 * through Builder.create.
 */
package io.toro.integrate.core.event;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import io.toro.integrate.core.ipackage.Package;

@JsonDeserialize(builder = PackageEvent.Builder.class)
public abstract class PackageEvent extends IntegrateEvent {

  public static PackageEvent.Builder builder() {
    return new AutoValue_PackageEvent.Builder().type(IntegrateEvent.Type.PACKAGE);
  }

  public abstract PackageEvent.Builder toBuilder();

  @JsonProperty("packageName")
  public abstract String packageName();

  @JsonProperty("event")
  public abstract Package.Event event();

  /**
   * Member is left unset, so member() returns null on events made here.
   */
  public static PackageEvent create(String packageName, Package.Event event) {
    return builder().packageName(packageName).event(event).build();
  }

  public abstract static class Builder extends IntegrateEvent.Builder<PackageEvent.Builder> {

    @JsonCreator
    private static PackageEvent.Builder create() {
      return PackageEvent.builder();
    }

    @JsonProperty("packageName")
    public abstract PackageEvent.Builder packageName(String packageName);

    @JsonProperty("event")
    public abstract PackageEvent.Builder event(Package.Event event);

    public abstract PackageEvent build();

  }

}
