/*
 * Immutable snapshot of a session's activity: where it came from (remote host, user agent, last
 * URI), a timestamp, and counters and timings for requests and for service invocations. The three
 * string properties are optional and may be null. The nine long properties are required, and the
 * nested Builder's build() throws until every one of them is set. equals, hashCode and toString
 * cover all twelve properties, and a null string equals only another null. The copying Builder
 * constructor lets a caller start from an existing snapshot, replace some values and build a new
 * one.
 */
package io.toro.integrate.core.auth;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.annotation.Nullable;

final class AutoValue_Session_Statistics extends Session.Statistics {

  /**
   * May be null. Like userAgent and lastUri, build() never checks it.
   */
  private final String remoteHost;

  private final String userAgent;

  private final String lastUri;

  /**
   * The long fields have no null form and build() requires each one, so a built snapshot always
   * holds a value, possibly 0, for every counter and timing.
   */
  private final long timestamp;

  /**
   * Counters and timings are stored exactly as given. Nothing here relates them to each other,
   * such as failed counts to totals or the longest time to the total time.
   */
  private final long totalRequests;

  private final long totalFailedRequests;

  private final long totalRequestTime;

  private final long longestRequestTime;

  private final long totalServiceInvocations;

  private final long totalFailedServiceInvocations;

  private final long totalServiceInvocationTime;

  private final long longestServiceInvocationTime;

  private AutoValue_Session_Statistics(
      @Nullable String remoteHost,
      @Nullable String userAgent,
      @Nullable String lastUri,
      long timestamp,
      long totalRequests,
      long totalFailedRequests,
      long totalRequestTime,
      long longestRequestTime,
      long totalServiceInvocations,
      long totalFailedServiceInvocations,
      long totalServiceInvocationTime,
      long longestServiceInvocationTime) {
    this.remoteHost = remoteHost;
    this.userAgent = userAgent;
    this.lastUri = lastUri;
    this.timestamp = timestamp;
    this.totalRequests = totalRequests;
    this.totalFailedRequests = totalFailedRequests;
    this.totalRequestTime = totalRequestTime;
    this.longestRequestTime = longestRequestTime;
    this.totalServiceInvocations = totalServiceInvocations;
    this.totalFailedServiceInvocations = totalFailedServiceInvocations;
    this.totalServiceInvocationTime = totalServiceInvocationTime;
    this.longestServiceInvocationTime = longestServiceInvocationTime;
  }

  /**
   * Null when the builder never set it or was given null, so callers must check before
   * dereferencing.
   */
  @Nullable
  @JsonProperty(value = "remoteHost")
  @Override
  public String remoteHost() {
    return remoteHost;
  }

  @Nullable
  @JsonProperty(value = "userAgent")
  @Override
  public String userAgent() {
    return userAgent;
  }

  @Nullable
  @JsonProperty(value = "lastUri")
  @Override
  public String lastUri() {
    return lastUri;
  }

  @JsonProperty(value = "timestamp")
  @Override
  public long timestamp() {
    return timestamp;
  }

  @JsonProperty(value = "totalRequests")
  @Override
  public long totalRequests() {
    return totalRequests;
  }

  @JsonProperty(value = "totalFailedRequests")
  @Override
  public long totalFailedRequests() {
    return totalFailedRequests;
  }

  @JsonProperty(value = "totalRequestTime")
  @Override
  public long totalRequestTime() {
    return totalRequestTime;
  }

  @JsonProperty(value = "longestRequestTime")
  @Override
  public long longestRequestTime() {
    return longestRequestTime;
  }

  @JsonProperty(value = "totalServiceInvocations")
  @Override
  public long totalServiceInvocations() {
    return totalServiceInvocations;
  }

  @JsonProperty(value = "totalFailedServiceInvocations")
  @Override
  public long totalFailedServiceInvocations() {
    return totalFailedServiceInvocations;
  }

  @JsonProperty(value = "totalServiceInvocationTime")
  @Override
  public long totalServiceInvocationTime() {
    return totalServiceInvocationTime;
  }

  @JsonProperty(value = "longestServiceInvocationTime")
  @Override
  public long longestServiceInvocationTime() {
    return longestServiceInvocationTime;
  }

