/*
 * Immutable, serializable implementation of Service.Parameter that pairs a parameter's type name
 * with its name, written to JSON as typeName and name. Its constructor is called from
 * Service.Parameter.create.
 */
package io.toro.integrate.core.search.code;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_Service_Parameter extends Service.Parameter {

  private final String typeName;

  private final String name;

  /**
   * Same value as the one declared on Service.Parameter. Changing it makes previously serialized
   * instances of this class fail to deserialize.
   */
  private static final long serialVersionUID = 8643729132527200125L;

  AutoValue_Service_Parameter(
      String typeName,
      String name) {
    // Null for either field is refused up front, so equals and hashCode can dereference both
    // fields.
    if (typeName == null) {
      throw new NullPointerException("Null typeName");
    }
    this.typeName = typeName;
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
  }

  @JsonProperty("typeName")
  @Override
  public String typeName() {
    return typeName;
  }

  @JsonProperty("name")
  @Override
  public String name() {
    return name;
  }

  @Override
  public String toString() {
    return "Parameter{"
        + "typeName=" + typeName + ", "
        + "name=" + name
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares against any Service.Parameter through its accessors; two parameters are equal when
    // both strings match exactly.
    if (o instanceof Service.Parameter) {
      Service.Parameter that = (Service.Parameter) o;
      return (this.typeName.equals(that.typeName()))
           && (this.name.equals(that.name()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.typeName.hashCode();
    h *= 1000003;
    h ^= this.name.hashCode();
    return h;
  }

}
