/*
 * An immutable implementation of Service, paired with a mutable Builder. Builder setters store
 * values one by one. build() checks that type, name, groupName and advanced were all set before it
 * calls the private constructor, so in an instance that comes from build() only documentation can
 * be null. equals, hashCode and toString cover all five properties. toBuilder copies an instance
 * into a new Builder, so a changed copy can be made while the original stays untouched.
 */
package io.toro.integrate.core.invocation;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.toro.integrate.core.documentation.Documentation;

import javax.annotation.Nullable;

final class AutoValue_Service extends Service {

  /**
   * Same value as the one declared in Service; Java serialization compares it when reading a
   * stored instance back.
   */
  private static final long serialVersionUID = 5792315679088515580L;

  private final ServiceGroup.Type type;

  private final String name;

  private final String groupName;

  private final boolean advanced;

  private final Documentation documentation;

  /**
   * Private so that instances come only from Builder.build(), where the required-property checks
   * run; the constructor itself checks nothing.
   */
  private AutoValue_Service(
      ServiceGroup.Type type,
      String name,
      String groupName,
      boolean advanced,
      @Nullable Documentation documentation) {
    this.type = type;
    this.name = name;
    this.groupName = groupName;
    this.advanced = advanced;
    this.documentation = documentation;
  }

  @JsonProperty("type")
  @Override
  public ServiceGroup.Type type() {
    return type;
  }

  @JsonProperty("name")
  @Override
  public String name() {
    return name;
  }

  @JsonProperty("groupName")
  @Override
  public String groupName() {
    return groupName;
  }

  @JsonProperty("advanced")
  @Override
  public boolean advanced() {
    return advanced;
  }

  @Nullable
  @JsonProperty("documentation")
  @Override
  public Documentation documentation() {
    return documentation;
  }

  @Override
  public String toString() {
    return "Service{"
        + "type=" + type + ", "
        + "name=" + name + ", "
        + "groupName=" + groupName + ", "
        + "advanced=" + advanced + ", "
        + "documentation=" + documentation
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    // Accepts any Service, not only this class, and reads the other side through its accessors;
    // documentation is compared null-safely because it is the one optional field.
    if (o == this) {
      return true;
    }
    if (o instanceof Service) {
      Service that = (Service) o;
      return this.type.equals(that.type())
          && this.name.equals(that.name())
          && this.groupName.equals(that.groupName())
          && this.advanced == that.advanced()
          && (this.documentation == null ? that.documentation() == null : this.documentation.equals(that.documentation()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the fields in declaration order: multiply by 1000003, then XOR in the next field's
    // hash; advanced adds 1231 for true and 1237 for false, like Boolean.hashCode, and a null
    // documentation adds 0, keeping it consistent with equals.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= type.hashCode();
    h$ *= 1000003;
    h$ ^= name.hashCode();
    h$ *= 1000003;
    h$ ^= groupName.hashCode();
    h$ *= 1000003;
    h$ ^= advanced ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (documentation == null) ? 0 : documentation.hashCode();
    return h$;
  }

  @Override
  public Builder toBuilder() {
    return new Builder(this);
  }

  static final class Builder extends Service.Builder {
    private ServiceGroup.Type type;
    private String name;
    private String groupName;
    /**
     * Boxed so that null can mean the setter was never called, which build() reports as missing.
     */
    private Boolean advanced;
    private Documentation documentation;
    Builder() {
    }
    /**
     * Copies every property from an existing Service, so build() without further setter calls
     * yields an equal instance.
     */
    Builder(Service source) {
      this.type = source.type();
      this.name = source.name();
      this.groupName = source.groupName();
      this.advanced = source.advanced();
      this.documentation = source.documentation();
    }
    @Override
    public Service.Builder type(ServiceGroup.Type type) {
      this.type = type;
      return this;
    }
    @Override
    public Service.Builder name(String name) {
      this.name = name;
      return this;
    }
    @Override
    public Service.Builder groupName(String groupName) {
      this.groupName = groupName;
      return this;
    }
    @Override
    public Service.Builder advanced(boolean advanced) {
      this.advanced = advanced;
      return this;
    }
    @Override
    public Service.Builder documentation(@Nullable Documentation documentation) {
      this.documentation = documentation;
      return this;
    }
    @Override
    public Service build() {
      // Collects every unset required property so that one exception names them all; for example,
      // with type and name unset the message is "Missing required properties: type name".
      String missing = "";
      if (type == null) {
        missing += " type";
      }
      if (name == null) {
        missing += " name";
      }
      if (groupName == null) {
        missing += " groupName";
      }
      if (advanced == null) {
        missing += " advanced";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Service(
          type,
          name,
          groupName,
          advanced,
          documentation);
    }
  }

}
