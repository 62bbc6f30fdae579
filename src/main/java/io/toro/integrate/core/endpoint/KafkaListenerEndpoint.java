/*
 * Holds the immutable configuration of a Kafka listener endpoint as AutoValue types and converts
 * it to and from a flat string map. A caller starts from builder() defaults, or feeds a map to
 * Builder.properties(Map), which parses each string entry into a typed setter and rebuilds the
 * nested Ssl, Sasl and Metrics values. build() then checks ranges and rejects enum values that
 * parsed as UNRECOGNIZED. properties() writes the same keys back out, with topics rendered by
 * Topic.toString in the 'topic=name|key=value' form the parser reads. Durations are stored in
 * milliseconds, or seconds for the monitor interval, and the TimeUnit overloads convert into and
 * out of those units.
 */
package io.toro.integrate.core.endpoint;

import static com.google.common.base.Preconditions.checkArgument;

import com.google.auto.value.AutoValue;
import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.google.common.base.Strings;
import com.google.common.primitives.Ints;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Nullable;

/**
 * Configuration of a Kafka listener endpoint.
 */
@AutoValue
public abstract class KafkaListenerEndpoint extends Endpoint {

  /**
   * Keys of the flat property map. properties() writes each key and Builder.properties(Map) reads
   * the same constant, so changing a value here changes both sides together. This first group
   * holds the listener container settings.
   */
  private static final String KEY_TOPICS = "topics";
  private static final String KEY_ACK_MODE = "ackMode";
  private static final String KEY_ACK_COUNT = "ackCount";
  private static final String KEY_ACK_TIME = "ackTime";
  private static final String KEY_POLL_TIMEOUT = "pollTimeout";
  private static final String KEY_SHUTDOWN_TIMEOUT = "shutdownTimeout";
  private static final String KEY_SYNC_COMMITS = "syncCommits";
  private static final String KEY_ACK_ON_ERROR = "ackOnError";
  private static final String KEY_IDLE_EVENT_INTERVAL = "idleEventInterval";
  private static final String KEY_MONITOR_INTERVAL = "monitorInterval";
  private static final String KEY_LOG_CONTAINER_CONFIG = "logContainerConfig";
  private static final String KEY_COMMIT_LOG_LEVEL = "commitLogLevel";

  /**
   * Consumer connection and group keys; numeric values are written as decimal text and read back
   * with Integer.parseInt, strings are passed through unchanged.
   */
  private static final String KEY_BOOTSTRAP_SERVERS = "bootstrapServers";
  private static final String KEY_KEY_DESERIALIZER = "keyDeserializer";
  private static final String KEY_VALUE_DESERIALIZER = "valueDeserializer";
  private static final String KEY_FETCH_MIN_BYTES = "fetchMinBytes";
  private static final String KEY_GROUP_ID = "groupId";
  private static final String KEY_HEARTBEAT_INTERVAL = "heartbeatInterval";
  private static final String KEY_MAX_PARTITION_FETCH_BYTES = "maxPartitionFetchBytes";
  private static final String KEY_SESSION_TIMEOUT = "sessionTimeout";

  /**
   * SSL keys; their values live in the nested Ssl object, and the two set-valued ones are written
   * comma-joined.
   */
  private static final String KEY_SSL_ENABLED_PROTOCOLS = "sslEnabledProtocols";
  private static final String KEY_SSL_KEY_PASSWORD = "sslKeyPassword";
  private static final String KEY_SSL_KEYSTORE_LOCATION = "sslKeystoreLocation";
  private static final String KEY_SSL_KEYSTORE_PASSWORD = "sslKeystorePassword";
  private static final String KEY_SSL_KEYSTORE_TYPE = "sslKeystoreType";
  private static final String KEY_SSL_PROTOCOL = "sslProtocol";
  private static final String KEY_SSL_PROVIDER = "sslProvider";
  private static final String KEY_SSL_TRUSTMANAGER_ALGORITHM = "sslTrustmanagerAlgorithm";
  private static final String KEY_SSL_TRUSTSTORE_LOCATION = "sslTruststoreLocation";
  private static final String KEY_SSL_TRUSTSTORE_PASSWORD = "sslTruststorePassword";
  private static final String KEY_SSL_TRUSTSTORE_TYPE = "sslTruststoreType";
  private static final String KEY_SSL_KEYMANAGER_ALGORITHM = "sslKeymanagerAlgorithm";
  private static final String KEY_SSL_ENDPOINT_IDENTIFICATION_ALGORITHM = "sslEndpointIdentificationAlgorithm";
  private static final String KEY_SSL_SECURE_RANDOM_IMPLEMENTATION = "sslSecureRandomImplementation";
  private static final String KEY_SSL_CIPHER_SUITES = "sslCipherSuites";

  /**
   * Consumer fetch and poll keys; enum-valued entries go through each enum's text form.
   */
  private static final String KEY_AUTO_OFFSET_RESET = "autoOffsetReset";
  private static final String KEY_CONNECTIONS_MAX_IDLE = "connectionsMaxIdle";
  private static final String KEY_ENABLE_AUTO_COMMIT = "enableAutoCommit";
  private static final String KEY_EXCLUDE_INTERNAL_TOPICS = "excludeInternalTopics";
  private static final String KEY_FETCH_MAX_BYTES = "fetchMaxBytes";
  private static final String KEY_ISOLATION_LEVEL = "isolationLevel";
  private static final String KEY_MAX_POLL_INTERVAL = "maxPollInterval";
  private static final String KEY_MAX_POLL_RECORDS = "maxPollRecords";
  private static final String KEY_PARTITION_ASSIGNMENT_STRATEGY = "partitionAssignmentStrategy";
  private static final String KEY_RECEIVE_BUFFER_BYTES = "receiveBufferBytes";
  private static final String KEY_REQUEST_TIMEOUT = "requestTimeout";

  /**
   * SASL keys read into and written from the nested Sasl object; the three numeric entries are
   * parsed with Long.parseLong or Double.parseDouble.
   */
  private static final String KEY_SASL_JAAS_CONFIG = "saslJaasConfig";
  private static final String KEY_SASL_KERBEROS_SERVICE_NAME = "saslKerberosServiceName";
  private static final String KEY_SASL_MECHANISM = "saslMechanism";
  private static final String KEY_SASL_KERBEROS_KINIT_CMD = "saslKerberosKinitCmd";
  private static final String KEY_SASL_KERBEROS_MIN_TIME_BEFORE_RELOGIN = "saslKerberosMinTimeBeforeRelogin";
  private static final String KEY_SASL_KERBEROS_TICKET_RENEW_JITTER = "saslKerberosTicketRenewJitter";
  private static final String KEY_SASL_KERBEROS_TICKET_RENEW_WINDOW_FACTOR = "saslKerberosTicketRenewWindowFactor";

  private static final String KEY_SECURITY_PROTOCOL = "securityProtocol";
  private static final String KEY_SEND_BUFFER_BYTES = "sendBufferBytes";

  /**
   * Top-level client keys; interceptorClasses is a comma-joined set.
   */
  private static final String KEY_AUTO_COMMIT_INTERVAL = "autoCommitInterval";
  private static final String KEY_CHECK_CRCS = "checkCrcs";
  private static final String KEY_CLIENT_ID = "clientId";
  private static final String KEY_FETCH_MAX_WAIT = "fetchMaxWait";
  private static final String KEY_INTERCEPTOR_CLASSES = "interceptorClasses";
  private static final String KEY_METADATA_MAX_AGE = "metadataMaxAge";
  private static final String KEY_RECONNECT_BACKOFF_MAX = "reconnectBackoffMax";

  /**
   * Metrics keys belong to the nested Metrics object; the backoff, concurrency and batch keys that
   * follow are top-level values again.
   */
  private static final String KEY_METRICS_REPORTERS = "metricsReporters";
  private static final String KEY_METRICS_NUM_SAMPLES = "metricsNumSamples";
  private static final String KEY_METRICS_RECORDING_LEVEL = "metricsRecordingLevel";
  private static final String KEY_METRICS_SAMPLE_WINDOW = "metricsSampleWindow";
  private static final String KEY_RECONNECT_BACKOFF = "reconnectBackoff";
  private static final String KEY_RETRY_BACKOFF = "retryBackoff";
  private static final String KEY_CONCURRENCY = "concurrency";
  private static final String KEY_BATCH = "batch";

  /**
   * Get a new builder with default values
   */
  public static Builder builder() {
    // Gives a default to every non-nullable property of this class except topics,
    // bootstrapServers, keyDeserializer, valueDeserializer and groupId, which the caller must set
    // or autoBuild fails with IllegalStateException. properties(Collections.emptyMap()) runs the
    // overridden parser with no keys, which only installs default Ssl, Sasl and Metrics objects;
    // the explicit ssl, metrics and sasl calls further down replace them with equal defaults.
    // idleEventInterval and clientId are nullable and start as null.
    return new AutoValue_KafkaListenerEndpoint.Builder()
        .type(Type.KAFKA_LISTENER)
        .status(Status.UNRECOGNIZED)
        .modifiable(true)
        .enabled(true)
        .properties(Collections.emptyMap())
        .documentType("Kafka Listener")
        .ackCount(1)
        .ackTime(1)
        .pollTimeout(1000)
        .shutdownTimeout(10000)
        .monitorInterval(30)
        .logContainerConfig(true)
        .commitLogLevel(LogLevel.DEBUG)
        .syncCommits(true)
        .ackOnError(true)
        .ackMode(AckMode.BATCH)
        .fetchMinBytes(1)
        .heartbeatInterval(3000)
        .maxPartitionFetchBytes(1048576)
        .sessionTimeout(10000)
        .autoOffsetReset(AutoOffsetReset.LATEST)
        .connectionsMaxIdle(540000)
        .enableAutoCommit(true)
        .excludeInternalTopics(true)
        .fetchMaxBytes(52428800)
        .isolationLevel(IsolationLevel.READ_UNCOMITTED)
        .maxPollInterval(300000)
        .maxPollRecords(500)
        .partitionAssignmentStrategy(Collections.emptySet())
        .receiveBufferBytes(65536)
        .requestTimeout(305000)
        .securityProtocol(SecurityProtocol.PLAINTEXT)
        .sendBufferBytes(131072)
        .ssl(Ssl.builder().build())
        .autoCommitInterval(5000)
        .checkCrcs(true)
        .fetchMaxWait(500)
        .interceptorClasses(Collections.emptySet())
        .metadataMaxAge(300000)
        .metrics(Metrics.builder().build())
        .reconnectBackoffMax(1000)
        .reconnectBackoff(50)
        .retryBackoff(100)
        .sasl(Sasl.builder().build())
        .concurrency(1)
        .batch(false);
  }

