/*
 * Immutable snapshot of a thread's id, name, priority, state and alive and daemon flags, in this
 * package's Thread form rather than java.lang.Thread. The nested Builder gathers the six values,
 * and build() throws IllegalStateException naming each unset one, so every stored field, name and
 * state included, is non-null. equals compares all six fields against any Thread, and hashCode
 * mixes the same six fields, which keeps the two consistent.
 */
package io.toro.integrate.core.system;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_Thread extends Thread {

  private final long id;
  private final String name;
  private final int priority;
  /**
   * State is the enum nested in this package's Thread; State.fromState maps java.lang.Thread.State
   * onto it.
   */
  private final State state;
  private final boolean alive;
  private final boolean daemon;
  /**
   * Matches the value declared in the abstract Thread class. Changing it makes previously
   * serialized instances unreadable by Java serialization.
   */
  private static final long serialVersionUID = 2956068215355557109L;

  private AutoValue_Thread(
      long id,
      String name,
      int priority,
      State state,
      boolean alive,
      boolean daemon) {
    this.id = id;
    this.name = name;
    this.priority = priority;
    this.state = state;
    this.alive = alive;
    this.daemon = daemon;
  }

  @JsonProperty("id")
  @Override
  public long id() {
    return id;
  }

  @JsonProperty("name")
  @Override
  public String name() {
    return name;
  }

  @JsonProperty("priority")
  @Override
  public int priority() {
    return priority;
  }

  @JsonProperty("state")
  @Override
  public State state() {
    return state;
  }

  @JsonProperty("alive")
  @Override
  public boolean alive() {
    return alive;
  }

  @JsonProperty("daemon")
  @Override
  public boolean daemon() {
    return daemon;
  }

  @Override
  public String toString() {
    return "Thread{"
        + "id=" + id + ", "
        + "name=" + name + ", "
        + "priority=" + priority + ", "
        + "state=" + state + ", "
        + "alive=" + alive + ", "
        + "daemon=" + daemon
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Thread) {
      Thread that = (Thread) o;
      // name and state are compared with equals and no null check, which relies on build() having
      // rejected nulls.
      return (this.id == that.id())
           && (this.name.equals(that.name()))
           && (this.priority == that.priority())
           && (this.state.equals(that.state()))
           && (this.alive == that.alive())
           && (this.daemon == that.daemon());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Folds the 64-bit id by XORing its high and low 32 bits, as Long.hashCode does. So id 5
    // contributes 5, and ids 1 and 1L << 32 both contribute 1.
    h$ ^= (int) ((id >>> 32) ^ id);
    h$ *= 1000003;
    h$ ^= name.hashCode();
    h$ *= 1000003;
    h$ ^= priority;
    h$ *= 1000003;
    h$ ^= state.hashCode();
    h$ *= 1000003;
    // Each flag maps to 1231 for true and 1237 for false, matching Boolean.hashCode.
    h$ ^= alive ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= daemon ? 1231 : 1237;
    return h$;
  }

  static final class Builder extends Thread.Builder {
    /**
     * Boxed types let null stand for a property that was never set, which build() checks for.
     */
    private Long id;
    private String name;
    private Integer priority;
    private State state;
    private Boolean alive;
    private Boolean daemon;
    Builder() {
    }
    Builder(Thread source) {
      this.id = source.id();
      this.name = source.name();
      this.priority = source.priority();
      this.state = source.state();
      this.alive = source.alive();
      this.daemon = source.daemon();
    }
    @Override
    public Thread.Builder id(long id) {
      this.id = id;
      return this;
    }
    @Override
    public Thread.Builder name(String name) {
      this.name = name;
      return this;
    }
    @Override
    public Thread.Builder priority(int priority) {
      this.priority = priority;
      return this;
    }
    @Override
    public Thread.Builder state(State state) {
      this.state = state;
      return this;
    }
    @Override
    public Thread.Builder alive(boolean alive) {
      this.alive = alive;
      return this;
    }
    @Override
    public Thread.Builder daemon(boolean daemon) {
      this.daemon = daemon;
      return this;
    }
    @Override
    public Thread build() {
      // Checks run in field order, so the message lists missing names in that order. Setting only
      // id and name yields Missing required properties: priority state alive daemon.
      String missing = "";
      if (id == null) {
        missing += " id";
      }
      if (name == null) {
        missing += " name";
      }
      if (priority == null) {
        missing += " priority";
      }
      if (state == null) {
        missing += " state";
      }
      if (alive == null) {
        missing += " alive";
      }
      if (daemon == null) {
        missing += " daemon";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Thread(
          this.id,
          this.name,
          this.priority,
          this.state,
          this.alive,
          this.daemon);
    }
  }

}
