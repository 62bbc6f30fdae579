/*
 * Holds the rate limit for a Rule as an immutable value: a date type and per-month, per-week,
 * per-hour, per-day and per-minute counts, each of them nullable. Accessors map to snake_case
 * Jackson keys such as date_type and per_month. equals and hashCode treat null as a value of its
 * own, so two limits match only when the same fields are null and the rest are equal. Unlike the
 * Rule, Matcher and PaginatedRule builders, this build performs no checks, so a Builder with
 * nothing set yields a limit with all six fields null.
 */
package io.toro.integrate.core.monitor;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.annotation.Nullable;

final class AutoValue_Rule_Limit extends Rule.Limit {

  private final Rule.Limit.DateType dateType;

  /**
   * The counts are boxed Integers, so an unset period stays null and is kept apart from an
   * explicit 0, which equals treats as different.
   */
  private final Integer perMonth;

  private final Integer perWeek;

  private final Integer perHour;

  private final Integer perDay;

  private final Integer perMinute;

  /**
   * Fixes the serialization version id, as the other Rule value types do.
   */
  private static final long serialVersionUID = -2993735266194460923L;

  private AutoValue_Rule_Limit(
      @Nullable Rule.Limit.DateType dateType,
      @Nullable Integer perMonth,
      @Nullable Integer perWeek,
      @Nullable Integer perHour,
      @Nullable Integer perDay,
      @Nullable Integer perMinute) {
    this.dateType = dateType;
    this.perMonth = perMonth;
    this.perWeek = perWeek;
    this.perHour = perHour;
    this.perDay = perDay;
    this.perMinute = perMinute;
  }

  @Nullable
  @JsonProperty("date_type")
  @Override
  public Rule.Limit.DateType dateType() {
    return dateType;
  }

  @JsonProperty("per_month")
  @Nullable
  @Override
  public Integer perMonth() {
    return perMonth;
  }

  @JsonProperty("per_week")
  @Nullable
  @Override
  public Integer perWeek() {
    return perWeek;
  }

  @JsonProperty("per_hour")
  @Nullable
  @Override
  public Integer perHour() {
    return perHour;
  }

  @JsonProperty("per_day")
  @Nullable
  @Override
  public Integer perDay() {
    return perDay;
  }

  @JsonProperty("per_minute")
  @Nullable
  @Override
  public Integer perMinute() {
    return perMinute;
  }

  @Override
  public String toString() {
    return "Limit{"
         + "dateType=" + dateType + ", "
         + "perMonth=" + perMonth + ", "
         + "perWeek=" + perWeek + ", "
         + "perHour=" + perHour + ", "
         + "perDay=" + perDay + ", "
         + "perMinute=" + perMinute
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any Rule.Limit and reads it only through its accessors.
    if (o instanceof Rule.Limit) {
      Rule.Limit that = (Rule.Limit) o;
      // Each field uses a null-aware check: both null counts as a match, and one null counts as a
      // mismatch. For example, perDay null against perDay 0 is unequal.
      return ((this.dateType == null) ? (that.dateType() == null) : this.dateType.equals(that.dateType()))
          && ((this.perMonth == null) ? (that.perMonth() == null) : this.perMonth.equals(that.perMonth()))
          && ((this.perWeek == null) ? (that.perWeek() == null) : this.perWeek.equals(that.perWeek()))
          && ((this.perHour == null) ? (that.perHour() == null) : this.perHour.equals(that.perHour()))
          && ((this.perDay == null) ? (that.perDay() == null) : this.perDay.equals(that.perDay()))
          && ((this.perMinute == null) ? (that.perMinute() == null) : this.perMinute.equals(that.perMinute()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // A null field contributes 0 before the next multiply. An Integer hashes to its own value, so
    // perMonth 10 XORs in 10.
    h ^= (dateType == null) ? 0 : dateType.hashCode();
    h *= 1000003;
    h ^= (perMonth == null) ? 0 : perMonth.hashCode();
    h *= 1000003;
    h ^= (perWeek == null) ? 0 : perWeek.hashCode();
    h *= 1000003;
    h ^= (perHour == null) ? 0 : perHour.hashCode();
    h *= 1000003;
    h ^= (perDay == null) ? 0 : perDay.hashCode();
    h *= 1000003;
    h ^= (perMinute == null) ? 0 : perMinute.hashCode();
    return h;
  }

  /**
   * The Builder fields mirror the value fields one for one and all start null.
   */
  static final class Builder extends Rule.Limit.Builder {
    private Rule.Limit.DateType dateType;
    private Integer perMonth;
    private Integer perWeek;
    private Integer perHour;
    private Integer perDay;
    private Integer perMinute;
    Builder() {
    }
    /**
     * Copies every field of source, so a caller can change a few periods and keep the rest.
     */
    Builder(Rule.Limit source) {
      this.dateType = source.dateType();
      this.perMonth = source.perMonth();
      this.perWeek = source.perWeek();
      this.perHour = source.perHour();
      this.perDay = source.perDay();
      this.perMinute = source.perMinute();
    }
    @Override
    public Rule.Limit.Builder dateType(@Nullable Rule.Limit.DateType dateType) {
      this.dateType = dateType;
      return this;
    }
    @Override
    public Rule.Limit.Builder perMonth(@Nullable Integer perMonth) {
      this.perMonth = perMonth;
      return this;
    }
    @Override
    public Rule.Limit.Builder perWeek(@Nullable Integer perWeek) {
      this.perWeek = perWeek;
      return this;
    }
    @Override
    public Rule.Limit.Builder perHour(@Nullable Integer perHour) {
      this.perHour = perHour;
      return this;
    }
    @Override
    public Rule.Limit.Builder perDay(@Nullable Integer perDay) {
      this.perDay = perDay;
      return this;
    }
    @Override
    public Rule.Limit.Builder perMinute(@Nullable Integer perMinute) {
      this.perMinute = perMinute;
      return this;
    }
    @Override
    public Rule.Limit build() {
      // There is no missing-property check, so every argument may be null.
      return new AutoValue_Rule_Limit(
          dateType,
          perMonth,
          perWeek,
          perHour,
          perDay,
          perMinute);
    }
  }

}
