/*
 * Username and password credential that derives its access token rather than storing one, and is
 * written to JSON with type "basic" as the AccessTokenCredential subtype.
 */
package io.toro.integrate.core.ipackage.deployment;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.google.auto.value.AutoValue;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Username and password of a remote server; the access token is their Basic encoding.
 */
@AutoValue
@JsonTypeName( "basic" )
public abstract class BasicCredential
    implements AccessTokenCredential, Serializable {

  private static final long serialVersionUID = 1L;

  @JsonProperty( "username" )
  public abstract String username();

  @JsonProperty( "password" )
  public abstract String password();

  /**
   * Jackson uses this to read the two JSON properties; a null for either is rejected by the
   * constructor it calls.
   */
  @JsonCreator
  public static BasicCredential create( @JsonProperty( "username" ) String username,
      @JsonProperty( "password" ) String password ) {
    return new AutoValue_BasicCredential( username, password );
  }

  @Override
  @JsonIgnore
  public final String accessToken() {
    // Encodes "username:password" as UTF-8, then Base64; for example, user "a" and password "b"
    // give "YTpi".
    return Base64.getEncoder()
        .encodeToString( ( username() + ":" + password() ).getBytes( StandardCharsets.UTF_8 ) );
  }

  @Override
  @JsonIgnore
  public final String decoratedAccessToken() {
    return "Basic " + this.accessToken();
  }
}
