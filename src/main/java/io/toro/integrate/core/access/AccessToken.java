/*
 * Describes an immutable, serializable token triple whose accessors carry hyphenated JSON names,
 * and whose static factory is the entry point Jackson uses to build one from JSON.
 */
package io.toro.integrate.core.access;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

public abstract class AccessToken implements Serializable {

    private static final long serialVersionUID = -8085989703575843517L;

    @JsonProperty("access-token")
    public abstract String accessToken();

    @JsonProperty("refresh-token")
    public abstract String refreshToken();

    @JsonProperty("expiry-date")
    public abstract Date expiryDate();

    @JsonCreator
    public static AccessToken create(@JsonProperty("access-token") String accessToken,
                                     @JsonProperty("refresh-token") String refreshToken,
                                     @JsonProperty("expiry-date") Date expiryDate) {
        // Every argument must be non-null; the concrete constructor throws NullPointerException on
        // the first null it meets.
        return new AutoValue_AccessToken(accessToken, refreshToken, expiryDate);
    }
}
