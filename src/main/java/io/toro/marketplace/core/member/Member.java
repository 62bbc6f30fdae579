/*
 * Member value with a single name. Jackson reads it through create, which passes the name to
 * AutoValue_Member and so throws NullPointerException on a null name.
 */
package io.toro.marketplace.core.member;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.auto.value.AutoValue;

import java.io.Serializable;

/**
 * The member an event concerns.
 */
@AutoValue
public abstract class Member implements Serializable {

  private static final long serialVersionUID = 1L;

  @JsonProperty("name")
  public abstract String name();

  @JsonCreator
  public static Member create(@JsonProperty("name") String name) {
    return new AutoValue_Member(name);
  }
}