  /**
   * Required, with no default from builder(). Being a set of AutoValue values, two topics with
   * equal fields collapse into one entry.
   */
  public abstract Set<Topic> topics();

  /**
   * Never UNRECOGNIZED in a built endpoint, because build() rejects that value.
   */
  public abstract AckMode ackMode();

  public abstract int ackCount();

  /**
   * Acknowledgment time in milliseconds.
   */
  public abstract long ackTime();

  /**
   * Returns the acknowledgment time converted to the given unit.
   */
  public long ackTime(TimeUnit unit) {
    // TimeUnit.convert truncates toward zero and saturates at Long.MIN_VALUE or Long.MAX_VALUE
    // instead of overflowing; the default of 1 ms returns 0 in SECONDS.
    return unit.convert(ackTime(), TimeUnit.MILLISECONDS);
  }

  /**
   * Poll timeout in milliseconds.
   */
  public abstract long pollTimeout();

  /**
   * Returns the poll timeout converted to the given unit.
   */
  public long pollTimeout(TimeUnit unit) {
    // The default 1000 ms returns 1 in SECONDS and 1000000 in MICROSECONDS.
    return unit.convert(pollTimeout(), TimeUnit.MILLISECONDS);
  }

  /**
   * Shutdown timeout in milliseconds.
   */
  public abstract long shutdownTimeout();

  /**
   * Returns the shutdown timeout converted to the given unit.
   */
  public long shutdownTimeout(TimeUnit unit) {
    // The default 10000 ms returns 10 in SECONDS; fractions truncate, so 10500 ms would also
    // return 10.
    return unit.convert(shutdownTimeout(), TimeUnit.MILLISECONDS);
  }

  public abstract boolean syncCommits();

  public abstract boolean ackOnError();

  /**
   * Idle event interval in milliseconds.
   */
  @Nullable
  public abstract Long idleEventInterval();

  /**
   * Returns the idle event interval converted to the given unit, or null if not set.
   */
  @Nullable
  public Long idleEventInterval(TimeUnit unit) {
    // builder() leaves this unset, so null is the default. Null is returned as is because
    // TimeUnit.convert takes a primitive long, and unboxing null would throw NullPointerException.
    Long idleEventInterval = idleEventInterval();
    if (idleEventInterval == null) {
      return null;
    }
    return unit.convert(idleEventInterval, TimeUnit.MILLISECONDS);
  }

  /**
   * Monitor interval in seconds.
   */
  public abstract int monitorInterval();

  /**
   * Returns the monitor interval converted to the given unit.
   */
  public long monitorInterval(TimeUnit unit) {
    // Converts from SECONDS, unlike the millisecond-based getters: the default 30 returns 30000 in
    // MILLISECONDS and 0 in MINUTES.
    return unit.convert(monitorInterval(), TimeUnit.SECONDS);
  }

  public abstract boolean logContainerConfig();

  public abstract LogLevel commitLogLevel();

  /**
   * Required, with no default. properties() joins the set with commas and the parser splits and
   * trims it back, so an entry that contains a comma would come back as two entries.
   */
  public abstract Set<String> bootstrapServers();

  /**
   * Required, with no default; the deserializer names are stored and written as plain strings.
   */
  public abstract String keyDeserializer();

  public abstract String valueDeserializer();

  public abstract int fetchMinBytes();

  /**
   * Required, with no default; written to the map unchanged.
   */
  public abstract String groupId();

  /**
   * Heartbeat interval in milliseconds.
   */
  public abstract int heartbeatInterval();

  /**
   * Returns the heartbeat interval converted to the given unit.
   */
  public int heartbeatInterval(TimeUnit unit) {
    // Converts from milliseconds, then Ints.checkedCast throws IllegalArgumentException when the
    // result no longer fits an int. The default 3000 ms gives 3 in SECONDS but 3000000000 in
    // NANOSECONDS, which exceeds Integer.MAX_VALUE and throws.
    return Ints.checkedCast(unit.convert(heartbeatInterval(), TimeUnit.MILLISECONDS));
  }

  public abstract int maxPartitionFetchBytes();

  /**
   * Session timeout in milliseconds.
   */
  public abstract int sessionTimeout();

  /**
   * Returns the session timeout converted to the given unit.
   */
  public int sessionTimeout(TimeUnit unit) {
    // Same conversion and int check as heartbeatInterval(TimeUnit); the default 10000 ms gives 10
    // in SECONDS and 10000000000 in NANOSECONDS, which is out of int range and throws.
    return Ints.checkedCast(unit.convert(sessionTimeout(), TimeUnit.MILLISECONDS));
  }

  public abstract Ssl ssl();

  public abstract AutoOffsetReset autoOffsetReset();

  /**
   * Maximum connection idle time in milliseconds.
   */
  public abstract int connectionsMaxIdle();

  /**
   * Returns the maximum connection idle time converted to the given unit.
   */
  public int connectionsMaxIdle(TimeUnit unit) {
    // The default 540000 ms gives 540 in SECONDS and 9 in MINUTES; Ints.checkedCast rejects any
    // result outside the int range.
    return Ints.checkedCast(unit.convert(connectionsMaxIdle(), TimeUnit.MILLISECONDS));
  }

  public abstract boolean enableAutoCommit();

  public abstract boolean excludeInternalTopics();

  public abstract int fetchMaxBytes();

  /**
   * Valid values: [READ_UNCOMITTED(read_uncommitted), READ_COMMITTED(read_committed)]
   */
  public abstract IsolationLevel isolationLevel();

  /**
   * Maximum poll interval in milliseconds.
   */
  public abstract int maxPollInterval();

  /**
   * Returns the maximum poll interval converted to the given unit.
   */
  public int maxPollInterval(TimeUnit unit) {
    // The default 300000 ms gives 300 in SECONDS; in MICROSECONDS it is 300000000, which still
    // fits an int.
    return Ints.checkedCast(unit.convert(maxPollInterval(), TimeUnit.MILLISECONDS));
  }

  public abstract int maxPollRecords();

  /**
   * Empty by default. An empty set is written as an empty string, which the parser skips, so
   * reparsing keeps whatever value the builder already holds.
   */
  public abstract Set<String> partitionAssignmentStrategy();

  public abstract int receiveBufferBytes();

  /**
   * Request timeout in milliseconds.
   */
  public abstract int requestTimeout();

  /**
   * Returns the request timeout converted to the given unit.
   */
  public int requestTimeout(TimeUnit unit) {
    // The default 305000 ms gives 305 in SECONDS; larger units truncate, so MINUTES gives 5.
    return Ints.checkedCast(unit.convert(requestTimeout(), TimeUnit.MILLISECONDS));
  }

  public abstract Sasl sasl();

  /**
   * Valid values: [PLAINTEXT(plaintext), SSL(ssl), SASL_PLAINTEXT(sasl_plaintext), SASL_SSL(sasl_ssl)]
   */
  public abstract SecurityProtocol securityProtocol();

  public abstract int sendBufferBytes();

  /**
   * Auto commit interval in milliseconds.
   */
  public abstract int autoCommitInterval();

  /**
   * Returns the auto commit interval converted to the given unit.
   */
  public int autoCommitInterval(TimeUnit unit) {
    // The default 5000 ms gives 5 in SECONDS and 5000000 in MICROSECONDS.
    return Ints.checkedCast(unit.convert(autoCommitInterval(), TimeUnit.MILLISECONDS));
  }

  public abstract boolean checkCrcs();

  /**
   * Optional. properties() stores a null clientId as a null map value, and the parser treats null
   * or empty text as absent.
   */
  @Nullable
  public abstract String clientId();

  /**
   * Maximum fetch wait in milliseconds.
   */
  public abstract int fetchMaxWait();

  /**
   * Returns the maximum fetch wait converted to the given unit.
   */
  public int fetchMaxWait(TimeUnit unit) {
    // The default 500 ms gives 0 in SECONDS because the conversion truncates.
    return Ints.checkedCast(unit.convert(fetchMaxWait(), TimeUnit.MILLISECONDS));
  }

  /**
   * Empty by default; written comma-joined and split on commas when parsed.
   */
  public abstract Set<String> interceptorClasses();

  /**
   * Has no unit overload; build() requires it to be >= 0.
   */
  public abstract long metadataMaxAge();

  public abstract Metrics metrics();

  /**
   * Maximum reconnect backoff in milliseconds.
   */
  public abstract long reconnectBackoffMax();

  /**
   * Returns the maximum reconnect backoff converted to the given unit.
   */
  public long reconnectBackoffMax(TimeUnit unit) {
    // The default 1000 ms gives 1 in SECONDS; no int cast is needed because the value is a long.
    return unit.convert(reconnectBackoffMax(), TimeUnit.MILLISECONDS);
  }

  /**
   * Reconnect backoff in milliseconds.
   */
  public abstract long reconnectBackoff();

  /**
   * Returns the reconnect backoff converted to the given unit.
   */
  public long reconnectBackoff(TimeUnit unit) {
    // The default 50 ms gives 0 in SECONDS and 50000 in MICROSECONDS.
    return unit.convert(reconnectBackoff(), TimeUnit.MILLISECONDS);
  }

  /**
   * Retry backoff in milliseconds.
   */
  public abstract long retryBackoff();

  /**
   * Returns the retry backoff converted to the given unit.
   */
  public long retryBackoff(TimeUnit unit) {
    // The default 100 ms gives 0 in SECONDS and 100000 in MICROSECONDS.
    return unit.convert(retryBackoff(), TimeUnit.MILLISECONDS);
  }

  /**
   * Defaults to 1; build() applies no range check to it.
   */
  public abstract int concurrency();

  public abstract boolean batch();

