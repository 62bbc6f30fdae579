/*
 * Immutable OAuth2Credential holding a single access token. The constructor rejects a null token
 * with a NullPointerException, and equality and hashing depend on that token alone.
 */
package io.toro.integrate.core.ipackage.deployment;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_OAuth2Credential extends OAuth2Credential {

  private final String accessToken;

  private static final long serialVersionUID = 7674572268988956907L;

  AutoValue_OAuth2Credential (
      String accessToken) {
    if (accessToken == null) {
      throw new NullPointerException("Null accessToken");
    }
    this.accessToken = accessToken;
  }

  @Override
  @JsonProperty( "accessToken" )
  public String accessToken() {
    return accessToken;
  }

  @Override
  public String toString() {
    return "OAuth2Credential{"
        + "accessToken=" + accessToken
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any OAuth2Credential and compares through its accessToken() accessor, so any two
    // credentials with equal tokens are equal.
    if (o instanceof OAuth2Credential) {
      OAuth2Credential that = (OAuth2Credential) o;
      return (this.accessToken.equals(that.accessToken()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the token hash into a seed, giving (1 * 1000003) ^ accessToken.hashCode().
    int h = 1;
    h *= 1000003;
    h ^= this.accessToken.hashCode();
    return h;
  }

}
