/*
 * Models a six-field cron schedule (seconds, minutes, hours, day of month, month, day of week) as
 * sets of allowed values, where an empty set means every value. toExpression renders the fields as
 * a space-separated expression and chooses, from dayType, which day field gets "?". fromExpression
 * reverses this: it splits the expression, turns each field into a set through parseToken, and
 * infers dayType from where the first "?" appears. The per-field expression methods share one
 * rule, writing an empty set as "*" and otherwise joining the values with commas.
 */
package io.toro.integrate.core.endpoint;

import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.base.Splitter;
import com.google.common.base.Strings;

import java.time.DayOfWeek;
import java.time.Month;
import java.util.Collections;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

/**
 * A cron expression-compatible configuration
 *
 */
public abstract class Cron {
  static final String KEY_DAY_TYPE = "cronDayType";
  static final String KEY_SECONDS = "seconds";
  static final String KEY_MINUTES = "minutes";
  static final String KEY_HOURS = "hours";
  static final String KEY_MONTHS = "months";
  static final String KEY_WEEKDAY = "weekdays";
  static final String KEY_MONTH_DAY = "days";


  private static final Joiner COMMA = Joiner.on(',');

  /**
   * Presets every set to empty, which the expression methods render as "*". dayType is left unset
   * and may stay null.
   */
  public static Builder builder() {
    return new AutoValue_Cron.Builder()
        // Start with empty sets
        .month(Collections.emptySet())
        .dayOfMonth(Collections.emptySet())
        .dayOfWeek(Collections.emptySet())
        .hour(Collections.emptySet())
        .minute(Collections.emptySet())
        .second(Collections.emptySet());
  }

  public abstract Builder toBuilder();

  /**
   * Writes fields in the order second, minute, hour, day of month, month, day of week. For
   * example, seconds {0}, minutes {30}, hours {9}, dayType WEEK, dayOfWeek {MONDAY} and an empty
   * month set give "0 30 9 ? * 1". Values within a field follow the iteration order of the stored
   * set.
   */
  public String toExpression() {
    StringBuilder sb = new StringBuilder();
    sb.append(secondExpression())
        .append(" ")
        .append(minuteExpression())
        .append(" ")
        .append(hourExpression())
        .append(" ");
    if (dayType() == DayType.MONTH) {
      sb.append(dayOfMonthExpression())
          .append(" ")
          .append(monthExpression())
          .append(" ")
          .append("?");
    } else if (dayType() == DayType.WEEK) {
      sb.append("?")
          .append(" ")
          .append(monthExpression())
          .append(" ")
          .append(dayOfWeekExpression());
    } else {
      // cron expression needs one of these to be `?` if the other is *
      sb.append("*").append(" ").append(monthExpression()).append(" ").append("?");
    }

    return sb.toString();
  }

  public static Cron fromExpression(String expr) {
    Preconditions.checkArgument(expr != null, "null cron expression");
    String[] terms = expr.split(" ");;

    // position of the first `?` term decides which day field is in use
    int i = 0;
    for (String term : terms) {
      if (term.equals("?")) {
        break;
      }
      i++;
    }
    Set<Integer> seconds = parseToken(terms[0], Integer::valueOf);
    Set<Integer> minutes = parseToken(terms[1], Integer::valueOf);
    Set<Integer> hours = parseToken(terms[2], Integer::valueOf);
    Set<Integer> days = parseToken(terms[3], Integer::valueOf);
    Set<Month> months = parseToken(terms[4], m-> Month.of(Integer.valueOf(m)));
    Set<DayOfWeek> weekdays = parseToken(terms[5], w->DayOfWeek.of(Integer.valueOf(w)));

    // i is the index of the first "?", or terms.length if there is none. For "0 30 9 ? * 1", i = 3
    // and 6-1-3 = 2, giving WEEK. For "0 0 12 1 * ?", i = 5 and the result is 0, giving MONTH.
    // With no "?", the result is -1, which also gives MONTH.
    DayType dayType = (terms.length - 1 - i) <= 1 ? DayType.MONTH : DayType.WEEK;

    return Cron.builder()
        .second(seconds)
        .minute(minutes)
        .hour(hours)
        .dayOfMonth(days)
        .month(months)
        .dayOfWeek(weekdays)
        .dayType(dayType)
        .build();
  }

  /**
   * Splits on commas, drops "*" and "?" tokens, and maps the rest, so a wildcard field becomes an
   * empty set and duplicate values collapse. For example, "1,15,*" gives {1, 15}. An empty token,
   * such as from "" or "1,,2", reaches the mapper unchanged.
   */
  public static <T> Set<T> parseToken(String expr, Function<String, T> mapper) {
    return Splitter.on(",").splitToList(expr).stream()
        .filter(token -> !token.equals("*") && !token.equals("?"))
        .map(mapper)
        .collect(Collectors.toSet());
  }

  /**
   * 1-12
   */
  public abstract Set<Month> month();

  public String monthExpression() {
    return month().isEmpty() ? "*" :
        month().stream().map(m -> m.getValue() + "").collect(Collectors.joining(","));
  }

  /**
   * Whether the days are given as days of the month or days of the week
   */
  @Nullable
  public abstract DayType dayType();

  /**
   * 1-7
   */
  public abstract Set<DayOfWeek> dayOfWeek();

  public String dayOfWeekExpression() {
    return dayOfWeek().isEmpty() ? "*" :
       dayOfWeek().stream().map(d-> d.getValue() + "").collect(Collectors.joining(","));
  }

  /**
   * 1-31
   */
  public abstract Set<Integer> dayOfMonth();

  public String dayOfMonthExpression() {
    return dayOfMonth().isEmpty() ? "*" : COMMA.join(dayOfMonth());
  }

  /**
   * 0-23
   */
  public abstract Set<Integer> hour();

  public String hourExpression() {
    return hour().isEmpty() ? "*" : COMMA.join(hour());
  }

  /**
   * 0-59
   */
  public abstract Set<Integer> minute();

  public String minuteExpression() {
    return minute().isEmpty() ? "*" : COMMA.join(minute());
  }

  public abstract Set<Integer> second();

  public String secondExpression() {
    return second().isEmpty() ? "*" :
        COMMA.join(second());
  }

  public enum DayType {
    MONTH("monthday"),
    WEEK("weekday");

    private final String key;

    DayType(String key) {
      this.key = key;
    }

    /**
     * Matches when this type's key contains the given text, ignoring case, so "week" gives WEEK.
     * "day" appears in both keys and gives MONTH because MONTH is checked first. Null, empty or
     * unmatched input also falls back to MONTH.
     */
    public static DayType fromKey(String key) {
      for (DayType type: values()) {
        if (!Strings.isNullOrEmpty(key) && type.key.toLowerCase().contains(key.toLowerCase())) {
          return type;
        }
      }

      return MONTH;
    }

    public String getKey() {
      return key;
    }
  }

  public static abstract class Builder {
    public abstract Builder month(Set<Month> months);

    public abstract Builder dayType(DayType dayType);

    public abstract Builder dayOfWeek(Set<DayOfWeek> weekdays);

    public abstract Builder dayOfMonth(Set<Integer> days);

    public abstract Builder hour(Set<Integer> hours);

    public abstract Builder minute(Set<Integer> minutes);

    public abstract Builder second(Set<Integer> seconds);

    public abstract Cron autoBuild();

    /**
     * Delegates to autoBuild and adds no checks of its own.
     */
    public Cron build() {
      return autoBuild();
    }
  }
}
