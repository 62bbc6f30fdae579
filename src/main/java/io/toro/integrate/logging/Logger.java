/*
 * Abstract logger entry with a name and a level, read and written in JSON under those property
 * names. Jackson and callers build instances through create.
 */
package io.toro.integrate.logging;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.io.Serializable;

public abstract class Logger implements Serializable {
  private static final long serialVersionUID = 347236824720868214L;

  @JsonProperty("name")
  abstract public String name();

  @JsonProperty("level")
  abstract public String level();

  @JsonCreator
  static public Logger create(@JsonProperty("name") String name, @JsonProperty("level") String level) {
    Preconditions.checkArgument(!Strings.isNullOrEmpty(name), "null name");
    // For example, "a.b" passes, while ".a" and "a." are rejected. Level is not checked here, so a
    // null level fails later in the AutoValue_Logger constructor.
    Preconditions.checkArgument(!name.startsWith(".") && !name.endsWith("."), "Logger can't start or end with a '.'");
    return new AutoValue_Logger(name, level);
  }

}
