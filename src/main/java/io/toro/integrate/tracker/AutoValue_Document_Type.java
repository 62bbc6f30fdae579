/*
 * Immutable id/name pair of required strings, serialized as "id" and "name", and equal to any
 * Document.Type with the same id and name.
 */
package io.toro.integrate.tracker;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_Document_Type extends Document.Type {

  private final String id;

  private final String name;

  AutoValue_Document_Type(
      String id,
      String name) {
    // A null id or name throws NullPointerException naming the field, e.g. "Null id".
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
  }

  @JsonProperty("id")
  @Override
  public String id() {
    return id;
  }

  @JsonProperty("name")
  @Override
  public String name() {
    return name;
  }

  @Override
  public String toString() {
    return "Type{"
        + "id=" + id + ", "
        + "name=" + name
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Document.Type) {
      Document.Type that = (Document.Type) o;
      return this.id.equals(that.id())
          && this.name.equals(that.name());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds id, then name; swapping the two values usually gives a different hash, since id goes
    // through one more multiply.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= id.hashCode();
    h$ *= 1000003;
    h$ ^= name.hashCode();
    return h$;
  }

  /**
   * Fixed so that Java serialization keeps matching this class.
   */
  private static final long serialVersionUID = -6353298630207337525L;

}
