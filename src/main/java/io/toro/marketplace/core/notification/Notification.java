/*
 * Notification value that Jackson writes and reads under its accessor names. create is the JSON
 * creator and passes everything to AutoValue_Notification. Only name, applicationName and
 * organizationName may be null; id and viewed are primitives and can never hold null.
 */
package io.toro.marketplace.core.notification;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.auto.value.AutoValue;

import java.io.Serializable;

import javax.annotation.Nullable;

/**
 * A marketplace notification, found by name, application, organization and whether it was viewed.
 */
@AutoValue
public abstract class Notification implements Serializable {

  private static final long serialVersionUID = 1L;

  @JsonProperty("id")
  public abstract long id();

  /**
   * May be null; equals and hashCode in AutoValue_Notification handle a null here.
   */
  @Nullable
  @JsonProperty("name")
  public abstract String name();

  @Nullable
  @JsonProperty("applicationName")
  public abstract String applicationName();

  @Nullable
  @JsonProperty("organizationName")
  public abstract String organizationName();

  @JsonProperty("viewed")
  public abstract boolean viewed();

  @JsonCreator
  public static Notification create(@JsonProperty("id") long id,
      @JsonProperty("name") String name,
      @JsonProperty("applicationName") String applicationName,
      @JsonProperty("organizationName") String organizationName,
      @JsonProperty("viewed") boolean viewed) {
    return new AutoValue_Notification(id, name, applicationName, organizationName, viewed);
  }
}
