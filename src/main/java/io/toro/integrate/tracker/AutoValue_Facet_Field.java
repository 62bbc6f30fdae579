/*
 * Holds a required field name and its long count, serialized as "name" and "count" and compared by
 * both.
 */
package io.toro.integrate.tracker;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_Facet_Field extends Facet.Field {

  private final String name;

  private final long count;

  AutoValue_Facet_Field(
      String name,
      long count) {
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    // count is stored as given; zero and negative values are not rejected.
    this.count = count;
  }

  @JsonProperty("name")
  @Override
  public String name() {
    return name;
  }

  @JsonProperty("count")
  @Override
  public long count() {
    return count;
  }

  @Override
  public String toString() {
    return "Field{"
        + "name=" + name + ", "
        + "count=" + count
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Facet.Field) {
      Facet.Field that = (Facet.Field) o;
      return this.name.equals(that.name())
          && this.count == that.count();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= name.hashCode();
    h$ *= 1000003;
    // Folds the 64-bit count into an int by xoring its halves; e.g. count 5 gives 5, and count
    // 2^32 gives (1 ^ 2^32) cast to int, which is 1.
    h$ ^= (int) ((count >>> 32) ^ count);
    return h$;
  }

  private static final long serialVersionUID = -3641348938382723185L;

}