  @Override
  public Map<String, String> properties() {
    // Starts from the base class map and then puts this class's keys, so an entry of the same name
    // from super.properties() is overwritten. A HashMap is used because several values can be
    // null: clientId, and the optional SSL and SASL strings. Before returning, the map is wrapped
    // read-only.
    Map<String, String> props = new HashMap<>(super.properties());

    Ssl ssl = ssl();
    Sasl sasl = sasl();
    Metrics metrics = metrics();
    // Joins with ',' and skips null elements. The order follows the set's iteration order, and an
    // empty set yields an empty string.
    Function<Set<String>, String> commaJoin = c -> Joiner.on(",").skipNulls().join(c);

    // Each Topic is rendered by Topic.toString, for example
    // 'topic=orders|partition=4|initialOffset=20|relativeToCurrent=false', and the entries are
    // then joined with commas.
    props.put(KEY_TOPICS, commaJoin.apply(topics().stream().map(Topic::toString).collect(Collectors.toSet())));
    // Enums are written as their text field, which fromText matches ignoring case when the map is
    // parsed again.
    props.put(KEY_ACK_MODE, ackMode().text);
    // Numbers and booleans become text by concatenation with the empty string, for example '1' and
    // 'true'.
    props.put(KEY_ACK_COUNT, ackCount() + "");
    props.put(KEY_ACK_TIME, ackTime() + "");
    props.put(KEY_POLL_TIMEOUT, pollTimeout() + "");
    props.put(KEY_SHUTDOWN_TIMEOUT, shutdownTimeout() + "");
    props.put(KEY_SYNC_COMMITS, syncCommits() + "");
    props.put(KEY_ACK_ON_ERROR, ackOnError() + "");
    // Written only when set. With a null value, concatenation would produce the text 'null', which
    // Long.parseLong rejects on reparse.
    Long idleEventInterval = idleEventInterval(TimeUnit.MILLISECONDS);
    if (idleEventInterval != null) {
      props.put(KEY_IDLE_EVENT_INTERVAL, idleEventInterval + "");
    }
    props.put(KEY_MONITOR_INTERVAL, monitorInterval() + "");
    props.put(KEY_LOG_CONTAINER_CONFIG, logContainerConfig() + "");
    props.put(KEY_COMMIT_LOG_LEVEL, commitLogLevel().text);

    // Bootstrap servers go out comma-joined, for example 'host1:9092,host2:9092' in set order.
    props.put(KEY_BOOTSTRAP_SERVERS, commaJoin.apply(bootstrapServers()));
    props.put(KEY_KEY_DESERIALIZER, keyDeserializer());
    props.put(KEY_VALUE_DESERIALIZER, valueDeserializer());
    props.put(KEY_FETCH_MIN_BYTES, fetchMinBytes() + "");
    props.put(KEY_GROUP_ID, groupId());
    props.put(KEY_HEARTBEAT_INTERVAL, heartbeatInterval() + "");
    props.put(KEY_MAX_PARTITION_FETCH_BYTES, maxPartitionFetchBytes() + "");
    props.put(KEY_SESSION_TIMEOUT, sessionTimeout() + "");

    // Values come from the nested Ssl object. Nullable ones such as the store locations, passwords
    // and provider are stored as given, including null.
    props.put(KEY_SSL_ENABLED_PROTOCOLS, commaJoin.apply(ssl.enabledProtocols()));
    props.put(KEY_SSL_KEYSTORE_TYPE, ssl.keystoreType());
    props.put(KEY_SSL_PROTOCOL, ssl.protocol());
    props.put(KEY_SSL_TRUSTSTORE_TYPE, ssl.truststoreType());
    props.put(KEY_SSL_CIPHER_SUITES, commaJoin.apply(ssl.cipherSuites()));
    props.put(KEY_SSL_KEYMANAGER_ALGORITHM, ssl.keymanagerAlgorithm());
    props.put(KEY_SSL_KEY_PASSWORD, ssl.keyPassword());
    props.put(KEY_SSL_KEYSTORE_LOCATION, ssl.keystoreLocation());
    props.put(KEY_SSL_KEYSTORE_PASSWORD, ssl.keystorePassword());
    props.put(KEY_SSL_PROVIDER, ssl.provider());
    props.put(KEY_SSL_TRUSTMANAGER_ALGORITHM, ssl.trustmanagerAlgorithm());
    props.put(KEY_SSL_TRUSTSTORE_LOCATION, ssl.truststoreLocation());
    props.put(KEY_SSL_TRUSTSTORE_PASSWORD, ssl.truststorePassword());
    props.put(KEY_SSL_ENDPOINT_IDENTIFICATION_ALGORITHM, ssl.endpointIdentificationAlgorithm());
    props.put(KEY_SSL_SECURE_RANDOM_IMPLEMENTATION, ssl.secureRandomImplementation());

    props.put(KEY_AUTO_OFFSET_RESET, autoOffsetReset().text);
    props.put(KEY_CONNECTIONS_MAX_IDLE, connectionsMaxIdle() + "");
    props.put(KEY_ENABLE_AUTO_COMMIT, enableAutoCommit() + "");
    props.put(KEY_EXCLUDE_INTERNAL_TOPICS, excludeInternalTopics() + "");
    props.put(KEY_FETCH_MAX_BYTES, fetchMaxBytes() + "");
    props.put(KEY_ISOLATION_LEVEL, isolationLevel().text + "");
    props.put(KEY_MAX_POLL_INTERVAL, maxPollInterval() + "");
    props.put(KEY_MAX_POLL_RECORDS, maxPollRecords() + "");
    props.put(KEY_PARTITION_ASSIGNMENT_STRATEGY, commaJoin.apply(partitionAssignmentStrategy()));
    props.put(KEY_RECEIVE_BUFFER_BYTES, receiveBufferBytes() + "");
    props.put(KEY_REQUEST_TIMEOUT, requestTimeout() + "");

    // The Kerberos numbers use Java's default long and double formatting, for example 60000 and
    // 0.05, which Long.parseLong and Double.parseDouble read back unchanged.
    props.put(KEY_SASL_MECHANISM, sasl.mechanism());
    props.put(KEY_SASL_JAAS_CONFIG, sasl.jaasConfig());
    props.put(KEY_SASL_KERBEROS_SERVICE_NAME, sasl.kerberosServiceName());
    props.put(KEY_SASL_KERBEROS_KINIT_CMD, sasl.kerberosKinitCmd());
    props.put(KEY_SASL_KERBEROS_MIN_TIME_BEFORE_RELOGIN, sasl.kerberosMinTimeBeforeRelogin() + "");
    props.put(KEY_SASL_KERBEROS_TICKET_RENEW_JITTER, sasl.kerberosTicketRenewJitter() + "");
    props.put(KEY_SASL_KERBEROS_TICKET_RENEW_WINDOW_FACTOR, sasl.kerberosTicketRenewWindowFactor() + "");

    props.put(KEY_SECURITY_PROTOCOL, securityProtocol().text);
    props.put(KEY_SEND_BUFFER_BYTES, sendBufferBytes() + "");

    props.put(KEY_AUTO_COMMIT_INTERVAL, autoCommitInterval() + "");
    props.put(KEY_CHECK_CRCS, checkCrcs() + "");
    props.put(KEY_CLIENT_ID, clientId());
    props.put(KEY_FETCH_MAX_WAIT, fetchMaxWait() + "");
    props.put(KEY_INTERCEPTOR_CLASSES, commaJoin.apply(interceptorClasses()));
    props.put(KEY_METADATA_MAX_AGE, metadataMaxAge() + "");
    // Metrics values come from the nested Metrics object; the recording level goes out in upper
    // case, for example 'INFO'.
    props.put(KEY_METRICS_REPORTERS, commaJoin.apply(metrics.reporters()));
    props.put(KEY_METRICS_NUM_SAMPLES, metrics.numSamples() + "");
    props.put(KEY_METRICS_RECORDING_LEVEL, metrics.recordingLevel().text);
    props.put(KEY_METRICS_SAMPLE_WINDOW, metrics.sampleWindow() + "");
    props.put(KEY_RECONNECT_BACKOFF, reconnectBackoff() + "");
    props.put(KEY_RECONNECT_BACKOFF_MAX, reconnectBackoffMax() + "");
    props.put(KEY_RETRY_BACKOFF, retryBackoff() + "");

    props.put(KEY_CONCURRENCY, concurrency() + "");
    props.put(KEY_BATCH, batch() + "");

    // Callers get a read-only view; put or remove on it throws UnsupportedOperationException.
    return Collections.unmodifiableMap(props);
  }

  /**
   * Returns a builder initialized with this endpoint's values
   */
  public abstract Builder toBuilder();

  /**
   * AutoValue generates storage for the abstract setters. This subclass adds unit-converting
   * overloads that normalise values to the stored unit, a string-map parser and a validating
   * build().
   */
  @AutoValue.Builder
  public abstract static class Builder extends Endpoint.Builder<Builder, KafkaListenerEndpoint> {

    public abstract Builder topics(Set<Topic> topics);

    /**
     * Wraps each name with Topic.build, so every topic gets partition -1, no initial offset or
     * position, and relativeToCurrent false. Equal names give equal Topic values and collapse in
     * the set. This call replaces any topics set before.
     */
    public Builder topicNames(Set<String> topicNames) {
      return topics(topicNames.stream()
          .map(Topic::build)
          .collect(Collectors.toSet()));
    }

    public abstract Builder ackMode(AckMode ackMode);

    public abstract Builder ackCount(int ackCount);

    public abstract Builder ackTime(long ackTime);

    public Builder ackTime(long time, TimeUnit unit) {
      // Normalises to milliseconds: ackTime(2, SECONDS) stores 2000. Conversion from a coarse unit
      // saturates at Long.MAX_VALUE instead of overflowing.
      return ackTime(TimeUnit.MILLISECONDS.convert(time, unit));
    }

    public abstract Builder pollTimeout(long pollTimeout);

    public Builder pollTimeout(long timeout, TimeUnit unit) {
      // Stored in milliseconds, so pollTimeout(500, MICROSECONDS) stores 0 because the conversion
      // truncates.
      return pollTimeout(TimeUnit.MILLISECONDS.convert(timeout, unit));
    }

    public abstract Builder shutdownTimeout(long shutdownTimeout);

    public Builder shutdownTimeout(long timeout, TimeUnit unit) {
      // shutdownTimeout(10, SECONDS) stores 10000, the same as the default.
      return shutdownTimeout(TimeUnit.MILLISECONDS.convert(timeout, unit));
    }

    public abstract KafkaListenerEndpoint.Builder syncCommits(boolean syncCommits);

    public abstract KafkaListenerEndpoint.Builder ackOnError(boolean ackOnError);

    public abstract KafkaListenerEndpoint.Builder idleEventInterval(Long idleEventInterval);

    public KafkaListenerEndpoint.Builder idleEventInterval(Long interval, TimeUnit unit) {
      // The interval is unboxed for TimeUnit.convert, so passing null throws NullPointerException;
      // use the single-argument setter with null to clear the value.
      return idleEventInterval(TimeUnit.MILLISECONDS.convert(interval, unit));
    }

    public abstract KafkaListenerEndpoint.Builder monitorInterval(int monitorInterval);

    public KafkaListenerEndpoint.Builder monitorInterval(int interval, TimeUnit unit) {
      // Normalises to seconds, not milliseconds: monitorInterval(2, MINUTES) stores 120 and
      // monitorInterval(1500, MILLISECONDS) stores 1. Ints.checkedCast throws
      // IllegalArgumentException if the number of seconds exceeds the int range.
      return monitorInterval(Ints.checkedCast(TimeUnit.SECONDS.convert(interval, unit)));
    }

    public abstract KafkaListenerEndpoint.Builder logContainerConfig(boolean logContainerConfig);

    public abstract KafkaListenerEndpoint.Builder commitLogLevel(LogLevel commitLogLevel);

