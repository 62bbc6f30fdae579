package io.toro.integrate.core.monitor;

import static java.util.concurrent.CompletableFuture.supplyAsync;

import io.toro.common.data.Page;
import io.toro.common.data.Pageable;
import io.toro.integrate.core.access.Group;
import io.toro.integrate.core.access.User;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

/**
 * A set of operations for the Rule resource.
 */
public interface MonitorApi {

  /**
   * Retrieves all rules.
   *
   * @return list of rules, empty list will be returned if no data is available
   */
  default List<Rule> getRules() {
    // Integer.MAX_VALUE as page size requests everything in one page; the server may still cap it,
    // so the list can be incomplete.
    Pageable pageable = Pageable.create(0, Integer.MAX_VALUE);
    return getRules(pageable).getContent();
  }

  /**
   * Retrieves a list of rules.
   *
   * @param pageable returned rules are formed according to the pageable parameters
   * @return paginated list of rules, empty list will be returned if no data is available
   */
  default Page<Rule> getRules(Pageable pageable) {
    // A search parameter with a null name means no name filter.
    return getRules(RuleSearchParam.create(null), pageable);
  }

  /**
   * Searches rules by name.
   *
   * @param ruleSearchParam search by name
   * @param pageable        returned rules are formed according to the pageable parameters
   * @return paginated list of rules, empty list will be returned if no data is available
   */
  Page<Rule> getRules(RuleSearchParam ruleSearchParam, Pageable pageable);


  /**
   * Retrieves all rules asynchronously.
   *
   * @return list of rules, empty list will be returned if no data is available
   */
  default CompletableFuture<List<Rule>> getRulesAsync() {
    Pageable pageable = Pageable.create(0, Integer.MAX_VALUE);
    // Only the content of the single page is kept; paging metadata such as total results is
    // dropped.
    return getRulesAsync(pageable).thenApply(Page::getContent);
  }

  /**
   * Retrieves a paginated list of rules.
   *
   * @param pageable returned rules are formed according to the pageable parameters
   * @return paginated list of rules, empty list will be returned if no data is available
   */
  default CompletableFuture<Page<Rule>> getRulesAsync(Pageable pageable) {
    return getRulesAsync(RuleSearchParam.create(null), pageable);
  }

  /**
   * Searches rules asynchronously.
   *
   * @param ruleSearchParam search parameters
   * @param pageable        returned rules are formed according to the pageable parameters
   * @return paginated list of rules, empty list will be returned if no data is available
   */
  default CompletableFuture<Page<Rule>> getRulesAsync(RuleSearchParam ruleSearchParam,
      Pageable pageable) {
    // Runs the blocking search on the common fork-join pool; implementations overriding the
    // blocking method must also override this or the two must not call each other.
    return supplyAsync(() -> getRules(ruleSearchParam, pageable));
  }

  /**
   * Retrieves a paginated list of rules for a specific {@link User} with default pagination
   * parameters.
   *
   * @return paginated list of rules, empty list will be returned if no data is available
   */
  default Page<Rule> getRulesByUser(User user) {
    // Default paging is the first page of 20 rules.
    return getRulesByUser(user, Pageable.create(0, 20));
  }

  /**
   * Retrieves a paginated list of rules for a specific {@link User}.
   *
   * @param pageable returned rules are formed according to the pageable parameters
   * @return paginated list of rules, empty list will be returned if no data is available
   */
  Page<Rule> getRulesByUser(User user, Pageable pageable);


  /**
   * Retrieves a paginated list of rules for a specific {@link User} with default pagination
   * parameters.
   *
   * @return paginated list of rules, empty list will be returned if no data is available
   */
  default CompletableFuture<Page<Rule>> getRulesByUserAsync(User user) {
    // Same default of first page, 20 rules, as the blocking variant.
    return getRulesByUserAsync(user, Pageable.create(0, 20));
  }

  /**
   * Retrieves a paginated list of rules for a specific {@link User} asynchronously.
   *
   * @param pageable returned rules are formed according to the pageable parameters
   * @return paginated list of rules, empty list will be returned if no data is available
   */
  default CompletableFuture<Page<Rule>> getRulesByUserAsync(User user, Pageable pageable) {
    return supplyAsync(() -> getRulesByUser(user, pageable));
  }

