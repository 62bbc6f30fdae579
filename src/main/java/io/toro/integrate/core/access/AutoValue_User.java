/*
 * Holds one user account record: identity, contact details, an enabled flag, token issuance
 * tracking and group names. Instances come from the nested Builder, either empty or seeded by
 * toBuilder from an existing user. build checks seven of the nine properties and throws
 * IllegalStateException listing any that are unset, while password and lastTokenIssuedDate may
 * stay null. JSON output follows the accessor annotations and leaves the password out.
 */
package io.toro.integrate.core.access;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;
import java.util.Set;

import javax.annotation.Nullable;

final class AutoValue_User extends User {

  private final String id;

  private final String username;

  private final String password;

  private final String displayName;

  private final String emailAddress;

  private final boolean enabled;

  /**
   * May be null, which build allows; equals and hashCode handle null separately.
   */
  private final Date lastTokenIssuedDate;

  /**
   * Required by build even when the value is 0, since the boxed builder field tracks whether it
   * was set at all.
   */
  private final int tokenIssuedCounter;

  /**
   * Stored as the set handed to the builder, and toBuilder passes that same reference on to the
   * copy.
   */
  private final Set<String> groups;

  private AutoValue_User(
      String id,
      String username,
      @Nullable String password,
      String displayName,
      String emailAddress,
      boolean enabled,
      @Nullable Date lastTokenIssuedDate,
      int tokenIssuedCounter,
      Set<String> groups) {
    this.id = id;
    this.username = username;
    this.password = password;
    this.displayName = displayName;
    this.emailAddress = emailAddress;
    this.enabled = enabled;
    this.lastTokenIssuedDate = lastTokenIssuedDate;
    this.tokenIssuedCounter = tokenIssuedCounter;
    this.groups = groups;
  }

  @JsonProperty("id")
  @Override
  public String id() {
    return id;
  }

  @JsonProperty("username")
  @Override
  public String username() {
    return username;
  }

  @Nullable
  @JsonIgnore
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

  @Nullable
  @JsonProperty("lastTokenIssuedDate")
  @Override
  public Date lastTokenIssuedDate() {
    return lastTokenIssuedDate;
  }

  @JsonProperty("tokenIssuedCounter")
  @Override
  public int tokenIssuedCounter() {
    return tokenIssuedCounter;
  }

  @JsonProperty("groups")
  @Override
  public Set<String> groups() {
    return groups;
  }

  @Override
  public String toString() {
    return "User{"
        + "id=" + id + ", "
        + "username=" + username + ", "
        + "password=" + password + ", "
        + "displayName=" + displayName + ", "
        + "emailAddress=" + emailAddress + ", "
        + "enabled=" + enabled + ", "
        + "lastTokenIssuedDate=" + lastTokenIssuedDate + ", "
        + "tokenIssuedCounter=" + tokenIssuedCounter + ", "
        + "groups=" + groups
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof User) {
      User that = (User) o;
      // Only password and lastTokenIssuedDate are null-tested; the other reference fields are
      // taken as non-null because build rejects nulls for them.
      return this.id.equals(that.id())
          && this.username.equals(that.username())
          && (this.password == null ? that.password() == null : this.password.equals(that.password()))
          && this.displayName.equals(that.displayName())
          && this.emailAddress.equals(that.emailAddress())
          && this.enabled == that.enabled()
          && (this.lastTokenIssuedDate == null ? that.lastTokenIssuedDate() == null : this.lastTokenIssuedDate.equals(that.lastTokenIssuedDate()))
          && this.tokenIssuedCounter == that.tokenIssuedCounter()
          && this.groups.equals(that.groups());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Hashing follows field order; each step multiplies the running value by 1000003 and XORs in
    // the next field's hash.
    h ^= this.id.hashCode();
    h *= 1000003;
    h ^= this.username.hashCode();
    h *= 1000003;
    h ^= (password == null) ? 0 : this.password.hashCode();
    h *= 1000003;
    h ^= this.displayName.hashCode();
    h *= 1000003;
    h ^= this.emailAddress.hashCode();
    h *= 1000003;
    // Booleans hash to 1231 for true and 1237 for false, the same values Boolean.hashCode uses.
    h ^= this.enabled ? 1231 : 1237;
    h *= 1000003;
    h ^= (lastTokenIssuedDate == null) ? 0 : this.lastTokenIssuedDate.hashCode();
    h *= 1000003;
    h ^= this.tokenIssuedCounter;
    h *= 1000003;
    h ^= this.groups.hashCode();
    return h;
  }

