/*
 * Models a filter facet: a named group of fields, each pairing a field name with a count. Both
 * levels bind to JSON. Their @JsonCreator factories build them from the "name", "fields" and
 * "count" properties, and the accessors use the same property names.
 */
package io.toro.integrate.tracker;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * Select Count facet for filtering
 *
 */
public abstract class Facet implements Serializable {

  private static final long serialVersionUID = 4157159498748442778L;

  @JsonProperty("name")
  public abstract String name();

  @JsonProperty("fields")
  public abstract List<Field> fields();

  @JsonCreator
  public static Facet create(@JsonProperty("name") final String name, @JsonProperty("fields") final List<Field> fields) {
    return new AutoValue_Facet(name, fields);
  }

  public abstract static class Field implements Serializable {

    private static final long serialVersionUID = -3641348938382723185L;

    @JsonProperty("name")
    public abstract String name();

    /**
     * Held as a long, so counts are not limited to the int range.
     */
    @JsonProperty("count")
    public abstract long count();

    @JsonCreator
    public static Field create(@JsonProperty("name") final String name, @JsonProperty("count") final long count) {
      return new AutoValue_Facet_Field(name, count);
    }
  }

}
