/*
 * Immutable pair of an optional destination type and an optional name, either or both of which may
 * be null. The nested Builder does no validation, so build() always succeeds, even when nothing
 * has been set.
 */
package io.toro.integrate.core.broker;

import javax.annotation.Nullable;

final class AutoValue_DestinationSearchParam extends DestinationSearchParam {

  private final Destination.Type type;
  private final String name;
  private static final long serialVersionUID = 6261558105951750693L;

  private AutoValue_DestinationSearchParam(
      @Nullable Destination.Type type,
      @Nullable String name) {
    this.type = type;
    this.name = name;
  }

  @Nullable
  @Override
  public Destination.Type type() {
    return type;
  }

  @Nullable
  @Override
  public String name() {
    return name;
  }

  @Override
  public String toString() {
    return "DestinationSearchParam{"
        + "type=" + type + ", "
        + "name=" + name
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DestinationSearchParam) {
      DestinationSearchParam that = (DestinationSearchParam) o;
      // Null-aware comparison: a null field matches only a null field, and otherwise the values'
      // equals decides.
      return (this.type == null ? that.type() == null : this.type.equals(that.type()))
           && (this.name == null ? that.name() == null : this.name.equals(that.name()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // A null field contributes 0 before the next multiply, so a param with both fields null hashes
    // to 1000003 * 1000003 in overflowing int arithmetic.
    h$ ^= (type == null) ? 0 : this.type.hashCode();
    h$ *= 1000003;
    h$ ^= (name == null) ? 0 : this.name.hashCode();
    return h$;
  }

  static final class Builder extends DestinationSearchParam.Builder {
    private Destination.Type type;
    private String name;
    Builder() {
    }
    /**
     * Copies both fields, nulls included, so a modified copy can be built from an existing param.
     */
    Builder(DestinationSearchParam source) {
      this.type = source.type();
      this.name = source.name();
    }
    @Override
    public DestinationSearchParam.Builder type(@Nullable Destination.Type type) {
      this.type = type;
      return this;
    }
    @Override
    public DestinationSearchParam.Builder name(@Nullable String name) {
      this.name = name;
      return this;
    }
    @Override
    public DestinationSearchParam build() {
      return new AutoValue_DestinationSearchParam(
          this.type,
          this.name);
    }
  }

}