    public abstract KafkaListenerEndpoint.Builder bootstrapServers(Set<String> bootstrapServers);

    public abstract KafkaListenerEndpoint.Builder keyDeserializer(String keyDeserializer);

    public abstract KafkaListenerEndpoint.Builder valueDeserializer(String valueDeserializer);

    public abstract KafkaListenerEndpoint.Builder fetchMinBytes(int fetchMinBytes);

    public abstract KafkaListenerEndpoint.Builder groupId(String groupId);

    public abstract KafkaListenerEndpoint.Builder heartbeatInterval(int heartbeatInterval);

    public KafkaListenerEndpoint.Builder heartbeatInterval(int interval, TimeUnit unit) {
      // heartbeatInterval(3, SECONDS) stores 3000. Thirty DAYS is 2592000000 ms, which exceeds
      // Integer.MAX_VALUE, so checkedCast throws IllegalArgumentException.
      return heartbeatInterval(Ints.checkedCast(TimeUnit.MILLISECONDS.convert(interval, unit)));
    }

    public abstract KafkaListenerEndpoint.Builder maxPartitionFetchBytes(int maxPartitionFetchBytes);

    public abstract KafkaListenerEndpoint.Builder sessionTimeout(int sessionTimeout);

    public KafkaListenerEndpoint.Builder sessionTimeout(int timeout, TimeUnit unit) {
      // sessionTimeout(10, SECONDS) stores 10000; any result beyond the int range throws
      // IllegalArgumentException.
      return sessionTimeout(Ints.checkedCast(TimeUnit.MILLISECONDS.convert(timeout, unit)));
    }

    public abstract KafkaListenerEndpoint.Builder ssl(Ssl ssl);

    public abstract KafkaListenerEndpoint.Builder autoOffsetReset(AutoOffsetReset autoOffsetReset);

    public abstract KafkaListenerEndpoint.Builder connectionsMaxIdle(int connectionsMaxIdle);

    public KafkaListenerEndpoint.Builder connectionsMaxIdle(int max, TimeUnit unit) {
      // connectionsMaxIdle(9, MINUTES) stores 540000, the default value.
      return connectionsMaxIdle(Ints.checkedCast(TimeUnit.MILLISECONDS.convert(max, unit)));
    }

    public abstract KafkaListenerEndpoint.Builder enableAutoCommit(boolean enableAutoCommit);

    public abstract KafkaListenerEndpoint.Builder excludeInternalTopics(boolean excludeInternalTopics);

    public abstract KafkaListenerEndpoint.Builder fetchMaxBytes(int fetchMaxBytes);

    public abstract KafkaListenerEndpoint.Builder isolationLevel(IsolationLevel isolationLevel);

    public abstract KafkaListenerEndpoint.Builder maxPollInterval(int maxPollInterval);

    public KafkaListenerEndpoint.Builder maxPollInterval(int interval, TimeUnit unit) {
      // maxPollInterval(5, MINUTES) stores 300000; build() then still requires the stored value to
      // be at least 1.
      return maxPollInterval(Ints.checkedCast(TimeUnit.MILLISECONDS.convert(interval, unit)));
    }

    public abstract KafkaListenerEndpoint.Builder maxPollRecords(int maxPollRecords);

    public abstract KafkaListenerEndpoint.Builder partitionAssignmentStrategy(Set<String> partitionAssignmentStrategy);

    public abstract KafkaListenerEndpoint.Builder receiveBufferBytes(int receiveBufferBytes);

    public abstract KafkaListenerEndpoint.Builder requestTimeout(int requestTimeout);

    public KafkaListenerEndpoint.Builder requestTimeout(int timeout, TimeUnit unit) {
      // requestTimeout(305, SECONDS) stores 305000; build() requires the stored value to be >= 0.
      return requestTimeout(Ints.checkedCast(TimeUnit.MILLISECONDS.convert(timeout, unit)));
    }

    public abstract KafkaListenerEndpoint.Builder sasl(Sasl sasl);

    public abstract KafkaListenerEndpoint.Builder securityProtocol(SecurityProtocol securityProtocol);

    public abstract KafkaListenerEndpoint.Builder sendBufferBytes(int sendBufferBytes);

    public abstract KafkaListenerEndpoint.Builder autoCommitInterval(int autoCommitInterval);

    public KafkaListenerEndpoint.Builder autoCommitInterval(int interval, TimeUnit unit) {
      // autoCommitInterval(5, SECONDS) stores 5000, the default value.
      return autoCommitInterval(Ints.checkedCast(TimeUnit.MILLISECONDS.convert(interval, unit)));
    }

    public abstract KafkaListenerEndpoint.Builder checkCrcs(boolean checkCrcs);

    public abstract KafkaListenerEndpoint.Builder clientId(String clientId);

    public abstract KafkaListenerEndpoint.Builder fetchMaxWait(int fetchMaxWait);

    public KafkaListenerEndpoint.Builder fetchMaxWait(int max, TimeUnit unit) {
      // fetchMaxWait(1, SECONDS) stores 1000; a sub-millisecond amount truncates to 0, which
      // build() still accepts.
      return fetchMaxWait(Ints.checkedCast(TimeUnit.MILLISECONDS.convert(max, unit)));
    }

    public abstract KafkaListenerEndpoint.Builder interceptorClasses(Set<String> interceptorClasses);

    public abstract KafkaListenerEndpoint.Builder metadataMaxAge(long metadataMaxAge);

    public abstract KafkaListenerEndpoint.Builder metrics(Metrics metrics);

    public abstract KafkaListenerEndpoint.Builder reconnectBackoffMax(long reconnectBackoffMax);

    public KafkaListenerEndpoint.Builder reconnectBackoffMax(long max, TimeUnit unit) {
      // The field is a long, so there is no int check; reconnectBackoffMax(1, SECONDS) stores
      // 1000.
      return reconnectBackoffMax(TimeUnit.MILLISECONDS.convert(max, unit));
    }

    public abstract KafkaListenerEndpoint.Builder reconnectBackoff(long reconnectBackoff);

    public KafkaListenerEndpoint.Builder reconnectBackoff(long backoffTime, TimeUnit unit) {
      // reconnectBackoff(1, SECONDS) stores 1000, and the conversion saturates rather than
      // overflows.
      return reconnectBackoff(TimeUnit.MILLISECONDS.convert(backoffTime, unit));
    }

    public abstract KafkaListenerEndpoint.Builder retryBackoff(long retryBackoff);

    public KafkaListenerEndpoint.Builder retryBackoff(long backoffTime, TimeUnit unit) {
      // retryBackoff(1, SECONDS) stores 1000; build() requires the stored value to be >= 0.
      return retryBackoff(TimeUnit.MILLISECONDS.convert(backoffTime, unit));
    }

    public abstract KafkaListenerEndpoint.Builder concurrency(int value);

    public abstract KafkaListenerEndpoint.Builder batch(boolean value);

    /**
     * AutoValue generates this method; it throws IllegalStateException when a required property
     * was never set. build() calls it first and then runs the range checks.
     */
    @Override
    abstract KafkaListenerEndpoint autoBuild();

