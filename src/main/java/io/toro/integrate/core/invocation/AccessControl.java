package io.toro.integrate.core.invocation;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * Deserialization goes through Builder.create(), so absent "users" or "groups" arrays default to
 * empty lists.
 */
@JsonDeserialize(builder = AccessControl.Builder.class)
public abstract class AccessControl implements Serializable {

  /**
   * External identities allowed to access a service endpoints.
   *
   * @return External identities
   */
  @JsonProperty("users")
  public abstract List<String> users();

  /**
   * External identities belonging to groups allowed to access a service endpoints.
   *
   * @return External identity groups
   */
  @JsonProperty("groups")
  public abstract List<String> groups();

  public static Builder builder() {
    // Both lists default to empty, so an AccessControl built without them has empty users and
    // groups rather than null.
    return new AutoValue_AccessControl.Builder().users(Collections.emptyList()).groups(Collections.emptyList());
  }

  public Builder toBuilder() {
    // The new builder shares the list references with this instance instead of copying them.
    return new AutoValue_AccessControl.Builder(this);
  }

  public abstract static class Builder {

    @JsonCreator
    private static Builder create() {
      return AccessControl.builder();
    }

    /**
     * External identities allowed to access a service endpoints.
     *
     * @param users External identities
     * @return Builder
     */
    @JsonProperty("users")
    public abstract Builder users(List<String> users);

    /**
     * External identities belonging to groups allowed to access a service endpoints.
     *
     * @param groups External identity groups
     * @return Builder
     */
    @JsonProperty("groups")
    public abstract Builder groups(List<String> groups);

    /**
     * Build the object.
     *
     * @return AccessControl
     */
    public abstract AccessControl build();
  }
}
