/*
 * Immutable root of a Postman collection: the info block; lists of items, events and variables;
 * and an optional auth. The three lists are left out of JSON output when empty but must still be
 * present, because the Builder rejects null lists and build fails unless info and every list were
 * set. toBuilder copies a collection back into a Builder for changing and rebuilding, keeping the
 * same list references.
 */
package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;
import javax.annotation.Nullable;

final class AutoValue_PostmanCollection extends PostmanCollection {

  private final Information info;

  private final List<FolderItem> item;

  private final List<Event> event;

  private final List<Variable> variable;

  @Nullable
  private final Auth auth;

  /**
   * Private; only Builder.build calls it, after checking that info and the three lists are
   * non-null.
   */
  private AutoValue_PostmanCollection(
      Information info,
      List<FolderItem> item,
      List<Event> event,
      List<Variable> variable,
      @Nullable Auth auth) {
    this.info = info;
    this.item = item;
    this.event = event;
    this.variable = variable;
    this.auth = auth;
  }

  @JsonProperty("info")
  @Override
  public Information info() {
    return info;
  }

  /**
   * NON_EMPTY drops the key from JSON when the list is empty, so a collection with no items writes
   * no item key at all.
   */
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @JsonProperty("item")
  @Override
  public List<FolderItem> item() {
    return item;
  }

  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @JsonProperty("event")
  @Override
  public List<Event> event() {
    return event;
  }

  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @JsonProperty("variable")
  @Override
  public List<Variable> variable() {
    return variable;
  }

  @JsonProperty("auth")
  @Nullable
  @Override
  public Auth auth() {
    return auth;
  }

  @Override
  public String toString() {
    return "PostmanCollection{"
        + "info=" + info + ", "
        + "item=" + item + ", "
        + "event=" + event + ", "
        + "variable=" + variable + ", "
        + "auth=" + auth
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PostmanCollection) {
      PostmanCollection that = (PostmanCollection) o;
      // info and the lists are compared without null checks, relying on build; only auth may be
      // null.
      return this.info.equals(that.info())
          && this.item.equals(that.item())
          && this.event.equals(that.event())
          && this.variable.equals(that.variable())
          && (this.auth == null ? that.auth() == null : this.auth.equals(that.auth()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= info.hashCode();
    h$ *= 1000003;
    h$ ^= item.hashCode();
    h$ *= 1000003;
    h$ ^= event.hashCode();
    h$ *= 1000003;
    h$ ^= variable.hashCode();
    h$ *= 1000003;
    h$ ^= (auth == null) ? 0 : auth.hashCode();
    return h$;
  }

  @Override
  public PostmanCollection.Builder toBuilder() {
    return new AutoValue_PostmanCollection.Builder(this);
  }

  static final class Builder extends PostmanCollection.Builder {
    private Information info;
    private List<FolderItem> item;
    private List<Event> event;
    private List<Variable> variable;
    private Auth auth;
    Builder() {
    }
    /**
     * Takes the same list references as the source, so if those lists are mutable, changes to them
     * show in both collections.
     */
    Builder(PostmanCollection source) {
      this.info = source.info();
      this.item = source.item();
      this.event = source.event();
      this.variable = source.variable();
      this.auth = source.auth();
    }
    @Override
    public PostmanCollection.Builder info(Information info) {
      if (info == null) {
        throw new NullPointerException("Null info");
      }
      this.info = info;
      return this;
    }
    @Override
    public PostmanCollection.Builder item(List<FolderItem> item) {
      // Each list setter rejects null at once; pass an empty list for none, which NON_EMPTY then
      // hides on output.
      if (item == null) {
        throw new NullPointerException("Null item");
      }
      this.item = item;
      return this;
    }
    @Override
    public PostmanCollection.Builder event(List<Event> event) {
      if (event == null) {
        throw new NullPointerException("Null event");
      }
      this.event = event;
      return this;
    }
    @Override
    public PostmanCollection.Builder variable(List<Variable> variable) {
      if (variable == null) {
        throw new NullPointerException("Null variable");
      }
      this.variable = variable;
      return this;
    }
    @Override
    public PostmanCollection.Builder auth(Auth auth) {
      // auth alone accepts null and is not required by build.
      this.auth = auth;
      return this;
    }
    @Override
    public PostmanCollection build() {
      // Checks all required fields together so the message names each one missing; for example,
      // with only info and variable set it ends " item event".
      if (this.info == null
          || this.item == null
          || this.event == null
          || this.variable == null) {
        StringBuilder missing = new StringBuilder();
        if (this.info == null) {
          missing.append(" info");
        }
        if (this.item == null) {
          missing.append(" item");
        }
        if (this.event == null) {
          missing.append(" event");
        }
        if (this.variable == null) {
          missing.append(" variable");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_PostmanCollection(
          this.info,
          this.item,
          this.event,
          this.variable,
          this.auth);
    }
  }

}
