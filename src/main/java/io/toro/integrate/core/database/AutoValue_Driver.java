/*
 * Immutable driver description with a URL template, a name and a class name, all required, and an
 * optional XA class name. The private constructor does no checks; the nested Builder does them,
 * rejecting null in each required setter and, at build, reporting every required field that was
 * never set. Each accessor carries a JSON property of its own name.
 */
package io.toro.integrate.core.database;

import com.fasterxml.jackson.annotation.JsonProperty;
import javax.annotation.Nullable;

final class AutoValue_Driver extends Driver {

  private final String templateUrl;

  private final String name;

  private final String className;

  @Nullable
  private final String xaClassName;

  private AutoValue_Driver(
      String templateUrl,
      String name,
      String className,
      @Nullable String xaClassName) {
    this.templateUrl = templateUrl;
    this.name = name;
    this.className = className;
    this.xaClassName = xaClassName;
  }

  @JsonProperty("templateUrl")
  @Override
  public String templateUrl() {
    return templateUrl;
  }

  @JsonProperty("name")
  @Override
  public String name() {
    return name;
  }

  @JsonProperty("className")
  @Override
  public String className() {
    return className;
  }

  @JsonProperty("xaClassName")
  @Nullable
  @Override
  public String xaClassName() {
    return xaClassName;
  }

  @Override
  public String toString() {
    // String concatenation prints an absent XA class name as null.
    return "Driver{"
        + "templateUrl=" + templateUrl + ", "
        + "name=" + name + ", "
        + "className=" + className + ", "
        + "xaClassName=" + xaClassName
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Driver) {
      Driver that = (Driver) o;
      // The required fields are compared directly because this object's copies are never null;
      // xaClassName matches when both are null or both are equal.
      return this.templateUrl.equals(that.templateUrl())
          && this.name.equals(that.name())
          && this.className.equals(that.className())
          && (this.xaClassName == null ? that.xaClassName() == null : this.xaClassName.equals(that.xaClassName()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= templateUrl.hashCode();
    h$ *= 1000003;
    h$ ^= name.hashCode();
    h$ *= 1000003;
    h$ ^= className.hashCode();
    h$ *= 1000003;
    h$ ^= (xaClassName == null) ? 0 : xaClassName.hashCode();
    return h$;
  }

  private static final long serialVersionUID = -340463191278825741L;

  static final class Builder extends Driver.Builder {
    private String templateUrl;
    private String name;
    private String className;
    private String xaClassName;
    Builder() {
    }
    @Override
    public Driver.Builder templateUrl(String templateUrl) {
      // Null is refused at the setter, so build only has to catch fields that were never set; the
      // name and className setters follow the same rule.
      if (templateUrl == null) {
        throw new NullPointerException("Null templateUrl");
      }
      this.templateUrl = templateUrl;
      return this;
    }
    @Override
    public Driver.Builder name(String name) {
      if (name == null) {
        throw new NullPointerException("Null name");
      }
      this.name = name;
      return this;
    }
    @Override
    public Driver.Builder className(String className) {
      if (className == null) {
        throw new NullPointerException("Null className");
      }
      this.className = className;
      return this;
    }
    @Override
    public Driver.Builder xaClassName(String xaClassName) {
      // xaClassName accepts null, and build never requires it.
      this.xaClassName = xaClassName;
      return this;
    }
    @Override
    public Driver build() {
      // With only name set, the checks append the missing fields in order, and the message reads
      // "Missing required properties: templateUrl className".
      if (this.templateUrl == null
          || this.name == null
          || this.className == null) {
        StringBuilder missing = new StringBuilder();
        if (this.templateUrl == null) {
          missing.append(" templateUrl");
        }
        if (this.name == null) {
          missing.append(" name");
        }
        if (this.className == null) {
          missing.append(" className");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Driver(
          this.templateUrl,
          this.name,
          this.className,
          this.xaClassName);
    }
  }

}
