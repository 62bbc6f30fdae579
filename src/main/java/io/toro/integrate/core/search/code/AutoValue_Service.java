/*
 * Immutable Service value describing a qualified service name, signature, line number, modifier,
 * return type, name, parameter list and exception set, with a JSON property on each accessor.
 * Instances are created only through the nested Builder. build requires qualifiedServiceName,
 * lineNumber, modifier and name, while signature, returnType, parameters and exceptions may stay
 * null. equals and hashCode treat those four optional fields with null-aware comparison and
 * hashing. The class is Serializable through Service and carries a fixed serialVersionUID.
 */
package io.toro.integrate.core.search.code;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

final class AutoValue_Service extends Service {

  private final String qualifiedServiceName;

  private final String signature;

  private final int lineNumber;

  private final int modifier;

  private final String returnType;

  private final String name;

  private final List<Service.Parameter> parameters;

  private final Set<String> exceptions;

  /**
   * A fixed serial version keeps already serialized instances readable as long as the field layout
   * stays compatible.
   */
  private static final long serialVersionUID = 2214236927289705016L;

  /**
   * Private, so each instance comes from Builder.build, which ensures the four required references
   * and ints are set.
   */
  private AutoValue_Service(
      String qualifiedServiceName,
      @Nullable String signature,
      int lineNumber,
      int modifier,
      @Nullable String returnType,
      String name,
      @Nullable List<Service.Parameter> parameters,
      @Nullable Set<String> exceptions) {
    this.qualifiedServiceName = qualifiedServiceName;
    this.signature = signature;
    this.lineNumber = lineNumber;
    this.modifier = modifier;
    this.returnType = returnType;
    this.name = name;
    this.parameters = parameters;
    this.exceptions = exceptions;
  }

  @JsonProperty(value = "qualifiedServiceName")
  @Override
  public String qualifiedServiceName() {
    return qualifiedServiceName;
  }

  @Nullable
  @JsonProperty(value = "signature")
  @Override
  public String signature() {
    return signature;
  }

  @JsonProperty(value = "lineNumber")
  @Override
  public int lineNumber() {
    return lineNumber;
  }

  @JsonProperty(value = "modifier")
  @Override
  public int modifier() {
    return modifier;
  }

  @Nullable
  @JsonProperty(value = "returnType")
  @Override
  public String returnType() {
    return returnType;
  }

  @JsonProperty(value = "name")
  @Override
  public String name() {
    return name;
  }

  @Nullable
  @JsonProperty(value = "parameters")
  @Override
  public List<Service.Parameter> parameters() {
    return parameters;
  }

  @Nullable
  @JsonProperty(value = "exceptions")
  @Override
  public Set<String> exceptions() {
    return exceptions;
  }

  @Override
  public String toString() {
    return "Service{"
        + "qualifiedServiceName=" + qualifiedServiceName + ", "
        + "signature=" + signature + ", "
        + "lineNumber=" + lineNumber + ", "
        + "modifier=" + modifier + ", "
        + "returnType=" + returnType + ", "
        + "name=" + name + ", "
        + "parameters=" + parameters + ", "
        + "exceptions=" + exceptions
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Service) {
      Service that = (Service) o;
      // Required fields are compared directly. For optional fields, two nulls count as equal and a
      // null never equals a non-null value.
      return this.qualifiedServiceName.equals(that.qualifiedServiceName())
          && (this.signature == null ? that.signature() == null : this.signature.equals(that.signature()))
          && this.lineNumber == that.lineNumber()
          && this.modifier == that.modifier()
          && (this.returnType == null ? that.returnType() == null : this.returnType.equals(that.returnType()))
          && this.name.equals(that.name())
          && (this.parameters == null ? that.parameters() == null : this.parameters.equals(that.parameters()))
          && (this.exceptions == null ? that.exceptions() == null : this.exceptions.equals(that.exceptions()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Same multiply-by-1000003-then-XOR scheme over all eight fields, matching the fields equals
    // compares.
    int h = 1;
    h *= 1000003;
    h ^= this.qualifiedServiceName.hashCode();
    h *= 1000003;
    // A null optional field contributes 0, so a missing signature hashes consistently with equals
    // treating two nulls as equal.
    h ^= (signature == null) ? 0 : this.signature.hashCode();
    h *= 1000003;
    h ^= this.lineNumber;
    h *= 1000003;
    h ^= this.modifier;
    h *= 1000003;
    h ^= (returnType == null) ? 0 : this.returnType.hashCode();
    h *= 1000003;
    h ^= this.name.hashCode();
    h *= 1000003;
    h ^= (parameters == null) ? 0 : this.parameters.hashCode();
    h *= 1000003;
    h ^= (exceptions == null) ? 0 : this.exceptions.hashCode();
    return h;
  }

  /**
   * Mutable builder for Service. Setters overwrite earlier values, and the nullable ones accept
   * null to clear a property.
   */
  static final class Builder extends Service.Builder {
    private String qualifiedServiceName;
    private String signature;
    /**
     * lineNumber and modifier are boxed so that null means not set, which build reports as missing
     * instead of defaulting to 0.
     */
    private Integer lineNumber;
    private Integer modifier;
    private String returnType;
    private String name;
    private List<Service.Parameter> parameters;
    private Set<String> exceptions;
    Builder() {
    }
    /**
     * Copy constructor that takes every property, including nulls in optional fields, from an
     * existing Service.
     */
    Builder(Service source) {
      this.qualifiedServiceName = source.qualifiedServiceName();
      this.signature = source.signature();
      this.lineNumber = source.lineNumber();
      this.modifier = source.modifier();
      this.returnType = source.returnType();
      this.name = source.name();
      this.parameters = source.parameters();
      this.exceptions = source.exceptions();
    }
    @Override
    public Service.Builder qualifiedServiceName(String qualifiedServiceName) {
      this.qualifiedServiceName = qualifiedServiceName;
      return this;
    }
    @Override
    public Service.Builder signature(@Nullable String signature) {
      this.signature = signature;
      return this;
    }
    @Override
    public Service.Builder lineNumber(int lineNumber) {
      this.lineNumber = lineNumber;
      return this;
    }
    @Override
    public Service.Builder modifier(int modifier) {
      this.modifier = modifier;
      return this;
    }
    @Override
    public Service.Builder returnType(@Nullable String returnType) {
      this.returnType = returnType;
      return this;
    }
    @Override
    public Service.Builder name(String name) {
      this.name = name;
      return this;
    }
    /**
     * Stored by reference; the list is not copied here or in the constructor.
     */
    @Override
    public Service.Builder parameters(@Nullable List<Service.Parameter> parameters) {
      this.parameters = parameters;
      return this;
    }
    @Override
    public Service.Builder exceptions(@Nullable Set<String> exceptions) {
      this.exceptions = exceptions;
      return this;
    }
    @Override
    public Service build() {
      // Only the four required properties are checked. Leaving signature, returnType, parameters
      // or exceptions unset still builds, with those accessors returning null.
      String missing = "";
      if (this.qualifiedServiceName == null) {
        missing += " qualifiedServiceName";
      }
      if (this.lineNumber == null) {
        missing += " lineNumber";
      }
      if (this.modifier == null) {
        missing += " modifier";
      }
      if (this.name == null) {
        missing += " name";
      }
      if (!missing.isEmpty()) {
        // A builder with only name set fails with "Missing required properties:
        // qualifiedServiceName lineNumber modifier".
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Service(
          this.qualifiedServiceName,
          this.signature,
          this.lineNumber,
          this.modifier,
          this.returnType,
          this.name,
          this.parameters,
          this.exceptions);
    }
  }

}