    @Override
    public KafkaListenerEndpoint.Builder properties(Map<String, String> props) {

      // Reads every known key up front, then applies each one that is non-empty to its typed
      // setter. A key that is missing or empty leaves the builder's current value in place. Other
      // keys are ignored here, and the whole map is handed to the base builder at the end.
      String topics = props.get(KEY_TOPICS);
      String ackMode = props.get(KEY_ACK_MODE);
      String ackCount = props.get(KEY_ACK_COUNT);
      String ackTime = props.get(KEY_ACK_TIME);
      String pollTimeout = props.get(KEY_POLL_TIMEOUT);
      String shutdownTimeout = props.get(KEY_SHUTDOWN_TIMEOUT);
      String syncCommits = props.get(KEY_SYNC_COMMITS);
      String ackOnError = props.get(KEY_ACK_ON_ERROR);
      String idleEventInterval = props.get(KEY_IDLE_EVENT_INTERVAL);
      String monitorInterval = props.get(KEY_MONITOR_INTERVAL);
      String logContainerConfig = props.get(KEY_LOG_CONTAINER_CONFIG);
      String commitLogLevel = props.get(KEY_COMMIT_LOG_LEVEL);

      String bootstrapServers = props.get(KEY_BOOTSTRAP_SERVERS);
      String keyDeserializer = props.get(KEY_KEY_DESERIALIZER);
      String valueDeserializer = props.get(KEY_VALUE_DESERIALIZER);
      String fetchMinBytes = props.get(KEY_FETCH_MIN_BYTES);
      String groupId = props.get(KEY_GROUP_ID);
      String heartbeatInterval = props.get(KEY_HEARTBEAT_INTERVAL);
      String maxPartitionFetchBytes = props.get(KEY_MAX_PARTITION_FETCH_BYTES);
      String sessionTimeout = props.get(KEY_SESSION_TIMEOUT);

      String sslEnabledProtocols = props.get(KEY_SSL_ENABLED_PROTOCOLS);
      String sslKeystoreType = props.get(KEY_SSL_KEYSTORE_TYPE);
      String sslProtocol = props.get(KEY_SSL_PROTOCOL);
      String sslTruststoreType = props.get(KEY_SSL_TRUSTSTORE_TYPE);
      String sslCipherSuites = props.get(KEY_SSL_CIPHER_SUITES);
      String sslKeymanagerAlgorithm = props.get(KEY_SSL_KEYMANAGER_ALGORITHM);
      String sslKeyPassword = props.get(KEY_SSL_KEY_PASSWORD);
      String sslKeystoreLocation = props.get(KEY_SSL_KEYSTORE_LOCATION);
      String sslKeystorePassword = props.get(KEY_SSL_KEYSTORE_PASSWORD);
      String sslProvider = props.get(KEY_SSL_PROVIDER);
      String sslTrustmanagerAlgorithm = props.get(KEY_SSL_TRUSTMANAGER_ALGORITHM);
      String sslTruststoreLocation = props.get(KEY_SSL_TRUSTSTORE_LOCATION);
      String sslTruststorePassword = props.get(KEY_SSL_TRUSTSTORE_PASSWORD);
      String sslEndpointIdentificationAlgorithm = props.get(KEY_SSL_ENDPOINT_IDENTIFICATION_ALGORITHM);
      String sslSecureRandomImplementation = props.get(KEY_SSL_SECURE_RANDOM_IMPLEMENTATION);

      String autoOffsetReset = props.get(KEY_AUTO_OFFSET_RESET);
      String connectionsMaxIdle = props.get(KEY_CONNECTIONS_MAX_IDLE);
      String enableAutoCommit = props.get(KEY_ENABLE_AUTO_COMMIT);
      String excludeInternalTopics = props.get(KEY_EXCLUDE_INTERNAL_TOPICS);
      String fetchMaxBytes = props.get(KEY_FETCH_MAX_BYTES);
      String isolationLevel = props.get(KEY_ISOLATION_LEVEL);
      String maxPollInterval = props.get(KEY_MAX_POLL_INTERVAL);
      String maxPollRecords = props.get(KEY_MAX_POLL_RECORDS);
      String partitionAssignmentStrategy = props.get(KEY_PARTITION_ASSIGNMENT_STRATEGY);
      String receiveBufferBytes = props.get(KEY_RECEIVE_BUFFER_BYTES);
      String requestTimeout = props.get(KEY_REQUEST_TIMEOUT);

      String saslJaasConfig = props.get(KEY_SASL_JAAS_CONFIG);
      String saslKerberosServiceName = props.get(KEY_SASL_KERBEROS_SERVICE_NAME);
      String saslMechanism = props.get(KEY_SASL_MECHANISM);
      String saslKerberosKinitCmd = props.get(KEY_SASL_KERBEROS_KINIT_CMD);
      String saslKerberosMinTimeBeforeRelogin = props.get(KEY_SASL_KERBEROS_MIN_TIME_BEFORE_RELOGIN);
      String saslKerberosTicketRenewJitter = props.get(KEY_SASL_KERBEROS_TICKET_RENEW_JITTER);
      String saslKerberosTicketRenewWindowFactor = props.get(KEY_SASL_KERBEROS_TICKET_RENEW_WINDOW_FACTOR);

      String securityProtocol = props.get(KEY_SECURITY_PROTOCOL);
      String sendBufferBytes = props.get(KEY_SEND_BUFFER_BYTES);

      String autoCommitInterval = props.get(KEY_AUTO_COMMIT_INTERVAL);
      String checkCrcs = props.get(KEY_CHECK_CRCS);
      String clientId = props.get(KEY_CLIENT_ID);
      String fetchMaxWait = props.get(KEY_FETCH_MAX_WAIT);
      String interceptorClasses = props.get(KEY_INTERCEPTOR_CLASSES);
      String metadataMaxAge = props.get(KEY_METADATA_MAX_AGE);

      String metricsReporters = props.get(KEY_METRICS_REPORTERS);
      String metricsNumSamples = props.get(KEY_METRICS_NUM_SAMPLES);
      String metricsRecordingLevel = props.get(KEY_METRICS_RECORDING_LEVEL);
      String metricsSampleWindow = props.get(KEY_METRICS_SAMPLE_WINDOW);
      String reconnectBackoff = props.get(KEY_RECONNECT_BACKOFF);
      String reconnectBackoffMax = props.get(KEY_RECONNECT_BACKOFF_MAX);
      String retryBackoff = props.get(KEY_RETRY_BACKOFF);

      String concurrency = props.get(KEY_CONCURRENCY);
      String batch = props.get(KEY_BATCH);

      // Splits on commas and trims each piece but keeps empty pieces. 'a, b' gives 'a' and 'b',
      // while 'a,,b' also yields an empty string.
      Function<String, Stream<String>> commaSplit = (s -> Splitter.on(",").trimResults().splitToList(s).stream());
      // Collecting to a set drops repeated entries, so 'a,a' gives one element.
      Function<String, Set<String>> commaSplitToSet = (s -> commaSplit.apply(s).collect(Collectors.toSet()));

      if (!Strings.isNullOrEmpty(topics)) {
        // Each comma separated entry is a '|' separated list of key=value pairs,
        // e.g. "topic=topic1,topic=topic2|partition=4|initialOffset=20|relativeToCurrent=false"
        topics(commaSplit.apply(topics).map(s -> {
          // Guava's key-value splitter throws IllegalArgumentException for a piece without '=' or
          // for a key given twice. That error is rethrown with a message quoting the whole topics
          // value.
          Map<String, String> prop;
          try {
            prop = Splitter.on("|").trimResults().withKeyValueSeparator("=").split(s);
          } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException(
                "Expecting valid format (e.g 'topic=forest,topic=nature|position=end,topic=machines|partition=4" +
                    "|initialOffset=20), but got '" + topics + "'", e);
          }
          Topic.Builder topic = Topic.builder();
          String name = prop.get("topic");
          // Every entry needs a non-empty topic name, so an entry of 'partition=4' alone fails
          // here.
          if (Strings.isNullOrEmpty(name)) {
            throw new IllegalArgumentException("'topic' entry is required (e.g 'topic=nature,topic=tech')");
          }
          topic.name(name);

          String partition = prop.get("partition");
          // Partition is optional; when present it must parse as an int and be >= 0, so the
          // builder's -1 default keeps meaning no partition. checkArgument throws a plain
          // IllegalArgumentException, which is not a NumberFormatException, so it passes through
          // this catch unchanged.
          if (!Strings.isNullOrEmpty(partition)) {
            try {
              int parsedPartition = Integer.parseInt(partition);
              checkArgument(parsedPartition >= 0,
                  "'partition' for topic(%s) must be >= 0, got '%s'", name, parsedPartition);
              topic.partition(parsedPartition);
            } catch (NumberFormatException e) {
              throw new IllegalArgumentException(
                  "'partition' for topic(" + name + ") must be a number, got " + partition, e);
            }
          }

          String initialOffset = prop.get("initialOffset");
          String position = prop.get("position");
          String relativeToCurrent = prop.get("relativeToCurrent");

          // Parsed as a long, so '20' becomes offset 20 and a non-number is reported with the
          // topic name.
          boolean hasInitialOffset = !Strings.isNullOrEmpty(initialOffset);
          if (hasInitialOffset) {
            try {
              topic.initialOffset(Long.parseLong(initialOffset));
            } catch (NumberFormatException e) {
              throw new IllegalArgumentException(
                  "'initialOffset' for topic(" + name + ") must be a number, got " + initialOffset, e);
            }
          }

          // The regex accepts only true or false in any letter case. It runs first because
          // Boolean.parseBoolean would quietly turn any other word into false. An initialOffset
          // without relativeToCurrent is rejected, while relativeToCurrent on its own is accepted.
          if (!Strings.isNullOrEmpty(relativeToCurrent)) {
            checkArgument(relativeToCurrent.matches("(?i)true|false"),
                "Expecting one of '[true, false]' for 'relativeToCurrent' of topic(%s), but got '%s' value",
                name, relativeToCurrent);
            topic.relativeToCurrent(Boolean.parseBoolean(relativeToCurrent));
          } else if (hasInitialOffset) {
            throw new IllegalArgumentException(
                "'initialOffset' is set, expecting 'relativeToCurrent' to be also set for topic(" + name + ")");
          }

          // Parsed case-insensitively, so 'topic=logs|position=END' gives END. An unknown word
          // becomes UNRECOGNIZED, which Topic.Builder.build() rejects; it also rejects a position
          // combined with an initialOffset.
          if (!Strings.isNullOrEmpty(position)) {
            topic.position(Topic.SeekPosition.fromText(position));
          }

          return topic.build();
        }).collect(Collectors.toSet()));
      }

      // Enum keys go through fromText, so an unknown value becomes UNRECOGNIZED here and the error
      // is raised by build(), not by this method.
      if (!Strings.isNullOrEmpty(ackMode)) {
        ackMode(AckMode.fromText(ackMode));
      }
      if (!Strings.isNullOrEmpty(ackCount)) {
        // Numeric values use Integer.parseInt or Long.parseLong, so malformed text such as '1x'
        // throws NumberFormatException at once, before any range check in build().
        ackCount(Integer.parseInt(ackCount));
      }
      if (!Strings.isNullOrEmpty(ackTime)) {
        ackTime(Long.parseLong(ackTime));
      }
      if (!Strings.isNullOrEmpty(pollTimeout)) {
        pollTimeout(Long.parseLong(pollTimeout));
      }
      if (!Strings.isNullOrEmpty(shutdownTimeout)) {
        shutdownTimeout(Long.parseLong(shutdownTimeout));
      }
      if (!Strings.isNullOrEmpty(syncCommits)) {
        // Boolean.parseBoolean treats only 'true', in any letter case, as true; any other
        // non-empty text, such as 'yes', sets false.
        syncCommits(Boolean.parseBoolean(syncCommits));
      }
      if (!Strings.isNullOrEmpty(ackOnError)) {
        ackOnError(Boolean.parseBoolean(ackOnError));
      }
      if (!Strings.isNullOrEmpty(idleEventInterval)) {
        idleEventInterval(Long.parseLong(idleEventInterval));
      }
      if (!Strings.isNullOrEmpty(monitorInterval)) {
        monitorInterval(Integer.parseInt(monitorInterval));
      }
      if (!Strings.isNullOrEmpty(logContainerConfig)) {
        logContainerConfig(Boolean.parseBoolean(logContainerConfig));
      }
      if (!Strings.isNullOrEmpty(commitLogLevel)) {
        commitLogLevel(LogLevel.fromText(commitLogLevel));
      }

      // Split, trimmed and de-duplicated: ' a:1 , b:2 ' gives the set {a:1, b:2}.
      if (!Strings.isNullOrEmpty(bootstrapServers)) {
        bootstrapServers(commaSplitToSet.apply(bootstrapServers));
      }
      if (!Strings.isNullOrEmpty(keyDeserializer)) keyDeserializer(keyDeserializer);
      if (!Strings.isNullOrEmpty(valueDeserializer)) valueDeserializer(valueDeserializer);
      if (!Strings.isNullOrEmpty(fetchMinBytes)) fetchMinBytes(Integer.parseInt(fetchMinBytes));
      if (!Strings.isNullOrEmpty(groupId)) groupId(groupId);
      if (!Strings.isNullOrEmpty(heartbeatInterval)) heartbeatInterval(Integer.parseInt(heartbeatInterval));
      if (!Strings.isNullOrEmpty(maxPartitionFetchBytes)) maxPartitionFetchBytes(Integer.parseInt(maxPartitionFetchBytes));
      if (!Strings.isNullOrEmpty(sessionTimeout)) sessionTimeout(Integer.parseInt(sessionTimeout));

