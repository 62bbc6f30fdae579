/*
 * Holds a Rule as an immutable value: a name, a description, an enabled flag, a priority, an
 * optional id, cost and invocable service, plus a Rule.Limit and a Rule.Matcher. Accessors carry
 * the Jackson keys used to read and write it. invocableService is mapped to invocable_service.
 * equals and hashCode cover all nine fields, with null-aware checks for the three optional ones.
 * The nested Builder gathers values, and build rejects a rule that lacks any of the six required
 * properties before it passes everything to the private constructor.
 */
package io.toro.integrate.core.monitor;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

import javax.annotation.Nullable;

final class AutoValue_Rule extends Rule {

  /**
   * Null when the rule carries no id. equals and hashCode treat two null ids as equal.
   */
  private final Long id;

  private final String name;

  private final String description;

  private final boolean enabled;

  private final int priority;

  private final BigDecimal cost;

  private final String invocableService;

  private final Rule.Limit limit;

  private final Rule.Matcher matcher;

  /**
   * Fixes the serialization version id instead of letting the JVM derive one from the class shape,
   * so the id does not shift by itself when fields change.
   */
  private static final long serialVersionUID = -2685499471046412356L;

  private AutoValue_Rule(
      @Nullable Long id,
      String name,
      String description,
      boolean enabled,
      int priority,
      @Nullable BigDecimal cost,
      @Nullable String invocableService,
      Rule.Limit limit,
      Rule.Matcher matcher) {
    this.id = id;
    this.name = name;
    this.description = description;
    this.enabled = enabled;
    this.priority = priority;
    this.cost = cost;
    this.invocableService = invocableService;
    this.limit = limit;
    this.matcher = matcher;
  }

  @Nullable
  @JsonProperty("id")
  @Override
  public Long id() {
    return id;
  }

  @JsonProperty("name")
  @Override
  public String name() {
    return name;
  }

  @JsonProperty("description")
  @Override
  public String description() {
    return description;
  }

  @JsonProperty("enabled")
  @Override
  public boolean enabled() {
    return enabled;
  }

  @JsonProperty("priority")
  @Override
  public int priority() {
    return priority;
  }

  @JsonProperty("cost")
  @Nullable
  @Override
  public BigDecimal cost() {
    return cost;
  }

  @Nullable
  @JsonProperty("invocable_service")
  @Override
  public String invocableService() {
    return invocableService;
  }

  @JsonProperty("limit")
  @Override
  public Rule.Limit limit() {
    return limit;
  }

  @JsonProperty("matcher")
  @Override
  public Rule.Matcher matcher() {
    return matcher;
  }

  @Override
  public String toString() {
    return "Rule{"
         + "id=" + id + ", "
         + "name=" + name + ", "
         + "description=" + description + ", "
         + "enabled=" + enabled + ", "
         + "priority=" + priority + ", "
         + "cost=" + cost + ", "
         + "invocableService=" + invocableService + ", "
         + "limit=" + limit + ", "
         + "matcher=" + matcher
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any Rule implementation and reads the other side only through its accessors.
    if (o instanceof Rule) {
      Rule that = (Rule) o;
      // Optional fields match when both are null. Required fields call equals directly because
      // build never lets them be null. cost uses BigDecimal.equals, which counts scale, so 1.0 and
      // 1.00 are unequal.
      return ((this.id == null) ? (that.id() == null) : this.id.equals(that.id()))
          && (this.name.equals(that.name()))
          && (this.description.equals(that.description()))
          && (this.enabled == that.enabled())
          && (this.priority == that.priority())
          && ((this.cost == null) ? (that.cost() == null) : this.cost.equals(that.cost()))
          && ((this.invocableService == null) ? (that.invocableService() == null) : this.invocableService.equals(that.invocableService()))
          && (this.limit.equals(that.limit()))
          && (this.matcher.equals(that.matcher()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // A null optional field contributes 0, so it still takes part in the multiply-and-XOR chain.
    h ^= (id == null) ? 0 : id.hashCode();
    h *= 1000003;
    h ^= name.hashCode();
    h *= 1000003;
    h ^= description.hashCode();
    h *= 1000003;
    // Uses the same constants as Boolean.hashCode: 1231 for true and 1237 for false.
    h ^= enabled ? 1231 : 1237;
    h *= 1000003;
    h ^= priority;
    h *= 1000003;
    h ^= (cost == null) ? 0 : cost.hashCode();
    h *= 1000003;
    h ^= (invocableService == null) ? 0 : invocableService.hashCode();
    h *= 1000003;
    h ^= limit.hashCode();
    h *= 1000003;
    h ^= matcher.hashCode();
    return h;
  }

  static final class Builder extends Rule.Builder {
    private Long id;
    private String name;
    private String description;
    /**
     * enabled and priority are boxed here, although they are primitive in the value, so that null
     * can mean the property was never set.
     */
    private Boolean enabled;
    private Integer priority;
    private BigDecimal cost;
    private String invocableService;
    private Rule.Limit limit;
    private Rule.Matcher matcher;
    Builder() {
    }
    /**
     * Copies every property from source, including nulls in the optional ones, so building an
     * unchanged copy yields an equal Rule.
     */
    Builder(Rule source) {
      this.id = source.id();
      this.name = source.name();
      this.description = source.description();
      this.enabled = source.enabled();
      this.priority = source.priority();
      this.cost = source.cost();
      this.invocableService = source.invocableService();
      this.limit = source.limit();
      this.matcher = source.matcher();
    }
    @Override
    public Rule.Builder id(@Nullable Long id) {
      this.id = id;
      return this;
    }
    @Override
    public Rule.Builder name(String name) {
      this.name = name;
      return this;
    }
    @Override
    public Rule.Builder description(String description) {
      this.description = description;
      return this;
    }
    @Override
    public Rule.Builder enabled(boolean enabled) {
      this.enabled = enabled;
      return this;
    }
    @Override
    public Rule.Builder priority(int priority) {
      this.priority = priority;
      return this;
    }
    @Override
    public Rule.Builder cost(@Nullable BigDecimal cost) {
      this.cost = cost;
      return this;
    }
    @Override
    public Rule.Builder invocableService(@Nullable String invocableService) {
      this.invocableService = invocableService;
      return this;
    }
    @Override
    public Rule.Builder limit(Rule.Limit limit) {
      this.limit = limit;
      return this;
    }
    @Override
    public Rule.Builder matcher(Rule.Matcher matcher) {
      this.matcher = matcher;
      return this;
    }
    @Override
    public Rule build() {
      // id, cost and invocableService are not checked, so a Rule can be built without them. The
      // six others are reported together, for example "Missing required properties: name limit".
      String missing = "";
      if (name == null) {
        missing += " name";
      }
      if (description == null) {
        missing += " description";
      }
      if (enabled == null) {
        missing += " enabled";
      }
      if (priority == null) {
        missing += " priority";
      }
      if (limit == null) {
        missing += " limit";
      }
      if (matcher == null) {
        missing += " matcher";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // enabled and priority are unboxed here and cannot be null, because the checks above threw
      // first.
      return new AutoValue_Rule(
          id,
          name,
          description,
          enabled,
          priority,
          cost,
          invocableService,
          limit,
          matcher);
    }
  }

}
