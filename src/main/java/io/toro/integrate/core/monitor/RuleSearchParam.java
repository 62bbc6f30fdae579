package io.toro.integrate.core.monitor;

import com.google.auto.value.AutoValue;

import java.io.Serializable;

import javax.annotation.Nullable;

/**
 * Search parameters for finding or searching for rules.
 * 
 */
@AutoValue
public abstract class RuleSearchParam implements Serializable {

  /**
   * Changing this value breaks deserialization of instances that were serialized under the old
   * value.
   */
  private static final long serialVersionUID = -409370713498501687L;

  /**
   * Key for the name search field; it matches the "name" JSON property used by Rule.
   */
  public static final String NAME = "name";

  /**
   * Display name of rule.
   */
  @Nullable
  public abstract String name();

  /**
   * A null name is allowed; name() is nullable.
   */
  public static RuleSearchParam create(String name) {
    return new AutoValue_RuleSearchParam(name);
  }
}
