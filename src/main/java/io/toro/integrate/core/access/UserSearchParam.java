/*
 * An immutable search filter for users with three optional criteria: username, display name and
 * email address, each null when not given. none() builds a filter with no criteria, create() sets
 * all three at once, and builder() allows any subset. The string constants hold the criteria's
 * property names.
 */
package io.toro.integrate.core.access;

import java.io.Serializable;

import javax.annotation.Nullable;

/**
 * Bean for parameters to perform search operation.
 */
public abstract class UserSearchParam implements Serializable {

    private static final long serialVersionUID = -1535339726265069387L;

    /**
     * These strings equal the JSON keys used for the same properties on User: "username",
     * "displayName" and "emailAddress".
     */
    public static final String USERNAME = "username";
    public static final String DISPLAY_NAME = "displayName";
    public static final String EMAIL = "emailAddress";

    /**
     * @return The user name.
     */
    @Nullable
    public abstract String username();

    /**
     * @return The user display name.
     */
    @Nullable
    public abstract String displayName();

    /**
     * @return The email address.
     */
    @Nullable
    public abstract String emailAddress();

    /**
     * Nothing is set on the builder, so all three accessors return null.
     */
    public static UserSearchParam none() {
        return builder().build();
    }

    /**
     * Sets all three criteria in one call; use builder() to set only some of them.
     */
    public static UserSearchParam create(String username,
                                         String displayName, String emailAddress) {
        return builder()
                .username(username)
                .displayName(displayName)
                .emailAddress(emailAddress)
                .build();
    }

    public static Builder builder() {
        return new AutoValue_UserSearchParam.Builder();
    }

    public abstract static class Builder {

        public abstract Builder username(String name);

        public abstract Builder displayName(String displayName);

        public abstract Builder emailAddress(String emailAddress);

        public abstract UserSearchParam build();

    }

}
