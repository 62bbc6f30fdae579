/*
 * Holds an old and a new password for a change request, serialized under the JSON keys 'old' and
 * 'new', and rejects null for either one at construction.
 */
package io.toro.integrate.core.access;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_PasswordChangePayload extends PasswordChangePayload {

  private final String oldPassword;

  private final String newPassword;

  AutoValue_PasswordChangePayload(
      String oldPassword,
      String newPassword) {
    // The null checks let equals and hashCode call methods on both fields without guards.
    if (oldPassword == null) {
      throw new NullPointerException("Null oldPassword");
    }
    this.oldPassword = oldPassword;
    if (newPassword == null) {
      throw new NullPointerException("Null newPassword");
    }
    this.newPassword = newPassword;
  }

  @JsonProperty("old")
  @Override
  public String oldPassword() {
    return oldPassword;
  }

  @JsonProperty("new")
  @Override
  public String newPassword() {
    return newPassword;
  }

  @Override
  public String toString() {
    return "PasswordChangePayload{"
        + "oldPassword=" + oldPassword + ", "
        + "newPassword=" + newPassword
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PasswordChangePayload) {
      PasswordChangePayload that = (PasswordChangePayload) o;
      // Matches any PasswordChangePayload subclass with the same two strings, read through its
      // accessors.
      return this.oldPassword.equals(that.oldPassword())
          && this.newPassword.equals(that.newPassword());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Order matters: swapping the old and new passwords generally changes the hash, because the
    // first value is multiplied by 1000003 once more.
    h ^= this.oldPassword.hashCode();
    h *= 1000003;
    h ^= this.newPassword.hashCode();
    return h;
  }

  private static final long serialVersionUID = 4760078210146805479L;

}
