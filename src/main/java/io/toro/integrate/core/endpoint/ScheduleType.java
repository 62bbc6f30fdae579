/*
 * Names the kinds of scheduler schedule and writes them into a SchedulerEndpoint builder as
 * "<key>:<value>" strings. simpleRepeating converts the interval to whole seconds, truncating, so
 * 1500 milliseconds becomes "simpleRepeating:1". cron appends the Cron expression. fromKey maps
 * text back by case-insensitive substring match, returning UNRECOGNIZED for null or empty input.
 */
package io.toro.integrate.core.endpoint;

import com.google.common.base.Strings;

import java.util.concurrent.TimeUnit;

public enum ScheduleType {

  SIMPLE_REPEATING("simpleRepeating"),
  CRON("cron"),
  UNRECOGNIZED("unrecognized");

  public static <B extends SchedulerEndpoint.Builder> B simpleRepeating(B builder,
                                                                        long interval, TimeUnit unit) {
    final long intervalInSeconds = TimeUnit.SECONDS.convert(interval, unit);
    builder.schedule(SIMPLE_REPEATING.key.concat(":").concat(String.valueOf(intervalInSeconds)));
    return builder;
  }

  public static <B extends SchedulerEndpoint.Builder> B cron(B builder, Cron cron) {
    builder.schedule(CRON.key.concat(":").concat(cron.toExpression()));
    return builder;
  }

  private final String key;

  ScheduleType(String key) {
    this.key = key;
  }

  // matches the first type whose key contains the given text, ignoring case
  public static ScheduleType fromKey(String key) {
    for (ScheduleType type : values()) {
      // Types are tried in declaration order: "cron" gives CRON, but "r" matches "simpleRepeating"
      // first.
      if (!Strings.isNullOrEmpty(key) && type.key.toLowerCase().contains(key.toLowerCase())) {
        return type;
      }
    }
    return UNRECOGNIZED;
  }

  public String getKey() {
    return key;
  }

}
