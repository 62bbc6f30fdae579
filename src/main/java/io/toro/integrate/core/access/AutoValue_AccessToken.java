/*
 * Holds the three token values behind AccessToken and refuses nulls at construction, so equals and
 * hashCode can call methods on every field without checks.
 */
package io.toro.integrate.core.access;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

final class AutoValue_AccessToken extends AccessToken {

  private final String accessToken;

  private final String refreshToken;

  private final Date expiryDate;

  AutoValue_AccessToken(
      String accessToken,
      String refreshToken,
      Date expiryDate) {
    // Checks run in field order, so with both accessToken and refreshToken null the message names
    // only accessToken.
    if (accessToken == null) {
      throw new NullPointerException("Null accessToken");
    }
    this.accessToken = accessToken;
    if (refreshToken == null) {
      throw new NullPointerException("Null refreshToken");
    }
    this.refreshToken = refreshToken;
    if (expiryDate == null) {
      throw new NullPointerException("Null expiryDate");
    }
    this.expiryDate = expiryDate;
  }

  @JsonProperty("access-token")
  @Override
  public String accessToken() {
    return accessToken;
  }

  @JsonProperty("refresh-token")
  @Override
  public String refreshToken() {
    return refreshToken;
  }

  @JsonProperty("expiry-date")
  @Override
  public Date expiryDate() {
    return expiryDate;
  }

  @Override
  public String toString() {
    return "AccessToken{"
        + "accessToken=" + accessToken + ", "
        + "refreshToken=" + refreshToken + ", "
        + "expiryDate=" + expiryDate
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AccessToken) {
      AccessToken that = (AccessToken) o;
      // Compares against the other object's accessors rather than its fields, so any AccessToken
      // subclass with equal values counts as equal.
      return this.accessToken.equals(that.accessToken())
          && this.refreshToken.equals(that.refreshToken())
          && this.expiryDate.equals(that.expiryDate());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Each step multiplies by 1000003 and then XORs in one field's hash, so swapping the access
    // and refresh values gives a different hash.
    h *= 1000003;
    h ^= this.accessToken.hashCode();
    h *= 1000003;
    h ^= this.refreshToken.hashCode();
    h *= 1000003;
    h ^= this.expiryDate.hashCode();
    return h;
  }

  private static final long serialVersionUID = -8085989703575843517L;

}
