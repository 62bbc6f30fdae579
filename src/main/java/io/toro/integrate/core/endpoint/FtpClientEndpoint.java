/*
 * An immutable FTP client endpoint built through an AutoValue builder. properties() flattens the
 * typed fields into a string map, and Builder.properties parses such a map back into those fields,
 * so both must agree on keys and value formats. The poll interval is held in milliseconds and
 * written as "repeating:<ms>". build() checks the required fields and any action-specific field.
 * The deprecated action keys are written only when an action is set.
 */
package io.toro.integrate.core.endpoint;

import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import io.toro.integrate.core.util.Preconditions2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

/**
 * Java representation of an FTP client endpoint. This class is an extension of {@link Endpoint}
 * inside the Java API representing an endpoint that is used for establishing connections as an FTP
 * client with a remote FTP server.
 * <p>Instances of this class should be created using an {@link AutoValue_FtpClientEndpoint.Builder}.</p>
 *
 */
@AutoValue
public abstract class FtpClientEndpoint extends Endpoint {
  private static final String KEY_DIRECTORY = "remoteDir";

  private static final String KEY_HOST = "host";

  private static final String KEY_PORT = "port";

  private static final String KEY_PROTOCOL = "protocol";

  private static final String KEY_USERNAME = "username";

  private static final String KEY_PASSWORD = "password";

  private static final String KEY_PASSIVE = "isPassive";

  private static final String KEY_STRICT_SSL = "strictSSL";

  private static final String KEY_SCHEDULE = "schedule";

  private static final String KEY_EVENT_TYPES = "eventTypes";

  @Deprecated
  private static final String KEY_ACTION = "action";

  @Deprecated
  private static final String KEY_DO_ACTION_ON_EXCEPTION = "doActionOnException";

  @Deprecated
  private static final String KEY_MOVE_DESTINATION = "destination";

  @Deprecated
  private static final String KEY_RENAME_NEWNAME = "newName";

  private static final boolean TIME_UNIT_COMPATIBILITY_MODE = false;

  /**
   * Unit in which pollInterval() is stored. Both pollInterval conversions go through
   * getCurrentTimeUnit(), so changing it changes the meaning of every stored interval.
   */
  private static final TimeUnit DEFAULT_TIME_UNIT = TimeUnit.MILLISECONDS;

  /**
   * Create a new builder for this class.
   *
   * @return the builder object
   */
  public static Builder builder() {
    // host, protocol, username, password, port, directory and pollInterval get no default here, so
    // they must be set before build().
    return new AutoValue_FtpClientEndpoint.Builder().type(Type.FTP_CLIENT).status(Status.UNRECOGNIZED)
        .modifiable(true).enabled(true).doActionOnException(false)
        .passive(false).onlyAllowKnownRsaKeys(false)
        .eventTypes(Collections.emptySet())
        .properties(Collections.emptyMap()).documentType("FTP Client")
        .track(false);
  }

  public abstract Builder toBuilder();

  public abstract long pollInterval();

  public long pollInterval(TimeUnit timeUnit) {
    // Converts from the stored milliseconds and truncates. For example, 90000 ms gives 90 in
    // SECONDS, and 1500 ms gives 1.
    return timeUnit.convert(pollInterval(), getCurrentTimeUnit());
  }

  public abstract Protocol protocol();

  public abstract String username();

  public abstract String password();

  public abstract String host();

  public abstract int port();

  public abstract String directory();

  public abstract Set<EventType> eventTypes();

  @Deprecated
  @Nullable
  public abstract Action action();

  @Nullable
  @Deprecated
  public abstract String destinationOnMove();

  @Nullable
  @Deprecated
  public abstract String newNameOnRename();

  @Deprecated
  public abstract boolean doActionOnException();

  public abstract boolean passive();

  public abstract boolean onlyAllowKnownRsaKeys();

  private static TimeUnit getCurrentTimeUnit() {
    return DEFAULT_TIME_UNIT;
  }