  /**
   * Retrieves a paginated list of rules for a specific {@link Group}.
   *
   * @return paginated list of rules, empty list will be returned if no data is available
   */
  default Page<Rule> getRulesByGroup(Group group) {
    // Default paging is the first page of 20 rules.
    return getRulesByGroup(group, Pageable.create(0, 20));
  }

  /**
   * Retrieves a paginated list of rules for a specific {@link Group}.
   *
   * @param pageable returned rules are formed according to the pageable parameters
   * @return paginated list of rules, empty list will be returned if no data is available
   */
  Page<Rule> getRulesByGroup(Group group, Pageable pageable);

  /**
   * Retrieves a paginated list of rules for a specific {@link Group}.
   *
   * @return paginated list of rules, empty list will be returned if no data is available
   */
  default CompletableFuture<Page<Rule>> getRulesByGroupAsync(Group group) {
    // Same default of first page, 20 rules, as the blocking variant.
    return getRulesByGroupAsync(group, Pageable.create(0, 20));
  }

  /**
   * Retrieves a paginated list of rules for a specific {@link Group} asynchronously.
   *
   * @param pageable returned rules are formed according to the pageable parameters
   * @return paginated list of rules, empty list will be returned if no data is available
   */
  default CompletableFuture<Page<Rule>> getRulesByGroupAsync(Group group, Pageable pageable) {
    return supplyAsync(() -> getRulesByGroup(group, pageable));
  }

  /**
   * Retrieves a rule by its {@code id}.
   *
   * @param id the id of the rule to find
   * @return rule instance if matching id is found, empty optional otherwise
   */
  Optional<Rule> getRuleById(long id);

  /**
   * Retrieves a rule by its {@code id} asynchronously.
   *
   * @param id the id of the rule to find
   * @return rule instance if matching id is found
   */
  default CompletableFuture<Rule> getRuleByIdAsync(long id) {
    // Optional.get throws NoSuchElementException when the rule is absent, so a missing rule fails
    // the future instead of completing with null.
    return supplyAsync(() -> getRuleById(id).get());
  }

  /**
   * Persists a new rule to the server.
   *
   * @param rule new rule to persist
   * @return persisted rule
   */
  Rule saveRule(Rule rule);

  /**
   * Persists a new rule to server asynchronously.
   *
   * @param rule new rule to persist
   * @return persisted rule
   */
  default CompletableFuture<Rule> saveRuleAsync(Rule rule) {
    return supplyAsync(() -> saveRule(rule));
  }

  /**
   * Deletes a rule by its {@code id}.
   *
   * @param id the id of the rule to find and delete
   * @return {@code true} if the rule was found and deleted, {@code false} otherwise
   */
  boolean deleteRuleById(long id);

  /**
   * Deletes a rule by its {@code id} asynchronously.
   *
   * @param id the id of the rule to find and delete
   * @return {@code true} if the rule was found and deleted, {@code false} otherwise
   */
  default CompletableFuture<Boolean> deleteRuleByIdAsync(long id) {
    return supplyAsync(() -> deleteRuleById(id));
  }

  /**
   * Enables a rule by its {@code id}.
   *
   * @param id the id of the rule to find and enable
   */
  void enableRuleById(long id);

  /**
   * Enables a rule by its {@code id} asynchronously.
   *
   * @param id the id of the rule to find and enable
   */
  default CompletableFuture<Void> enableRuleByIdAsync(long id) {
    // supplyAsync with a null result is used to produce a CompletableFuture of Void; exceptions
    // from enableRuleById fail the future.
    return supplyAsync(() -> {
      enableRuleById(id);
      return null;
    });
  }

  /**
   * Disables a rule by its {@code id}.
   *
   * @param id the id of the rule to find and disable
   */
  void disableRuleById(long id);

  /**
   * Disables a rule by its {@code id} asynchronously.
   *
   * @param id the id of the rule to find and disable
   */
  default CompletableFuture<Void> disableRuleByIdAsync(long id) {
    // Exceptions from disableRuleById fail the future rather than being thrown to the caller.
    return supplyAsync(() -> {
      disableRuleById(id);
      return null;
    });
  }

}
