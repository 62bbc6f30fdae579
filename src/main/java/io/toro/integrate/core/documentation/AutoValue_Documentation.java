/*
 * Holds an immutable description string and parameter list, and rejects null for either when it is
 * constructed. It gives value equality, hashing and a readable string over those two fields.
 * Documentation.create is the shown path that builds it.
 */
package io.toro.integrate.core.documentation;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

final class AutoValue_Documentation extends Documentation {

  private final String description;
  private final List<Documentation.Parameter> parameters;
  private static final long serialVersionUID = -4863021376498312041L;

  /**
   * Both values are checked here so that equals and hashCode can dereference them without null
   * guards. The list is stored as passed, so later changes to it show through parameters().
   */
  AutoValue_Documentation(
      String description,
      List<Documentation.Parameter> parameters) {
    if (description == null) {
      throw new NullPointerException("Null description");
    }
    this.description = description;
    if (parameters == null) {
      throw new NullPointerException("Null parameters");
    }
    this.parameters = parameters;
  }

  @JsonProperty(value = "description")
  @Override
  public String description() {
    return description;
  }

  @JsonProperty(value = "parameters")
  @Override
  public List<Documentation.Parameter> parameters() {
    return parameters;
  }

  @Override
  public String toString() {
    return "Documentation{"
        + "description=" + description + ", "
        + "parameters=" + parameters
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any Documentation, not only this class, by reading the other object's accessors.
    if (o instanceof Documentation) {
      Documentation that = (Documentation) o;
      return (this.description.equals(that.description()))
          && (this.parameters.equals(that.parameters()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field folds in as h = (h * 1000003) ^ fieldHash, so field order affects the result and
    // equal objects always hash equally.
    int h = 1;
    h *= 1000003;
    h ^= this.description.hashCode();
    h *= 1000003;
    h ^= this.parameters.hashCode();
    return h;
  }

}
