/*
 * Immutable implementation of Consumer that holds a name and a consumed size. The constructor
 * rejects a null name, and equality and hashing cover both fields.
 */
package io.toro.integrate.core.broker;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_Consumer extends Consumer {

  private final String name;
  private final long consumedSize;
  private static final long serialVersionUID = -6035832578770280213L;

  AutoValue_Consumer(
      String name,
      long consumedSize) {
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    this.consumedSize = consumedSize;
  }

  @JsonProperty("name")
  @Override
  public String name() {
    return name;
  }

  @JsonProperty("consumedSize")
  @Override
  public long consumedSize() {
    return consumedSize;
  }

  @Override
  public String toString() {
    return "Consumer{"
        + "name=" + name + ", "
        + "consumedSize=" + consumedSize
        + "}";
  }

  @Override
  @SuppressWarnings("EqualsHashCode")
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the other object's accessors, so any Consumer implementation with equal
    // values counts as equal.
    if (o instanceof Consumer) {
      Consumer that = (Consumer) o;
      return this.name.equals(that.name())
           && this.consumedSize == that.consumedSize();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= name.hashCode();
    h$ *= 1000003;
    // Folds the 64-bit size into the int hash by XORing its high and low halves; the compound ^=
    // narrows the result back to int.
    h$ ^= (consumedSize >>> 32) ^ consumedSize;
    return h$;
  }

}
