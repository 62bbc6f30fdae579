/*
 * Optional name and state filter for thread searches. Both values may be null, and empty() builds
 * the filter with neither set.
 */
package io.toro.integrate.core.system;

import java.io.Serializable;

import javax.annotation.Nullable;

public abstract class ThreadSearchParam implements Serializable{

  private static final long serialVersionUID = 1612143924575179406L;
  
  public static final String NAME = "name";
  public static final String STATE = "state";
  
  @Nullable public abstract String name();
  @Nullable public abstract Thread.State state();
  
  public String stateAsString(){
    // Returns the enum constant's name, for example "BLOCKED" for BLOCKED, or null when no state
    // is set.
    return state() != null ? state().toString() : null;
  }
  
  public static ThreadSearchParam empty(){
    return builder().build();
  }
  
  public static Builder builder(){
    return new AutoValue_ThreadSearchParam.Builder();
  }
  
  public static abstract class Builder {
    public abstract Builder name(String name);
    public abstract Builder state(Thread.State state);
   
    public abstract ThreadSearchParam build();
  }
}
