/*
 * Holds a scheduler endpoint whose schedule is either a fixed interval in seconds
 * (simpleRepeating) or a Cron value, marked by scheduleType. properties() writes a combined
 * "schedule" string as "<type key>:<value>" along with keys specific to the type. For cron these
 * are the full expression and each field's expression. The builder's properties(Map) applies
 * "schedule" first and then the keys for the given scheduleType. Values read later replace ones
 * set earlier. build() does not trust the stored scheduleType: it sets it from whichever of
 * simpleRepeating or cron is present, preferring simpleRepeating. It also raises a non-positive
 * interval to 1.
 */
package io.toro.integrate.core.endpoint;

import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.time.DayOfWeek;
import java.time.Month;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

@AutoValue
public abstract class SchedulerEndpoint extends Endpoint {

  private static final String KEY_SCHEDULE = "schedule";

  private static final String KEY_STATEFUL = "stateful";

  private static final String KEY_SCHEDULE_TYPE = "scheduleType";

  private static final String KEY_SIMPLE_REPEATING = "simpleRepeating";

  private static final String KEY_CRON = "cron";

  public static Builder builder() {
    return new AutoValue_SchedulerEndpoint.Builder()
        .type(Type.SCHEDULER)
        .status(Status.UNRECOGNIZED)
        .modifiable(true)
        .enabled(true)
        .properties(Collections.emptyMap())
        .documentType("Scheduler")
        .stateful(false)
        .track(false);
  }

  public abstract SchedulerEndpoint.Builder toBuilder();

  @Deprecated
  public String schedule() {
    // For simple repeating, a 60-second interval gives the type key, a colon and "60". A missing
    // value for the current type fails in checkNotNull with NullPointerException. Any other type
    // throws UnsupportedOperationException.
    if (scheduleType() == ScheduleType.SIMPLE_REPEATING) {
      return scheduleType().getKey() + ":" + Preconditions.checkNotNull(simpleRepeating(), "expecting 'simpleRepeating' to be set for type '%s'" + scheduleType());
    }
    if (scheduleType() == ScheduleType.CRON) {
      return scheduleType().getKey() + ":" + Preconditions.checkNotNull(cron(), "expecting 'cron' to be set for type '%s'" + scheduleType()).toExpression();
    }
    throw new UnsupportedOperationException("Don't know how to construct schedule type: " + scheduleType());
  }

  public abstract boolean stateful();

  public abstract ScheduleType scheduleType();

  @Nullable
  public abstract Cron cron();

  @Nullable
  public abstract Long simpleRepeating();

  /**
   * Converts from stored seconds, truncating: 90 read in MINUTES gives 1. A missing interval stays
   * null.
   */
  public Long simpleRepeating(TimeUnit unit) {
    Long interval = simpleRepeating();
    if (interval == null) {
      return null;
    }
    return unit.convert(interval, TimeUnit.SECONDS);
  }

  @Override
  public Map<String, String> properties() {
    Map<String, String> props = new HashMap<>(super.properties());
    // schedule() is called for every type, so properties() fails whenever schedule() does.
    props.put(KEY_SCHEDULE, schedule());
    props.put(KEY_STATEFUL, String.valueOf(stateful()));
    props.put(KEY_SCHEDULE_TYPE, scheduleType().getKey());

    // Only the cron branch writes individual cron fields. The simple type writes just its
    // interval.
    if (scheduleType() == ScheduleType.SIMPLE_REPEATING) {
      props.put(KEY_SIMPLE_REPEATING, String.valueOf(simpleRepeating()));
      return Collections.unmodifiableMap(props);
    }

    if (scheduleType() == ScheduleType.CRON) {
      Cron cron = cron();
      if (cron != null) {
        Cron.DayType dayType = cron.dayType();
        if (dayType != null) {
          // The day type is written only when set. On read it goes through Cron.DayType.fromKey.
          props.put("cronDayType", dayType.getKey());
        }
        props.put("days", cron.dayOfMonthExpression());
        props.put("weekdays", cron.dayOfWeekExpression());
        props.put("months", cron.monthExpression());
        props.put("hours", cron.hourExpression());
        props.put("minutes", cron.minuteExpression());
        props.put("seconds", cron.secondExpression());
        // The full expression is what the builder reads first. The individual field keys are used
        // only when it is missing or empty.
        props.put(KEY_CRON, cron.toExpression());
      }
      return Collections.unmodifiableMap(props);
    }
    throw new UnsupportedOperationException("Cannot serialize unknown type: " + scheduleType());
  }

  @AutoValue.Builder
  public abstract static class Builder extends Endpoint.Builder<Builder, SchedulerEndpoint> {

    @Deprecated
    public Builder schedule(String expr) {
      // Only the first two parts are used: the type key and the value. Text without a colon, such
      // as "cron", fails the check below with IllegalArgumentException.
      final String[] tokens = expr.split(":");
      Preconditions.checkArgument(tokens.length >= 2, "Expected at least 2 tokens from '%s', delimited by ':'", expr);
      final ScheduleType type = ScheduleType.fromKey(tokens[0]);
      // Both schedule fields are cleared before one is set. build() picks the type from whichever
      // field is present and prefers simpleRepeating, so a leftover interval would otherwise win
      // over a newly set cron.
      scheduleType(type).cron(null).simpleRepeating(null);
      if (type == ScheduleType.SIMPLE_REPEATING) {
        return simpleRepeating(Long.parseLong(tokens[1]));
      } else if (type == ScheduleType.CRON) {
        return cron(Cron.fromExpression(tokens[1]));
      } else {
        throw new UnsupportedOperationException("Don't know how to deconstruct schedule type: " + type);
      }
    }

