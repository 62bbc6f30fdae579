/*
 * Holds two lists of identity strings, users and groups, as an immutable value with Jackson-named
 * accessors. AccessControl.toBuilder() feeds an instance into the copy constructor of the nested
 * Builder. build() then rejects null for either list.
 */
package io.toro.integrate.core.invocation;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

final class AutoValue_AccessControl extends AccessControl {

  private final List<String> users;
  private final List<String> groups;

  private AutoValue_AccessControl(List<String> users, List<String> groups) {
    this.users = users;
    this.groups = groups;
  }

  @JsonProperty("users")
  @Override
  public List<String> users() {
    return users;
  }

  @JsonProperty("groups")
  @Override
  public List<String> groups() {
    return groups;
  }

  @Override
  public String toString() {
    return "AccessControl{"
        + "users=" + users + ", "
        + "groups=" + groups
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AccessControl) {
      AccessControl that = (AccessControl) o;
      // List.equals compares element by element in order, so the same users in a different order
      // make the objects unequal.
      return this.users.equals(that.users())
          && this.groups.equals(that.groups());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= users.hashCode();
    h *= 1000003;
    h ^= groups.hashCode();
    return h;
  }

  static final class Builder extends AccessControl.Builder {
    private List<String> users;
    private List<String> groups;
    Builder() {
    }
    Builder(AccessControl source) {
      this.users = source.users();
      this.groups = source.groups();
    }
    @Override
    public AccessControl.Builder users(List<String> users) {
      this.users = users;
      return this;
    }
    @Override
    public AccessControl.Builder groups(List<String> groups) {
      this.groups = groups;
      return this;
    }
    @Override
    public AccessControl build() {
      String missing = "";
      // AccessControl.builder() presets both lists to empty. Only an explicit null, or a Builder
      // made directly with its no-argument constructor, reaches these branches.
      if (users == null) {
        missing += " users";
      }
      if (groups == null) {
        missing += " groups";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_AccessControl(
          users,
          groups);
    }
  }

}
