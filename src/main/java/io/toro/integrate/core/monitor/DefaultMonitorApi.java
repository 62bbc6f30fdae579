/*
 * Client for monitor rules, built from a Retrofit instance that creates the HTTP interface. Each
 * async method sends one request and, in a handle stage, turns a successful response into a value
 * (a DefaultPage for listings) or throws whatever the injected parser makes of the response and
 * error. The blocking methods wait on those futures and handle failure in two ways: listing,
 * lookup and delete log at debug and return an empty page, empty Optional or false, while save,
 * enable and disable throw ApiServiceException. The async overrides also stop the interface
 * defaults, which run the blocking methods, from looping back.
 */
package io.toro.integrate.core.monitor;

import com.google.common.base.Preconditions;
import com.google.common.base.Throwables;

import io.toro.common.data.DefaultPage;
import io.toro.common.data.Page;
import io.toro.common.data.Pageable;
import io.toro.integrate.core.ApiServiceException;
import io.toro.integrate.core.access.Group;
import io.toro.integrate.core.access.User;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.function.BiFunction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Response;
import retrofit2.Retrofit;

public class DefaultMonitorApi implements MonitorApi {

  private static final Logger logger = LoggerFactory.getLogger(DefaultMonitorApi.class);

  protected final HttpMonitorApi api;
  private final BiFunction<Response, Throwable, ApiServiceException> exceptionParser;

  public DefaultMonitorApi(Retrofit retrofit,
      BiFunction<Response, Throwable, ApiServiceException> exceptionParser) {
    Preconditions.checkNotNull(retrofit, "null retrofit");
    // The proxy is created once here and reused for every call.
    this.api = retrofit.create(HttpMonitorApi.class);
    this.exceptionParser = Preconditions.checkNotNull(exceptionParser, "null exceptionParser");
  }

  @Override
  public Page<Rule> getRules(RuleSearchParam ruleSearchParam, Pageable pageable) {
    try {
      return getRulesAsync(ruleSearchParam, pageable).get();
    } catch (InterruptedException | ExecutionException ex) {
      logger.debug("Failed to fetch rules from server", ex);
      // Any failure, including a server error turned into an exception by the parser, yields an
      // empty page instead of propagating.
      return Page.empty();
    }
  }

  @Override
  public CompletableFuture<Page<Rule>> getRulesAsync(RuleSearchParam ruleSearchParam,
      Pageable pageable) {
    // The interface defaults pass a null search name, and Retrofit leaves a null query value out
    // of the URL.
    return api.getRules(pageable.getPageNumber(), pageable.getPageSize(), ruleSearchParam.name())
        .handle((res, ex) -> {
          if (res != null && res.isSuccessful()) {
            PaginatedRule paginatedRule = res.body();
            // The page metadata comes from the response rather than from the pageable passed in,
            // so the server's page number and size are what the caller sees.
            return new DefaultPage<>(paginatedRule.items(), paginatedRule.toPageable(),
                paginatedRule.totalResults());
          } else {
            throw exceptionParser.apply(res, ex);
          }
        });
  }

  @Override
  public Page<Rule> getRulesByUser(User user, Pageable pageable) {
    try {
      return getRulesByUserAsync(user, pageable).get();
    } catch (InterruptedException ex) {
      logger.debug("Request was interrupted", ex);
      return Page.empty();
    } catch (ExecutionException ex) {
      logger.debug("Failed to fetch rules for {}", user, ex);
      return Page.empty();
    }
  }

  @Override
  public CompletableFuture<Page<Rule>> getRulesByUserAsync(User user, Pageable pageable) {
    // Rules are filtered by the user's username, sent as the ofUser query parameter.
    return api.getRulesOfUser(user.username(), pageable.getPageNumber(), pageable.getPageSize())
        .handle((res, ex) -> {
          if (res != null && res.isSuccessful()) {
            PaginatedRule paginatedRule = res.body();
            return new DefaultPage<>(paginatedRule.items(), paginatedRule.toPageable(),
                paginatedRule.totalResults());
          } else {
            throw exceptionParser.apply(res, ex);
          }
        });
  }

  @Override
  public Page<Rule> getRulesByGroup(Group group, Pageable pageable) {
    try {
      return getRulesByGroupAsync(group, pageable).get();
    } catch (InterruptedException ex) {
      logger.debug("Request was interrupted", ex);
      return Page.empty();
    } catch (ExecutionException ex) {
      logger.debug("Failed to fetch rules for {}", group, ex);
      return Page.empty();
    }
  }

