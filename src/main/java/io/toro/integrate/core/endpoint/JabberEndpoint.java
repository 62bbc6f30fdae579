/*
 * Holds the settings of a JABBER-typed endpoint as an immutable AutoValue object, and converts
 * them to and from the flat string map that Endpoint exposes as properties. builder() seeds the
 * defaults. Builder.properties(map) parses the known keys into typed fields and then hands the
 * whole map to the parent builder. properties() writes the typed fields back over the parent's map
 * under the same keys. Timings are held as raw longs in milliseconds, and the TimeUnit overloads
 * convert them on the way in and out. build() rejects any result whose type is not JABBER.
 */
package io.toro.integrate.core.endpoint;

import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

@AutoValue
public abstract class JabberEndpoint extends Endpoint {

  /**
   * Property keys shared by properties() and Builder.properties(map); renaming one means maps
   * written under the old name no longer load that field.
   */
  private static final String KEY_COMPRESSION_ENABLED = "compressionEnabled";
  private static final String KEY_REPLY_SERVICE_RESPONSE = "replyServiceResponse";
  private static final String KEY_USE_OBJECT_CONVERTER = "useObjectConverter";
  private static final String KEY_ALLOW_EMPTY_USERNAMES = "allowEmptyOrNullUsernames";
  private static final String KEY_ALLOW_RECONNECTION = "allowReconnection";
  private static final String KEY_RESOURCE_NAME = "resourceName";
  private static final String KEY_PING_INTERVAL = "pingInterval";
  private static final String KEY_CONNECT_TIMEOUT = "connectTimeout";
  private static final String KEY_HOST = "host";
  private static final String KEY_PORT = "port";
  private static final String KEY_USERNAME = "username";
  private static final String KEY_PASSWORD = "password";
  private static final String KEY_KEYSTORE_PATH = "keystorePath";
  private static final String KEY_KEYSTORE_TYPE = "keystoreType";
  private static final String KEY_PKCS11_LIBRARY = "pkcs11Library";
  private static final String KEY_SECURITY_MODE = "securityMode";
  private static final String KEY_SERVICE_NAME = "serviceName";
  private static final String KEY_SEND_PRESENCE = "sendPresence";
  private static final String KEY_PACKET_REPLY_TIMEOUT = "packetReplyTimeout";
  private static final String KEY_PACKAGE_NAME = "packageName";

  /**
   * Unit in which pingInterval, connectTimeout and packetReplyTimeout are stored; every TimeUnit
   * overload converts against it.
   */
  private static final TimeUnit DEFAULT_TIME_UNIT = TimeUnit.MILLISECONDS;

  /**
   * Presets type JABBER, which build() later checks, plus defaults for the flags, port and
   * timings. Timings are milliseconds, so the connectTimeout of 50000 reads back as 50 through
   * connectTimeout(TimeUnit.SECONDS).
   */
  public static JabberEndpoint.Builder builder() {
    return new AutoValue_JabberEndpoint.Builder().type(Endpoint.Type.JABBER)
        .status(Endpoint.Status.UNRECOGNIZED)
        .modifiable(true)
        .enabled(true)
        .username("")
        .securityMode(SecurityMode.DEFAULT)
        .sendPresence(false)
        .allowReconnection(true)
        .replyWithServiceResponse(false)
        .useObjectConverterOnServiceResponse(false)
        .port(5222)
        .pingInterval(20)
        .connectTimeout(50000)
        .packetReplyTimeout(10000)
        .enableCompression(false)
        .allowEmptyUsername(true)
        .properties(Collections.<String, String>emptyMap())
        .documentType("Jabber")
        .track(false);
  }

  public abstract JabberEndpoint.Builder toBuilder();

  @Nullable
  public abstract String keystorePath();

  @Nullable
  public abstract String keystoreType();

  @Nullable
  public abstract String pkcs11Library();

  @Nullable
  public abstract SecurityMode securityMode();

  @Nullable
  public abstract String serviceName();

  public abstract boolean sendPresence();

  public abstract boolean enableCompression();

  public abstract boolean useObjectConverterOnServiceResponse();

  public abstract boolean replyWithServiceResponse();

  public abstract boolean allowEmptyUsername();

  public abstract boolean allowReconnection();

  @Nullable
  public abstract String host();

  public abstract int port();

  @Nullable
  public abstract String username();

  @Nullable
  public abstract String password();

  @Nullable
  public abstract String resourceName();

  public abstract long pingInterval();

