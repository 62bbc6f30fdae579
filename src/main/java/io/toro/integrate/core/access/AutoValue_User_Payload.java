/*
 * An immutable value holds a user's editable data, and a nested builder assembles it. A Builder
 * starts in one of three ways: empty, with defaults through User.Payload.builder(), or seeded from
 * an existing instance through toBuilder(). Callers set fields by chained calls and finish with
 * build(), which checks the required fields before it calls the private constructor. The accessors
 * carry Jackson property names, so an instance is written under the same keys the builder reads.
 * equals and hashCode cover all seven fields and treat a null id, username or password as a value
 * of its own.
 */
package io.toro.integrate.core.access;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Set;

import javax.annotation.Nullable;

final class AutoValue_User_Payload extends User.Payload {

    private final String id;
    private final String username;
    private final String password;
    private final String displayName;
    private final String emailAddress;
    private final boolean enabled;
    private final Set<String> groups;
    /**
     * Same value as the one declared on User.Payload.
     */
    private static final long serialVersionUID = -1700969901381294420L;

    /**
     * Private, so build() is the only way in. build() has already rejected a null displayName,
     * emailAddress or groups, so these fields are non-null; only id, username and password may be
     * null.
     */
    private AutoValue_User_Payload(
            @Nullable String id,
            @Nullable String username,
            @Nullable String password,
            String displayName,
            String emailAddress,
            boolean enabled,
            Set<String> groups) {
        this.id = id;
        this.username = username;
        this.password = password;
        this.displayName = displayName;
        this.emailAddress = emailAddress;
        this.enabled = enabled;
        this.groups = groups;
    }

    @Nullable
    @JsonProperty("id")
    @Override
    public String id() {
        return id;
    }

    @Nullable
    @JsonProperty("username")
    @Override
    public String username() {
        return username;
    }

    @Nullable
    @JsonProperty("password")
    @Override
    public String password() {
        return password;
    }

    @JsonProperty("displayName")
    @Override
    public String displayName() {
        return displayName;
    }

    @JsonProperty("emailAddress")
    @Override
    public String emailAddress() {
        return emailAddress;
    }

    @JsonProperty("enabled")
    @Override
    public boolean enabled() {
        return enabled;
    }

    @JsonProperty("groups")
    @Override
    public Set<String> groups() {
        return groups;
    }

    @Override
    public String toString() {
        return "Payload{"
                + "id=" + id + ", "
                + "username=" + username + ", "
                + "password=" + password + ", "
                + "displayName=" + displayName + ", "
                + "emailAddress=" + emailAddress + ", "
                + "enabled=" + enabled + ", "
                + "groups=" + groups
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any User.Payload, not only this class, and reads the other side through its
        // accessors. A different subclass holding the same values therefore counts as equal.
        if (o instanceof User.Payload) {
            User.Payload that = (User.Payload) o;
            // The three nullable fields are null-checked first. The other four are dereferenced
            // directly because build() guarantees they are non-null.
            return ((this.id == null) ? (that.id() == null) : this.id.equals(that.id()))
                    && ((this.username == null) ? (that.username() == null) : this.username.equals(that.username()))
                    && ((this.password == null) ? (that.password() == null) : this.password.equals(that.password()))
                    && this.displayName.equals(that.displayName())
                    && this.emailAddress.equals(that.emailAddress())
                    && this.enabled == that.enabled()
                    && this.groups.equals(that.groups());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds each field into the hash in declaration order: multiply the running value by
        // 1000003, then XOR in the field's hash, where null adds 0. For example, h$ starts at 1,
        // becomes 1000003 after the first multiply, and a null id leaves it at 1000003.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (id == null) ? 0 : id.hashCode();
        h$ *= 1000003;
        h$ ^= (username == null) ? 0 : username.hashCode();
        h$ *= 1000003;
        h$ ^= (password == null) ? 0 : password.hashCode();
        h$ *= 1000003;
        h$ ^= displayName.hashCode();
        h$ *= 1000003;
        h$ ^= emailAddress.hashCode();
        h$ *= 1000003;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false, so the flag
        // hashes like its boxed form.
        h$ ^= enabled ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= groups.hashCode();
        return h$;
    }

    @Override
    public User.Payload.Builder toBuilder() {
        // The new builder copies the current values, so calling build() on it without changes
        // gives an instance equal to this one.
        return new Builder(this);
    }

    /**
     * Holds the pending values. Each setter overwrites its field and returns the same builder, so
     * calls can be chained, and a later call for the same property wins.
     */
    static final class Builder extends User.Payload.Builder {
        private String id;
        private String username;
        private String password;
        private String displayName;
        private String emailAddress;
        /**
         * Boxed so that an unset flag stays null and build() can tell it apart from an explicit
         * false.
         */
        private Boolean enabled;
        private Set<String> groups;
        /**
         * Leaves every field null. build() then fails unless displayName, emailAddress, enabled
         * and groups are set afterwards.
         */
        Builder() {
        }
        Builder(User.Payload source) {
            this.id = source.id();
            this.username = source.username();
            this.password = source.password();
            this.displayName = source.displayName();
            this.emailAddress = source.emailAddress();
            // Autoboxing the primitive means a builder made from an instance always has enabled
            // set.
            this.enabled = source.enabled();
            // The set reference is stored as is, so the builder and the source refer to the same
            // set object.
            this.groups = source.groups();
        }
        @Override
        public User.Payload.Builder id(@Nullable String id) {
            this.id = id;
            return this;
        }
        @Override
        public User.Payload.Builder username(@Nullable String username) {
            this.username = username;
            return this;
        }
        @Override
        public User.Payload.Builder password(@Nullable String password) {
            this.password = password;
            return this;
        }
        @Override
        public User.Payload.Builder displayName(String displayName) {
            this.displayName = displayName;
            return this;
        }
        @Override
        public User.Payload.Builder emailAddress(String emailAddress) {
            this.emailAddress = emailAddress;
            return this;
        }
        @Override
        public User.Payload.Builder enabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }
        @Override
        public User.Payload.Builder groups(Set<String> groups) {
            this.groups = groups;
            return this;
        }
        @Override
        public User.Payload build() {
            // Collects the names of every unset required property before throwing, so one
            // exception reports all of them. For example, with displayName and groups unset the
            // message is "Missing required properties: displayName groups". id, username and
            // password are not checked.
            String missing = "";
            if (this.displayName == null) {
                missing += " displayName";
            }
            if (this.emailAddress == null) {
                missing += " emailAddress";
            }
            if (this.enabled == null) {
                missing += " enabled";
            }
            if (this.groups == null) {
                missing += " groups";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // Unboxing enabled here cannot meet null, because the check above rejects a missing
            // flag.
            return new AutoValue_User_Payload(
                    this.id,
                    this.username,
                    this.password,
                    this.displayName,
                    this.emailAddress,
                    this.enabled,
                    this.groups);
        }
    }

}
