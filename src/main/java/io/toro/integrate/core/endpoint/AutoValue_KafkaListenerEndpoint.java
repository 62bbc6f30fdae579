/*
 * Holds one immutable listener-endpoint configuration of 57 values and provides the nested builder
 * that creates, checks and copies it. A caller fills a Builder through its chained setters, or
 * starts from an existing endpoint through toBuilder, and then calls autoBuild. autoBuild rejects
 * the builder if any required property is still unset, and otherwise hands every value to the
 * private constructor. The resulting object exposes its values only through accessors and never
 * changes afterwards. equals, hashCode and toString all cover the same 57 values in the same
 * order, so adding or removing a property means updating every one of these places together.
 */
package io.toro.integrate.core.endpoint;

import java.util.Set;

import javax.annotation.Nullable;

/**
 * Final implementation of KafkaListenerEndpoint whose state is fixed at construction. Every field
 * is final and no method reassigns one, so an instance can be shared without copying. Set-valued
 * properties hold whatever set reference the builder had, so their contents stay fixed only as
 * long as the caller leaves those sets alone. Five reference properties are nullable: runAs,
 * packageName, documentType, idleEventInterval and clientId. Every other reference field is
 * non-null whenever the instance comes from autoBuild.
 */
final class AutoValue_KafkaListenerEndpoint extends KafkaListenerEndpoint {

  /**
   * Required property: autoBuild refuses to build while it is null, so equals and hashCode
   * dereference it without a null check.
   */
  private final Type type;

  private final String name;

  private final String service;

  /**
   * Stored as a primitive boolean. The builder keeps a Boolean so it can tell when the value is
   * unset, and the value is unboxed only after autoBuild has confirmed it is present.
   */
  private final boolean enabled;

  private final boolean modifiable;

  private final Status status;

  private final boolean track;

  /**
   * Optional: may be null. autoBuild does not check it, and equals, hashCode and toString each
   * handle null separately for it.
   */
  private final @Nullable String runAs;

  /**
   * Optional like runAs. A null value contributes 0 to hashCode and prints as "null" in toString.
   */
  private final @Nullable String packageName;

  /**
   * Optional. Two endpoints that both hold null here count as equal on this property.
   */
  private final @Nullable String documentType;

  /**
   * Required set, stored as the exact reference the builder held. Equality relies on Set.equals,
   * so element order does not matter, but the elements' own equals methods must be consistent.
   */
  private final Set<Topic> topics;

  private final AckMode ackMode;

  /**
   * Primitive int. hashCode XORs it in directly, so for example an ackCount of 7 flips the low
   * three bits of the running hash.
   */
  private final int ackCount;

  /**
   * Primitive long. hashCode folds the upper 32 bits onto the lower 32 bits before mixing it in.
   */
  private final long ackTime;

  private final long pollTimeout;

  private final long shutdownTimeout;

  private final boolean syncCommits;

  private final boolean ackOnError;

  /**
   * The only boxed numeric field, so it can be absent. Null stays null all the way from the
   * builder through to the accessor, and equals compares it with Long.equals instead of ==.
   */
  private final @Nullable Long idleEventInterval;

  private final int monitorInterval;

  private final boolean logContainerConfig;

  private final LogLevel commitLogLevel;

  /**
   * Required set of strings, stored by reference and compared by set equality in equals.
   */
  private final Set<String> bootstrapServers;

  private final String keyDeserializer;

  private final String valueDeserializer;

  private final int fetchMinBytes;

  private final String groupId;

  private final int heartbeatInterval;

  private final int maxPartitionFetchBytes;

  private final int sessionTimeout;

  /**
   * Required object whose equals and hashCode decide how this property affects endpoint equality.
   * It is printed in full by toString.
   */
  private final Ssl ssl;

  private final AutoOffsetReset autoOffsetReset;

  private final int connectionsMaxIdle;

  private final boolean enableAutoCommit;

  private final boolean excludeInternalTopics;

  private final int fetchMaxBytes;

  private final IsolationLevel isolationLevel;

  private final int maxPollInterval;

  private final int maxPollRecords;

  /**
   * Required set of strings, compared with Set.equals, so the order in which strategies were added
   * does not affect equality.
   */
  private final Set<String> partitionAssignmentStrategy;

  private final int receiveBufferBytes;

  private final int requestTimeout;

  /**
   * Required. It appears in full in toString together with every other property.
   */
  private final Sasl sasl;

  private final SecurityProtocol securityProtocol;

  private final int sendBufferBytes;

  private final int autoCommitInterval;

  private final boolean checkCrcs;

  /**
   * Optional string. autoBuild never checks it, so a builder that never sets it produces an
   * endpoint where it is null.
   */
  private final @Nullable String clientId;

  private final int fetchMaxWait;

  /**
   * Required set. An empty set passes autoBuild, because only a null reference counts as missing.
   */
  private final Set<String> interceptorClasses;

  private final long metadataMaxAge;

  /**
   * Required; it takes part in equals and hashCode through its own methods.
   */
  private final Metrics metrics;

  private final long reconnectBackoffMax;

  private final long reconnectBackoff;

  private final long retryBackoff;

  private final int concurrency;

  /**
   * Last property in every ordering used here: constructor parameters, equals, hashCode, toString
   * and builder copying all end with it.
   */
  private final boolean batch;