      // Ssl, Sasl and Metrics are rebuilt from their own defaults, not from the builder's current
      // values. A nested setting absent from the map is therefore reset to its default, even if it
      // was set earlier through ssl(...), sasl(...) or metrics(...).
      Ssl.Builder ssl = Ssl.builder();
      if (!Strings.isNullOrEmpty(sslEnabledProtocols)) ssl.enabledProtocols(commaSplitToSet.apply(sslEnabledProtocols));
      if (!Strings.isNullOrEmpty(sslKeystoreType)) ssl.keystoreType(sslKeystoreType);
      if (!Strings.isNullOrEmpty(sslProtocol)) ssl.protocol(sslProtocol);
      if (!Strings.isNullOrEmpty(sslTruststoreType)) ssl.truststoreType(sslTruststoreType);
      if (!Strings.isNullOrEmpty(sslCipherSuites)) ssl.cipherSuites(commaSplitToSet.apply(sslCipherSuites));
      if (!Strings.isNullOrEmpty(sslKeymanagerAlgorithm)) ssl.keymanagerAlgorithm(sslKeymanagerAlgorithm);
      if (!Strings.isNullOrEmpty(sslTrustmanagerAlgorithm)) ssl.trustmanagerAlgorithm(sslTrustmanagerAlgorithm);
      if (!Strings.isNullOrEmpty(sslKeyPassword)) ssl.keyPassword(sslKeyPassword);
      if (!Strings.isNullOrEmpty(sslKeystoreLocation)) ssl.keystoreLocation(sslKeystoreLocation);
      if (!Strings.isNullOrEmpty(sslKeystorePassword)) ssl.keystorePassword(sslKeystorePassword);
      if (!Strings.isNullOrEmpty(sslProvider)) ssl.provider(sslProvider);
      if (!Strings.isNullOrEmpty(sslTrustmanagerAlgorithm)) ssl.trustmanagerAlgorithm(sslTrustmanagerAlgorithm);
      if (!Strings.isNullOrEmpty(sslTruststoreLocation)) ssl.truststoreLocation(sslTruststoreLocation);
      if (!Strings.isNullOrEmpty(sslTruststorePassword)) ssl.truststorePassword(sslTruststorePassword);
      if (!Strings.isNullOrEmpty(sslEndpointIdentificationAlgorithm)) ssl.endpointIdentificationAlgorithm(sslEndpointIdentificationAlgorithm);
      if (!Strings.isNullOrEmpty(sslSecureRandomImplementation)) ssl.secureRandomImplementation(sslSecureRandomImplementation);
      ssl(ssl.build());

      if (!Strings.isNullOrEmpty(autoOffsetReset)) autoOffsetReset(AutoOffsetReset.fromText(autoOffsetReset));
      if (!Strings.isNullOrEmpty(connectionsMaxIdle)) connectionsMaxIdle(Integer.parseInt(connectionsMaxIdle));
      if (!Strings.isNullOrEmpty(enableAutoCommit)) enableAutoCommit(Boolean.parseBoolean(enableAutoCommit));
      if (!Strings.isNullOrEmpty(excludeInternalTopics)) excludeInternalTopics(Boolean.parseBoolean(excludeInternalTopics));
      if (!Strings.isNullOrEmpty(fetchMaxBytes)) fetchMaxBytes(Integer.parseInt(fetchMaxBytes));
      if (!Strings.isNullOrEmpty(isolationLevel)) isolationLevel(IsolationLevel.fromText(isolationLevel));
      if (!Strings.isNullOrEmpty(maxPollInterval)) maxPollInterval(Integer.parseInt(maxPollInterval));
      if (!Strings.isNullOrEmpty(maxPollRecords)) maxPollRecords(Integer.parseInt(maxPollRecords));
      if (!Strings.isNullOrEmpty(partitionAssignmentStrategy)) partitionAssignmentStrategy(commaSplitToSet.apply(partitionAssignmentStrategy));
      if (!Strings.isNullOrEmpty(receiveBufferBytes)) receiveBufferBytes(Integer.parseInt(receiveBufferBytes));
      if (!Strings.isNullOrEmpty(requestTimeout)) requestTimeout(Integer.parseInt(requestTimeout));

      // The SASL numbers use Long.parseLong and Double.parseDouble, so '0.05' sets the jitter to
      // 0.05 and malformed text throws NumberFormatException.
      Sasl.Builder sasl = Sasl.builder();
      if (!Strings.isNullOrEmpty(saslJaasConfig)) sasl.jaasConfig(saslJaasConfig);
      if (!Strings.isNullOrEmpty(saslKerberosServiceName)) sasl.kerberosServiceName(saslKerberosServiceName);
      if (!Strings.isNullOrEmpty(saslMechanism)) sasl.mechanism(saslMechanism);
      if (!Strings.isNullOrEmpty(saslKerberosKinitCmd)) sasl.kerberosKinitCmd(saslKerberosKinitCmd);
      if (!Strings.isNullOrEmpty(saslKerberosMinTimeBeforeRelogin)) sasl.kerberosMinTimeBeforeRelogin(Long.parseLong(saslKerberosMinTimeBeforeRelogin));
      if (!Strings.isNullOrEmpty(saslKerberosTicketRenewJitter)) sasl.kerberosTicketRenewJitter(Double.parseDouble(saslKerberosTicketRenewJitter));
      if (!Strings.isNullOrEmpty(saslKerberosTicketRenewWindowFactor)) sasl.kerberosTicketRenewWindowFactor(Double.parseDouble(saslKerberosTicketRenewWindowFactor));
      sasl(sasl.build());

      if (!Strings.isNullOrEmpty(securityProtocol)) securityProtocol(SecurityProtocol.fromText(securityProtocol));
      if (!Strings.isNullOrEmpty(sendBufferBytes)) sendBufferBytes(Integer.parseInt(sendBufferBytes));

      if (!Strings.isNullOrEmpty(autoCommitInterval)) autoCommitInterval(Integer.parseInt(autoCommitInterval));
      if (!Strings.isNullOrEmpty(checkCrcs)) checkCrcs(Boolean.parseBoolean(checkCrcs));
      if (!Strings.isNullOrEmpty(clientId)) clientId(clientId);
      if (!Strings.isNullOrEmpty(fetchMaxWait)) fetchMaxWait(Integer.parseInt(fetchMaxWait));
      if (!Strings.isNullOrEmpty(interceptorClasses)) interceptorClasses(commaSplitToSet.apply(interceptorClasses));
      if (!Strings.isNullOrEmpty(metadataMaxAge)) metadataMaxAge(Long.parseLong(metadataMaxAge));

      // Metrics.build() validates as soon as it is called here, so a bad numSamples, sampleWindow
      // or recording level fails during parsing, before the top-level checks in build().
      Metrics.Builder metrics = Metrics.builder();
      if (!Strings.isNullOrEmpty(metricsReporters)) metrics.reporters(commaSplitToSet.apply(metricsReporters));
      if (!Strings.isNullOrEmpty(metricsNumSamples)) metrics.numSamples(Integer.parseInt(metricsNumSamples));
      if (!Strings.isNullOrEmpty(metricsRecordingLevel)) metrics.recordingLevel(Metrics.RecordingLevel.fromText(metricsRecordingLevel));
      if (!Strings.isNullOrEmpty(metricsSampleWindow)) metrics.sampleWindow(Long.parseLong(metricsSampleWindow));
      metrics(metrics.build());

      if (!Strings.isNullOrEmpty(reconnectBackoffMax)) reconnectBackoffMax(Long.parseLong(reconnectBackoffMax));
      if (!Strings.isNullOrEmpty(reconnectBackoff)) reconnectBackoff(Long.parseLong(reconnectBackoff));
      if (!Strings.isNullOrEmpty(retryBackoff)) retryBackoff(Long.parseLong(retryBackoff));

      if (!Strings.isNullOrEmpty(concurrency)) concurrency(Integer.parseInt(concurrency));
      if (!Strings.isNullOrEmpty(batch)) batch(Boolean.parseBoolean(batch));

      // Passes the original map, including this class's keys, on to the base builder once parsing
      // is done.
      return super.properties(props);
    }