  /**
   * Returns a builder pre-filled with this user's values, so changing one property, such as
   * enabled, needs only one setter before build.
   */
  @Override
  public User.Builder toBuilder() {
    return new AutoValue_User.Builder(this);
  }

  /**
   * Boxed Boolean and Integer fields start null, which lets build tell an unset flag or counter
   * apart from false or 0.
   */
  static final class Builder extends User.Builder {
    private String id;
    private String username;
    private String password;
    private String displayName;
    private String emailAddress;
    private Boolean enabled;
    private Date lastTokenIssuedDate;
    private Integer tokenIssuedCounter;
    private Set<String> groups;
    Builder() {
    }
    /**
     * Reads every accessor of the source, including the nullable ones, so a builder copied from a
     * built user passes build's checks unchanged.
     */
    Builder(User source) {
      this.id = source.id();
      this.username = source.username();
      this.password = source.password();
      this.displayName = source.displayName();
      this.emailAddress = source.emailAddress();
      this.enabled = source.enabled();
      this.lastTokenIssuedDate = source.lastTokenIssuedDate();
      this.tokenIssuedCounter = source.tokenIssuedCounter();
      this.groups = source.groups();
    }
    @Override
    public User.Builder id(String id) {
      this.id = id;
      return this;
    }
    @Override
    public User.Builder username(String username) {
      this.username = username;
      return this;
    }
    @Override
    public User.Builder password(@Nullable String password) {
      this.password = password;
      return this;
    }
    @Override
    public User.Builder displayName(String displayName) {
      this.displayName = displayName;
      return this;
    }
    @Override
    public User.Builder emailAddress(String emailAddress) {
      this.emailAddress = emailAddress;
      return this;
    }
    @Override
    public User.Builder enabled(boolean enabled) {
      // Autoboxes the flag into the Boolean field, which marks enabled as set.
      this.enabled = enabled;
      return this;
    }
    @Override
    public User.Builder lastTokenIssuedDate(@Nullable Date lastTokenIssuedDate) {
      this.lastTokenIssuedDate = lastTokenIssuedDate;
      return this;
    }
    @Override
    public User.Builder tokenIssuedCounter(int tokenIssuedCounter) {
      this.tokenIssuedCounter = tokenIssuedCounter;
      return this;
    }
    @Override
    public User.Builder groups(Set<String> groups) {
      this.groups = groups;
      return this;
    }
    @Override
    public User build() {
      // Password and lastTokenIssuedDate are not checked, in line with their @Nullable marks; a
      // builder given only id and username fails with 'Missing required properties: displayName
      // emailAddress enabled tokenIssuedCounter groups'.
      String missing = "";
      if (id == null) {
        missing += " id";
      }
      if (username == null) {
        missing += " username";
      }
      if (displayName == null) {
        missing += " displayName";
      }
      if (emailAddress == null) {
        missing += " emailAddress";
      }
      if (enabled == null) {
        missing += " enabled";
      }
      if (tokenIssuedCounter == null) {
        missing += " tokenIssuedCounter";
      }
      if (groups == null) {
        missing += " groups";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The private constructor does no null checks of its own, so this build is where the
      // required properties are enforced.
      return new AutoValue_User(
          this.id,
          this.username,
          this.password,
          this.displayName,
          this.emailAddress,
          this.enabled,
          this.lastTokenIssuedDate,
          this.tokenIssuedCounter,
          this.groups);
    }
  }

}
