/*
 * Immutable Member holding one name. The constructor rejects a null name, so name() never returns
 * null. equals compares names with any Member, and the hash comes from the name alone.
 */
package io.toro.marketplace.core.member;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_Member extends Member {

  private final String name;

  AutoValue_Member(
      String name) {
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
  }

  @JsonProperty("name")
  @Override
  public String name() {
    return name;
  }

  @Override
  public String toString() {
    return "Member{"
        + "name=" + name
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Member) {
      Member that = (Member) o;
      return this.name.equals(that.name());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and multiplies by 1000003 before XORing in the name hash, the same scheme the
    // other value classes here use.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= name.hashCode();
    return h$;
  }

  private static final long serialVersionUID = 1L;

}
