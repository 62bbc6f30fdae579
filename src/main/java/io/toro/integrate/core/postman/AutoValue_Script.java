/*
 * Holds one Script as five final fields, any of them null, which Jackson writes under the names on
 * the accessors. The nested Builder sets any subset of them, and build always succeeds because
 * none is required. toBuilder copies an existing script's values into a new Builder for editing.
 * equals and hashCode both cover all five fields.
 */
package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.annotation.Nullable;

final class AutoValue_Script extends Script {

  private final String id;

  private final String type;

  /**
   * Typed Object, so no shape is enforced; equality and hashing use the stored object's own
   * methods.
   */
  private final Object exec;

  /**
   * Unlike id, type and name, src holds a Url rather than a string.
   */
  private final Url src;

  private final String name;

  private AutoValue_Script(
      @Nullable String id,
      @Nullable String type,
      @Nullable Object exec,
      @Nullable Url src,
      @Nullable String name) {
    this.id = id;
    this.type = type;
    this.exec = exec;
    this.src = src;
    this.name = name;
  }

  @JsonProperty(value = "id")
  @Nullable
  @Override
  public String id() {
    return id;
  }

  @JsonProperty(value = "type")
  @Nullable
  @Override
  public String type() {
    return type;
  }

  @JsonProperty(value = "exec")
  @Nullable
  @Override
  public Object exec() {
    return exec;
  }

  @JsonProperty(value = "src")
  @Nullable
  @Override
  public Url src() {
    return src;
  }

  @JsonProperty(value = "name")
  @Nullable
  @Override
  public String name() {
    return name;
  }

  @Override
  public String toString() {
    return "Script{"
        + "id=" + id + ", "
        + "type=" + type + ", "
        + "exec=" + exec + ", "
        + "src=" + src + ", "
        + "name=" + name
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Script) {
      Script that = (Script) o;
      // Matches against any Script through its accessors; a field counts as equal when both sides
      // are null or when equals holds.
      return ((this.id == null) ? (that.id() == null) : this.id.equals(that.id()))
          && ((this.type == null) ? (that.type() == null) : this.type.equals(that.type()))
          && ((this.exec == null) ? (that.exec() == null) : this.exec.equals(that.exec()))
          && ((this.src == null) ? (that.src() == null) : this.src.equals(that.src()))
          && ((this.name == null) ? (that.name() == null) : this.name.equals(that.name()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies by 1000003 and XORs in each field's hash, 0 for null, in the same order as
    // equals, so equal scripts hash alike.
    int h = 1;
    h *= 1000003;
    h ^= (id == null) ? 0 : this.id.hashCode();
    h *= 1000003;
    h ^= (type == null) ? 0 : this.type.hashCode();
    h *= 1000003;
    h ^= (exec == null) ? 0 : this.exec.hashCode();
    h *= 1000003;
    h ^= (src == null) ? 0 : this.src.hashCode();
    h *= 1000003;
    h ^= (name == null) ? 0 : this.name.hashCode();
    return h;
  }

  @Override
  public Script.Builder toBuilder() {
    return new Builder(this);
  }

  static final class Builder extends Script.Builder {
    private String id;
    private String type;
    private Object exec;
    private Url src;
    private String name;

    Builder() {
    }

    /**
     * Seeds every field from the source's accessors, so building with no further calls returns a
     * script equal to the source.
     */
    Builder(Script source) {
      this.id = source.id();
      this.type = source.type();
      this.exec = source.exec();
      this.src = source.src();
      this.name = source.name();
    }

    @Override
    public Script.Builder id(@Nullable String id) {
      this.id = id;
      return this;
    }

    @Override
    public Script.Builder type(@Nullable String type) {
      this.type = type;
      return this;
    }

    @Override
    public Script.Builder exec(@Nullable Object exec) {
      this.exec = exec;
      return this;
    }

    @Override
    public Script.Builder src(@Nullable Url src) {
      this.src = src;
      return this;
    }

    @Override
    public Script.Builder name(@Nullable String name) {
      this.name = name;
      return this;
    }

    /**
     * No required fields, so this never throws; an empty builder gives a script with every field
     * null.
     */
    @Override
    public Script build() {
      return new AutoValue_Script(
          this.id,
          this.type,
          this.exec,
          this.src,
          this.name);
    }
  }

}
