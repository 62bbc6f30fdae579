/*
 * An immutable pair of old and new passwords for a password change, written to and read from JSON
 * under the short keys "old" and "new".
 */
package io.toro.integrate.core.access;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Bean for payload to perform request to change password.
 */
public abstract class PasswordChangePayload implements Serializable {

    private static final long serialVersionUID = 4760078210146805479L;

    @JsonProperty("old")
    public abstract String oldPassword();

    @JsonProperty("new")
    public abstract String newPassword();

    /**
     * Jackson calls this factory with the "old" and "new" values, the same keys the accessors
     * write, so an instance round-trips through JSON.
     */
    @JsonCreator
    public static PasswordChangePayload create(@JsonProperty("old") String oldPassword, @JsonProperty("new") String newPassword) {
        return new AutoValue_PasswordChangePayload(oldPassword, newPassword);
    }
}