  /**
   * TimeUnit.convert truncates toward zero, so the default ping interval of 20 gives 0 when asked
   * for in seconds.
   */
  public long pingInterval(TimeUnit unit) {
    return unit.convert(pingInterval(), DEFAULT_TIME_UNIT);
  }

  public abstract long connectTimeout();

  public long connectTimeout(TimeUnit unit) {
    return unit.convert(connectTimeout(), DEFAULT_TIME_UNIT);
  }

  public abstract long packetReplyTimeout();

  public long packetReplyTimeout(TimeUnit unit) {
    return unit.convert(packetReplyTimeout(), DEFAULT_TIME_UNIT);
  }

  /**
   * Starts from a copy of the parent's map and overwrites the Jabber keys, so typed fields win
   * over any same-named entry already there. Nullable fields are put even when null, which HashMap
   * accepts. securityMode goes through toString, so DEFAULT is written as an empty string. The
   * returned map is read-only.
   */
  @Override
  public Map<String, String> properties() {
    Map<String, String> props = new HashMap<>(super.properties());
    props.put(KEY_CONNECT_TIMEOUT, String.valueOf(connectTimeout()));
    props.put(KEY_HOST, host());
    props.put(KEY_KEYSTORE_PATH, keystorePath());
    props.put(KEY_KEYSTORE_TYPE, keystoreType());
    props.put(KEY_PACKET_REPLY_TIMEOUT, String.valueOf(packetReplyTimeout()));
    props.put(KEY_PASSWORD, password());
    props.put(KEY_PING_INTERVAL, String.valueOf(pingInterval()));
    props.put(KEY_PKCS11_LIBRARY, pkcs11Library());
    props.put(KEY_PORT, String.valueOf(port()));
    props.put(KEY_SECURITY_MODE, String.valueOf(securityMode()));
    props.put(KEY_SERVICE_NAME, serviceName());
    props.put(KEY_USERNAME, username());
    props.put(KEY_COMPRESSION_ENABLED, String.valueOf(enableCompression()));
    props.put(KEY_REPLY_SERVICE_RESPONSE, String.valueOf(replyWithServiceResponse()));
    props.put(KEY_USE_OBJECT_CONVERTER, String.valueOf(useObjectConverterOnServiceResponse()));
    props.put(KEY_ALLOW_EMPTY_USERNAMES, String.valueOf(allowEmptyUsername()));
    props.put(KEY_RESOURCE_NAME, resourceName());
    props.put(KEY_PACKAGE_NAME, packageName());
    return Collections.unmodifiableMap(props);
  }

  @AutoValue.Builder
  public abstract static class Builder extends Endpoint.Builder<Builder, JabberEndpoint> {

    public abstract Builder keystorePath(String keystore);

    public abstract Builder keystoreType(String keystoreType);

    public abstract Builder pkcs11Library(String pkcs11Library);

    public abstract Builder serviceName(String serviceName);

    public abstract Builder securityMode(SecurityMode securityMode);

    public abstract Builder sendPresence(boolean sendPresence);

    public abstract Builder enableCompression(boolean enableCompression);

    public abstract Builder useObjectConverterOnServiceResponse(boolean useObjectConverter);

    public abstract Builder replyWithServiceResponse(boolean replyWithServiceResponse);

    public abstract Builder allowEmptyUsername(boolean allowEmptyUsername);

    public abstract Builder allowReconnection(boolean allowReconnection);

    public abstract Builder host(String host);

    public abstract Builder port(int port);

    public abstract Builder username(String username);

    public abstract Builder password(String password);

    public abstract Builder resourceName(String resourceName);

    public abstract Builder pingInterval(long pingInterval);

    /**
     * Converts to milliseconds before storing: pingInterval(30, TimeUnit.SECONDS) stores 30000.
     */
    public Builder pingInterval(long interval, TimeUnit unit) {
      return pingInterval(DEFAULT_TIME_UNIT.convert(interval, unit));
    }

    public abstract Builder connectTimeout(long connectTimeout);

    public Builder connectTimeout(long timeout, TimeUnit unit) {
      return connectTimeout(DEFAULT_TIME_UNIT.convert(timeout, unit));
    }

    public abstract Builder packetReplyTimeout(long packetReplyTimeout);

    public Builder packetReplyTimeout(long timeout, TimeUnit unit) {
      return packetReplyTimeout(DEFAULT_TIME_UNIT.convert(timeout, unit));
    }

