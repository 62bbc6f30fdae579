/*
 * Immutable value holding an optional endpoint type and name, both nullable, with value-based
 * equality, hashing and text form. The private constructor is only called from the nested Builder,
 * whose setters chain and whose build copies the current fields. A Builder can be seeded from an
 * existing param to derive a modified copy.
 */
package io.toro.integrate.core.endpoint;

import javax.annotation.Nullable;

final class AutoValue_EndpointSearchParam extends EndpointSearchParam {

  private final Endpoint.Type type;
  private final String name;
  private static final long serialVersionUID = 5385459381608506111L;

  private AutoValue_EndpointSearchParam(
      @Nullable Endpoint.Type type,
      @Nullable String name) {
    this.type = type;
    this.name = name;
  }

  @Nullable
  @Override
  public Endpoint.Type type() {
    return type;
  }

  @Nullable
  @Override
  public String name() {
    return name;
  }

  @Override
  public String toString() {
    return "EndpointSearchParam{"
        + "type=" + type + ", "
        + "name=" + name
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EndpointSearchParam) {
      EndpointSearchParam that = (EndpointSearchParam) o;
      // Compares through the other object's accessors, so any EndpointSearchParam can match; two
      // nulls match, while null never matches a set value.
      return ((this.type == null) ? (that.type() == null) : this.type.equals(that.type()))
           && ((this.name == null) ? (that.name() == null) : this.name.equals(that.name()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Each field folds in as h = (h * 1000003) ^ fieldHash, with null contributing 0, consistent
    // with equals.
    h ^= (type == null) ? 0 : type.hashCode();
    h *= 1000003;
    h ^= (name == null) ? 0 : name.hashCode();
    return h;
  }

  static final class Builder extends EndpointSearchParam.Builder {
    private Endpoint.Type type;
    private String name;
    Builder() {
    }
    /**
     * Building from an unchanged seeded builder yields a param equal to source.
     */
    Builder(EndpointSearchParam source) {
      this.type = source.type();
      this.name = source.name();
    }
    @Override
    public EndpointSearchParam.Builder type(@Nullable Endpoint.Type type) {
      this.type = type;
      return this;
    }
    @Override
    public EndpointSearchParam.Builder name(@Nullable String name) {
      this.name = name;
      return this;
    }
    @Override
    public EndpointSearchParam build() {
      return new AutoValue_EndpointSearchParam(
          this.type,
          this.name);
    }
  }

}
