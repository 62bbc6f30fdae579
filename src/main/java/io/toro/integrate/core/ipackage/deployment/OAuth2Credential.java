/*
 * Access-token credential registered under the JSON type name "oauth2". It is built from JSON or
 * from code through create(), which passes null straight to the constructor, and that rejects it.
 */
package io.toro.integrate.core.ipackage.deployment;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;

@JsonTypeName( "oauth2" )
public abstract class OAuth2Credential
    implements AccessTokenCredential, Serializable {

  private static final long serialVersionUID = 7674572268988956907L;

  @Override
  @JsonProperty( "accessToken" )
  public abstract String accessToken();

  @JsonCreator
  public static OAuth2Credential create( @JsonProperty( "accessToken" ) String accessToken ) {
    return new AutoValue_OAuth2Credential( accessToken );
  }

  /**
   * Puts "Bearer " in front of the raw token, so the token abc gives "Bearer abc". JsonIgnore
   * keeps this derived value out of the JSON output.
   */
  @Override
  @JsonIgnore
  public final String decoratedAccessToken() {
    return "Bearer " + this.accessToken();
  }

}
