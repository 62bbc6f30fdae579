/*
 * Holds the settings of an email endpoint as an immutable value that can be turned into a flat
 * string property map and rebuilt from one using the same keys. builder() fills defaults for most
 * of this class's own fields. Username, host and pollInterval get no default. properties() on the
 * built value writes each field as a string on top of a copy of the parent's properties. The
 * builder's properties(Map) parses those strings back into typed setters and then passes the whole
 * map to the parent builder. build() builds first and then checks the result. The poll interval is
 * kept in milliseconds and written under "schedule" as "repeating:<n>".
 */
package io.toro.integrate.core.endpoint;

import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import io.toro.integrate.core.util.Preconditions2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

@AutoValue
public abstract class EmailEndpoint extends Endpoint {

  /**
   * The protocol is written and read under the key "type", not "protocol".
   */
  private static final String KEY_PROTOCOL = "type";

  private static final String KEY_USERNAME = "username";

  private static final String KEY_SSL = "ssl";

  private static final String KEY_PASSWORD = "password";

  private static final String KEY_HOST = "host";

  private static final String KEY_PORT = "port";

  private static final String KEY_FOLDER = "folder";

  private static final String KEY_SEND_OUTPUT_AS_REPLY = "sendOutputAsReply";

  private static final String KEY_SEND_REPLY_ON_ERROR = "sendReplyOnError";

  private static final String KEY_DELETE_ON_RECEIVE = "deleteOnReceive";

  private static final String KEY_REPLY_FROM = "reply-from";

  private static final String KEY_REPLY_USERNAME = "reply-username";

  private static final String KEY_REPLY_PASSWORD = "reply-password";

  private static final String KEY_REPLY_SSL = "reply-ssl";

  private static final String KEY_REPLY_HOST = "reply-host";

  private static final String KEY_REPLY_PORT = "reply-port";

  private static final String KEY_POLL_INTERVAL = "schedule";

  private static final boolean TIME_UNIT_COMPATIBILITY_MODE = false;

  /**
   * Unit in which pollInterval is stored. getCurrentTimeUnit returns it, and both the
   * pollInterval(TimeUnit) getter and the builder's pollInterval(long, TimeUnit) convert through
   * it.
   */
  private static final TimeUnit DEFAULT_TIME_UNIT = TimeUnit.MILLISECONDS;

  public enum Protocol {
    POP3("pop3"),
    IMAP("imap"),
    UNRECOGNIZED("unrecognized");

    private final String key;

    Protocol(String key) {
      this.key = key;
    }

    /**
     * Matching ignores case because the input is lowercased first, so "IMAP" gives IMAP. Null,
     * empty and unknown text such as "smtp" all give UNRECOGNIZED instead of throwing.
     */
    public static Protocol fromValue(String val) {
      for (Protocol e : Protocol.values()) {
        if (!Strings.isNullOrEmpty(val) && e.key.equals(val.toLowerCase())) {
          return e;
        }
      }
      return Protocol.UNRECOGNIZED;
    }

    public String getKey() {
      return this.key;
    }
  }

  private static TimeUnit getCurrentTimeUnit() {
    return DEFAULT_TIME_UNIT;
  }

  /**
   * Ports default to 0 and the protocol to UNRECOGNIZED. A builder used as is therefore relies on
   * build() and Preconditions2.checkPort to reject unusable values.
   */
  public static Builder builder() {
    return new AutoValue_EmailEndpoint.Builder()
        .type(Type.EMAIL)
        .status(Endpoint.Status.UNRECOGNIZED)
        .modifiable(true)
        .enabled(true)
        .properties(Collections.emptyMap())
        .documentType("E-Mail")
        .track(false)
        .ssl(false)
        .port(0)
        .folder("INBOX")
        .sendOutputAsReply(false)
        .sendReplyOnError(false)
        .deleteOnReceive(false)
        .replySsl(false)
        .protocol(Protocol.UNRECOGNIZED)
        .replyPort(0);
  }

  public abstract Builder toBuilder();

  public abstract long pollInterval();

  /**
   * Converts from stored milliseconds, truncating toward zero: a stored 1500 read in SECONDS gives
   * 1.
   */
  public long pollInterval(TimeUnit unit) {
    return unit.convert(pollInterval(), getCurrentTimeUnit());
  }

  public abstract Protocol protocol();

  public abstract String username();

  @Nullable
  public abstract String password();

  public abstract String host();

  public abstract boolean ssl();

  public abstract int port();