  @Override
  public CompletableFuture<Page<Rule>> getRulesByGroupAsync(Group group, Pageable pageable) {
    // Same listing path as the user variant, filtered by group name through ofGroup.
    return api.getRulesOfGroup(group.name(), pageable.getPageNumber(), pageable.getPageSize())
        .handle((res, ex) -> {
          if (res != null && res.isSuccessful()) {
            PaginatedRule paginatedRule = res.body();
            return new DefaultPage<>(paginatedRule.items(), paginatedRule.toPageable(),
                paginatedRule.totalResults());
          } else {
            throw exceptionParser.apply(res, ex);
          }
        });
  }

  @Override
  public Optional<Rule> getRuleById(long id) {
    Rule rule = null;
    try {
      // A failed request, such as a 404, leaves rule null and yields Optional.empty(). A
      // successful response with no body does the same.
      rule = getRuleByIdAsync(id).get();
    } catch (InterruptedException | ExecutionException ex) {
      logger.debug("Failed to fetch rule with id '" + id + "' from server", ex);
    }
    return Optional.ofNullable(rule);
  }

  @Override
  public CompletableFuture<Rule> getRuleByIdAsync(long id) {
    return api.getRuleById(id)
        .handle((res, ex) -> {
          if (res != null && res.isSuccessful()) {
            return res.body();
          } else {
            throw exceptionParser.apply(res, ex);
          }
        });
  }

  @Override
  public Rule saveRule(Rule rule) {
    try {
      return saveRuleAsync(rule).get();
    } catch (InterruptedException | ExecutionException ex) {
      // An ApiServiceException built by the parser is rethrown unchanged. An interrupt or any
      // other failure is wrapped, with the rule in the message.
      if (ex.getCause() != null) {
        Throwables.throwIfInstanceOf(ex.getCause(), ApiServiceException.class);
      }
      throw new ApiServiceException("Unable to create rule: " + rule, ex);
    }
  }

  @Override
  public CompletableFuture<Rule> saveRuleAsync(Rule rule) {
    return api.saveRule(rule)
        .handle((res, ex) -> {
          if (res != null && res.isSuccessful()) {
            return res.body();
          } else {
            throw exceptionParser.apply(res, ex);
          }
        });
  }

  @Override
  public boolean deleteRuleById(long id) {
    try {
      return deleteRuleByIdAsync(id).get();
    } catch (InterruptedException | ExecutionException ex) {
      // Only the cause is logged, which for a failed call is the exception thrown in the handle
      // stage. The method reports false rather than throwing.
      logger.debug("Failed to delete rule with id '{}' from server", id, ex.getCause());
      return false;
    }
  }

  @Override
  public CompletableFuture<Boolean> deleteRuleByIdAsync(long id) {
    return api.deleteRuleById(id).handle((res, ex) -> {
      if (res != null && res.isSuccessful()) {
        // Any successful status counts as deleted, and the response body is ignored.
        return true;
      } else {
        throw exceptionParser.apply(res, ex);
      }
    });
  }

  @Override
  public void enableRuleById(long id) {
    try {
      enableRuleByIdAsync(id).get();
    } catch (InterruptedException | ExecutionException ex) {
      if (ex.getCause() != null) {
        Throwables.throwIfInstanceOf(ex.getCause(), ApiServiceException.class);
      }
      throw new ApiServiceException("Unable to enable rule with id '" + id + "'", ex);
    }
  }

  @Override
  public CompletableFuture<Void> enableRuleByIdAsync(long id) {
    return api.enableRuleById(id).handle((res, ex) -> {
      if (res != null && res.isSuccessful()) {
        // Enable and disable complete with null on success, so callers learn of failure only
        // through the exception.
        return null;
      } else {
        throw exceptionParser.apply(res, ex);
      }
    });
  }

  @Override
  public void disableRuleById(long id) {
    try {
      disableRuleByIdAsync(id).get();
    } catch (InterruptedException | ExecutionException ex) {
      if (ex.getCause() != null) {
        Throwables.throwIfInstanceOf(ex.getCause(), ApiServiceException.class);
      }
      throw new ApiServiceException("Unable to disable rule with id '" + id + "'", ex);
    }
  }

  @Override
  public CompletableFuture<Void> disableRuleByIdAsync(long id) {
    return api.disableRuleById(id).handle((res, ex) -> {
      if (res != null && res.isSuccessful()) {
        return null;
      } else {
        throw exceptionParser.apply(res, ex);
      }
    });
  }

}
