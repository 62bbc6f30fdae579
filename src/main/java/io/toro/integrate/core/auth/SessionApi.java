package io.toro.integrate.core.auth;

import io.toro.common.data.Page;
import io.toro.common.data.Pageable;

import java.util.Optional;

/**
 * An interface that allows for the management of user sessions.
 */
public interface SessionApi {

  /**
   * Fetches the active session of the currently logged in user.
   *
   * @return The active session.
   */
  Session getSession();

  /**
   * Fetches the session information associated with a id.
   *
   * @param id The session id.
   * @return Returns the session.
   */
  Optional<Session> getSession(String id);

  /**
   * @see #getSessions(Pageable)
   */
  default Page<Session> getSessions() {
    // With no explicit pageable, this returns the first page of 20 sessions.
    return getSessions(Pageable.create(0, 20));
  }

  /**
   * Fetches a page of the sessions related to the currently logged in user.
   *
   * @param pageable The pagination information
   * @return Returns a page of sessions.
   */
  Page<Session> getSessions(Pageable pageable);

  /**
   * Logs out a specific session.
   *
   * @param id The id of the session to logout.
   * @return Returns true if the session has successfully been logged out.
   */
  boolean logoutSession(final String id);

  /**
   * Logs out the current user session.
   *
   * @return Returns true if the session has successfully been logged out.
   */
  default boolean logout() {
    // The server resolves "current" to the caller's session. Implementations that override logout
    // can reach this through SessionApi.super.logout().
    return logoutSession("current");
  }
}
