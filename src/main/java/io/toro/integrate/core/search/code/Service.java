/*
 * Serializable description of one service found by a search. It holds a qualified name, a name, a
 * line number and a modifier, and optionally a signature, a return type, parameters and exception
 * names. Jackson reads it through AutoValue_Service.Builder by matching JSON keys to the
 * @JsonProperty names on the setters. builder() presets the line number, the modifier and both
 * collections, so callers need not set those four.
 */
package io.toro.integrate.core.search.code;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

@JsonDeserialize(builder = AutoValue_Service.Builder.class)
public abstract class Service implements Serializable {	

	/**
	 * Fixes the serialized form; changing it breaks reading Service objects serialized before the
	 * change.
	 */
	private static final long serialVersionUID = 2214236927289705016L;
	
	@JsonProperty("qualifiedServiceName")
  public abstract String qualifiedServiceName();

  @Nullable
  @JsonProperty("signature")
  public abstract String signature();
  
  @JsonProperty("lineNumber")
  public abstract int lineNumber();
  
  @JsonProperty("modifier")
  public abstract int modifier();
  
  @Nullable
  @JsonProperty("returnType")
  public abstract String returnType();
  
  @JsonProperty("name")
  public abstract String name();

  /**
   * Can be null despite the empty-list default, for example when null is passed to the setter.
   * Readers must handle both null and an empty list.
   */
  @Nullable
  @JsonProperty("parameters")
  public abstract List<Parameter> parameters();
  
  /**
   * A Set, so duplicate exception names collapse into one; it follows the same null-or-empty rule
   * as parameters.
   */
  @Nullable
  @JsonProperty("exceptions")
  public abstract Set<String> exceptions();
  
  // modifier and lineNumber default to -1 when unknown
  public static Builder builder() {
    // Collections.emptyList and emptySet are immutable, so these defaults cannot be appended to;
    // give parameters or exceptions a new collection instead.
    return new AutoValue_Service.Builder()
      .modifier(-1)
      .lineNumber(-1)
      .parameters(Collections.emptyList())
      .exceptions(Collections.emptySet());
  }
  

  public abstract static class Builder {
  
    @JsonProperty("qualifiedServiceName")
    public abstract Builder qualifiedServiceName(String qualifiedServiceName);
    
    @JsonProperty("signature")
    public abstract Builder signature(String signature);
    
    @JsonProperty("lineNumber")
    public abstract Builder lineNumber(int lineNumber);    
  
    @JsonProperty("modifier")
    public abstract Builder modifier(int modifier);
    
    @JsonProperty("returnType")
    public abstract Builder returnType(String returnType);   
  
    @JsonProperty("name")
    public abstract Builder name(String name); 

    @JsonProperty("parameters")
    public abstract Builder parameters(List<Parameter> parameters);      
    
    @JsonProperty("exceptions")
    public abstract Builder exceptions(Set<String> exceptions);
    
    public abstract Service build();
    
  }
  
  public abstract static class Parameter implements Serializable{
	  
		/**
		 * The same value is declared on AutoValue_Service_Parameter. The two declarations are
		 * separate fields, so changing one does not change the other.
		 */
		private static final long serialVersionUID = 8643729132527200125L;
	
  	@JsonProperty("typeName")
  	public abstract String typeName();
  	
  	@JsonProperty("name")
  	public abstract String name();
  	
  	/**
  	 * Jackson passes typeName and name from the JSON. A missing key becomes null, which the
  	 * constructor rejects with NullPointerException.
  	 */
  	@JsonCreator
    public static Parameter create(@JsonProperty("typeName") String typeName,
                                   @JsonProperty("name") String name) {
      return new AutoValue_Service_Parameter(typeName, name);
    }
  	
  }  
  
}
