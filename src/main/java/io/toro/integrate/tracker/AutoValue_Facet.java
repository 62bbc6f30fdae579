/*
 * Holds a required facet name and a required list of fields, serialized as "name" and "fields" and
 * compared by the name and the list contents.
 */
package io.toro.integrate.tracker;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

final class AutoValue_Facet extends Facet {

  private final String name;

  private final List<Facet.Field> fields;

  AutoValue_Facet(
      String name,
      List<Facet.Field> fields) {
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    if (fields == null) {
      throw new NullPointerException("Null fields");
    }
    // Keeps the caller's list itself, so later changes to that list show in fields(), equals and
    // hashCode.
    this.fields = fields;
  }

  @JsonProperty("name")
  @Override
  public String name() {
    return name;
  }

  @JsonProperty("fields")
  @Override
  public List<Facet.Field> fields() {
    return fields;
  }

  @Override
  public String toString() {
    return "Facet{"
        + "name=" + name + ", "
        + "fields=" + fields
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Facet) {
      Facet that = (Facet) o;
      // List equality goes by order and element, so the same fields in another order make two
      // facets unequal.
      return this.name.equals(that.name())
          && this.fields.equals(that.fields());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= name.hashCode();
    h$ *= 1000003;
    h$ ^= fields.hashCode();
    return h$;
  }

  private static final long serialVersionUID = 4157159498748442778L;

}
