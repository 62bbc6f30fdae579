/*
 * Holds an immutable folder record: an optional name, description and Auth, plus three lists
 * holding Variable, Event and FolderItem entries, each list exposed under its JSON property name.
 * The nested Builder is the only way to create one; its build requires the three lists and leaves
 * the other fields optional. That is why equals and hashCode dereference the lists without null
 * checks. toBuilder seeds a Builder from an existing folder so one field can be replaced and a new
 * folder built.
 */
package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

final class AutoValue_Folder extends Folder {

  private final @javax.annotation.Nullable String name;

  private final @javax.annotation.Nullable StringOrObjectProperty description;

  /**
   * This list and the event and item lists below are required but may be empty; the NON_EMPTY rule
   * on each accessor drops an empty list from JSON output, so a folder with no variables writes no
   * variable key at all.
   */
  private final List<Variable> variable;

  private final List<Event> event;

  private final List<FolderItem> item;

  private final @javax.annotation.Nullable Auth auth;

  private AutoValue_Folder(
      @javax.annotation.Nullable String name,
      @javax.annotation.Nullable StringOrObjectProperty description,
      List<Variable> variable,
      List<Event> event,
      List<FolderItem> item,
      @javax.annotation.Nullable Auth auth) {
    this.name = name;
    this.description = description;
    this.variable = variable;
    this.event = event;
    this.item = item;
    this.auth = auth;
  }

  @Override
  @javax.annotation.Nullable
  @JsonProperty("name")
  public String name() {
    return name;
  }

  @Override
  @javax.annotation.Nullable
  @JsonProperty("description")
  public StringOrObjectProperty description() {
    return description;
  }

  @Override
  @JsonProperty("variable")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  public List<Variable> variable() {
    return variable;
  }

  @Override
  @JsonProperty("event")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  public List<Event> event() {
    return event;
  }

  @Override
  @JsonProperty("item")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  public List<FolderItem> item() {
    return item;
  }

  @Override
  @javax.annotation.Nullable
  @JsonProperty("auth")
  public Auth auth() {
    return auth;
  }

  @Override
  public String toString() {
    return "Folder{"
        + "name=" + name + ", "
        + "description=" + description + ", "
        + "variable=" + variable + ", "
        + "event=" + event + ", "
        + "item=" + item + ", "
        + "auth=" + auth
        + "}";
  }

  /**
   * Any Folder matches when the three lists are equal element by element in order, as List.equals
   * defines it, and the name, description and auth are each both null or equal.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Folder) {
      Folder that = (Folder) o;
      return (this.name == null ? that.name() == null : this.name.equals(that.name()))
          && (this.description == null ? that.description() == null : this.description.equals(that.description()))
          && this.variable.equals(that.variable())
          && this.event.equals(that.event())
          && this.item.equals(that.item())
          && (this.auth == null ? that.auth() == null : this.auth.equals(that.auth()));
    }
    return false;
  }

  /**
   * Follows the same field order as equals: multiply by 1000003, then XOR in each field's hash,
   * with a null name, description or auth adding 0. The list hashes come from List.hashCode, so
   * reordering entries changes the result.
   */
  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= (name == null) ? 0 : this.name.hashCode();
    h *= 1000003;
    h ^= (description == null) ? 0 : this.description.hashCode();
    h *= 1000003;
    h ^= this.variable.hashCode();
    h *= 1000003;
    h ^= this.event.hashCode();
    h *= 1000003;
    h ^= this.item.hashCode();
    h *= 1000003;
    h ^= (auth == null) ? 0 : this.auth.hashCode();
    return h;
  }

  @Override
  public Folder.Builder toBuilder() {
    return new AutoValue_Folder.Builder(this);
  }

  /**
   * The lists start as null, not empty, so a caller must set all three even when a folder has no
   * entries.
   */
  static final class Builder extends Folder.Builder {
    private String name;
    private StringOrObjectProperty description;
    private List<Variable> variable;
    private List<Event> event;
    private List<FolderItem> item;
    private Auth auth;
    Builder() {
    }
    Builder(Folder source) {
      this.name = source.name();
      this.description = source.description();
      this.variable = source.variable();
      this.event = source.event();
      this.item = source.item();
      this.auth = source.auth();
    }
    @Override
    public Folder.Builder name(@javax.annotation.Nullable String name) {
      this.name = name;
      return this;
    }
    @Override
    public Folder.Builder description(@javax.annotation.Nullable StringOrObjectProperty description) {
      this.description = description;
      return this;
    }
    @Override
    public Folder.Builder variable(List<Variable> variable) {
      this.variable = variable;
      return this;
    }
    @Override
    public Folder.Builder event(List<Event> event) {
      this.event = event;
      return this;
    }
    @Override
    public Folder.Builder item(List<FolderItem> item) {
      this.item = item;
      return this;
    }
    @Override
    public Folder.Builder auth(@javax.annotation.Nullable Auth auth) {
      this.auth = auth;
      return this;
    }
    /**
     * For example, a Builder with only name and item set throws "Missing required properties:
     * variable event"; passing empty lists instead satisfies the check.
     */
    @Override
    public Folder build() {
      String missing = "";
      if (this.variable == null) {
        missing += " variable";
      }
      if (this.event == null) {
        missing += " event";
      }
      if (this.item == null) {
        missing += " item";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Folder(
          this.name,
          this.description,
          this.variable,
          this.event,
          this.item,
          this.auth);
    }
  }

}
