/*
 * Immutable search filter with an optional thread name and an optional Thread.State; either or
 * both may be null. Its Builder does no validation, so build() always succeeds. A fresh builder
 * yields a filter with both fields null.
 */
package io.toro.integrate.core.system;

import javax.annotation.Nullable;

final class AutoValue_ThreadSearchParam extends ThreadSearchParam {

  private final String name;
  private final Thread.State state;
  private static final long serialVersionUID = 1612143924575179406L;

  private AutoValue_ThreadSearchParam(
      @Nullable String name,
      @Nullable Thread.State state) {
    this.name = name;
    this.state = state;
  }

  @Nullable
  @Override
  public String name() {
    return name;
  }

  @Nullable
  @Override
  public Thread.State state() {
    return state;
  }

  @Override
  public String toString() {
    return "ThreadSearchParam{"
        + "name=" + name + ", "
        + "state=" + state
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ThreadSearchParam) {
      ThreadSearchParam that = (ThreadSearchParam) o;
      // Null-safe comparison: two nulls are equal, while a null and a non-null value are not.
      return (this.name == null ? that.name() == null : this.name.equals(that.name()))
           && (this.state == null ? that.state() == null : this.state.equals(that.state()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // A null field contributes 0, so the all-null filter hashes to 1000003 squared, which wraps to
    // -721379959 in int arithmetic.
    h$ ^= (name == null) ? 0 : name.hashCode();
    h$ *= 1000003;
    h$ ^= (state == null) ? 0 : state.hashCode();
    return h$;
  }

  static final class Builder extends ThreadSearchParam.Builder {
    private String name;
    private Thread.State state;
    Builder() {
    }
    /**
     * Copies both fields from an existing filter, nulls included.
     */
    Builder(ThreadSearchParam source) {
      this.name = source.name();
      this.state = source.state();
    }
    @Override
    public ThreadSearchParam.Builder name(@Nullable String name) {
      this.name = name;
      return this;
    }
    @Override
    public ThreadSearchParam.Builder state(@Nullable Thread.State state) {
      this.state = state;
      return this;
    }
    @Override
    public ThreadSearchParam build() {
      return new AutoValue_ThreadSearchParam(
          this.name,
          this.state);
    }
  }

}