    public abstract Builder stateful(boolean stateful);

    public abstract Builder scheduleType(ScheduleType scheduleType);

    public abstract Builder cron(Cron cron);

    abstract Optional<Cron> cron();

    public abstract Builder simpleRepeating(Long simpleRepeating);

    public Builder simpleRepeating(long interval, TimeUnit unit) {
      // Stores the value in seconds: (2, MINUTES) becomes 120. Sub-second values truncate, so
      // (500, MILLISECONDS) becomes 0, which build() then raises to 1.
      return simpleRepeating(TimeUnit.SECONDS.convert(interval, unit));
    }

    abstract Optional<Long> simpleRepeating();

    @Override
    public Builder properties(Map<String, String> props) {
      // "schedule" is applied before the type-specific keys, so a matching simpleRepeating or cron
      // key read below replaces the value it set.
      String schedule = props.get(KEY_SCHEDULE);
      String stateful = props.get(KEY_STATEFUL);
      String scheduleType = props.get(KEY_SCHEDULE_TYPE);
      if (schedule != null) {
        schedule(schedule);
      }
      if (stateful != null) {
        stateful(Boolean.parseBoolean(stateful));
      }
      if (scheduleType != null) {
        final ScheduleType st = ScheduleType.fromKey(scheduleType);
        if (st == ScheduleType.SIMPLE_REPEATING) {
          String simpleRepeating = props.get(KEY_SIMPLE_REPEATING);
          if (simpleRepeating != null) {
            simpleRepeating(Long.parseLong(simpleRepeating));
          }
        } else if (st == ScheduleType.CRON) {
          String cron = props.get(KEY_CRON);
          // A non-empty full cron expression wins. Otherwise a Cron is assembled from the separate
          // field keys, and empty or missing fields are not set on the Cron builder.
          if (!Strings.isNullOrEmpty(cron)) {
            cron(Cron.fromExpression(cron));
          } else {
            String dayType = props.get("cronDayType");
            String days = props.get("days");
            String weekdays = props.get("weekdays");
            String months = props.get("months");
            String hours = props.get("hours");
            String minutes = props.get("minutes");
            String seconds = props.get("seconds");
            Cron.Builder builder = Cron.builder();
            builder.dayType(Cron.DayType.fromKey(dayType));
            if (!Strings.isNullOrEmpty(days)) {
              Set<Integer> dom = Cron.parseToken(days, Integer::parseInt);
              builder.dayOfMonth(dom);
            }
            if (!Strings.isNullOrEmpty(weekdays)) {
              // Weekday numbers follow java.time: 1 is Monday and 7 is Sunday. Months run from 1
              // for January to 12. Numbers outside those ranges throw DateTimeException.
              Set<DayOfWeek> dow = Cron.parseToken(weekdays, w -> DayOfWeek.of(Integer.valueOf(w)));
              builder.dayOfWeek(dow);
            }
            if (!Strings.isNullOrEmpty(months)) {
              Set<Month> mo = Cron.parseToken(months, m -> Month.of(Integer.valueOf(m)));
              builder.month(mo);
            }
            if (!Strings.isNullOrEmpty(hours)) {
              Set<Integer> hh = Cron.parseToken(hours, Integer::parseInt);
              builder.hour(hh);
            }
            if (!Strings.isNullOrEmpty(minutes)) {
              Set<Integer> mm = Cron.parseToken(minutes, Integer::parseInt);
              builder.minute(mm);
            }
            if (!Strings.isNullOrEmpty(seconds)) {
              Set<Integer> ss = Cron.parseToken(seconds, Integer::parseInt);
              builder.second(ss);
            }
            cron(builder.build());
          }
        }
        // This value is not final: build() sets scheduleType again from whichever schedule field
        // is present.
        scheduleType(st);
      }
      return super.properties(props);
    }

    @Override
    abstract SchedulerEndpoint autoBuild();

    @Override
    public SchedulerEndpoint build() {
      // When both fields are set, simpleRepeating wins. An interval of -5 or 0 is replaced by 1
      // before building. With neither field set, build throws UnsupportedOperationException.
      if (simpleRepeating().isPresent()) {
        scheduleType(ScheduleType.SIMPLE_REPEATING);
        long simpleRepeating = simpleRepeating().get();
        if (simpleRepeating <= 0) {
          simpleRepeating(1L);
        }
      } else if (cron().isPresent()) {
        scheduleType(ScheduleType.CRON);
      } else {
        throw new UnsupportedOperationException("Either 'pollInterval' or 'cron' must be set");
      }
      // Builds through autoBuild directly, not through the parent's build(). Afterwards it
      // rejects, with IllegalArgumentException, any endpoint whose type was changed away from
      // SCHEDULER.
      final SchedulerEndpoint endpoint = autoBuild();
      Preconditions.checkArgument(endpoint.type() == Type.SCHEDULER, "expecting type scheduler");
      return endpoint;
    }
  }
}
