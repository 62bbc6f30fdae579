package io.toro.integrate.core.fs;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Jackson builds instances through a builder obtained from builder(), so JSON without "children"
 * yields an empty children list.
 */
@JsonDeserialize(builder = PathListing.Builder.class)
public abstract class PathListing implements Serializable {

  private static final long serialVersionUID = -4576057309730910933L;

  /**
   * Requested path to list.
   *
   * @return Requested path.
   */
  @Nullable @JsonProperty("current")
  public abstract String current();

  /**
   * Parent path of current path.
   *
   * @return Parent path.
   */
  @Nullable @JsonProperty("parent")
  public abstract String parent();

  /**
   * List of children.
   *
   * @return Children
   */
  @JsonProperty("children")
  public abstract List<String> children();

  /**
   * Builder.
   *
   * @return PathListing.Builder
   */
  public static Builder builder() {
    // An empty list default makes children optional for callers while keeping it non-null on every
    // built instance.
    return new AutoValue_PathListing.Builder().children(Collections.emptyList());
  }

  /**
   * Builder.
   */
  public abstract static class Builder {

    @JsonCreator
    private static Builder create() {
      return builder();
    }

    /**
     * Current path.
     *
     * @return Builder
     */
    @JsonProperty("current")
    public abstract Builder current(String current);

    /**
     * Parent path.
     *
     * @return Builder
     */
    @JsonProperty("parent")
    public abstract Builder parent(String parent);

    /**
     * List of children.
     *
     * @return Builder
     */
    @JsonProperty("children")
    public abstract Builder children(List<String> children);

    /**
     * Build the object.
     *
     * @return PathListing
     */
    public abstract PathListing build();
  }
}
