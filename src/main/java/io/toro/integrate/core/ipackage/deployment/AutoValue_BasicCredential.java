/*
 * Immutable username and password pair behind BasicCredential; both must be non-null at
 * construction, and both take part in equals, hashCode and toString.
 */
package io.toro.integrate.core.ipackage.deployment;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_BasicCredential extends BasicCredential {

  private final String username;

  private final String password;

  AutoValue_BasicCredential(
      String username,
      String password) {
    // Checks run in field order, so a null username fails first even when the password is also
    // null.
    if (username == null) {
      throw new NullPointerException("Null username");
    }
    this.username = username;
    if (password == null) {
      throw new NullPointerException("Null password");
    }
    this.password = password;
  }

  @JsonProperty("username")
  @Override
  public String username() {
    return username;
  }

  @JsonProperty("password")
  @Override
  public String password() {
    return password;
  }

  @Override
  public String toString() {
    return "BasicCredential{"
        + "username=" + username + ", "
        + "password=" + password
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares field values against any BasicCredential, so two instances with the same username
    // and password are equal.
    if (o instanceof BasicCredential) {
      BasicCredential that = (BasicCredential) o;
      return this.username.equals(that.username())
          && this.password.equals(that.password());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= username.hashCode();
    h$ *= 1000003;
    h$ ^= password.hashCode();
    return h$;
  }

  private static final long serialVersionUID = 1L;

}
