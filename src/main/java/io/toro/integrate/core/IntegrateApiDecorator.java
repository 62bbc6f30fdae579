/*
 * Hook that can wrap the session API; by default returns it unchanged.
 */
package io.toro.integrate.core;

import io.toro.integrate.core.auth.SessionApi;

public interface IntegrateApiDecorator {

    default SessionApi decorate(SessionApi api) {
        return api;
    }

}
