/*
 * Carries an optional group-name filter; instances come only from the nested Builder, since the
 * constructor is private.
 */
package io.toro.integrate.core.access;

import javax.annotation.Nullable;

final class AutoValue_GroupSearchParam extends GroupSearchParam {

  private final String name;

  private AutoValue_GroupSearchParam(
      @Nullable String name) {
    this.name = name;
  }

  @Nullable
  @Override
  public String name() {
    return name;
  }

  @Override
  public String toString() {
    return "GroupSearchParam{"
        + "name=" + name
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof GroupSearchParam) {
      GroupSearchParam that = (GroupSearchParam) o;
      // A null name equals only another null name, so a search with no filter matches another
      // empty search.
      return (this.name == null ? that.name() == null : this.name.equals(that.name()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // A null name contributes 0, so an unfiltered search hashes to 1 * 1000003 ^ 0 = 1000003.
    h ^= (name == null) ? 0 : this.name.hashCode();
    return h;
  }

  static final class Builder extends GroupSearchParam.Builder {
    private String name;
    Builder() {
    }
    /**
     * Copies the source's name so a filter can be rebuilt and altered without touching the
     * original.
     */
    Builder(GroupSearchParam source) {
      this.name = source.name();
    }
    @Override
    public GroupSearchParam.Builder name(@Nullable String name) {
      this.name = name;
      return this;
    }
    @Override
    public GroupSearchParam build() {
      return new AutoValue_GroupSearchParam(
          this.name);
    }
  }

  private static final long serialVersionUID = -4510213937503176644L;

}