  /**
   * A null string prints as the text null, because string concatenation converts it that way, so
   * toString does not throw when host data is absent.
   */
  @Override
  public String toString() {
    return "Statistics{"
        + "remoteHost=" + remoteHost + ", "
        + "userAgent=" + userAgent + ", "
        + "lastUri=" + lastUri + ", "
        + "timestamp=" + timestamp + ", "
        + "totalRequests=" + totalRequests + ", "
        + "totalFailedRequests=" + totalFailedRequests + ", "
        + "totalRequestTime=" + totalRequestTime + ", "
        + "longestRequestTime=" + longestRequestTime + ", "
        + "totalServiceInvocations=" + totalServiceInvocations + ", "
        + "totalFailedServiceInvocations=" + totalFailedServiceInvocations + ", "
        + "totalServiceInvocationTime=" + totalServiceInvocationTime + ", "
        + "longestServiceInvocationTime=" + longestServiceInvocationTime
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any Session.Statistics. The three strings use a null-aware comparison: null matches
    // only null, otherwise String.equals decides. All nine longs must match exactly.
    if (o instanceof Session.Statistics) {
      Session.Statistics that = (Session.Statistics) o;
      return (this.remoteHost == null ? that.remoteHost() == null : this.remoteHost.equals(that.remoteHost()))
          && (this.userAgent == null ? that.userAgent() == null : this.userAgent.equals(that.userAgent()))
          && (this.lastUri == null ? that.lastUri() == null : this.lastUri.equals(that.lastUri()))
          && this.timestamp == that.timestamp()
          && this.totalRequests == that.totalRequests()
          && this.totalFailedRequests == that.totalFailedRequests()
          && this.totalRequestTime == that.totalRequestTime()
          && this.longestRequestTime == that.longestRequestTime()
          && this.totalServiceInvocations == that.totalServiceInvocations()
          && this.totalFailedServiceInvocations == that.totalFailedServiceInvocations()
          && this.totalServiceInvocationTime == that.totalServiceInvocationTime()
          && this.longestServiceInvocationTime == that.longestServiceInvocationTime();
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Fields are folded in declaration order with the 1000003 multiply-and-XOR step. A null string
    // contributes 0, which keeps the result consistent with equals, where two nulls are equal.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (remoteHost == null) ? 0 : remoteHost.hashCode();
    h$ *= 1000003;
    h$ ^= (userAgent == null) ? 0 : userAgent.hashCode();
    h$ *= 1000003;
    h$ ^= (lastUri == null) ? 0 : lastUri.hashCode();
    h$ *= 1000003;
    // Each long folds its upper 32 bits into the lower ones before the int cast. A totalRequests
    // of 3 gives 3, while 4294967296 (only bit 32 set) gives 1.
    h$ ^= (int) ((timestamp >>> 32) ^ timestamp);
    h$ *= 1000003;
    h$ ^= (int) ((totalRequests >>> 32) ^ totalRequests);
    h$ *= 1000003;
    h$ ^= (int) ((totalFailedRequests >>> 32) ^ totalFailedRequests);
    h$ *= 1000003;
    h$ ^= (int) ((totalRequestTime >>> 32) ^ totalRequestTime);
    h$ *= 1000003;
    h$ ^= (int) ((longestRequestTime >>> 32) ^ longestRequestTime);
    h$ *= 1000003;
    h$ ^= (int) ((totalServiceInvocations >>> 32) ^ totalServiceInvocations);
    h$ *= 1000003;
    h$ ^= (int) ((totalFailedServiceInvocations >>> 32) ^ totalFailedServiceInvocations);
    h$ *= 1000003;
    h$ ^= (int) ((totalServiceInvocationTime >>> 32) ^ totalServiceInvocationTime);
    h$ *= 1000003;
    h$ ^= (int) ((longestServiceInvocationTime >>> 32) ^ longestServiceInvocationTime);
    return h$;
  }

  /**
   * Setters return the same builder for chaining. build() does not reset fields, so it may be
   * called repeatedly, each time making a new snapshot from the current values.
   */
  static final class Builder extends Session.Statistics.Builder {
    /**
     * The string fields start null and may stay null, because build() accepts that.
     */
    private String remoteHost;
    private String userAgent;
    private String lastUri;
    /**
     * Boxed so that null can mean never set. build() checks each of these nine for null, whereas a
     * primitive would quietly default to 0.
     */
    private Long timestamp;
    private Long totalRequests;
    private Long totalFailedRequests;
    private Long totalRequestTime;
    private Long longestRequestTime;
    private Long totalServiceInvocations;
    private Long totalFailedServiceInvocations;
    private Long totalServiceInvocationTime;
    private Long longestServiceInvocationTime;
    Builder() {
    }
    /**
     * Copies all twelve properties from source, so build() succeeds immediately without further
     * setters. Strings that are null in source stay null here.
     */
    Builder(Session.Statistics source) {
      this.remoteHost = source.remoteHost();
      this.userAgent = source.userAgent();
      this.lastUri = source.lastUri();
      this.timestamp = source.timestamp();
      this.totalRequests = source.totalRequests();
      this.totalFailedRequests = source.totalFailedRequests();
      this.totalRequestTime = source.totalRequestTime();
      this.longestRequestTime = source.longestRequestTime();
      this.totalServiceInvocations = source.totalServiceInvocations();
      this.totalFailedServiceInvocations = source.totalFailedServiceInvocations();
      this.totalServiceInvocationTime = source.totalServiceInvocationTime();
      this.longestServiceInvocationTime = source.longestServiceInvocationTime();
    }
    @Override
    public Session.Statistics.Builder remoteHost(@Nullable String remoteHost) {
      this.remoteHost = remoteHost;
      return this;
    }
    @Override
    public Session.Statistics.Builder userAgent(@Nullable String userAgent) {
      this.userAgent = userAgent;
      return this;
    }
    @Override
    public Session.Statistics.Builder lastUri(@Nullable String lastUri) {
      this.lastUri = lastUri;
      return this;
    }
    /**
     * Setting 0 counts as set. Only a setter that was never called, on a builder made with the
     * empty constructor, leaves the field null.
     */
    @Override
    public Session.Statistics.Builder timestamp(long timestamp) {
      this.timestamp = timestamp;
      return this;
    }
    @Override
    public Session.Statistics.Builder totalRequests(long totalRequests) {
      this.totalRequests = totalRequests;
      return this;
    }
    @Override
    public Session.Statistics.Builder totalFailedRequests(long totalFailedRequests) {
      this.totalFailedRequests = totalFailedRequests;
      return this;
    }
    @Override
    public Session.Statistics.Builder totalRequestTime(long totalRequestTime) {
      this.totalRequestTime = totalRequestTime;
      return this;
    }
    @Override
    public Session.Statistics.Builder longestRequestTime(long longestRequestTime) {
      this.longestRequestTime = longestRequestTime;
      return this;
    }
    @Override
    public Session.Statistics.Builder totalServiceInvocations(long totalServiceInvocations) {
      this.totalServiceInvocations = totalServiceInvocations;
      return this;
    }
    @Override
    public Session.Statistics.Builder totalFailedServiceInvocations(long totalFailedServiceInvocations) {
      this.totalFailedServiceInvocations = totalFailedServiceInvocations;
      return this;
    }
    @Override
    public Session.Statistics.Builder totalServiceInvocationTime(long totalServiceInvocationTime) {
      this.totalServiceInvocationTime = totalServiceInvocationTime;
      return this;
    }
    @Override
    public Session.Statistics.Builder longestServiceInvocationTime(long longestServiceInvocationTime) {
      this.longestServiceInvocationTime = longestServiceInvocationTime;
      return this;
    }
    @Override
    public Session.Statistics build() {
      // Only the nine longs are checked, since null is a valid value for the strings. Each unset
      // name is appended with a leading space. With timestamp and longestRequestTime missing, the
      // message is "Missing required properties: timestamp longestRequestTime".
      String missing = "";
      if (timestamp == null) {
        missing += " timestamp";
      }
      if (totalRequests == null) {
        missing += " totalRequests";
      }
      if (totalFailedRequests == null) {
        missing += " totalFailedRequests";
      }
      if (totalRequestTime == null) {
        missing += " totalRequestTime";
      }
      if (longestRequestTime == null) {
        missing += " longestRequestTime";
      }
      if (totalServiceInvocations == null) {
        missing += " totalServiceInvocations";
      }
      if (totalFailedServiceInvocations == null) {
        missing += " totalFailedServiceInvocations";
      }
      if (totalServiceInvocationTime == null) {
        missing += " totalServiceInvocationTime";
      }
      if (longestServiceInvocationTime == null) {
        missing += " longestServiceInvocationTime";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Unboxing the Long fields here cannot throw, because the checks above reject any null among
      // them.
      return new AutoValue_Session_Statistics(
          remoteHost,
          userAgent,
          lastUri,
          timestamp,
          totalRequests,
          totalFailedRequests,
          totalRequestTime,
          longestRequestTime,
          totalServiceInvocations,
          totalFailedServiceInvocations,
          totalServiceInvocationTime,
          longestServiceInvocationTime);
    }
  }

}
