/*
 * Holds a directory listing: a nullable current path, a nullable parent path and a required list
 * of child names, all as strings. It is Serializable and exposes Jackson-named accessors. The
 * Builder requires only children, and PathListing.builder() presets that field to an empty list.
 * equals and hashCode treat a null current or parent as a value of its own.
 */
package io.toro.integrate.core.fs;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import javax.annotation.Nullable;

final class AutoValue_PathListing extends PathListing {

  private final String current;
  private final String parent;
  private final List<String> children;
  /**
   * The value matches the serialVersionUID declared in PathListing.
   */
  private static final long serialVersionUID = -4576057309730910933L;

  private AutoValue_PathListing(
      @Nullable String current,
      @Nullable String parent,
      List<String> children) {
    this.current = current;
    this.parent = parent;
    // The list is kept as passed in, so any later change the caller makes to it shows through
    // children() and affects equals and hashCode.
    this.children = children;
  }

  @Nullable
  @JsonProperty("current")
  @Override
  public String current() {
    return current;
  }

  @Nullable
  @JsonProperty("parent")
  @Override
  public String parent() {
    return parent;
  }

  @JsonProperty("children")
  @Override
  public List<String> children() {
    return children;
  }

  @Override
  public String toString() {
    return "PathListing{"
        + "current=" + current + ", "
        + "parent=" + parent + ", "
        + "children=" + children
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PathListing) {
      PathListing that = (PathListing) o;
      // Two null paths count as equal, but null against a non-null path does not; only this
      // null-aware form avoids calling equals on null.
      return (this.current == null ? that.current() == null : this.current.equals(that.current()))
          && (this.parent == null ? that.parent() == null : this.parent.equals(that.parent()))
          && this.children.equals(that.children());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // A null path adds 0 to the hash, so equal objects with null fields still hash alike.
    h ^= (current == null) ? 0 : current.hashCode();
    h *= 1000003;
    h ^= (parent == null) ? 0 : parent.hashCode();
    h *= 1000003;
    h ^= children.hashCode();
    return h;
  }

  static final class Builder extends PathListing.Builder {
    private String current;
    private String parent;
    private List<String> children;
    Builder() {
    }
    /**
     * Copies the three values from an existing listing, sharing the same children list rather than
     * a new one.
     */
    Builder(PathListing source) {
      this.current = source.current();
      this.parent = source.parent();
      this.children = source.children();
    }
    @Override
    public PathListing.Builder current(@Nullable String current) {
      this.current = current;
      return this;
    }
    @Override
    public PathListing.Builder parent(@Nullable String parent) {
      this.parent = parent;
      return this;
    }
    @Override
    public PathListing.Builder children(List<String> children) {
      this.children = children;
      return this;
    }
    @Override
    public PathListing build() {
      String missing = "";
      // children is the only required field, so a listing with no current or parent still builds.
      if (children == null) {
        missing += " children";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_PathListing(
          current,
          parent,
          children);
    }
  }

}
