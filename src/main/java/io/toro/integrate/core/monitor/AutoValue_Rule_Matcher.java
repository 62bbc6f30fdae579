/*
 * Holds the matching criteria for a Rule as an immutable value: sets of packages, services, URL
 * patterns, users and groups, plus a Rule.Matcher.UserFilter. Accessors map to Jackson keys, and
 * urlPatterns and userFilter are written as url_patterns and user_filter. Equality and hashing go
 * through the sets' own equals and hashCode, so element order does not matter. The nested Builder
 * requires all six properties, so a matcher with no criteria must be given empty sets rather than
 * null.
 */
package io.toro.integrate.core.monitor;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Set;

final class AutoValue_Rule_Matcher extends Rule.Matcher {

  /**
   * Each set is stored as passed, with no copy, so whoever created it still holds a live
   * reference.
   */
  private final Set<String> packages;

  private final Set<String> services;

  private final Set<String> urlPatterns;

  private final Rule.Matcher.UserFilter userFilter;

  private final Set<String> users;

  private final Set<String> groups;

  /**
   * Fixes the serialization version id instead of letting the JVM derive one from the class shape.
   */
  private static final long serialVersionUID = 6729351315990602986L;

  private AutoValue_Rule_Matcher(
      Set<String> packages,
      Set<String> services,
      Set<String> urlPatterns,
      Rule.Matcher.UserFilter userFilter,
      Set<String> users,
      Set<String> groups) {
    this.packages = packages;
    this.services = services;
    this.urlPatterns = urlPatterns;
    this.userFilter = userFilter;
    this.users = users;
    this.groups = groups;
  }

  @JsonProperty("packages")
  @Override
  public Set<String> packages() {
    return packages;
  }

  @JsonProperty("services")
  @Override
  public Set<String> services() {
    return services;
  }

  @JsonProperty("url_patterns")
  @Override
  public Set<String> urlPatterns() {
    return urlPatterns;
  }

  @JsonProperty("user_filter")
  @Override
  public Rule.Matcher.UserFilter userFilter() {
    return userFilter;
  }

  @JsonProperty("users")
  @Override
  public Set<String> users() {
    return users;
  }

  @JsonProperty("groups")
  @Override
  public Set<String> groups() {
    return groups;
  }

  @Override
  public String toString() {
    return "Matcher{"
         + "packages=" + packages + ", "
         + "services=" + services + ", "
         + "urlPatterns=" + urlPatterns + ", "
         + "userFilter=" + userFilter + ", "
         + "users=" + users + ", "
         + "groups=" + groups
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any Rule.Matcher and reads the other side through its accessors.
    if (o instanceof Rule.Matcher) {
      Rule.Matcher that = (Rule.Matcher) o;
      // No null tests are needed here, since build rejects null for every field.
      return (this.packages.equals(that.packages()))
          && (this.services.equals(that.services()))
          && (this.urlPatterns.equals(that.urlPatterns()))
          && (this.userFilter.equals(that.userFilter()))
          && (this.users.equals(that.users()))
          && (this.groups.equals(that.groups()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Set.hashCode sums its element hashes, so two sets holding the same names hash alike whatever
    // their iteration order.
    h ^= packages.hashCode();
    h *= 1000003;
    h ^= services.hashCode();
    h *= 1000003;
    h ^= urlPatterns.hashCode();
    h *= 1000003;
    h ^= userFilter.hashCode();
    h *= 1000003;
    h ^= users.hashCode();
    h *= 1000003;
    h ^= groups.hashCode();
    return h;
  }

  static final class Builder extends Rule.Matcher.Builder {
    private Set<String> packages;
    private Set<String> services;
    private Set<String> urlPatterns;
    private Rule.Matcher.UserFilter userFilter;
    private Set<String> users;
    private Set<String> groups;
    Builder() {
    }
    /**
     * Copies references, so the new builder and source share the same set objects.
     */
    Builder(Rule.Matcher source) {
      this.packages = source.packages();
      this.services = source.services();
      this.urlPatterns = source.urlPatterns();
      this.userFilter = source.userFilter();
      this.users = source.users();
      this.groups = source.groups();
    }
    @Override
    public Rule.Matcher.Builder packages(Set<String> packages) {
      this.packages = packages;
      return this;
    }
    @Override
    public Rule.Matcher.Builder services(Set<String> services) {
      this.services = services;
      return this;
    }
    @Override
    public Rule.Matcher.Builder urlPatterns(Set<String> urlPatterns) {
      this.urlPatterns = urlPatterns;
      return this;
    }
    @Override
    public Rule.Matcher.Builder userFilter(Rule.Matcher.UserFilter userFilter) {
      this.userFilter = userFilter;
      return this;
    }
    @Override
    public Rule.Matcher.Builder users(Set<String> users) {
      this.users = users;
      return this;
    }
    @Override
    public Rule.Matcher.Builder groups(Set<String> groups) {
      this.groups = groups;
      return this;
    }
    @Override
    public Rule.Matcher build() {
      // All six properties are required. With users and groups unset, build throws "Missing
      // required properties: users groups".
      String missing = "";
      if (packages == null) {
        missing += " packages";
      }
      if (services == null) {
        missing += " services";
      }
      if (urlPatterns == null) {
        missing += " urlPatterns";
      }
      if (userFilter == null) {
        missing += " userFilter";
      }
      if (users == null) {
        missing += " users";
      }
      if (groups == null) {
        missing += " groups";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The constructor receives the builder's set references directly, so the built matcher
      // shares them with the builder.
      return new AutoValue_Rule_Matcher(
          packages,
          services,
          urlPatterns,
          userFilter,
          users,
          groups);
    }
  }

}
