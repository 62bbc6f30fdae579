package io.toro.integrate.core.ipackage.deployment;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Credentials for a remote server, written with their kind as "type".
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({
    // These names must match the @JsonTypeName on each class, or the "type" value cannot be
    // resolved when reading.
    @JsonSubTypes.Type(value = OAuth2Credential.class, name = "oauth2"),
    @JsonSubTypes.Type(value = BasicCredential.class, name = "basic")
})
public interface AccessTokenCredential {

  // This is the bare token, without the scheme prefix that decoratedAccessToken adds.
  String accessToken();

  /**
   * The token as it is sent in an Authorization header.
   */
  @JsonIgnore
  String decoratedAccessToken();
}
