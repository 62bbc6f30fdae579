/*
 * A stored user record and the editable payload derived from it. User carries account data,
 * including token-issue tracking, and is built through its Builder or read from JSON through
 * AutoValue_User.Builder. toPayload() maps it to the nested Payload, which keeps only the editable
 * fields and has its own builder and defaults. A User's password is left out when it is written to
 * JSON but accepted when one is read, while Payload both writes and reads it.
 */
package io.toro.integrate.core.access;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.Serializable;
import java.util.Collections;
import java.util.Date;
import java.util.Set;

import javax.annotation.Nullable;

@JsonDeserialize(builder = AutoValue_User.Builder.class)
public abstract class User implements Serializable {

    private static final long serialVersionUID = -1602442729929025894L;

    /**
     * @return The user id.
     */
    @JsonProperty("id")
    public abstract String id();

    @JsonProperty("username")
    public abstract String username();

    /**
     * @return The password
     */
    @Nullable
    @JsonIgnore
    public abstract String password();

    /**
     * @return The user display name.
     */
    @JsonProperty("displayName")
    public abstract String displayName();

    /**
     * @return The email address.
     */
    @JsonProperty("emailAddress")
    public abstract String emailAddress();

    /**
     * @return True if enabled.
     */
    @JsonProperty("enabled")
    public abstract boolean enabled();

    /**
     * @return The last time for token issued date.
     */
    @JsonProperty("lastTokenIssuedDate")
    @Nullable
    public abstract Date lastTokenIssuedDate();

    /**
     * @return The counter of issued JW token.
     */
    @JsonProperty("tokenIssuedCounter")
    public abstract int tokenIssuedCounter();

    /**
     * @return Set of authority groups.
     */
    @JsonProperty("groups")
    public abstract Set<String> groups();

    /**
     * @return The builder to create a new instance.
     */
    public abstract Builder toBuilder();

    /**
     * Copies every field a Payload has, password included, and drops lastTokenIssuedDate and
     * tokenIssuedCounter, which Payload lacks. Payload's build() throws IllegalStateException if
     * displayName, emailAddress or groups comes back null.
     */
    public Payload toPayload() {
        return Payload.builder()
                .id(id())
                .displayName(displayName())
                .emailAddress(emailAddress())
                .enabled(enabled())
                .groups(groups())
                .username(username())
                .password(password())
                .build();
    }

    /**
     * Presets tokenIssuedCounter to -1 and groups to an empty set. A User built without setting
     * them therefore has a counter of -1 and no groups.
     */
    public static Builder builder() {
        return new AutoValue_User.Builder()
                .tokenIssuedCounter(-1)
                .groups(Collections.emptySet());
    }

    public abstract static class Builder {

        @JsonProperty("id")
        public abstract Builder id(String id);

        /**
         * Sets the username property despite the parameter name.
         */
        @JsonProperty("username")
        public abstract Builder username(String name);

        /**
         * Accepted from JSON on reading even though the password() accessor is excluded from
         * output. A password can come in but is never written out with a User.
         */
        @JsonProperty("password")
        public abstract Builder password(String password);

        @JsonProperty("displayName")
        public abstract Builder displayName(String name);

        @JsonProperty("emailAddress")
        public abstract Builder emailAddress(String name);

        @JsonProperty("enabled")
        public abstract Builder enabled(boolean enabled);

        @JsonProperty("lastTokenIssuedDate")
        public abstract Builder lastTokenIssuedDate(Date date);

        @JsonProperty("tokenIssuedCounter")
        public abstract Builder tokenIssuedCounter(int counter);

        @JsonProperty("groups")
        public abstract Builder groups(Set<String> groups);

        /**
         * @return The new instance of {@code User}.
         */
        public abstract User build();
    }

    /**
     * Jackson reads a Payload through AutoValue_User_Payload.Builder. That builder's no-arg
     * constructor starts with every field null and skips builder()'s defaults, so JSON without
     * "enabled", "groups", "displayName" or "emailAddress" fails in build() with
     * IllegalStateException.
     */
    @JsonDeserialize(builder = AutoValue_User_Payload.Builder.class)
    public abstract static class Payload implements Serializable {

        private static final long serialVersionUID = -1700969901381294420L;

        /**
         * @return The user id.
         */
        @Nullable
        @JsonProperty("id")
        public abstract String id();

        @Nullable
        @JsonProperty("username")
        public abstract String username();

        /**
         * @return The user password.
         */
        @Nullable
        @JsonProperty("password")
        public abstract String password();

        /**
         * @return The user display name.
         */
        @JsonProperty("displayName")
        public abstract String displayName();

        /**
         * @return The email address.
         */
        @JsonProperty("emailAddress")
        public abstract String emailAddress();

        /**
         * @return True if enabled.
         */
        @JsonProperty("enabled")
        public abstract boolean enabled();

        /**
         * @return Set of authority groups.
         */
        @JsonProperty("groups")
        public abstract Set<String> groups();

        /**
         * @return The builder to create a new instance.
         */
        public abstract Builder toBuilder();

        /**
         * Presets enabled to true and groups to an empty set. Only displayName and emailAddress
         * must then be set before build(), and id, username and password may stay null.
         */
        public static Builder builder() {
            return new AutoValue_User_Payload.Builder()
                    .enabled(true)
                    .groups(Collections.emptySet());
        }

        public abstract static class Builder {

            @JsonProperty("id")
            public abstract Builder id(String id);

            @JsonProperty("username")
            public abstract Builder username(String username);

            @JsonProperty("password")
            public abstract Builder password(String password);

            @JsonProperty("displayName")
            public abstract Builder displayName(String name);

            @JsonProperty("emailAddress")
            public abstract Builder emailAddress(String name);

            @JsonProperty("enabled")
            public abstract Builder enabled(boolean enabled);

            @JsonProperty("groups")
            public abstract Builder groups(Set<String> groups);

            /**
             * @return The new instance of {@code Payload}.
             */
            public abstract Payload build();
        }
    }
}
