/*
 * Immutable request describing a package to create: name, id, version and whether to start it once
 * created, written to JSON with id under the key marketplaceId. The constructor rejects null for
 * each string, so equals and hashCode call them without null checks.
 */
package io.toro.integrate.core.ipackage;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_Package_CreateRequest extends Package.CreateRequest {

  private final String name;

  private final String id;

  private final String version;

  private final boolean startOnCreate;

  AutoValue_Package_CreateRequest(
      String name,
      String id,
      String version,
      boolean startOnCreate) {
    // Each string is checked just before it is assigned, so the first null among name, id and
    // version is the one named in the NullPointerException message.
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (version == null) {
      throw new NullPointerException("Null version");
    }
    this.version = version;
    this.startOnCreate = startOnCreate;
  }

  @JsonProperty("name")
  @Override
  public String name() {
    return name;
  }

  @JsonProperty("marketplaceId")
  @Override
  public String id() {
    return id;
  }

  @JsonProperty("version")
  @Override
  public String version() {
    return version;
  }

  @JsonProperty("startOnCreate")
  @Override
  public boolean startOnCreate() {
    return startOnCreate;
  }

  @Override
  public String toString() {
    return "CreateRequest{"
        + "name=" + name + ", "
        + "id=" + id + ", "
        + "version=" + version + ", "
        + "startOnCreate=" + startOnCreate
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares against any Package.CreateRequest through its accessors, not only this class.
    if (o instanceof Package.CreateRequest) {
      Package.CreateRequest that = (Package.CreateRequest) o;
      return this.name.equals(that.name())
          && this.id.equals(that.id())
          && this.version.equals(that.version())
          && this.startOnCreate == that.startOnCreate();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= name.hashCode();
    h$ *= 1000003;
    h$ ^= id.hashCode();
    h$ *= 1000003;
    h$ ^= version.hashCode();
    h$ *= 1000003;
    // Booleans hash to 1231 or 1237, the same values Boolean.hashCode uses.
    h$ ^= startOnCreate ? 1231 : 1237;
    return h$;
  }

}
