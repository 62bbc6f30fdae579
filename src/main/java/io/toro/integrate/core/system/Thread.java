package io.toro.integrate.core.system;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.Enums;
import com.google.common.base.Strings;

import java.io.OutputStream;
import java.io.Serializable;
import java.util.Optional;

/**
 * <p>Represents a simple JVM thread.</p>
 * 
 * <p>The thread representation in {@code integrate} houses the basic properties of
 * the familiar {@code Thread} class: id, name, priority, state and the alive and
 * daemon flags.</p>
 *
 */
@JsonDeserialize(builder=AutoValue_Thread.Builder.class)
public abstract class Thread implements Serializable{

  private static final long serialVersionUID = 2956068215355557109L;

  /**
   * Returns the identifier of this Thread.
   */
  @JsonProperty("id")
  public abstract long id();
  
  @JsonProperty("name")
  public abstract String name();
  
  /**
   * Any int is accepted as priority; nothing limits it to the JVM's thread priority range.
   */
  @JsonProperty("priority")
  public abstract int priority();
  
  @JsonProperty("state")
  public abstract State state();
  
  @JsonProperty("alive")
  public abstract boolean alive();
  
  @JsonProperty("daemon")
  public abstract boolean daemon();
  
  /**
   * Hook for writing the stack trace to the specified output stream; does
   * nothing by default.
   * @param outputStream
   */
  public void printStackTrace(OutputStream outputStream){
    
  }
  
  /**
   * No property has a default. A Thread cannot be built, whether in code or from JSON, unless all
   * six are given.
   */
  public static Builder builder(){
    return new AutoValue_Thread.Builder();
  }
  
  public static abstract class Builder {
    @JsonProperty("id")
    public abstract Builder id(long id);
    
    @JsonProperty("name")
    public abstract Builder name(String name);
    
    @JsonProperty("priority")
    public abstract Builder priority(int priority);
    
    @JsonProperty("state")
    public abstract Builder state(State state);
    
    @JsonProperty("alive")
    public abstract Builder alive(boolean isAlive);
    
    @JsonProperty("daemon")
    public abstract Builder daemon(boolean isDaemon);
    
    public abstract Thread build();
  }
  
  /**
   * Represents the simple state of a thread. 
   */
  public enum State {
    /** Indicates a thread that has not yet started **/
    NEW, 
    /** Indicates a runnable thread that may be executing in the JVM **/
    RUNNABLE, 
    /** Indicates a blocked thread waiting for a monitor lock **/
    BLOCKED, 
    /** Indicates a waiting thread that is waiting for another thread to perform an action **/
    WAITING, 
    /** Indicates a waiting thread with an explicitly specified wait time **/
    TIMED_WAITING, 
    /** Indicates a terminated thread that has exited. **/
    TERMINATED;
    
    /**
     * Matching is by exact, case-sensitive constant name. "RUNNABLE" gives RUNNABLE, while
     * "runnable", an empty string and null (turned into an empty string) all give Optional.empty()
     * instead of throwing. The library's optional result is converted to java.util.Optional.
     */
    public static Optional<State> fromValue(String value){
      return Enums.getIfPresent(State.class, Strings.nullToEmpty(value))
          .transform(Optional::of)
          .or(Optional.empty());
    }
    
    /**
     * Maps each JVM state to the constant of the same name. A null argument throws
     * NullPointerException from the switch, and the default branch is reached only for a JVM state
     * not listed here.
     */
    public static State fromState(java.lang.Thread.State state){
      switch (state){
        case NEW:
          return NEW;
        case RUNNABLE: 
          return RUNNABLE;
        case BLOCKED: 
          return BLOCKED;
        case WAITING: 
          return WAITING;
        case TIMED_WAITING: 
          return TIMED_WAITING;
        case TERMINATED:
          return TERMINATED;
        default:
          throw new AssertionError("Unknown state " + state);
      }
    }
  }
  
}