    /**
     * Sets the matching typed field for each known key that is present; absent keys keep the
     * builder's current value, such as the defaults from builder(). Numbers go through
     * Long.parseLong or Integer.parseInt and throw NumberFormatException on bad text. Booleans
     * become true only for "true" in any letter case, and any other text gives false. The whole
     * map, Jabber keys included, is then passed to the parent builder.
     */
    @Override
    public JabberEndpoint.Builder properties(Map<String, String> props) {
      final String connectTimeout = props.get(KEY_CONNECT_TIMEOUT);
      final String host = props.get(KEY_HOST);
      final String keystorePath = props.get(KEY_KEYSTORE_PATH);
      final String keystoreType = props.get(KEY_KEYSTORE_TYPE);
      final String packetReplyTimeout = props.get(KEY_PACKET_REPLY_TIMEOUT);
      final String password = props.get(KEY_PASSWORD);
      final String pingInterval = props.get(KEY_PING_INTERVAL);
      final String pkcs11Library = props.get(KEY_PKCS11_LIBRARY);
      final String port = props.get(KEY_PORT);
      final String serviceName = props.get(KEY_SERVICE_NAME);
      final String username = props.get(KEY_USERNAME);
      final String compressionEnabled = props.get(KEY_COMPRESSION_ENABLED);
      final String replyServiceResponse = props.get(KEY_REPLY_SERVICE_RESPONSE);
      final String useObjectConverter = props.get(KEY_USE_OBJECT_CONVERTER);
      final String allowEmptyOrNullUsernames = props.get(KEY_ALLOW_EMPTY_USERNAMES);
      final String resourceName = props.get(KEY_RESOURCE_NAME);
      final String packageName = props.get(KEY_PACKAGE_NAME);
      final String securityMode = props.get(KEY_SECURITY_MODE);

      if (connectTimeout != null) {
        connectTimeout(Long.parseLong(connectTimeout));
      }
      if (host != null) {
        host(host);
      }
      if (keystorePath != null) {
        keystorePath(keystorePath);
      }
      if (keystoreType != null) {
        keystoreType(keystoreType);
      }
      if (packetReplyTimeout != null) {
        packetReplyTimeout(Long.parseLong(packetReplyTimeout));
      }
      if (password != null) {
        password(password);
      }
      if (pingInterval != null) {
        pingInterval(Long.parseLong(pingInterval));
      }
      if (pkcs11Library != null) {
        pkcs11Library(pkcs11Library);
      }
      if (port != null) {
        port(Integer.parseInt(port));
      }
      // Unrecognised text falls back to DEFAULT rather than failing, and the empty string that
      // properties() writes for DEFAULT maps back to DEFAULT.
      if (securityMode != null) {
        securityMode(SecurityMode.fromKey(securityMode));
      }
      if (serviceName != null) {
        serviceName(serviceName);
      }
      if (username != null) {
        username(username);
      }
      if (compressionEnabled != null) {
        enableCompression(Boolean.parseBoolean(compressionEnabled));
      }
      if (replyServiceResponse != null) {
        replyWithServiceResponse(Boolean.parseBoolean(replyServiceResponse));
      }
      if (useObjectConverter != null) {
        useObjectConverterOnServiceResponse(Boolean.parseBoolean(useObjectConverter));
      }
      if (allowEmptyOrNullUsernames != null) {
        allowEmptyUsername(Boolean.parseBoolean(allowEmptyOrNullUsernames));
      }
      if (resourceName != null) {
        resourceName(resourceName);
      }
      if (packageName != null) {
        packageName(packageName);
      }
      return super.properties(props);
    }

    @Override
    abstract JabberEndpoint autoBuild();

    /**
     * Builds through the parent, then throws IllegalArgumentException if type() was changed away
     * from the JABBER that builder() set.
     */
    @Override
    public JabberEndpoint build() {
      final JabberEndpoint ep = super.build();

      Preconditions.checkArgument(ep.type() == Endpoint.Type.JABBER, "expecting type jabber");
      return ep;
    }
  }

  /**
   * Each constant carries the text key used in the property map, and toString returns that key so
   * properties() and fromKey round-trip.
   */
  public enum SecurityMode {
    DEFAULT(""), REQUIRED("required"), IF_POSSIBLE("ifpossible"), DISABLED("disabled");

    private final String key;

    SecurityMode(String key) {
      this.key = key;
    }

    /**
     * Matches the key exactly and case-sensitively; null or unknown input yields DEFAULT, e.g.
     * "Required" returns DEFAULT while "required" returns REQUIRED.
     */
    public static SecurityMode fromKey(String key) {
      for (final SecurityMode type : values()) {
        if (type.key.equals(key)) {
          return type;
        }
      }
      return DEFAULT;
    }

    @Override
    public String toString() {
      return key;
    }
  }
}