  public abstract String folder();

  public abstract boolean sendOutputAsReply();

  public abstract boolean sendReplyOnError();

  public abstract boolean deleteOnReceive();

  @Nullable
  public abstract String replyFrom();

  @Nullable
  public abstract String replyUsername();

  @Nullable
  public abstract String replyPassword();

  public abstract boolean replySsl();

  @Nullable
  public abstract String replyHost();

  public abstract int replyPort();

  @Override
  public Map<String, String> properties() {
    // Starts from a copy of the parent's properties, so the keys put below override any parent
    // entry with the same name. Nullable fields such as password are put as null values, which
    // HashMap accepts.
    Map<String, String> props = new HashMap<>(super.properties());
    props.put(KEY_PROTOCOL, protocol().getKey());
    props.put(KEY_USERNAME, username());
    props.put(KEY_PASSWORD, password());
    props.put(KEY_HOST, host());
    props.put(KEY_SSL, String.valueOf(ssl()));
    props.put(KEY_PORT, String.valueOf(port()));
    props.put(KEY_FOLDER, folder());
    props.put(KEY_SEND_OUTPUT_AS_REPLY, String.valueOf(sendOutputAsReply()));
    props.put(KEY_SEND_REPLY_ON_ERROR, String.valueOf(sendReplyOnError()));
    props.put(KEY_DELETE_ON_RECEIVE, String.valueOf(deleteOnReceive()));
    props.put(KEY_REPLY_FROM, replyFrom());
    props.put(KEY_REPLY_USERNAME, replyUsername());
    props.put(KEY_REPLY_PASSWORD, replyPassword());
    props.put(KEY_REPLY_SSL, String.valueOf(replySsl()));
    props.put(KEY_REPLY_HOST, replyHost());
    props.put(KEY_REPLY_PORT, String.valueOf(replyPort()));

    // The "repeating:" prefix is what getInterval strips on read. A stored 30000 is written as
    // "repeating:30000" and comes back as 30000.
    props.put(KEY_POLL_INTERVAL, String.format("repeating:%d", pollInterval()));
    return Collections.unmodifiableMap(props);
  }

  @AutoValue.Builder
  public abstract static class Builder extends Endpoint.Builder<Builder, EmailEndpoint> {

    private static Builder create() {
      return EmailEndpoint.builder();
    }

    public abstract Builder pollInterval(long pollInterval);

    @SuppressWarnings("SameParameterValue")
    public Builder pollInterval(long interval, TimeUnit unit) {
      return pollInterval(EmailEndpoint.getCurrentTimeUnit().convert(interval, unit));
    }

    public abstract Builder protocol(Protocol protocol);

    public abstract Builder username(String username);

    public abstract Builder password(String password);

    public abstract Builder host(String host);

    public abstract Builder ssl(boolean ssl);

    public abstract Builder port(int port);

    public abstract Builder folder(String folder);

    public abstract Builder sendOutputAsReply(boolean sendOutputAsReply);

    public abstract Builder sendReplyOnError(boolean sendReplyOnError);

    public abstract Builder deleteOnReceive(boolean deleteOnReceive);

    public abstract Builder replyFrom(String replyFrom);

    public abstract Builder replyUsername(String replyUsername);

    public abstract Builder replyPassword(String replyPassword);

    public abstract Builder replySsl(boolean replySsl);

    public abstract Builder replyHost(String replyHost);

    public abstract Builder replyPort(int replyPort);

