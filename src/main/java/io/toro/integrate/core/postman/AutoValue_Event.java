/*
 * Holds one immutable event record: a listen name, an optional id and Script, and a disabled flag,
 * each exposed under a matching JSON property name. Instances come only from the nested Builder,
 * whose build requires listen and disabled. equals, hashCode and toString all cover the four
 * fields in the same order.
 */
package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.annotation.Nullable;

final class AutoValue_Event extends Event {

  /**
   * The Nullable here comes through the import rather than the full name used elsewhere; both
   * refer to javax.annotation.Nullable.
   */
  private final @Nullable String id;
  private final String listen;
  private final @Nullable Script script;
  private final boolean disabled;

  private AutoValue_Event(
      @javax.annotation.Nullable String id,
      String listen,
      @javax.annotation.Nullable Script script,
      boolean disabled) {
    this.id = id;
    this.listen = listen;
    this.script = script;
    this.disabled = disabled;
  }

  @Override
  @javax.annotation.Nullable
  @JsonProperty("id")
  public String id() {
    return id;
  }

  @Override
  @JsonProperty("listen")
  public String listen() {
    return listen;
  }

  @Override
  @javax.annotation.Nullable
  @JsonProperty("script")
  public Script script() {
    return script;
  }

  @Override
  @JsonProperty("disabled")
  public boolean disabled() {
    return disabled;
  }

  @Override
  public String toString() {
    return "Event{"
        + "id=" + id + ", "
        + "listen=" + listen + ", "
        + "script=" + script + ", "
        + "disabled=" + disabled
        + "}";
  }

  /**
   * Any Event matches when the ids and scripts are both null or equal, the listen strings are
   * equal and the disabled flags agree. listen is dereferenced directly because build never lets
   * it be null.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Event) {
      Event that = (Event) o;
      return (this.id == null ? that.id() == null : this.id.equals(that.id()))
          && this.listen.equals(that.listen())
          && (this.script == null ? that.script() == null : this.script.equals(that.script()))
          && this.disabled == that.disabled();
    }
    return false;
  }

  /**
   * Starts at 1 and, for each of the four fields, multiplies by 1000003 and XORs in its hash; a
   * null id or script adds 0, and disabled adds 1231 for true or 1237 for false.
   */
  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= (id == null) ? 0 : this.id.hashCode();
    h *= 1000003;
    h ^= this.listen.hashCode();
    h *= 1000003;
    h ^= (script == null) ? 0 : this.script.hashCode();
    h *= 1000003;
    h ^= this.disabled ? 1231 : 1237;
    return h;
  }

  @Override
  public Event.Builder toBuilder() {
    return new AutoValue_Event.Builder(this);
  }

  static final class Builder extends Event.Builder {
    private @Nullable String id;
    private String listen;
    private @Nullable Script script;
    /**
     * Boxed so that an unset flag stays null and build can report it as missing rather than
     * reading it as false.
     */
    private Boolean disabled;
    Builder() {
    }
    Builder(Event source) {
      this.id = source.id();
      this.listen = source.listen();
      this.script = source.script();
      this.disabled = source.disabled();
    }
    @Override
    public Event.Builder id(@javax.annotation.Nullable String id) {
      this.id = id;
      return this;
    }
    @Override
    public Event.Builder listen(String listen) {
      this.listen = listen;
      return this;
    }
    @Override
    public Event.Builder script(@javax.annotation.Nullable Script script) {
      this.script = script;
      return this;
    }
    @Override
    public Event.Builder disabled(boolean disabled) {
      this.disabled = disabled;
      return this;
    }
    /**
     * Reports every missing required property in one message; a fresh Builder with only id set
     * throws "Missing required properties: listen disabled", while id and script may stay null.
     */
    @Override
    public Event build() {
      String missing = "";
      if (this.listen == null) {
        missing += " listen";
      }
      if (this.disabled == null) {
        missing += " disabled";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Event(
          this.id,
          this.listen,
          this.script,
          this.disabled);
    }
  }

}