  /**
   * Private, so within this class autoBuild is the only caller. It performs no checks of its own
   * and depends on autoBuild having rejected null required values first. Parameters are
   * positional, so the argument order in autoBuild must match this list exactly; otherwise two
   * values of the same type could silently swap.
   */
  private AutoValue_KafkaListenerEndpoint(
      Type type,
      String name,
      String service,
      boolean enabled,
      boolean modifiable,
      Status status,
      boolean track,
      @Nullable String runAs,
      @Nullable String packageName,
      @Nullable String documentType,
      Set<Topic> topics,
      AckMode ackMode,
      int ackCount,
      long ackTime,
      long pollTimeout,
      long shutdownTimeout,
      boolean syncCommits,
      boolean ackOnError,
      @Nullable Long idleEventInterval,
      int monitorInterval,
      boolean logContainerConfig,
      LogLevel commitLogLevel,
      Set<String> bootstrapServers,
      String keyDeserializer,
      String valueDeserializer,
      int fetchMinBytes,
      String groupId,
      int heartbeatInterval,
      int maxPartitionFetchBytes,
      int sessionTimeout,
      Ssl ssl,
      AutoOffsetReset autoOffsetReset,
      int connectionsMaxIdle,
      boolean enableAutoCommit,
      boolean excludeInternalTopics,
      int fetchMaxBytes,
      IsolationLevel isolationLevel,
      int maxPollInterval,
      int maxPollRecords,
      Set<String> partitionAssignmentStrategy,
      int receiveBufferBytes,
      int requestTimeout,
      Sasl sasl,
      SecurityProtocol securityProtocol,
      int sendBufferBytes,
      int autoCommitInterval,
      boolean checkCrcs,
      @Nullable String clientId,
      int fetchMaxWait,
      Set<String> interceptorClasses,
      long metadataMaxAge,
      Metrics metrics,
      long reconnectBackoffMax,
      long reconnectBackoff,
      long retryBackoff,
      int concurrency,
      boolean batch) {
    // Plain assignments: each reference, including every Set, is stored as it arrives, with no
    // defensive copy.
    this.type = type;
    this.name = name;
    this.service = service;
    this.enabled = enabled;
    this.modifiable = modifiable;
    this.status = status;
    this.track = track;
    this.runAs = runAs;
    this.packageName = packageName;
    this.documentType = documentType;
    this.topics = topics;
    this.ackMode = ackMode;
    this.ackCount = ackCount;
    this.ackTime = ackTime;
    this.pollTimeout = pollTimeout;
    this.shutdownTimeout = shutdownTimeout;
    this.syncCommits = syncCommits;
    this.ackOnError = ackOnError;
    this.idleEventInterval = idleEventInterval;
    this.monitorInterval = monitorInterval;
    this.logContainerConfig = logContainerConfig;
    this.commitLogLevel = commitLogLevel;
    this.bootstrapServers = bootstrapServers;
    this.keyDeserializer = keyDeserializer;
    this.valueDeserializer = valueDeserializer;
    this.fetchMinBytes = fetchMinBytes;
    this.groupId = groupId;
    this.heartbeatInterval = heartbeatInterval;
    this.maxPartitionFetchBytes = maxPartitionFetchBytes;
    this.sessionTimeout = sessionTimeout;
    this.ssl = ssl;
    this.autoOffsetReset = autoOffsetReset;
    this.connectionsMaxIdle = connectionsMaxIdle;
    this.enableAutoCommit = enableAutoCommit;
    this.excludeInternalTopics = excludeInternalTopics;
    this.fetchMaxBytes = fetchMaxBytes;
    this.isolationLevel = isolationLevel;
    this.maxPollInterval = maxPollInterval;
    this.maxPollRecords = maxPollRecords;
    this.partitionAssignmentStrategy = partitionAssignmentStrategy;
    this.receiveBufferBytes = receiveBufferBytes;
    this.requestTimeout = requestTimeout;
    this.sasl = sasl;
    this.securityProtocol = securityProtocol;
    this.sendBufferBytes = sendBufferBytes;
    this.autoCommitInterval = autoCommitInterval;
    this.checkCrcs = checkCrcs;
    this.clientId = clientId;
    this.fetchMaxWait = fetchMaxWait;
    this.interceptorClasses = interceptorClasses;
    this.metadataMaxAge = metadataMaxAge;
    this.metrics = metrics;
    this.reconnectBackoffMax = reconnectBackoffMax;
    this.reconnectBackoff = reconnectBackoff;
    this.retryBackoff = retryBackoff;
    this.concurrency = concurrency;
    this.batch = batch;
  }

