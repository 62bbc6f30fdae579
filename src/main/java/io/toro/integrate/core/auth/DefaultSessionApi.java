/*
 * Looks up, lists and logs out sessions over the HTTP session endpoints, blocking on each Retrofit
 * future and turning failed responses into exceptions through the supplied parser. Every session
 * it returns is a cglib subclass proxy whose interceptor fetches statistics from the server on the
 * first statistics call and then answers from a rebuilt copy. An active flag is shared by
 * getSession(), logout() and the credentials-rejected handler. It goes false after an
 * authentication failure, a logout or a rejection event; once false, getSession() fails fast and
 * logout() only runs the callback.
 */
package io.toro.integrate.core.auth;

import com.google.common.base.Preconditions;
import com.google.common.eventbus.Subscribe;

import io.toro.common.data.DefaultPage;
import io.toro.common.data.Page;
import io.toro.common.data.Pageable;
import io.toro.integrate.core.ApiServiceException;
import io.toro.integrate.core.AuthenticationException;
import io.toro.integrate.core.CredentialsRejectedEvent;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BiFunction;
import java.util.stream.Collectors;

import org.springframework.cglib.proxy.Enhancer;
import org.springframework.cglib.proxy.MethodInterceptor;
import org.springframework.cglib.proxy.MethodProxy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * A default implementation of {@link SessionApi}.
 */
public class DefaultSessionApi implements SessionApi {
  private static final Logger logger = LoggerFactory.getLogger(SessionApi.class);

  /**
   * Fetches the session statistics from the server the first time they are requested.
   */
  private class FetchStatistics implements MethodInterceptor {
    /**
     * The method is matched by name alone, so every method called statistics, whatever its
     * parameters, takes the fetch path.
     */
    private final String methodName;
    private final AtomicBoolean populated;
    private Session delegate;

    FetchStatistics(final Session delegate) {
      this.delegate = delegate;
      this.methodName = "statistics";
      this.populated = new AtomicBoolean(false);
    }

    @Override
    public Object intercept(Object obj, Method method, Object[] arguments,
        MethodProxy proxy) throws Throwable {
      if (methodName.equals(method.getName())) {
        if (!populated.get()) {
          // The flag is set once the fetch succeeds, so a failed fetch is tried again on the next
          // call.
          Session.Statistics stats = api.getSessionStatistics(delegate.id())
              .handle((response, ex) -> {
                if (response != null && response.isSuccessful()) {
                  return response.body();
                } else {
                  throw exceptionParser.apply(response, ex);
                }
              }).get();
          // The held session is replaced with a copy carrying the fetched statistics, so this call
          // and all later calls forward to the populated copy.
          delegate = delegate.toBuilder()
              .statistics(stats)
              .build();
          populated.set(true);
          // Spring's cglib defines the proxy beside its class with no opened java.lang on Java 17; the
          // delegate is called by reflection, since a FastClass for Object's own methods can't be defined.
          return method.invoke(delegate, arguments);
        }
      }
      return method.invoke(delegate, arguments);
    }
  }

  private final HttpSessionApi api;
  private final AtomicBoolean active;
  private final Runnable logoutCallback;
  private final BiFunction<Response, Throwable, ApiServiceException> exceptionParser;

  /**
   * Constructs a new instance of DefaultSessionApi.
   *
   * @param retrofit Retrofit instance used to execute the requests.
   * @param exceptionParser Exception parser can never be null.
   * @param logoutCallback Logout callback can be null.
   */
  public DefaultSessionApi(
      final Retrofit retrofit,
      final BiFunction<Response, Throwable, ApiServiceException> exceptionParser,
      final Runnable logoutCallback) {
    Preconditions.checkNotNull(retrofit, "null retrofit");
    this.api = retrofit.create(HttpSessionApi.class);
    this.active = new AtomicBoolean(true);
    this.exceptionParser = Preconditions.checkNotNull(exceptionParser, "null ExceptionParser");
    // A null callback becomes a no-op, so logout() can run it without a null check.
    this.logoutCallback = (logoutCallback != null) ? logoutCallback : () -> {
    };
  }

  @Override
  public Session getSession() {
    Preconditions.checkState(this.active.get(), "Session is no longer active");
    // Asks for the literal id "current", the same id the default logout() uses.
    return getSession("current").orElseThrow(() -> new IllegalStateException("Unable "
        + "to fetch current session"));
  }

  @Override
  public Optional<Session> getSession(String id) {
    try {
      Session session = api.getSession(id).handle((response, ex) -> {
        if (response != null && response.isSuccessful()) {
          return createProxy(response.body());
        } else {
          throw exceptionParser.apply(response, ex);
        }
      }).get();
      return Optional.ofNullable(session);
    } catch (InterruptedException | ExecutionException e) {
      // get() unwraps the CompletionException raised inside handle, so the cause is the exception
      // the parser built. An authentication failure also marks this instance inactive before that
      // exception is rethrown unwrapped.
      if (e.getCause() instanceof AuthenticationException) {
        this.active.set(false);
        throw AuthenticationException.class.cast(e.getCause());
      }
      throw new ApiServiceException("Unable to fetch active session", e);
    }
  }

  @Override
  public Page<Session> getSessions(final Pageable pageable) {
    try {
      // Each listed session is wrapped in its own statistics proxy, and the server's paging data
      // rebuilds the returned page.
      return api.getSessions(pageable.getPageNumber(), pageable.getPageSize()).handle((response, ex) -> {
        if (response != null && response.isSuccessful()) {
          PaginatedSession page = response.body();
          List<Session> sessions = page.items().stream().map(this::createProxy)
              .collect(Collectors.toList());
          return new DefaultPage<>(sessions, page.toPageable(), page
              .totalResults());
        } else {
          throw exceptionParser.apply(response, ex);
        }
      }).get();
    } catch (InterruptedException | ExecutionException e) {
      // Any failure is logged at debug level only and yields an empty page, so callers cannot tell
      // an error from having no sessions.
      logger.debug("Failed to fetch sessions from server", e);
      return Page.empty();
    }
  }

  @Override
  public boolean logoutSession(String id) {
    try {
      // Returns true whenever the future completes normally; any failure it reports is logged and
      // returned as false.
      api.logout(id).get();
      return true;
    } catch (InterruptedException | ExecutionException e) {
      logger.debug("Unable to logout session {}", id, e);
      return false;
    }
  }

  @Override
  public boolean logout() {
    // When already inactive, the server is not called again, but the callback still runs.
    if (!this.active.get()) {
      this.logoutCallback.run();
      return true;
    }
    // The interface default logs out the id "current" through logoutSession; the instance becomes
    // inactive whatever that call returns.
    boolean result = SessionApi.super.logout();
    this.active.compareAndSet(true, false);
    this.logoutCallback.run();
    return result;
  }

  @Subscribe
  public void onCredentialsRejected(CredentialsRejectedEvent event) throws Exception {
    // Clearing the flag first sends logout() down its inactive branch, so a rejection runs the
    // callback without another server call.
    this.active.set(false);
    logout();
  }

  private Session createProxy(final Session delegate) {
    // A fresh Enhancer and interceptor per session give each proxy its own delegate and populated
    // flag.
    final Enhancer enhancer = new Enhancer();
    enhancer.setSuperclass(Session.class);
    enhancer.setCallback(new FetchStatistics(delegate));
    return (Session) enhancer.create();
  }
}
