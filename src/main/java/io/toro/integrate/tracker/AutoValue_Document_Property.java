/*
 * Immutable key/value pair of strings, both required, serialized as "key" and "value" and compared
 * by both strings.
 */
package io.toro.integrate.tracker;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_Document_Property extends Document.Property {

  private final String key;

  private final String value;

  AutoValue_Document_Property(
      String key,
      String value) {
    // A null key or value fails here, so equals and hashCode can use the fields without null
    // checks.
    if (key == null) {
      throw new NullPointerException("Null key");
    }
    this.key = key;
    if (value == null) {
      throw new NullPointerException("Null value");
    }
    this.value = value;
  }

  @JsonProperty("key")
  @Override
  public String key() {
    return key;
  }

  @JsonProperty("value")
  @Override
  public String value() {
    return value;
  }

  @Override
  public String toString() {
    return "Property{"
        + "key=" + key + ", "
        + "value=" + value
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any Document.Property with an equal key and value is equal, whatever its class.
    if (o instanceof Document.Property) {
      Document.Property that = (Document.Property) o;
      return this.key.equals(that.key())
          && this.value.equals(that.value());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= key.hashCode();
    h$ *= 1000003;
    h$ ^= value.hashCode();
    return h$;
  }

  /**
   * Fixed stream version id; changing it makes instances serialized earlier fail to deserialize
   * with this class.
   */
  private static final long serialVersionUID = 6722705879131668645L;

}