  /**
   * Accessors return the stored field directly. Required ones never return null for an instance
   * built through autoBuild.
   */
  @Override
  public Type type() {
    return type;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public String service() {
    return service;
  }

  @Override
  public boolean enabled() {
    return enabled;
  }

  @Override
  public boolean modifiable() {
    return modifiable;
  }

  @Override
  public Status status() {
    return status;
  }

  @Override
  public boolean track() {
    return track;
  }

  /**
   * Returns null when the builder left runAs unset or explicitly set it to null.
   */
  @Nullable
  @Override
  public String runAs() {
    return runAs;
  }

  @Nullable
  @Override
  public String packageName() {
    return packageName;
  }

  @Nullable
  @Override
  public String documentType() {
    return documentType;
  }

  /**
   * Returns the same set instance that was passed in, not a copy or a read-only view.
   */
  @Override
  public Set<Topic> topics() {
    return topics;
  }

  @Override
  public AckMode ackMode() {
    return ackMode;
  }

  @Override
  public int ackCount() {
    return ackCount;
  }

  @Override
  public long ackTime() {
    return ackTime;
  }

  @Override
  public long pollTimeout() {
    return pollTimeout;
  }

  @Override
  public long shutdownTimeout() {
    return shutdownTimeout;
  }

  @Override
  public boolean syncCommits() {
    return syncCommits;
  }

  @Override
  public boolean ackOnError() {
    return ackOnError;
  }

  /**
   * May return null, so callers that unbox it need a null check first.
   */
  @Nullable
  @Override
  public Long idleEventInterval() {
    return idleEventInterval;
  }

  @Override
  public int monitorInterval() {
    return monitorInterval;
  }

  @Override
  public boolean logContainerConfig() {
    return logContainerConfig;
  }

  @Override
  public LogLevel commitLogLevel() {
    return commitLogLevel;
  }

  /**
   * Returns the stored set reference itself; any change made through it would also change equals
   * and hashCode results.
   */
  @Override
  public Set<String> bootstrapServers() {
    return bootstrapServers;
  }

  @Override
  public String keyDeserializer() {
    return keyDeserializer;
  }

  @Override
  public String valueDeserializer() {
    return valueDeserializer;
  }

  @Override
  public int fetchMinBytes() {
    return fetchMinBytes;
  }

  @Override
  public String groupId() {
    return groupId;
  }

  @Override
  public int heartbeatInterval() {
    return heartbeatInterval;
  }

  @Override
  public int maxPartitionFetchBytes() {
    return maxPartitionFetchBytes;
  }

  @Override
  public int sessionTimeout() {
    return sessionTimeout;
  }

  @Override
  public Ssl ssl() {
    return ssl;
  }

  @Override
  public AutoOffsetReset autoOffsetReset() {
    return autoOffsetReset;
  }

  @Override
  public int connectionsMaxIdle() {
    return connectionsMaxIdle;
  }

  @Override
  public boolean enableAutoCommit() {
    return enableAutoCommit;
  }

  @Override
  public boolean excludeInternalTopics() {
    return excludeInternalTopics;
  }

  @Override
  public int fetchMaxBytes() {
    return fetchMaxBytes;
  }

  @Override
  public IsolationLevel isolationLevel() {
    return isolationLevel;
  }

  @Override
  public int maxPollInterval() {
    return maxPollInterval;
  }

  @Override
  public int maxPollRecords() {
    return maxPollRecords;
  }

  @Override
  public Set<String> partitionAssignmentStrategy() {
    return partitionAssignmentStrategy;
  }

  @Override
  public int receiveBufferBytes() {
    return receiveBufferBytes;
  }

  @Override
  public int requestTimeout() {
    return requestTimeout;
  }

  @Override
  public Sasl sasl() {
    return sasl;
  }

  @Override
  public SecurityProtocol securityProtocol() {
    return securityProtocol;
  }

  @Override
  public int sendBufferBytes() {
    return sendBufferBytes;
  }

  @Override
  public int autoCommitInterval() {
    return autoCommitInterval;
  }

  @Override
  public boolean checkCrcs() {
    return checkCrcs;
  }

  @Nullable
  @Override
  public String clientId() {
    return clientId;
  }

  @Override
  public int fetchMaxWait() {
    return fetchMaxWait;
  }

  @Override
  public Set<String> interceptorClasses() {
    return interceptorClasses;
  }

  @Override
  public long metadataMaxAge() {
    return metadataMaxAge;
  }

  @Override
  public Metrics metrics() {
    return metrics;
  }

  @Override
  public long reconnectBackoffMax() {
    return reconnectBackoffMax;
  }

  @Override
  public long reconnectBackoff() {
    return reconnectBackoff;
  }

  @Override
  public long retryBackoff() {
    return retryBackoff;
  }

  @Override
  public int concurrency() {
    return concurrency;
  }

  @Override
  public boolean batch() {
    return batch;
  }

  /**
   * Lists all 57 properties as name=value pairs in declaration order. Nulls print as "null", and
   * sets and nested objects use their own toString.
   */
  @Override
  public String toString() {
    // For example, an endpoint whose type prints as X and whose name is "orders" begins
    // "KafkaListenerEndpoint{type=X, name=orders, " and ends with "batch=false}" when batch is
    // false.
    return "KafkaListenerEndpoint{"
        + "type=" + type + ", "
        + "name=" + name + ", "
        + "service=" + service + ", "
        + "enabled=" + enabled + ", "
        + "modifiable=" + modifiable + ", "
        + "status=" + status + ", "
        + "track=" + track + ", "
        + "runAs=" + runAs + ", "
        + "packageName=" + packageName + ", "
        + "documentType=" + documentType + ", "
        + "topics=" + topics + ", "
        + "ackMode=" + ackMode + ", "
        + "ackCount=" + ackCount + ", "
        + "ackTime=" + ackTime + ", "
        + "pollTimeout=" + pollTimeout + ", "
        + "shutdownTimeout=" + shutdownTimeout + ", "
        + "syncCommits=" + syncCommits + ", "
        + "ackOnError=" + ackOnError + ", "
        + "idleEventInterval=" + idleEventInterval + ", "
        + "monitorInterval=" + monitorInterval + ", "
        + "logContainerConfig=" + logContainerConfig + ", "
        + "commitLogLevel=" + commitLogLevel + ", "
        + "bootstrapServers=" + bootstrapServers + ", "
        + "keyDeserializer=" + keyDeserializer + ", "
        + "valueDeserializer=" + valueDeserializer + ", "
        + "fetchMinBytes=" + fetchMinBytes + ", "
        + "groupId=" + groupId + ", "
        + "heartbeatInterval=" + heartbeatInterval + ", "
        + "maxPartitionFetchBytes=" + maxPartitionFetchBytes + ", "
        + "sessionTimeout=" + sessionTimeout + ", "
        + "ssl=" + ssl + ", "
        + "autoOffsetReset=" + autoOffsetReset + ", "
        + "connectionsMaxIdle=" + connectionsMaxIdle + ", "
        + "enableAutoCommit=" + enableAutoCommit + ", "
        + "excludeInternalTopics=" + excludeInternalTopics + ", "
        + "fetchMaxBytes=" + fetchMaxBytes + ", "
        + "isolationLevel=" + isolationLevel + ", "
        + "maxPollInterval=" + maxPollInterval + ", "
        + "maxPollRecords=" + maxPollRecords + ", "
        + "partitionAssignmentStrategy=" + partitionAssignmentStrategy + ", "
        + "receiveBufferBytes=" + receiveBufferBytes + ", "
        + "requestTimeout=" + requestTimeout + ", "
        + "sasl=" + sasl + ", "
        + "securityProtocol=" + securityProtocol + ", "
        + "sendBufferBytes=" + sendBufferBytes + ", "
        + "autoCommitInterval=" + autoCommitInterval + ", "
        + "checkCrcs=" + checkCrcs + ", "
        + "clientId=" + clientId + ", "
        + "fetchMaxWait=" + fetchMaxWait + ", "
        + "interceptorClasses=" + interceptorClasses + ", "
        + "metadataMaxAge=" + metadataMaxAge + ", "
        + "metrics=" + metrics + ", "
        + "reconnectBackoffMax=" + reconnectBackoffMax + ", "
        + "reconnectBackoff=" + reconnectBackoff + ", "
        + "retryBackoff=" + retryBackoff + ", "
        + "concurrency=" + concurrency + ", "
        + "batch=" + batch
        + "}";
  }

  /**
   * Value equality against any KafkaListenerEndpoint, not only this class. The other side is read
   * through its accessors, so another implementation with the same values compares equal from this
   * side. Null and unrelated types return false.
   */
  @Override
  public boolean equals(Object o) {
    // Identity shortcut: the same object is always equal to itself, without comparing any
    // properties.
    if (o == this) {
      return true;
    }
    // The instanceof test is false for null, so a null argument falls through to return false.
    if (o instanceof KafkaListenerEndpoint) {
      KafkaListenerEndpoint that = (KafkaListenerEndpoint) o;
      // Required references use equals directly, because they are known to be non-null. Primitives
      // use ==, and the nullable properties use a ternary that treats two nulls as equal.
      // Evaluation stops at the first mismatch, so the order of this chain only affects speed, not
      // the result.
      return this.type.equals(that.type())
          && this.name.equals(that.name())
          && this.service.equals(that.service())
          && this.enabled == that.enabled()
          && this.modifiable == that.modifiable()
          && this.status.equals(that.status())
          && this.track == that.track()
          && (this.runAs == null ? that.runAs() == null : this.runAs.equals(that.runAs()))
          && (this.packageName == null ? that.packageName() == null : this.packageName.equals(that.packageName()))
          && (this.documentType == null ? that.documentType() == null : this.documentType.equals(that.documentType()))
          && this.topics.equals(that.topics())
          && this.ackMode.equals(that.ackMode())
          && this.ackCount == that.ackCount()
          && this.ackTime == that.ackTime()
          && this.pollTimeout == that.pollTimeout()
          && this.shutdownTimeout == that.shutdownTimeout()
          && this.syncCommits == that.syncCommits()
          && this.ackOnError == that.ackOnError()
          && (this.idleEventInterval == null ? that.idleEventInterval() == null : this.idleEventInterval.equals(that.idleEventInterval()))
          && this.monitorInterval == that.monitorInterval()
          && this.logContainerConfig == that.logContainerConfig()
          && this.commitLogLevel.equals(that.commitLogLevel())
          && this.bootstrapServers.equals(that.bootstrapServers())
          && this.keyDeserializer.equals(that.keyDeserializer())
          && this.valueDeserializer.equals(that.valueDeserializer())
          && this.fetchMinBytes == that.fetchMinBytes()
          && this.groupId.equals(that.groupId())
          && this.heartbeatInterval == that.heartbeatInterval()
          && this.maxPartitionFetchBytes == that.maxPartitionFetchBytes()
          && this.sessionTimeout == that.sessionTimeout()
          && this.ssl.equals(that.ssl())
          && this.autoOffsetReset.equals(that.autoOffsetReset())
          && this.connectionsMaxIdle == that.connectionsMaxIdle()
          && this.enableAutoCommit == that.enableAutoCommit()
          && this.excludeInternalTopics == that.excludeInternalTopics()
          && this.fetchMaxBytes == that.fetchMaxBytes()
          && this.isolationLevel.equals(that.isolationLevel())
          && this.maxPollInterval == that.maxPollInterval()
          && this.maxPollRecords == that.maxPollRecords()
          && this.partitionAssignmentStrategy.equals(that.partitionAssignmentStrategy())
          && this.receiveBufferBytes == that.receiveBufferBytes()
          && this.requestTimeout == that.requestTimeout()
          && this.sasl.equals(that.sasl())
          && this.securityProtocol.equals(that.securityProtocol())
          && this.sendBufferBytes == that.sendBufferBytes()
          && this.autoCommitInterval == that.autoCommitInterval()
          && this.checkCrcs == that.checkCrcs()
          && (this.clientId == null ? that.clientId() == null : this.clientId.equals(that.clientId()))
          && this.fetchMaxWait == that.fetchMaxWait()
          && this.interceptorClasses.equals(that.interceptorClasses())
          && this.metadataMaxAge == that.metadataMaxAge()
          && this.metrics.equals(that.metrics())
          && this.reconnectBackoffMax == that.reconnectBackoffMax()
          && this.reconnectBackoff == that.reconnectBackoff()
          && this.retryBackoff == that.retryBackoff()
          && this.concurrency == that.concurrency()
          && this.batch == that.batch();
    }
    // Reached for null or for any object that is not a KafkaListenerEndpoint.
    return false;
  }

  /**
   * Folds all 57 properties into one int using the same set of properties as equals, so equal
   * endpoints always produce equal hashes. Changing the order of the steps would change the hash
   * values but keep them consistent with equals.
   */
  @Override
  public int hashCode() {
    // Starts at 1. Before each property the running value is multiplied by 1000003 so that earlier
    // properties are spread before the next XOR; after the first step it is 1000003 XOR
    // type.hashCode().
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= type.hashCode();
    h$ *= 1000003;
    h$ ^= name.hashCode();
    h$ *= 1000003;
    h$ ^= service.hashCode();
    h$ *= 1000003;
    // Booleans contribute 1231 for true and 1237 for false, the same values Boolean.hashCode uses.
    h$ ^= enabled ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= modifiable ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= status.hashCode();
    h$ *= 1000003;
    h$ ^= track ? 1231 : 1237;
    h$ *= 1000003;
    // A null optional property contributes 0, so setting it to null and leaving it unset give the
    // same hash.
    h$ ^= (runAs == null) ? 0 : runAs.hashCode();
    h$ *= 1000003;
    h$ ^= (packageName == null) ? 0 : packageName.hashCode();
    h$ *= 1000003;
    h$ ^= (documentType == null) ? 0 : documentType.hashCode();
    h$ *= 1000003;
    h$ ^= topics.hashCode();
    h$ *= 1000003;
    h$ ^= ackMode.hashCode();
    h$ *= 1000003;
    h$ ^= ackCount;
    h$ *= 1000003;
    // A long is folded by XOR-ing its high half onto its low half, and the compound assignment
    // then keeps the low 32 bits. ackTime 5 contributes 5, while 4294967297 has high half 1 and
    // low half 1, which cancel out to 0.
    h$ ^= (ackTime >>> 32) ^ ackTime;
    h$ *= 1000003;
    h$ ^= (pollTimeout >>> 32) ^ pollTimeout;
    h$ *= 1000003;
    h$ ^= (shutdownTimeout >>> 32) ^ shutdownTimeout;
    h$ *= 1000003;
    h$ ^= syncCommits ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= ackOnError ? 1231 : 1237;
    h$ *= 1000003;
    // The boxed Long uses its own hashCode, which matches the fold used for the primitive longs.
    h$ ^= (idleEventInterval == null) ? 0 : idleEventInterval.hashCode();
    h$ *= 1000003;
    h$ ^= monitorInterval;
    h$ *= 1000003;
    h$ ^= logContainerConfig ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= commitLogLevel.hashCode();
    h$ *= 1000003;
    h$ ^= bootstrapServers.hashCode();
    h$ *= 1000003;
    h$ ^= keyDeserializer.hashCode();
    h$ *= 1000003;
    h$ ^= valueDeserializer.hashCode();
    h$ *= 1000003;
    h$ ^= fetchMinBytes;
    h$ *= 1000003;
    h$ ^= groupId.hashCode();
    h$ *= 1000003;
    h$ ^= heartbeatInterval;
    h$ *= 1000003;
    h$ ^= maxPartitionFetchBytes;
    h$ *= 1000003;
    h$ ^= sessionTimeout;
    h$ *= 1000003;
    h$ ^= ssl.hashCode();
    h$ *= 1000003;
    h$ ^= autoOffsetReset.hashCode();
    h$ *= 1000003;
    h$ ^= connectionsMaxIdle;
    h$ *= 1000003;
    h$ ^= enableAutoCommit ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= excludeInternalTopics ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= fetchMaxBytes;
    h$ *= 1000003;
    h$ ^= isolationLevel.hashCode();
    h$ *= 1000003;
    h$ ^= maxPollInterval;
    h$ *= 1000003;
    h$ ^= maxPollRecords;
    h$ *= 1000003;
    h$ ^= partitionAssignmentStrategy.hashCode();
    h$ *= 1000003;
    h$ ^= receiveBufferBytes;
    h$ *= 1000003;
    h$ ^= requestTimeout;
    h$ *= 1000003;
    h$ ^= sasl.hashCode();
    h$ *= 1000003;
    h$ ^= securityProtocol.hashCode();
    h$ *= 1000003;
    h$ ^= sendBufferBytes;
    h$ *= 1000003;
    h$ ^= autoCommitInterval;
    h$ *= 1000003;
    h$ ^= checkCrcs ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (clientId == null) ? 0 : clientId.hashCode();
    h$ *= 1000003;
    h$ ^= fetchMaxWait;
    h$ *= 1000003;
    h$ ^= interceptorClasses.hashCode();
    h$ *= 1000003;
    h$ ^= (metadataMaxAge >>> 32) ^ metadataMaxAge;
    h$ *= 1000003;
    h$ ^= metrics.hashCode();
    h$ *= 1000003;
    h$ ^= (reconnectBackoffMax >>> 32) ^ reconnectBackoffMax;
    h$ *= 1000003;
    h$ ^= (reconnectBackoff >>> 32) ^ reconnectBackoff;
    h$ *= 1000003;
    h$ ^= (retryBackoff >>> 32) ^ retryBackoff;
    h$ *= 1000003;
    h$ ^= concurrency;
    h$ *= 1000003;
    h$ ^= batch ? 1231 : 1237;
    // Overflow during the multiplications simply wraps around in int arithmetic, which is fine
    // because only consistency with equals matters.
    return h$;
  }

  /**
   * Returns a new builder pre-filled with every value of this endpoint. Changes to that builder
   * never affect this instance, but set properties still point to the same set objects.
   */
  @Override
  public KafkaListenerEndpoint.Builder toBuilder() {
    return new Builder(this);
  }

  /**
   * Mutable, chainable collector of property values. It is not validated until autoBuild. Setters
   * may be called in any order and any number of times, and the last value set for a property
   * wins.
   */
  static final class Builder extends KafkaListenerEndpoint.Builder {
    /**
     * Every field is a reference type, including Boolean, Integer and Long for the primitive
     * properties, so null can mean "not set yet" until autoBuild checks it.
     */
    private Type type;
    private String name;
    private String service;
    private Boolean enabled;
    private Boolean modifiable;
    private Status status;
    private Boolean track;
    /**
     * Optional property: leaving it null is allowed, and autoBuild passes it through unchanged.
     */
    private String runAs;
    private String packageName;
    private String documentType;
    private Set<Topic> topics;
    private AckMode ackMode;
    private Integer ackCount;
    private Long ackTime;
    private Long pollTimeout;
    private Long shutdownTimeout;
    private Boolean syncCommits;
    private Boolean ackOnError;
    private Long idleEventInterval;
    private Integer monitorInterval;
    private Boolean logContainerConfig;
    private LogLevel commitLogLevel;
    private Set<String> bootstrapServers;
    private String keyDeserializer;
    private String valueDeserializer;
    private Integer fetchMinBytes;
    private String groupId;
    private Integer heartbeatInterval;
    private Integer maxPartitionFetchBytes;
    private Integer sessionTimeout;
    private Ssl ssl;
    private AutoOffsetReset autoOffsetReset;
    private Integer connectionsMaxIdle;
    private Boolean enableAutoCommit;
    private Boolean excludeInternalTopics;
    private Integer fetchMaxBytes;
    private IsolationLevel isolationLevel;
    private Integer maxPollInterval;
    private Integer maxPollRecords;
    private Set<String> partitionAssignmentStrategy;
    private Integer receiveBufferBytes;
    private Integer requestTimeout;
    private Sasl sasl;
    private SecurityProtocol securityProtocol;
    private Integer sendBufferBytes;
    private Integer autoCommitInterval;
    private Boolean checkCrcs;
    private String clientId;
    private Integer fetchMaxWait;
    private Set<String> interceptorClasses;
    private Long metadataMaxAge;
    private Metrics metrics;
    private Long reconnectBackoffMax;
    private Long reconnectBackoff;
    private Long retryBackoff;
    private Integer concurrency;
    private Boolean batch;
    /**
     * Starts with every property null, so each required one has to be set explicitly before
     * autoBuild will succeed.
     */
    Builder() {
    }
    /**
     * Copies every property from any KafkaListenerEndpoint through its accessors. A builder made
     * from an instance built by autoBuild therefore already passes autoBuild unchanged.
     */
    Builder(KafkaListenerEndpoint source) {
      this.type = source.type();
      this.name = source.name();
      this.service = source.service();
      // Primitive accessor results are autoboxed here, so the builder treats them as set even when
      // the value is false or 0.
      this.enabled = source.enabled();
      this.modifiable = source.modifiable();
      this.status = source.status();
      this.track = source.track();
      this.runAs = source.runAs();
      this.packageName = source.packageName();
      this.documentType = source.documentType();
      // Stores the source's set reference, so the new builder and the source share one set object.
      this.topics = source.topics();
      this.ackMode = source.ackMode();
      this.ackCount = source.ackCount();
      this.ackTime = source.ackTime();
      this.pollTimeout = source.pollTimeout();
      this.shutdownTimeout = source.shutdownTimeout();
      this.syncCommits = source.syncCommits();
      this.ackOnError = source.ackOnError();
      this.idleEventInterval = source.idleEventInterval();
      this.monitorInterval = source.monitorInterval();
      this.logContainerConfig = source.logContainerConfig();
      this.commitLogLevel = source.commitLogLevel();
      this.bootstrapServers = source.bootstrapServers();
      this.keyDeserializer = source.keyDeserializer();
      this.valueDeserializer = source.valueDeserializer();
      this.fetchMinBytes = source.fetchMinBytes();
      this.groupId = source.groupId();
      this.heartbeatInterval = source.heartbeatInterval();
      this.maxPartitionFetchBytes = source.maxPartitionFetchBytes();
      this.sessionTimeout = source.sessionTimeout();
      this.ssl = source.ssl();
      this.autoOffsetReset = source.autoOffsetReset();
      this.connectionsMaxIdle = source.connectionsMaxIdle();
      this.enableAutoCommit = source.enableAutoCommit();
      this.excludeInternalTopics = source.excludeInternalTopics();
      this.fetchMaxBytes = source.fetchMaxBytes();
      this.isolationLevel = source.isolationLevel();
      this.maxPollInterval = source.maxPollInterval();
      this.maxPollRecords = source.maxPollRecords();
      this.partitionAssignmentStrategy = source.partitionAssignmentStrategy();
      this.receiveBufferBytes = source.receiveBufferBytes();
      this.requestTimeout = source.requestTimeout();
      this.sasl = source.sasl();
      this.securityProtocol = source.securityProtocol();
      this.sendBufferBytes = source.sendBufferBytes();
      this.autoCommitInterval = source.autoCommitInterval();
      this.checkCrcs = source.checkCrcs();
      this.clientId = source.clientId();
      this.fetchMaxWait = source.fetchMaxWait();
      this.interceptorClasses = source.interceptorClasses();
      this.metadataMaxAge = source.metadataMaxAge();
      this.metrics = source.metrics();
      this.reconnectBackoffMax = source.reconnectBackoffMax();
      this.reconnectBackoff = source.reconnectBackoff();
      this.retryBackoff = source.retryBackoff();
      this.concurrency = source.concurrency();
      this.batch = source.batch();
    }
    /**
     * Setters do no validation. Passing null to a required reference setter is accepted here and
     * only reported as missing when autoBuild runs.
     */
    @Override
    public KafkaListenerEndpoint.Builder type(Type type) {
      this.type = type;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Builder name(String name) {
      this.name = name;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Builder service(String service) {
      this.service = service;
      return this;
    }
    /**
     * Boolean setters take a primitive and box it, so once one is called that property can no
     * longer be missing.
     */
    @Override
    public KafkaListenerEndpoint.Builder enabled(boolean enabled) {
      this.enabled = enabled;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Builder modifiable(boolean modifiable) {
      this.modifiable = modifiable;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Builder status(Status status) {
      this.status = status;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Builder track(boolean track) {
      this.track = track;
      return this;
    }
    /**
     * Accepts null, which leaves runAs absent in the built endpoint; autoBuild does not complain
     * about it.
     */
    @Override
    public KafkaListenerEndpoint.Builder runAs(@Nullable String runAs) {
      this.runAs = runAs;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Builder packageName(@Nullable String packageName) {
      this.packageName = packageName;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Builder documentType(@Nullable String documentType) {
      this.documentType = documentType;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Builder topics(Set<Topic> topics) {
      this.topics = topics;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Builder ackMode(AckMode ackMode) {
      this.ackMode = ackMode;
      return this;
    }
    /**
     * The int is boxed into Integer; a value of 0 still counts as set.
     */
    @Override
    public KafkaListenerEndpoint.Builder ackCount(int ackCount) {
      this.ackCount = ackCount;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Builder ackTime(long ackTime) {
      this.ackTime = ackTime;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Builder pollTimeout(long pollTimeout) {
      this.pollTimeout = pollTimeout;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Builder shutdownTimeout(long shutdownTimeout) {
      this.shutdownTimeout = shutdownTimeout;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Builder syncCommits(boolean syncCommits) {
      this.syncCommits = syncCommits;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Builder ackOnError(boolean ackOnError) {
      this.ackOnError = ackOnError;
      return this;
    }
    /**
     * Takes a boxed Long, so null is accepted and kept as null in the built endpoint.
     */
    @Override
    public KafkaListenerEndpoint.Builder idleEventInterval(@Nullable Long idleEventInterval) {
      this.idleEventInterval = idleEventInterval;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Builder monitorInterval(int monitorInterval) {
      this.monitorInterval = monitorInterval;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Builder logContainerConfig(boolean logContainerConfig) {
      this.logContainerConfig = logContainerConfig;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Builder commitLogLevel(LogLevel commitLogLevel) {
      this.commitLogLevel = commitLogLevel;
      return this;
    }
    /**
     * Keeps the caller's set reference. Any later change to that set also shows up in endpoints
     * built from this builder.
     */
    @Override
    public KafkaListenerEndpoint.Builder bootstrapServers(Set<String> bootstrapServers) {
      this.bootstrapServers = bootstrapServers;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Builder keyDeserializer(String keyDeserializer) {
      this.keyDeserializer = keyDeserializer;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Builder valueDeserializer(String valueDeserializer) {
      this.valueDeserializer = valueDeserializer;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Builder fetchMinBytes(int fetchMinBytes) {
      this.fetchMinBytes = fetchMinBytes;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Builder groupId(String groupId) {
      this.groupId = groupId;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Builder heartbeatInterval(int heartbeatInterval) {
      this.heartbeatInterval = heartbeatInterval;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Builder maxPartitionFetchBytes(int maxPartitionFetchBytes) {
      this.maxPartitionFetchBytes = maxPartitionFetchBytes;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Builder sessionTimeout(int sessionTimeout) {
      this.sessionTimeout = sessionTimeout;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Builder ssl(Ssl ssl) {
      this.ssl = ssl;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Builder autoOffsetReset(AutoOffsetReset autoOffsetReset) {
      this.autoOffsetReset = autoOffsetReset;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Builder connectionsMaxIdle(int connectionsMaxIdle) {
      this.connectionsMaxIdle = connectionsMaxIdle;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Builder enableAutoCommit(boolean enableAutoCommit) {
      this.enableAutoCommit = enableAutoCommit;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Builder excludeInternalTopics(boolean excludeInternalTopics) {
      this.excludeInternalTopics = excludeInternalTopics;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Builder fetchMaxBytes(int fetchMaxBytes) {
      this.fetchMaxBytes = fetchMaxBytes;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Builder isolationLevel(IsolationLevel isolationLevel) {
      this.isolationLevel = isolationLevel;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Builder maxPollInterval(int maxPollInterval) {
      this.maxPollInterval = maxPollInterval;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Builder maxPollRecords(int maxPollRecords) {
      this.maxPollRecords = maxPollRecords;
      return this;
    }
    /**
     * Like the other set setters, it stores the caller's reference; an empty set counts as set.
     */
    @Override
    public KafkaListenerEndpoint.Builder partitionAssignmentStrategy(Set<String> partitionAssignmentStrategy) {
      this.partitionAssignmentStrategy = partitionAssignmentStrategy;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Builder receiveBufferBytes(int receiveBufferBytes) {
      this.receiveBufferBytes = receiveBufferBytes;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Builder requestTimeout(int requestTimeout) {
      this.requestTimeout = requestTimeout;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Builder sasl(Sasl sasl) {
      this.sasl = sasl;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Builder securityProtocol(SecurityProtocol securityProtocol) {
      this.securityProtocol = securityProtocol;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Builder sendBufferBytes(int sendBufferBytes) {
      this.sendBufferBytes = sendBufferBytes;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Builder autoCommitInterval(int autoCommitInterval) {
      this.autoCommitInterval = autoCommitInterval;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Builder checkCrcs(boolean checkCrcs) {
      this.checkCrcs = checkCrcs;
      return this;
    }
    /**
     * Nullable like runAs, so passing null is a valid way to leave clientId absent.
     */
    @Override
    public KafkaListenerEndpoint.Builder clientId(@Nullable String clientId) {
      this.clientId = clientId;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Builder fetchMaxWait(int fetchMaxWait) {
      this.fetchMaxWait = fetchMaxWait;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Builder interceptorClasses(Set<String> interceptorClasses) {
      this.interceptorClasses = interceptorClasses;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Builder metadataMaxAge(long metadataMaxAge) {
      this.metadataMaxAge = metadataMaxAge;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Builder metrics(Metrics metrics) {
      this.metrics = metrics;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Builder reconnectBackoffMax(long reconnectBackoffMax) {
      this.reconnectBackoffMax = reconnectBackoffMax;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Builder reconnectBackoff(long reconnectBackoff) {
      this.reconnectBackoff = reconnectBackoff;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Builder retryBackoff(long retryBackoff) {
      this.retryBackoff = retryBackoff;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Builder concurrency(int concurrency) {
      this.concurrency = concurrency;
      return this;
    }
    /**
     * Setters can be chained, because each one returns this builder.
     */
    @Override
    public KafkaListenerEndpoint.Builder batch(boolean batch) {
      this.batch = batch;
      return this;
    }
    /**
     * Validates and builds. Each required property left null adds its name to one list, so a
     * single exception reports every problem at once. If nothing is missing it unboxes the wrapper
     * values and calls the private constructor. The builder keeps its values afterwards, so
     * calling this again yields another equal endpoint.
     */
    @Override
    public KafkaListenerEndpoint autoBuild() {
      // Starts with no text; each failed check below appends a leading space and the property
      // name.
      String missing = "";
      // The checks run in declaration order, and that order determines the order of names in the
      // exception message.
      if (this.type == null) {
        missing += " type";
      }
      if (this.name == null) {
        missing += " name";
      }
      if (this.service == null) {
        missing += " service";
      }
      if (this.enabled == null) {
        missing += " enabled";
      }
      if (this.modifiable == null) {
        missing += " modifiable";
      }
      if (this.status == null) {
        missing += " status";
      }
      if (this.track == null) {
        missing += " track";
      }
      // Only a null reference counts as missing, so an empty topics set passes this check.
      if (this.topics == null) {
        missing += " topics";
      }
      if (this.ackMode == null) {
        missing += " ackMode";
      }
      if (this.ackCount == null) {
        missing += " ackCount";
      }
      if (this.ackTime == null) {
        missing += " ackTime";
      }
      if (this.pollTimeout == null) {
        missing += " pollTimeout";
      }
      if (this.shutdownTimeout == null) {
        missing += " shutdownTimeout";
      }
      if (this.syncCommits == null) {
        missing += " syncCommits";
      }
      if (this.ackOnError == null) {
        missing += " ackOnError";
      }
      // There is no check for idleEventInterval before this one, because that property is nullable
      // and may stay unset.
      if (this.monitorInterval == null) {
        missing += " monitorInterval";
      }
      if (this.logContainerConfig == null) {
        missing += " logContainerConfig";
      }
      if (this.commitLogLevel == null) {
        missing += " commitLogLevel";
      }
      if (this.bootstrapServers == null) {
        missing += " bootstrapServers";
      }
      if (this.keyDeserializer == null) {
        missing += " keyDeserializer";
      }
      if (this.valueDeserializer == null) {
        missing += " valueDeserializer";
      }
      if (this.fetchMinBytes == null) {
        missing += " fetchMinBytes";
      }
      if (this.groupId == null) {
        missing += " groupId";
      }
      if (this.heartbeatInterval == null) {
        missing += " heartbeatInterval";
      }
      if (this.maxPartitionFetchBytes == null) {
        missing += " maxPartitionFetchBytes";
      }
      if (this.sessionTimeout == null) {
        missing += " sessionTimeout";
      }
      if (this.ssl == null) {
        missing += " ssl";
      }
      if (this.autoOffsetReset == null) {
        missing += " autoOffsetReset";
      }
      if (this.connectionsMaxIdle == null) {
        missing += " connectionsMaxIdle";
      }
      if (this.enableAutoCommit == null) {
        missing += " enableAutoCommit";
      }
      if (this.excludeInternalTopics == null) {
        missing += " excludeInternalTopics";
      }
      if (this.fetchMaxBytes == null) {
        missing += " fetchMaxBytes";
      }
      if (this.isolationLevel == null) {
        missing += " isolationLevel";
      }
      if (this.maxPollInterval == null) {
        missing += " maxPollInterval";
      }
      if (this.maxPollRecords == null) {
        missing += " maxPollRecords";
      }
      if (this.partitionAssignmentStrategy == null) {
        missing += " partitionAssignmentStrategy";
      }
      if (this.receiveBufferBytes == null) {
        missing += " receiveBufferBytes";
      }
      if (this.requestTimeout == null) {
        missing += " requestTimeout";
      }
      if (this.sasl == null) {
        missing += " sasl";
      }
      if (this.securityProtocol == null) {
        missing += " securityProtocol";
      }
      if (this.sendBufferBytes == null) {
        missing += " sendBufferBytes";
      }
      if (this.autoCommitInterval == null) {
        missing += " autoCommitInterval";
      }
      if (this.checkCrcs == null) {
        missing += " checkCrcs";
      }
      // clientId is not checked between checkCrcs and fetchMaxWait, because it is one of the
      // optional properties.
      if (this.fetchMaxWait == null) {
        missing += " fetchMaxWait";
      }
      if (this.interceptorClasses == null) {
        missing += " interceptorClasses";
      }
      if (this.metadataMaxAge == null) {
        missing += " metadataMaxAge";
      }
      if (this.metrics == null) {
        missing += " metrics";
      }
      if (this.reconnectBackoffMax == null) {
        missing += " reconnectBackoffMax";
      }
      if (this.reconnectBackoff == null) {
        missing += " reconnectBackoff";
      }
      if (this.retryBackoff == null) {
        missing += " retryBackoff";
      }
      if (this.concurrency == null) {
        missing += " concurrency";
      }
      if (this.batch == null) {
        missing += " batch";
      }
      // Any appended name makes the text non-empty, and that is the only condition that aborts the
      // build.
      if (!missing.isEmpty()) {
        // For example, a fresh builder that received only name and groupId fails with a message
        // that starts "Missing required properties: type service enabled" and then lists every
        // other unset required property.
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The Boolean, Integer and Long fields of required properties are unboxed into primitive
      // parameters here. That cannot fail, because the checks above have already confirmed they
      // are non-null. The nullable idleEventInterval is passed as a Long and is not unboxed.
      return new AutoValue_KafkaListenerEndpoint(
          this.type,
          this.name,
          this.service,
          this.enabled,
          this.modifiable,
          this.status,
          this.track,
          this.runAs,
          this.packageName,
          this.documentType,
          this.topics,
          this.ackMode,
          this.ackCount,
          this.ackTime,
          this.pollTimeout,
          this.shutdownTimeout,
          this.syncCommits,
          this.ackOnError,
          this.idleEventInterval,
          this.monitorInterval,
          this.logContainerConfig,
          this.commitLogLevel,
          this.bootstrapServers,
          this.keyDeserializer,
          this.valueDeserializer,
          this.fetchMinBytes,
          this.groupId,
          this.heartbeatInterval,
          this.maxPartitionFetchBytes,
          this.sessionTimeout,
          this.ssl,
          this.autoOffsetReset,
          this.connectionsMaxIdle,
          this.enableAutoCommit,
          this.excludeInternalTopics,
          this.fetchMaxBytes,
          this.isolationLevel,
          this.maxPollInterval,
          this.maxPollRecords,
          this.partitionAssignmentStrategy,
          this.receiveBufferBytes,
          this.requestTimeout,
          this.sasl,
          this.securityProtocol,
          this.sendBufferBytes,
          this.autoCommitInterval,
          this.checkCrcs,
          this.clientId,
          this.fetchMaxWait,
          this.interceptorClasses,
          this.metadataMaxAge,
          this.metrics,
          this.reconnectBackoffMax,
          this.reconnectBackoff,
          this.retryBackoff,
          this.concurrency,
          this.batch);
    }
  }

}