  @Override
  public Map<String, String> properties() {
    // Copies the base map into a mutable one so the typed fields below overwrite any same-named
    // entries from super.properties().
    Map<String, String> props = new HashMap<>(super.properties());
    // Example: pollInterval 60000 is written as "repeating:60000", which getInterval parses back
    // to 60000.
    props.put(KEY_SCHEDULE, String.format("repeating:%d", pollInterval()));

    props.put(KEY_DIRECTORY, directory());
    props.put(KEY_HOST, host());
    props.put(KEY_PASSWORD, password());
    props.put(KEY_PORT, String.valueOf(port()));
    props.put(KEY_PROTOCOL, protocol().getKey());
    props.put(KEY_USERNAME, username());
    props.put(KEY_PASSIVE, String.valueOf(passive()));
    props.put(KEY_STRICT_SSL, String.valueOf(onlyAllowKnownRsaKeys()));
    // Example: {ADDITION, DELETION} becomes "onAdd,onDelete", in set iteration order. An empty set
    // becomes "".
    props.put(KEY_EVENT_TYPES,
        eventTypes().stream().map(EventType::getKey).collect(Collectors.joining(",")));

    // With no action, none of the four deprecated keys is written by this method.
    Action action = action();
    if (action == null) {
      return Collections.unmodifiableMap(props);
    }

    // Written with name(), e.g. "MOVE", because Builder.properties reads it back with
    // Action.valueOf.
    props.put(KEY_ACTION, action.name());
    props.put(KEY_DO_ACTION_ON_EXCEPTION, String.valueOf(doActionOnException()));
    switch (action) {
      case MOVE:
        props.put(KEY_MOVE_DESTINATION, destinationOnMove());
        break;
      case RENAME:
        props.put(KEY_RENAME_NEWNAME, newNameOnRename());
        break;
      default:
        break;
    }
    return Collections.unmodifiableMap(props);
  }

  /**
   * Builder for {@link FtpClientEndpoint}
   */
  @AutoValue.Builder
  public abstract static class Builder extends Endpoint.Builder<Builder, FtpClientEndpoint> {
    /**
     * Converts to milliseconds: (2, MINUTES) gives 120000. Finer units truncate, so (500,
     * MICROSECONDS) gives 0.
     */
    public Builder pollInterval(long value, TimeUnit timeUnit) {
      return pollInterval(getCurrentTimeUnit().convert(value, timeUnit));
    }

    public abstract Builder pollInterval(long interval);

    public abstract Builder protocol(Protocol protocol);

    public abstract Builder username(String username);

    public abstract Builder password(String password);

    public abstract Builder host(String host);

    public abstract Builder port(int port);

    public abstract Builder eventTypes(Set<EventType> eventTypes);

    public abstract Builder directory(String remoteDir);

    @Deprecated
    public abstract Builder action(Action action);

    @Deprecated
    public abstract Builder destinationOnMove(String destination);

    @Deprecated
    public abstract Builder newNameOnRename(String newName);

    /**
     * Sets the action and its destination together, so the MOVE check in build() passes.
     */
    public Builder move(String destination) {
      return action(Action.MOVE).destinationOnMove(destination);
    }

    public Builder rename(String newName) {
      return action(Action.RENAME).newNameOnRename(newName);
    }

    public abstract Builder onlyAllowKnownRsaKeys(boolean onlyAllowKnownRsaKeys);

    @Deprecated
    public abstract Builder doActionOnException(boolean doAction);

    public abstract Builder passive(boolean passive);

    @Override
    public Builder properties(Map<String, String> props) {
      // An absent key leaves that field's current builder value untouched, so fields set before
      // this call survive unless the map overrides them.
      String host = props.get(KEY_HOST);
      String username = props.get(KEY_USERNAME);
      String password = props.get(KEY_PASSWORD);
      String schedule = props.get(KEY_SCHEDULE);
      String port = props.get(KEY_PORT);
      String remoteDir = props.get(KEY_DIRECTORY);
      String eventTypes = props.get(KEY_EVENT_TYPES);
      String doActionOnException = props.get(KEY_DO_ACTION_ON_EXCEPTION);
      String strictSSL = props.get(KEY_STRICT_SSL);
      String isPassive = props.get(KEY_PASSIVE);
      String action = props.get(KEY_ACTION);
      String protocol = props.get(KEY_PROTOCOL);

      if (protocol != null) {
        // Unknown or empty keys become UNRECOGNIZED rather than null, so the protocol null check
        // in build() does not reject them.
        protocol(Protocol.fromKey(protocol));
      }

      if (host != null) {
        host(host);
      }

      if (username != null) {
        username(username);
      }

      if (password != null) {
        password(password);
      }

      if (schedule != null) {
        pollInterval(getInterval(schedule));
      }

      if (port != null) {
        // A non-numeric port throws NumberFormatException.
        port(Integer.parseInt(port));
      }

      if (remoteDir != null) {
        directory(remoteDir);
      }

      if (doActionOnException != null) {
        // Boolean.parseBoolean gives true only for "true" in any case; every other string gives
        // false.
        doActionOnException(Boolean.parseBoolean(doActionOnException));
      }

      if (strictSSL != null) {
        onlyAllowKnownRsaKeys(Boolean.parseBoolean(strictSSL));
      }

      if (isPassive != null) {
        passive(Boolean.parseBoolean(isPassive));
      }

      // Event types are replaced only when the map has them or a legacy action; unknown keys such
      // as "onFoo" are silently dropped.
      Set<EventType> eventTypeSet = new HashSet<>();
      if (eventTypes != null) {
        // Keys are matched exactly and are not trimmed. "onAdd, onDelete" yields only {ADDITION},
        // and "" splits to [""], giving an empty set.
        eventTypeSet = Arrays.stream(eventTypes.split(",")).map(EventType::fromKey)
            .filter(e -> e != EventType.UNRECOGNIZED).collect(Collectors.toSet());
      }

      if (action != null) {
        // valueOf is case-sensitive and throws IllegalArgumentException for unknown names such as
        // "move".
        Action actionValue = Action.valueOf(action);
        action(actionValue);
        switch (actionValue) {
          case MOVE:
            destinationOnMove(props.get(KEY_MOVE_DESTINATION));
            break;
          case RENAME:
            newNameOnRename(props.get(KEY_RENAME_NEWNAME));
            break;
          case DELETE:
            // The legacy DELETE action is translated into a DELETION event on top of any parsed
            // types. For example, action=DELETE with no eventTypes key gives {DELETION}.
            eventTypeSet.add(EventType.DELETION);
            break;
          default:
            break;
        }
      }
      // Without either key, the builder's existing event types, by default an empty set, are kept.
      if (eventTypes != null || action != null) {
        eventTypes(eventTypeSet);
      }
      // The same map, unchanged, is passed to the base builder after the typed fields are set.
      return super.properties(props);
    }

