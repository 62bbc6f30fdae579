package io.toro.integrate.core.auth;

import com.google.common.base.Preconditions;
import com.google.common.base.Suppliers;
import com.google.common.eventbus.Subscribe;

import io.toro.common.data.Page;
import io.toro.common.data.Pageable;
import io.toro.integrate.core.CredentialsRejectedEvent;

import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

/**
 * A caching decorator for {@link SessionApi}. This class is not thread safe.
 */
public class CachingSessionApi implements SessionApi, Supplier<Session> {
  private final SessionApi delegate;
  private Supplier<Session> sessionCall;

  /**
   * Constructs a new instance of CachingSessionApi.
   *
   * @param delegate The underlying implementation of the session api.
   */
  public CachingSessionApi(SessionApi delegate) {
    this.delegate = Preconditions.checkNotNull(delegate, "null delegate");
    // By default a looked-up session is reused for five minutes.
    sessionCall = sessionCachingSupplier(5, TimeUnit.MINUTES);
  }

  /**
   * Sets the cache expiration duration on the look-ups.
   *
   * @param duration The number of <tt>timeUnit</tt> the cache expires in.
   * @param timeUnit The unit of time used to set the period of time the cache expires in.
   */
  public void setSessionCacheDuration(long duration, TimeUnit timeUnit) {
    // This replaces the whole memoizing supplier and discards any cached session, so the next
    // getSession call goes to the delegate. Guava rejects a duration that is not positive.
    sessionCall = sessionCachingSupplier(duration, timeUnit);
  }

  /**
   * This is the uncached path. It feeds the memoizing supplier and also stands in for it after
   * credentials are rejected.
   */
  @Override
  public Session get() {
    return this.delegate.getSession();
  }

  @Override
  public Session getSession() {
    return this.sessionCall.get();
  }

  @Override
  public Optional<Session> getSession(String id) {
    return delegate.getSession(id);
  }

  @Override
  public Page<Session> getSessions() {
    return delegate.getSessions();
  }

  @Override
  public Page<Session> getSessions(Pageable pageable) {
    return delegate.getSessions(pageable);
  }

  @Override
  public boolean logoutSession(String id) {
    return delegate.logoutSession(id);
  }

  @Override
  public boolean logout() {
    return delegate.logout();
  }

  @Subscribe
  public void onCredentialsRejected(CredentialsRejectedEvent event) throws Exception {
    // From here on, every getSession call reaches the delegate with no caching, until
    // setSessionCacheDuration installs a new cache.
    this.sessionCall = this;
  }

  private Supplier<Session> sessionCachingSupplier(long duration, TimeUnit timeUnit) {
    return Suppliers.memoizeWithExpiration(this::get, duration, timeUnit);
  }
}