    @Override
    public KafkaListenerEndpoint build() {
      // Runs the generated autoBuild first, which fails on missing required properties, and then
      // checks the built value. Each failing checkArgument throws IllegalArgumentException naming
      // the property key and the rejected value.
      KafkaListenerEndpoint ep = autoBuild();

      // -1 is the lowest accepted value for both buffer sizes; 0 and positive values also pass.
      checkArgument(ep.sendBufferBytes() >= -1,
          "'%s' must be >= -1, got '%s'",
          KEY_SEND_BUFFER_BYTES, ep.sendBufferBytes());
      checkArgument(ep.receiveBufferBytes() >= -1,
          "'%s' must be >= -1, got '%s'",
          KEY_RECEIVE_BUFFER_BYTES, ep.receiveBufferBytes());
      // Zero is accepted by each of the following >= 0 checks on sizes, timeouts, ages and
      // backoffs.
      checkArgument(ep.fetchMinBytes() >= 0,
          "'%s' must be >= 0, got '%s'",
          KEY_FETCH_MIN_BYTES, ep.fetchMinBytes());
      checkArgument(ep.maxPartitionFetchBytes() >= 0,
          "'%s' must be >= 0, got '%s'",
          KEY_MAX_PARTITION_FETCH_BYTES, ep.maxPartitionFetchBytes());
      checkArgument(ep.fetchMaxBytes() >= 0,
          "'%s' must be >= 0, got '%s'",
          KEY_FETCH_MAX_BYTES, ep.fetchMaxBytes());
      checkArgument(ep.requestTimeout() >= 0,
          "'%s' must be >= 0, got '%s'",
          KEY_REQUEST_TIMEOUT, ep.requestTimeout());
      checkArgument(ep.autoCommitInterval() >= 0,
          "'%s' must be >= 0, got '%s'",
          KEY_AUTO_COMMIT_INTERVAL, ep.autoCommitInterval());
      checkArgument(ep.fetchMaxWait() >= 0,
          "'%s' must be >= 0, got '%s'",
          KEY_FETCH_MAX_WAIT, ep.fetchMaxWait());
      checkArgument(ep.metadataMaxAge() >= 0,
          "'%s' must be >= 0, got '%s'",
          KEY_METADATA_MAX_AGE, ep.metadataMaxAge());
      checkArgument(ep.reconnectBackoffMax() >= 0,
          "'%s' must be >= 0, got '%s'",
          KEY_RECONNECT_BACKOFF_MAX, ep.reconnectBackoffMax());
      checkArgument(ep.retryBackoff() >= 0,
          "'%s' must be >= 0, got '%s'",
          KEY_RETRY_BACKOFF, ep.retryBackoff());
      // The poll interval and the records per poll must each be at least 1, so 0 is rejected here
      // even though the sizes above accept it.
      checkArgument(ep.maxPollInterval() >= 1,
          "'%s' must be >= 1, got '%s'",
          KEY_MAX_POLL_INTERVAL, ep.maxPollInterval());
      checkArgument(ep.maxPollRecords() >= 1,
          "'%s' must be >= 1, got '%s'",
          KEY_MAX_POLL_RECORDS, ep.maxPollRecords());
      // These checks catch values that fromText could not match. For example, an autoOffsetReset
      // of 'first' parsed to UNRECOGNIZED fails here with '[earliest, latest, none]' in the
      // message.
      checkArgument(ep.autoOffsetReset() != AutoOffsetReset.UNRECOGNIZED,
          "Expecting one of '%s' for '%s', but got '%s' value",
          AutoOffsetReset.getJoinedValidValues(), KEY_AUTO_OFFSET_RESET, ep.autoOffsetReset().text);
      checkArgument(ep.isolationLevel() != IsolationLevel.UNRECOGNIZED,
          "Expecting one of '%s' for '%s', but got '%s' value",
          IsolationLevel.getJoinedValidValues(), KEY_ISOLATION_LEVEL, ep.isolationLevel().text);
      checkArgument(ep.securityProtocol() != SecurityProtocol.UNRECOGNIZED,
          "Expecting one of '%s' for '%s', but got '%s' value",
          SecurityProtocol.getJoinedValidValues(), KEY_SECURITY_PROTOCOL, ep.securityProtocol().text);
      checkArgument(ep.ackMode() != AckMode.UNRECOGNIZED,
          "Expecting one of '%s' for '%s', but got '%s' value",
          AckMode.getJoinedValidValues(), KEY_ACK_MODE, ep.ackMode().text);
      checkArgument(ep.commitLogLevel() != LogLevel.UNRECOGNIZED,
          "Expecting one of '%s' for '%s', but got '%s' value",
          LogLevel.getJoinedValidValues(), KEY_COMMIT_LOG_LEVEL, ep.commitLogLevel().text);

      // The type starts as KAFKA_LISTENER from builder(); a builder whose type was changed to
      // anything else is rejected.
      checkArgument(ep.type() == Endpoint.Type.KAFKA_LISTENER,
          "expecting type kafka-listener");

      return ep;
    }
  }

  /**
   * One subscription entry: a name with an optional partition and at most one of a starting offset
   * or a seek position.
   */
  @AutoValue
  public abstract static class Topic {

    /**
     * Get a new builder
     */
    public static Builder builder() {
      // Partition -1 marks no partition, and relativeToCurrent starts false. The name has no
      // default and must be set before build().
      return new AutoValue_KafkaListenerEndpoint_Topic.Builder()
          .partition(-1)
          .relativeToCurrent(false);
    }

    /**
     * Build a topic with name
     */
    public static Topic build(String name) {
      // Shortcut for a topic with only a name, all other fields at their builder() defaults.
      return builder().name(name).build();
    }

    public abstract String name();

    /**
     * -1 when unset; the parser stores only values >= 0, while this builder's setter accepts any
     * int.
     */
    public abstract int partition();

    /**
     * Returns true if a partition has been set.
     */
    public boolean topicPartitionInitialOffset() {
      // Any negative partition counts as unset, so both -1 and -5 return false and toString leaves
      // the partition out.
      return partition() >= 0;
    }

    /**
     * Null when unset; Topic.Builder.build() rejects a topic that sets both this and position.
     */
    @Nullable
    public abstract Long initialOffset();

    @Nullable
    public abstract Topic.SeekPosition position();

    /**
     * Required by the parser whenever initialOffset is given; otherwise it stays at the builder
     * default of false.
     */
    public abstract boolean relativeToCurrent();

    /**
     * Seek position of a topic; texts are lower case and matched ignoring case.
     */
    public enum SeekPosition {
      BEGINNING("beginning"),
      END("end"),
      UNRECOGNIZED("unrecognized");

      private final String text;

      SeekPosition(String text) {
        this.text = text;
      }

      public static Topic.SeekPosition fromText(String text) {
        // Matches the text ignoring case. Null or unknown input, such as 'middle', returns
        // UNRECOGNIZED instead of throwing; the text 'unrecognized' itself also maps to
        // UNRECOGNIZED.
        return Arrays.stream(values())
            .filter(type -> type.text.equalsIgnoreCase(text))
            .findFirst()
            .orElse(Topic.SeekPosition.UNRECOGNIZED);
      }

      public static String getJoinedValidValues() {
        // Lists every constant except UNRECOGNIZED for error messages, giving '[beginning, end]'.
        return "[" + Arrays.stream(values())
            .filter(type -> type != Topic.SeekPosition.UNRECOGNIZED)
            .map(type -> type.text)
            .collect(Collectors.joining(", ")) + "]";
      }

      public String getText() {
        return text;
      }
    }

    @AutoValue.Builder
    public abstract static class Builder {

      public abstract Builder name(String name);

      public abstract Builder partition(int partition);

      public abstract Builder initialOffset(Long initialOffset);

      public abstract Builder position(Topic.SeekPosition position);

      public abstract Builder relativeToCurrent(boolean relativeToCurrent);

      abstract Topic autoBuild();

      public Topic build() {
        // Rejects a topic that carries both initialOffset and position, and a position that parsed
        // as UNRECOGNIZED. A missing name fails earlier, inside autoBuild.
        Topic ep = autoBuild();
        Topic.SeekPosition position = ep.position();

        checkArgument(ep.initialOffset() == null || position == null,
            "Set either 'initialOffset' or 'position' only for topic(%s)", ep.name());
        if (position != null) {
          checkArgument(position != Topic.SeekPosition.UNRECOGNIZED,
              "Expecting one of '%s' for 'position' of topic(%s), but got '%s' value",
              Topic.SeekPosition.getJoinedValidValues(), ep.name(), position.text);
        }
        return autoBuild();
      }
    }

    @Override
    public String toString() {
      // Produces the format the parser reads: partition only when >= 0, initialOffset and position
      // when set, and relativeToCurrent only next to an initialOffset, where the parser requires
      // it. For example, name 'orders', partition -1, initialOffset 20 and relativeToCurrent true
      // give 'topic=orders|initialOffset=20|relativeToCurrent=true'.
      Topic.SeekPosition position = position();
      Long initialOffset = initialOffset();
      return "topic=" + name() +
          (topicPartitionInitialOffset() ? "|partition=" + partition() : "") +
          (initialOffset != null ? "|initialOffset=" + initialOffset : "") +
          ((position != null) ? "|position=" + position.getText() : "") +
          (initialOffset != null && position == null ? "|relativeToCurrent=" + relativeToCurrent() : "");
    }
  }

  /**
   * Nested SSL settings. builder() fills every non-nullable field, so build() succeeds with no
   * further calls; the nullable locations, passwords, provider and algorithms stay null.
   */
  @AutoValue
  public abstract static class Ssl {

    /**
     * Shared default for enabledProtocols; the parser replaces it when the map holds a non-empty
     * sslEnabledProtocols value.
     */
    private final static Set<String> DEFAULT_PROTOCOLS = Stream.of("TLSv1.2", "TLSv1.1", "TLSv1").collect(Collectors.toSet());

    public static Builder builder() {
      return new AutoValue_KafkaListenerEndpoint_Ssl.Builder()
          .enabledProtocols(DEFAULT_PROTOCOLS)
          .keystoreType("JKS")
          .protocol("TLS")
          .truststoreType("JKS")
          .cipherSuites(Collections.emptySet())
          .keymanagerAlgorithm("SunX509")
          .trustmanagerAlgorithm("PKIX");
    }

    // password of the private key in the key store file
    @Nullable
    public abstract String keyPassword();

    // location of the key store file
    @Nullable
    public abstract String keystoreLocation();

    // password for the key store file
    @Nullable
    public abstract String keystorePassword();

    // location of the trust store file
    @Nullable
    public abstract String truststoreLocation();

    // password for the trust store file
    @Nullable
    public abstract String truststorePassword();

    // protocols enabled for SSL connections; TLSv1.2, TLSv1.1 and TLSv1 by default
    public abstract Set<String> enabledProtocols();

    // file format of the key store file; JKS by default
    public abstract String keystoreType();

    // SSL protocol used to generate the SSLContext; TLS by default
    public abstract String protocol();

    // name of the security provider used for SSL connections
    @Nullable
    public abstract String provider();

    // file format of the trust store file; JKS by default
    public abstract String truststoreType();

    // cipher suites; empty by default
    public abstract Set<String> cipherSuites();

    // algorithm used to validate the server hostname using the server certificate
    @Nullable
    public abstract String endpointIdentificationAlgorithm();

    // algorithm used by the key manager factory; SunX509 by default
    public abstract String keymanagerAlgorithm();

    // SecureRandom implementation used for SSL cryptography operations
    @Nullable
    public abstract String secureRandomImplementation();

    // algorithm used by the trust manager factory; PKIX by default
    public abstract String trustmanagerAlgorithm();

    /**
     * Returns a builder initialized with this instance's values
     */
    public abstract Builder toBuilder();

    @AutoValue.Builder
    public abstract static class Builder {

      public abstract Builder keyPassword(String keyPassword);

      public abstract Builder keystoreLocation(String keystoreLocation);

      public abstract Builder keystorePassword(String keystorePassword);

      public abstract Builder truststoreLocation(String truststoreLocation);

      public abstract Builder truststorePassword(String truststorePassword);

      public abstract Builder enabledProtocols(Set<String> enabledProtocols);

      public abstract Builder keystoreType(String keystoreType);

      public abstract Builder protocol(String protocol);

      public abstract Builder provider(String provider);

      public abstract Builder truststoreType(String truststoreType);

      public abstract Builder cipherSuites(Set<String> cipherSuites);

      public abstract Builder endpointIdentificationAlgorithm(String endpointIdentificationAlgorithm);

      public abstract Builder keymanagerAlgorithm(String keymanagerAlgorithm);

      public abstract Builder secureRandomImplementation(String secureRandomImplementation);

      public abstract Builder trustmanagerAlgorithm(String trustmanagerAlgorithm);

      public abstract Ssl build();
    }
  }

  /**
   * Nested SASL and Kerberos settings. builder() sets every non-nullable field, leaving jaasConfig
   * and kerberosServiceName null, and build() applies no checks beyond AutoValue's required
   * fields.
   */
  @AutoValue
  public abstract static class Sasl {

    public static Builder builder() {
      return new AutoValue_KafkaListenerEndpoint_Sasl.Builder()
          .mechanism("GSSAPI")
          .kerberosKinitCmd("/usr/bin/kinit")
          .kerberosMinTimeBeforeRelogin(60000)
          .kerberosTicketRenewJitter(0.05)
          .kerberosTicketRenewWindowFactor(0.8);
    }

    // Kerberos kinit command path; /usr/bin/kinit by default
    public abstract String kerberosKinitCmd();

    // login thread sleep time between refresh attempts
    public abstract long kerberosMinTimeBeforeRelogin();

    // percentage of random jitter added to the renewal time
    public abstract double kerberosTicketRenewJitter();

    // fraction of the time from last refresh to ticket expiry after which the ticket is renewed
    public abstract double kerberosTicketRenewWindowFactor();

    // JAAS login context parameters for SASL connections
    @Nullable
    public abstract String jaasConfig();

    // Kerberos principal name that Kafka runs as
    @Nullable
    public abstract String kerberosServiceName();

    // SASL mechanism used for client connections; GSSAPI by default
    public abstract String mechanism();

    /**
     * Returns a builder initialized with this instance's values
     */
    public abstract Builder toBuilder();

    @AutoValue.Builder
    public abstract static class Builder {

      public abstract Builder kerberosKinitCmd(String kerberosKinitCmd);

      public abstract Builder kerberosMinTimeBeforeRelogin(long kerberosMinTimeBeforeRelogin);

      public abstract Builder kerberosTicketRenewJitter(double kerberosTicketRenewJitter);

      public abstract Builder kerberosTicketRenewWindowFactor(double kerberosTicketRenewWindowFactor);

      public abstract Builder jaasConfig(String jaasConfig);

      public abstract Builder kerberosServiceName(String kerberosServiceName);

      public abstract Builder mechanism(String mechanism);

      public abstract Sasl build();
    }
  }

  /**
   * Nested metrics settings with their own validating build(): sampleWindow >= 0, numSamples >= 1
   * and a recognised recording level.
   */
  @AutoValue
  public abstract static class Metrics {

    public static Builder builder() {
      return new AutoValue_KafkaListenerEndpoint_Metrics.Builder()
          .reporters(Collections.emptySet())
          .numSamples(2)
          .recordingLevel(RecordingLevel.INFO)
          .sampleWindow(30000);
    }

    // classes used as metrics reporters
    public abstract Set<String> reporters();

    // number of samples maintained to compute metrics
    public abstract int numSamples();

    // highest recording level for metrics
    // Valid values: [INFO(INFO), DEBUG(DEBUG)]
    public abstract RecordingLevel recordingLevel();

    // window of time, in milliseconds, a metrics sample is computed over
    public abstract long sampleWindow();

    /**
     * Returns the sample window converted to the given unit
     */
    public long sampleWindow(TimeUnit unit) {
      // The default 30000 ms gives 30 in SECONDS; conversion truncates and saturates like the
      // outer getters.
      return unit.convert(sampleWindow(), TimeUnit.MILLISECONDS);
    }

    /**
     * Returns a builder initialized with this instance's values
     */
    public abstract Builder toBuilder();

    @AutoValue.Builder
    public abstract static class Builder {

      public abstract Builder reporters(Set<String> reporters);

      public abstract Builder numSamples(int numSamples);

      public abstract Builder recordingLevel(RecordingLevel recordingLevel);

      public abstract Builder sampleWindow(long sampleWindow);

      public Builder sampleWindow(long metricsSampleWindow, TimeUnit unit) {
        // Normalises to milliseconds: sampleWindow(30, SECONDS) stores 30000.
        return sampleWindow(TimeUnit.MILLISECONDS.convert(metricsSampleWindow, unit));
      }

      /**
       * Called only through build() in this class so that the checks below run on every built
       * Metrics.
       */
      abstract Metrics autoBuild();

      public Metrics build() {
        Metrics metrics = autoBuild();
        checkArgument(metrics.sampleWindow() >= 0,
            "'%s' must be >= 0, got '%s'",
            KEY_METRICS_SAMPLE_WINDOW, metrics.sampleWindow());
        checkArgument(metrics.numSamples() >= 1,
            "'%s' must be >= 1, got '%s'",
            KEY_METRICS_NUM_SAMPLES, metrics.numSamples());
        checkArgument(metrics.recordingLevel() != RecordingLevel.UNRECOGNIZED,
            "Expecting one of '%s' for '%s', but got '%s' value",
            RecordingLevel.getJoinedValidValues(), KEY_METRICS_RECORDING_LEVEL, metrics.recordingLevel().text);
        return metrics;
      }
    }

    /**
     * Unlike the other enums, its texts are upper case, for example 'INFO'; fromText still matches
     * 'info'.
     */
    public enum RecordingLevel {
      INFO("INFO"),
      DEBUG("DEBUG"),
      UNRECOGNIZED("UNRECOGNIZED");

      private final String text;

      RecordingLevel(String text) {
        this.text = text;
      }

      /**
       * Null or unknown text, such as 'warn', returns UNRECOGNIZED, which Metrics.build() rejects.
       */
      public static RecordingLevel fromText(String text) {
        return Arrays.stream(values())
            .filter(type -> type.text.equalsIgnoreCase(text))
            .findFirst()
            .orElse(RecordingLevel.UNRECOGNIZED);
      }

      public static String getJoinedValidValues() {
        // Gives '[INFO, DEBUG]' for error messages.
        return "[" + Arrays.stream(values())
            .filter(type -> type != RecordingLevel.UNRECOGNIZED)
            .map(type -> type.text)
            .collect(Collectors.joining(", ")) + "]";
      }

      public String getText() {
        return text;
      }
    }
  }

  /**
   * Acknowledgment mode of the listener container.
   */
  public enum AckMode {
    /**
     * Texts are what properties() writes and fromText reads; for example, 'count_time' maps to
     * COUNT_TIME.
     */
    RECORD("record"),
    BATCH("batch"),
    TIME("time"),
    COUNT("count"),
    COUNT_TIME("count_time"),
    MANUAL("manual"),
    MANUAL_IMMEDIATE("manual_immediate"),
    /**
     * Fallback for unmatched text; build() rejects it and getJoinedValidValues leaves it out.
     */
    UNRECOGNIZED("unrecognized");

    private final String text;

    AckMode(String text) {
      this.text = text;
    }

    /**
     * Null or unknown input returns UNRECOGNIZED rather than throwing; matching ignores case, so
     * 'BATCH' gives BATCH.
     */
    public static AckMode fromText(String text) {
      return Arrays.stream(values())
          .filter(type -> type.text.equalsIgnoreCase(text))
          .findFirst()
          .orElse(AckMode.UNRECOGNIZED);
    }

    public static String getJoinedValidValues() {
      // Gives '[record, batch, time, count, count_time, manual, manual_immediate]' in declaration
      // order.
      return "[" + Arrays.stream(values())
          .filter(type -> type != UNRECOGNIZED)
          .map(type -> type.text)
          .collect(Collectors.joining(", ")) + "]";
    }

    /**
     * Public accessor for the text; code inside this class reads the private field directly.
     */
    public String getText() {
      return text;
    }
  }

  /**
   * What to do when there is no initial offset or the current offset does not exist any more.
   */
  public enum AutoOffsetReset {
    /**
     * builder() defaults to LATEST.
     */
    EARLIEST("earliest"),
    LATEST("latest"),
    NONE("none"),
    UNRECOGNIZED("unrecognized");

    private final String text;

    AutoOffsetReset(String text) {
      this.text = text;
    }

    public static AutoOffsetReset fromText(String text) {
      // Null or unknown input, such as 'first', returns UNRECOGNIZED rather than throwing.
      return Arrays.stream(values())
          .filter(type -> type.text.equalsIgnoreCase(text))
          .findFirst()
          .orElse(AutoOffsetReset.UNRECOGNIZED);
    }

    public static String getJoinedValidValues() {
      // Gives '[earliest, latest, none]' for error messages.
      return "[" + Arrays.stream(values())
          .filter(type -> type != UNRECOGNIZED)
          .map(type -> type.text)
          .collect(Collectors.joining(", ")) + "]";
    }

    public String getText() {
      return text;
    }
  }

  /**
   * Controls how to read messages written transactionally.
   */
  public enum IsolationLevel {
    READ_COMMITTED("read_committed"),
    /**
     * Its text is 'read_uncommitted', which is what the map holds and what fromText matches;
     * builder() uses this constant as the default.
     */
    READ_UNCOMITTED("read_uncommitted"),
    UNRECOGNIZED("unrecognized");

    private final String text;

    IsolationLevel(String text) {
      this.text = text;
    }

    public static IsolationLevel fromText(String text) {
      // Null or unknown input returns UNRECOGNIZED, which build() rejects.
      return Arrays.stream(values())
          .filter(type -> type.text.equalsIgnoreCase(text))
          .findFirst()
          .orElse(IsolationLevel.UNRECOGNIZED);
    }

    public static String getJoinedValidValues() {
      // Gives '[read_committed, read_uncommitted]'.
      return "[" + Arrays.stream(values())
          .filter(type -> type != UNRECOGNIZED)
          .map(type -> type.text)
          .collect(Collectors.joining(", ")) + "]";
    }

    public String getText() {
      return text;
    }
  }

  /**
   * Log level used for commit logging.
   */
  public enum LogLevel {
    /**
     * builder() defaults the commit log level to DEBUG.
     */
    FATAL("fatal"),
    ERROR("error"),
    WARN("warn"),
    INFO("info"),
    DEBUG("debug"),
    TRACE("trace"),
    UNRECOGNIZED("unrecognized");

    private final String text;

    LogLevel(String text) {
      this.text = text;
    }

    public static LogLevel fromText(String text) {
      // Null or unknown input, such as 'verbose', returns UNRECOGNIZED rather than throwing.
      return Arrays.stream(values())
          .filter(type -> type.text.equalsIgnoreCase(text))
          .findFirst()
          .orElse(LogLevel.UNRECOGNIZED);
    }

    public static String getJoinedValidValues() {
      // Gives '[fatal, error, warn, info, debug, trace]'.
      return "[" + Arrays.stream(values())
          .filter(type -> type != UNRECOGNIZED)
          .map(type -> type.text)
          .collect(Collectors.joining(", ")) + "]";
    }

    public String getText() {
      return text;
    }
  }

  /**
   * Protocol used to communicate with brokers.
   */
  public enum SecurityProtocol {
    /**
     * builder() defaults to PLAINTEXT.
     */
    PLAINTEXT("plaintext"),
    SSL("ssl"),
    SASL_PLAINTEXT("sasl_plaintext"),
    SASL_SSL("sasl_ssl"),
    UNRECOGNIZED("unrecognized");

    private final String text;

    SecurityProtocol(String text) {
      this.text = text;
    }

    public static SecurityProtocol fromText(String text) {
      // Matching ignores case, so 'SASL_SSL' gives SASL_SSL; unknown input returns UNRECOGNIZED.
      return Arrays.stream(values())
          .filter(type -> type.text.equalsIgnoreCase(text))
          .findFirst()
          .orElse(SecurityProtocol.UNRECOGNIZED);
    }

    public static String getJoinedValidValues() {
      // Gives '[plaintext, ssl, sasl_plaintext, sasl_ssl]'.
      return "[" + Arrays.stream(values())
          .filter(type -> type != UNRECOGNIZED)
          .map(type -> type.text)
          .collect(Collectors.joining(", ")) + "]";
    }

    public String getText() {
      return text;
    }
  }
}
