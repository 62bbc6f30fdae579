/*
 * Wraps one string so it can stand where a string-or-object property is allowed, and serializes,
 * compares and prints as that bare string.
 */
package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Objects;

/**
 * A property given as a plain string.
 */
public final class StringProperty implements StringOrObjectProperty {

  private final String value;

  public StringProperty(String value) {
    this.value = value;
  }

  @JsonValue
  public String value() {
    return value;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof StringProperty && Objects.equals(value, ((StringProperty) o).value);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(value);
  }

  @Override
  public String toString() {
    return value;
  }
}