    @Override
    abstract FtpClientEndpoint autoBuild();

    @Override
    public FtpClientEndpoint build() {
      FtpClientEndpoint ep = super.build();
      Preconditions.checkArgument(ep.host() != null, "null host");
      Preconditions.checkArgument(ep.protocol() != null, "null protocol");
      Preconditions.checkArgument(ep.username() != null, "null username");
      // Zero is accepted; only negative intervals are rejected.
      Preconditions.checkArgument(ep.pollInterval() >= 0, "poll Interval must be >= 0");
      Preconditions2.checkPort(ep.port());
      Action action = ep.action();
      if (action != null) {
        switch (action) {
          case MOVE:
            // Only MOVE and RENAME need an extra value; DELETE needs none.
            Preconditions.checkArgument(ep.destinationOnMove() != null, "'destination' must be set for move action");
            break;
          case RENAME:
            Preconditions.checkArgument(ep.newNameOnRename() != null, "'newName' must be set for rename action");
            break;
          default:
            break;
        }
      }

      return ep;
    }

    /**
     * Example: "repeating:60000" gives "60000", and "60000" without a colon is used as is. Only
     * the segment after the first colon is read, so "a:5:9" gives 5. Non-numeric text throws
     * NumberFormatException.
     */
    private long getInterval(String schedule) {
      String val = schedule;
      if (Strings.nullToEmpty(schedule).contains(":")) {
        val = schedule.split(":")[1];
      }
      // Catches cases such as "" or "x::5", where the selected segment is empty.
      if (Strings.isNullOrEmpty(val)) {
        throw new IllegalArgumentException("Malformed value for property 'schedule' (got: " + schedule + ")");
      }

      return Long.parseLong(val);
    }
  }

  /**
   * Java representation of an FTP protocol type.
   */
  public enum Protocol {
    FTP("ftp"),
    FTPS("ftps"),
    SFTP("sftp"),
    UNRECOGNIZED("unrecognized");

    private final String key;

    Protocol(String key) {
      this.key = key;
    }

    /**
     * Get the equivalent to this given {@link #key}
     *
     * @param key the value to be converted to a enum instance
     * @return an instance of this enum class
     */
    public static Protocol fromKey(String key) {
      for (Protocol p : Protocol.values()) {
        // Matching ignores case, so "SFTP" gives SFTP. Null or empty keys fall through to
        // UNRECOGNIZED.
        if (!Strings.isNullOrEmpty(key) && p.key.equals(key.toLowerCase())) {
          return p;
        }
      }
      return UNRECOGNIZED;
    }

    public String getKey() {
      return key;
    }
  }

  /**
   * Java representation of an FTP file event type.
   */
  public enum EventType {
    ADDITION("onAdd"),
    MODIFICATION("onModify"),
    DELETION("onDelete"),
    UNRECOGNIZED("unrecognized");

    private final String key;

    EventType(String key) {
      this.key = key;
    }

    /**
     * Get the equivalent to this given {@link #key}
     *
     * @param key the value to be converted to a enum instance
     * @return an instance of this enum class
     */
    public static EventType fromKey(String key) {
      // Matching is exact and case-sensitive, so "onadd" or null gives UNRECOGNIZED, which
      // Builder.properties then drops.
      return Arrays.stream(values()).filter((value) ->
          value.getKey()
              .equals(key))
          .findFirst()
          .orElse(UNRECOGNIZED);
    }

    public String getKey() {
      return key;
    }
  }

  @Deprecated
  public enum Action {
    /**
     * Constants are stored with name() and read with valueOf, so renaming one breaks maps that are
     * already stored.
     */
    DELETE,
    MOVE,
    RENAME
  }
}
