package io.toro.integrate.core.monitor;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;
import com.google.common.collect.Multimap;

import io.toro.integrate.core.invocation.Service;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

/**
 * A rule is a mechanism to alter Integrate invocation behavior, such as by slowing down, rejecting,
 * or otherwise controlling the flow of invocation. For example, a rule can define limits on how
 * often a client can call a certain target. The rule is only invoked if the incoming invocation
 * matches the rule's matchers. Higher rule priority means the rule will take precedence over lower
 * priority rules.
 */
@AutoValue
@JsonDeserialize(builder = AutoValue_Rule.Builder.class)
public abstract class Rule implements Serializable {

  private static final long serialVersionUID = -2685499471046412356L;

  /**
   * Rule id.
   */
  @Nullable
  @JsonProperty("id")
  public abstract Long id();

  /**
   * Display name of rule.
   */
  @JsonProperty("name")
  public abstract String name();

  /**
   * Description of this rule's purpose.
   */
  @JsonProperty("description")
  public abstract String description();

  /**
   * Whether this rule is enabled or not.
   */
  @JsonProperty("enabled")
  public abstract boolean enabled();

  /**
   * Rule priority. Rules with higher priority number overrides rules with a lower priority number.
   */
  @JsonProperty("priority")
  public abstract int priority();

  /**
   * If the rule is a pay-per-use limit, then the cost for each call should be supplied.
   */
  @JsonProperty("cost")
  @Nullable
  public abstract BigDecimal cost();

  /**
   * Identifier of the service to invoke for the intercepted call, in the form
   * {@code package://service}.
   */
  @Nullable
  @JsonProperty("invocable_service")
  public abstract String invocableService();

  /**
   * Set of usage limits for this rule.
   */
  @JsonProperty("limit")
  public abstract Limit limit();

  /**
   * Matchers for which events fall under the control of this rule.
   */
  @JsonProperty("matcher")
  public abstract Matcher matcher();

  /**
   * Rules made through this builder start enabled; a caller has to set enabled(false) explicitly
   * to create a disabled rule.
   */
  public static Builder builder() {
    return new AutoValue_Rule.Builder().enabled(true);
  }

  @AutoValue.Builder
  public abstract static class Builder {

    @JsonProperty("id")
    public abstract Builder id(Long ruleId);

    @JsonProperty("name")
    public abstract Builder name(String name);

    @JsonProperty("description")
    public abstract Builder description(String description);

    @JsonProperty("enabled")
    public abstract Builder enabled(boolean enabled);

    @JsonProperty("priority")
    public abstract Builder priority(int priority);

    @JsonProperty("cost")
    public abstract Builder cost(BigDecimal cost);

    /**
     * Build an invocable service identifier given a package name and service, for example:
     * <br/>
     * {@code builder.invocableService("paypal", paypalInvocable);}
     * 
     * @param packageName package name in which service should be found
     * @param service service to invoke
     * @return this builder
     */
    public Builder invocableService(String packageName, Service service) {
      // Checked up front because string concatenation would otherwise quietly turn a null package
      // name into the text "null".
      Preconditions.checkArgument(packageName != null, "null packageName");
      Preconditions.checkArgument(service != null, "null service");

      return invocableService(packageName + "://"
          + service.qualifiedName());
    }

    @JsonProperty("invocable_service")
    public abstract Builder invocableService(String service);

    @JsonProperty("limit")
    public abstract Builder limit(Limit limit);

    @JsonProperty("matcher")
    public abstract Builder matcher(Matcher matcher);

    public abstract Rule build();
  }

  /**
   * Usage limits per time period (minute, hour, day, week, month).
   */
  @AutoValue
  @JsonDeserialize(builder = AutoValue_Rule_Limit.Builder.class)
  public abstract static class Limit implements Serializable {

    private static final long serialVersionUID = -2993735266194460923L;

    /**
     * CALENDAR and ROLLING are both accepted, and dateType may be null, so code reading a Limit
     * has to handle a missing value.
     */
    public enum DateType {
      CALENDAR,
      ROLLING
    }

