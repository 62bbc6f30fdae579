/*
 * Carries three optional user filters, username, display name and email address, any of which may
 * be null. The nested Builder is the only way to obtain one, and its build never fails because no
 * property is required. equals and hashCode treat null as a value of its own.
 */
package io.toro.integrate.core.access;

import javax.annotation.Nullable;

final class AutoValue_UserSearchParam extends UserSearchParam {

  private final String username;

  private final String displayName;

  private final String emailAddress;

  private AutoValue_UserSearchParam(
      @Nullable String username,
      @Nullable String displayName,
      @Nullable String emailAddress) {
    this.username = username;
    this.displayName = displayName;
    this.emailAddress = emailAddress;
  }

  @Nullable
  @Override
  public String username() {
    return username;
  }

  @Nullable
  @Override
  public String displayName() {
    return displayName;
  }

  @Nullable
  @Override
  public String emailAddress() {
    return emailAddress;
  }

  @Override
  public String toString() {
    return "UserSearchParam{"
        + "username=" + username + ", "
        + "displayName=" + displayName + ", "
        + "emailAddress=" + emailAddress
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UserSearchParam) {
      UserSearchParam that = (UserSearchParam) o;
      // Each field pair matches when both are null or both are equal strings, so a filter with
      // only username set differs from one with both username and emailAddress set.
      return (this.username == null ? that.username() == null : this.username.equals(that.username()))
          && (this.displayName == null ? that.displayName() == null : this.displayName.equals(that.displayName()))
          && (this.emailAddress == null ? that.emailAddress() == null : this.emailAddress.equals(that.emailAddress()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Null filters contribute 0; with all three null the result is 1000003 cubed, wrapped to 32
    // bits by int overflow.
    h ^= (username == null) ? 0 : this.username.hashCode();
    h *= 1000003;
    h ^= (displayName == null) ? 0 : this.displayName.hashCode();
    h *= 1000003;
    h ^= (emailAddress == null) ? 0 : this.emailAddress.hashCode();
    return h;
  }

  static final class Builder extends UserSearchParam.Builder {
    private String username;
    private String displayName;
    private String emailAddress;
    Builder() {
    }
    /**
     * Copies all three filters from an existing search so one of them can be changed before
     * rebuilding.
     */
    Builder(UserSearchParam source) {
      this.username = source.username();
      this.displayName = source.displayName();
      this.emailAddress = source.emailAddress();
    }
    @Override
    public UserSearchParam.Builder username(@Nullable String username) {
      this.username = username;
      return this;
    }
    @Override
    public UserSearchParam.Builder displayName(@Nullable String displayName) {
      this.displayName = displayName;
      return this;
    }
    @Override
    public UserSearchParam.Builder emailAddress(@Nullable String emailAddress) {
      this.emailAddress = emailAddress;
      return this;
    }
    /**
     * Unlike the paginated and User builders, no missing-property check runs, so an empty builder
     * yields a search with every filter null.
     */
    @Override
    public UserSearchParam build() {
      return new AutoValue_UserSearchParam(
          this.username,
          this.displayName,
          this.emailAddress);
    }
  }

  private static final long serialVersionUID = -1535339726265069387L;

}