    @Override
    public Builder properties(Map<String, String> props) {
      // Every key is optional. A missing key leaves whatever the builder already holds, such as
      // the defaults from builder().
      String username = props.get(KEY_USERNAME);
      String password = props.get(KEY_PASSWORD);
      String host = props.get(KEY_HOST);
      String ssl = props.get(KEY_SSL);
      String folder = props.get(KEY_FOLDER);
      String sendOutputAsReply = props.get(KEY_SEND_OUTPUT_AS_REPLY);
      String sendReplyOnError = props.get(KEY_SEND_REPLY_ON_ERROR);
      String deleteOnReceive = props.get(KEY_DELETE_ON_RECEIVE);
      String replyFrom = props.get(KEY_REPLY_FROM);
      String replyUsername = props.get(KEY_REPLY_USERNAME);
      String replyPassword = props.get(KEY_REPLY_PASSWORD);
      String replySsl = props.get(KEY_REPLY_SSL);
      String replyHost = props.get(KEY_REPLY_HOST);
      String pollInterval = props.get(KEY_POLL_INTERVAL);
      String replyPort = props.get(KEY_REPLY_PORT);
      String port = props.get(KEY_PORT);
      String protocol = props.get(KEY_PROTOCOL);

      if (username != null) {
        username(username);
      }

      if (password != null) {
        password(password);
      }

      if (host != null) {
        host(host);
      }

      if (ssl != null) {
        // Boolean.parseBoolean returns true only for "true" in any case, so "yes" or "1" becomes
        // false.
        ssl(Boolean.parseBoolean(ssl));
      }

      if (port != null) {
        // A non-numeric port does not fail here and becomes 1. A numeric but out-of-range value,
        // such as "70000", is stored as parsed and left to checkPort in build().
        try {
          port(Integer.parseInt(port));
        } catch (NumberFormatException e) {
          port(1);
        }
      }

      if (folder != null) {
        folder(folder);
      }

      if (sendOutputAsReply != null) {
        sendOutputAsReply(Boolean.parseBoolean(sendOutputAsReply));
      }

      if (sendReplyOnError != null) {
        sendReplyOnError(Boolean.parseBoolean(sendReplyOnError));
      }

      if (deleteOnReceive != null) {
        deleteOnReceive(Boolean.parseBoolean(deleteOnReceive));
      }

      if (replyFrom != null) {
        replyFrom(replyFrom);
      }

      if (replyUsername != null) {
        replyUsername(replyUsername);
      }

      if (replyPassword != null) {
        replyPassword(replyPassword);
      }

      if (replySsl != null) {
        replySsl(Boolean.parseBoolean(replySsl));
      }

      if (replyHost != null) {
        replyHost(replyHost);
      }

      if (replyPort != null) {
        // Unlike port, a non-numeric reply port is not caught, so NumberFormatException propagates
        // out of this method.
        replyPort(Integer.parseInt(replyPort));
      }

      if (pollInterval != null) {
        pollInterval(getInterval(pollInterval));
      }

      if (protocol != null) {
        // Unknown protocol text becomes UNRECOGNIZED. build() only checks that the protocol is
        // non-null, so an UNRECOGNIZED protocol still builds.
        protocol(Protocol.fromValue(protocol));
      }

      // The full map, including the keys consumed above, is handed to the parent builder.
      return super.properties(props);
    }

    @Override
    abstract EmailEndpoint autoBuild();

    @Override
    public EmailEndpoint build() {
      // The value is built before any check runs. Each failed check throws
      // IllegalArgumentException from Guava's checkArgument, and port checks are delegated to
      // Preconditions2.checkPort.
      final EmailEndpoint ep = super.build();
      Preconditions.checkArgument(ep.username() != null, "null username");
      Preconditions.checkArgument(ep.host() != null, "null host");
      Preconditions.checkArgument(ep.protocol() != null, "unset protocol");
      Preconditions.checkArgument(ep.pollInterval() >= 0, "poll Interval must be >= 0");
      Preconditions2.checkPort(ep.port());
      // Reply settings are required only when a reply can be sent. With sendReplyOnError true and
      // replyHost null, build fails with the message ending "'replyHost' needs to be set". With
      // both flags false, the reply fields are not checked at all.
      if (ep.sendOutputAsReply() || ep.sendReplyOnError()) {
        String prefix = "'sendOutputAsReply' or 'sendReplyOnError' is set to true";
        Preconditions.checkArgument(ep.replyHost() != null, "%s, 'replyHost' needs to be set", prefix);
        Preconditions2.checkPort(ep.replyPort(), "%s, 'replyPort' needs to be a valid port, got '%s'", prefix, ep.replyPort());
      }
      return ep;
    }

    // Accepts either "<prefix>:<interval>" or a bare interval value.
    private long getInterval(String schedule) {
      String val = schedule;
      // nullToEmpty keeps a null schedule from throwing at contains(). Only the text after the
      // first colon is kept: "repeating:500" gives "500" and ":500" also gives "500".
      if (Strings.nullToEmpty(schedule).contains(":")) {
        val = schedule.split(":")[1];
      }
      // A bare empty string fails here with IllegalArgumentException. Text that is present but not
      // numeric fails in parseLong with NumberFormatException.
      if (Strings.isNullOrEmpty(val)) {
        throw new IllegalArgumentException("Malformed value for property '" + KEY_POLL_INTERVAL + "' (got: " + schedule + ")");
      }
      return Long.parseLong(val);
    }
  }
}