    /**
     * Every limit field is nullable, and a null value means that period was never set, so callers
     * must not unbox these fields blindly.
     */
    @Nullable
    @JsonProperty("date_type")
    public abstract DateType dateType();

    @JsonProperty("per_month")
    @Nullable
    public abstract Integer perMonth();

    @JsonProperty("per_week")
    @Nullable
    public abstract Integer perWeek();

    @JsonProperty("per_hour")
    @Nullable
    public abstract Integer perHour();

    @JsonProperty("per_day")
    @Nullable
    public abstract Integer perDay();

    @JsonProperty("per_minute")
    @Nullable
    public abstract Integer perMinute();

    public static Builder builder() {
      return new AutoValue_Rule_Limit.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {

      @JsonProperty("date_type")
      public abstract Builder dateType(DateType dateType);

      @JsonProperty("per_month")
      public abstract Builder perMonth(Integer limit);

      @JsonProperty("per_week")
      public abstract Builder perWeek(Integer limit);

      @JsonProperty("per_day")
      public abstract Builder perDay(Integer limit);

      @JsonProperty("per_hour")
      public abstract Builder perHour(Integer limit);

      @JsonProperty("per_minute")
      public abstract Builder perMinute(Integer limit);

      public abstract Limit build();
    }
  }

  @AutoValue
  @JsonDeserialize(builder = AutoValue_Rule_Matcher.Builder.class)
  public abstract static class Matcher implements Serializable {

    private static final long serialVersionUID = 6729351315990602986L;

    public enum UserFilter {
      EVERYONE,
      ANONYMOUS,
      INTEGRATE_USERS
    }

    @JsonProperty("packages")
    public abstract Set<String> packages();

    @JsonProperty("services")
    public abstract Set<String> services();

    @JsonProperty("url_patterns")
    public abstract Set<String> urlPatterns();

    @JsonProperty("user_filter")
    public abstract UserFilter userFilter();

    @JsonProperty("users")
    public abstract Set<String> users();

    @JsonProperty("groups")
    public abstract Set<String> groups();

    /**
     * Every set property starts out as a fresh empty mutable set, so build() only needs userFilter
     * supplied; the Jackson builder replaces these sets with whatever the JSON contains.
     */
    public static Builder builder() {
      return new AutoValue_Rule_Matcher.Builder()
          .packages(new HashSet<>())
          .services(new HashSet<>())
          .urlPatterns(new HashSet<>())
          .users(new HashSet<>())
          .groups(new HashSet<>());
    }

    @AutoValue.Builder
    public abstract static class Builder {

      @JsonProperty("packages")
      public abstract Builder packages(Set<String> packages);

      @JsonProperty("services")
      public abstract Builder services(Set<String> services);

      /**
       * Set services from a multimap of package name to its service.
       * 
       * @param packageNameToServiceMap services keyed by their package name
       * @return this Builder
       */
      public Builder services(Multimap<String, Service> packageNameToServiceMap) {
        // Identifiers are gathered into one set, so a service listed under the same package twice
        // appears only once in the result.
        Set<String> services = new HashSet<>();
        for (String packageName : packageNameToServiceMap.keySet()) {
          Set<String> packageServices = packageNameToServiceMap.get(packageName).stream()
              .map(s -> packageName + "://" + s.qualifiedName())
              .collect(Collectors.toSet());
          services.addAll(packageServices);
        }

        // This replaces any services set earlier on the builder rather than adding to it, and an
        // empty multimap leaves an empty set.
        return services(services);
      }

      @JsonProperty("url_patterns")
      public abstract Builder urlPatterns(Set<String> urlPatterns);

      @JsonProperty("user_filter")
      public abstract Builder userFilter(UserFilter userFilter);

      @JsonProperty("users")
      public abstract Builder users(Set<String> users);

      @JsonProperty("groups")
      public abstract Builder groups(Set<String> groups);

      public abstract Matcher build();
    }

  }

}
