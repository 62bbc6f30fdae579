package io.toro.integrate.core.segment;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

/**
 * Segment payload holding the user's email, the Freshsales update flag and the Integrate version.
 */
@JsonDeserialize(builder=AutoValue_Segment.Builder.class)
public abstract class Segment {
	
	public static Builder builder(){
		return new AutoValue_Segment.Builder();
	}
	
	/**
	 * The {@code email} field represents the user's email address.
	 */
	@JsonProperty("email")
	public abstract String email();
	
	/**
	 * The flag that enables Freshsales updates, serialized as {@code fsUpdate}.
	 */
	@JsonProperty("fsUpdate")
	public abstract boolean updateFreshsales();
	
	/**
	 * The {@code integrateVersion} of the payload.
	 */
	@JsonProperty("integrateVersion")
	public abstract String integrateVersion();
	
	/**
	 * A builder initialized with the values of this segment.
	 */
	public Builder toBuilder(){
		return new AutoValue_Segment.Builder(this);
	}
	
	/**
	 * Unknown JSON properties are skipped instead of failing deserialization, so a payload with
	 * extra fields still reads.
	 */
	@JsonIgnoreProperties(ignoreUnknown=true)
	public abstract static class Builder {
		
		/**
		 * Jackson uses this private factory to get an empty builder, fills it through the
		 * annotated setters, then calls build(), which rejects any property left unset.
		 */
		@JsonCreator private static Builder create(){
			return builder();
		}
		
		
		@JsonProperty("email")
		public abstract Builder email(String email);
		
		@JsonProperty("fsUpdate")
		public abstract Builder updateFreshsales(boolean fsUpdate);
		
		@JsonProperty("integrateVersion")
		public abstract Builder integrateVersion(String version);
		
		public abstract Segment build();
	}
}
