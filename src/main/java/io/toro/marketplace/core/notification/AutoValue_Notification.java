/*
 * Immutable Notification in which name, applicationName and organizationName may be null; id and
 * viewed are primitives. The constructor stores values without checks. equals and hashCode treat
 * two nulls in the same field as equal, fold the long id into an int and turn the boolean into one
 * of two fixed constants.
 */
package io.toro.marketplace.core.notification;

import com.fasterxml.jackson.annotation.JsonProperty;
import javax.annotation.Nullable;

final class AutoValue_Notification extends Notification {

  private final long id;

  @Nullable
  private final String name;

  @Nullable
  private final String applicationName;

  @Nullable
  private final String organizationName;

  private final boolean viewed;

  /**
   * Unlike MarketItem and Member, nothing is checked here, so any of the three strings may arrive
   * as null.
   */
  AutoValue_Notification(
      long id,
      @Nullable String name,
      @Nullable String applicationName,
      @Nullable String organizationName,
      boolean viewed) {
    this.id = id;
    this.name = name;
    this.applicationName = applicationName;
    this.organizationName = organizationName;
    this.viewed = viewed;
  }

  @JsonProperty("id")
  @Override
  public long id() {
    return id;
  }

  @JsonProperty("name")
  @Nullable
  @Override
  public String name() {
    return name;
  }

  @JsonProperty("applicationName")
  @Nullable
  @Override
  public String applicationName() {
    return applicationName;
  }

  @JsonProperty("organizationName")
  @Nullable
  @Override
  public String organizationName() {
    return organizationName;
  }

  @JsonProperty("viewed")
  @Override
  public boolean viewed() {
    return viewed;
  }

  @Override
  public String toString() {
    return "Notification{"
        + "id=" + id + ", "
        + "name=" + name + ", "
        + "applicationName=" + applicationName + ", "
        + "organizationName=" + organizationName + ", "
        + "viewed=" + viewed
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Notification) {
      Notification that = (Notification) o;
      // A nullable field matches when both sides are null or both are equal by String.equals; a
      // null on only one side makes the notifications unequal.
      return this.id == that.id()
          && (this.name == null ? that.name() == null : this.name.equals(that.name()))
          && (this.applicationName == null ? that.applicationName() == null : this.applicationName.equals(that.applicationName()))
          && (this.organizationName == null ? that.organizationName() == null : this.organizationName.equals(that.organizationName()))
          && this.viewed == that.viewed();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // XORs the high and low 32 bits of id. For example, id 1 and id 2^32 both contribute 1.
    h$ ^= (int) ((id >>> 32) ^ id);
    h$ *= 1000003;
    // A null field contributes 0, which fits equals treating two nulls as the same.
    h$ ^= (name == null) ? 0 : name.hashCode();
    h$ *= 1000003;
    h$ ^= (applicationName == null) ? 0 : applicationName.hashCode();
    h$ *= 1000003;
    h$ ^= (organizationName == null) ? 0 : organizationName.hashCode();
    h$ *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
    h$ ^= viewed ? 1231 : 1237;
    return h$;
  }

  private static final long serialVersionUID = 1L;

}
