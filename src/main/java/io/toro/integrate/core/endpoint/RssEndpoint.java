/*
 * Describes an RSS endpoint that polls one feed URI at a fixed interval, as an immutable AutoValue
 * object. The interval is stored in milliseconds, the unit picked by the compatibility flag, and
 * is written into the property map as "repeating:<n>". Builder.properties(map) parses that
 * schedule back, along with the URL and the only-new flag. build() requires a non-negative
 * interval and a URI.
 */
package io.toro.integrate.core.endpoint;

import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@AutoValue
public abstract class RssEndpoint extends Endpoint {

  // When set to `true`, the poll interval is handled in seconds instead of milliseconds.
  private static final boolean TIME_UNIT_COMPATIBILITY_MODE = false;

  private static final String KEY_ONLY_NEW = "onlyNew";
  private static final String KEY_URL = "rssUrl";
  private static final String KEY_SCHEDULE = "schedule";

  /**
   * Resolved once from the constant flag; with the flag false, every conversion is to or from
   * milliseconds.
   */
  private static final TimeUnit DEFAULT_TIME_UNIT =
      TIME_UNIT_COMPATIBILITY_MODE ? TimeUnit.SECONDS : TimeUnit.MILLISECONDS;

  /**
   * Sets no default for pollInterval or uri, so both must be given before build().
   */
  public static Builder builder() {
    return new AutoValue_RssEndpoint.Builder().type(Endpoint.Type.RSS)
        .status(Endpoint.Status.UNRECOGNIZED)
        .modifiable(true)
        .enabled(true)
        .properties(Collections.<String, String>emptyMap())
        .documentType("RSS")
        .onlyNewEntries(false)
        .track(false);
  }

  public abstract Builder toBuilder();

  public abstract long pollInterval();

  /**
   * Truncates when converting: a stored 1500 gives 1 in seconds.
   */
  public long pollInterval(TimeUnit unit) {
    return unit.convert(pollInterval(), getCurrentTimeUnit());
  }

  public abstract boolean onlyNewEntries();

  public abstract URI uri();

  @Override
  public Map<String, String> properties() {
    Map<String, String> props = new HashMap<>(super.properties());
    props.put(KEY_ONLY_NEW, String.valueOf(onlyNewEntries()));
    props.put(KEY_SCHEDULE, String.format("repeating:%d", pollInterval()));
    props.put(KEY_URL, String.valueOf(uri()));
    return Collections.unmodifiableMap(props);
  }

  @AutoValue.Builder
  public abstract static class Builder extends Endpoint.Builder<Builder, RssEndpoint> {
    /**
     * Converts to milliseconds before storing: pollInterval(2, TimeUnit.MINUTES) stores 120000.
     */
    public Builder pollInterval(long interval, TimeUnit unit) {
      return pollInterval(
          getCurrentTimeUnit().convert(interval, unit)
      );
    }

    public abstract Builder pollInterval(long pollInterval);

    public abstract Builder onlyNewEntries(boolean onlyNewEntries);

    public abstract Builder uri(URI uri);

    @Override
    public Builder properties(Map<String, String> props) {
      final String onlyNew = props.get(KEY_ONLY_NEW);
      final String schedule = props.get(KEY_SCHEDULE);
      final String rssUrl = props.get(KEY_URL);

      if (onlyNew != null) {
        onlyNewEntries(Boolean.parseBoolean(onlyNew));
      }
      if (schedule != null) {
        pollInterval(getInterval(schedule));
      }
      if (rssUrl != null) {
        uri(URI.create(rssUrl));
      }

      return super.properties(props);
    }

    @Override
    abstract RssEndpoint autoBuild();

    @Override
    public RssEndpoint build() {
      RssEndpoint ep = super.build();
      Preconditions.checkArgument(ep.pollInterval() >= 0L, "poll Interval must be >= 0");
      Preconditions.checkArgument(ep.uri() != null, "null url");
      return ep;
    }

    // accepts either "<prefix>:<interval>" or a bare interval
    private long getInterval(String schedule) {
      String val = schedule;
      if (Strings.nullToEmpty(schedule).contains(":")) {
        // Takes the text between the first and second colon, so "repeating:5000" yields 5000.
        val = schedule.split(":")[1];
      }

      // An empty schedule is rejected here, while non-numeric text instead fails in Long.parseLong
      // with NumberFormatException.
      if (Strings.isNullOrEmpty(val)) {
        throw new IllegalArgumentException(
            "Malformed value for property 'schedule' (got: " + schedule + ")"
        );
      }
      return Long.parseLong(val);
    }
  }

  private static TimeUnit getCurrentTimeUnit() {
    return DEFAULT_TIME_UNIT;
  }
}
