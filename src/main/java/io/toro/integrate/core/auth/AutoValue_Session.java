/*
 * Immutable value for one session: its id, creation and last-access times, maximum inactive
 * interval and a nested Statistics value. The nested Builder collects properties, and build()
 * checks that all five are set before it calls the private constructor, so id and statistics are
 * never null in a built instance. toBuilder() goes the other way: it seeds a Builder from an
 * existing session. A caller can then change a few properties and build a new value while the
 * original stays unchanged.
 */
package io.toro.integrate.core.auth;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_Session extends Session {

  private final String id;

  private final long creationTime;

  private final long lastAccessedTime;

  private final long maxInactiveInterval;

  private final Session.Statistics statistics;

  /**
   * Reached only from build(), after its null checks have passed.
   */
  private AutoValue_Session(
      String id,
      long creationTime,
      long lastAccessedTime,
      long maxInactiveInterval,
      Session.Statistics statistics) {
    this.id = id;
    this.creationTime = creationTime;
    this.lastAccessedTime = lastAccessedTime;
    this.maxInactiveInterval = maxInactiveInterval;
    this.statistics = statistics;
  }

  @JsonProperty(value = "id")
  @Override
  public String id() {
    return id;
  }

  @JsonProperty(value = "creationTime")
  @Override
  public long creationTime() {
    return creationTime;
  }

  @JsonProperty(value = "lastAccessedTime")
  @Override
  public long lastAccessedTime() {
    return lastAccessedTime;
  }

  @JsonProperty(value = "maxInactiveInterval")
  @Override
  public long maxInactiveInterval() {
    return maxInactiveInterval;
  }

  @Override
  public Session.Statistics statistics() {
    return statistics;
  }

  @Override
  public String toString() {
    return "Session{"
        + "id=" + id + ", "
        + "creationTime=" + creationTime + ", "
        + "lastAccessedTime=" + lastAccessedTime + ", "
        + "maxInactiveInterval=" + maxInactiveInterval + ", "
        + "statistics=" + statistics
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any Session implementation can compare equal. id and statistics are compared with equals and
    // no null guard, which holds because build() rejects null for both. The three long values must
    // match exactly.
    if (o instanceof Session) {
      Session that = (Session) o;
      return this.id.equals(that.id())
          && this.creationTime == that.creationTime()
          && this.lastAccessedTime == that.lastAccessedTime()
          && this.maxInactiveInterval == that.maxInactiveInterval()
          && this.statistics.equals(that.statistics());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the same 1000003 multiply-and-XOR step per field. Each long is folded by XOR-ing its
    // upper and lower 32-bit halves, so a creationTime of 7 contributes 7.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= id.hashCode();
    h$ *= 1000003;
    h$ ^= (int) ((creationTime >>> 32) ^ creationTime);
    h$ *= 1000003;
    h$ ^= (int) ((lastAccessedTime >>> 32) ^ lastAccessedTime);
    h$ *= 1000003;
    h$ ^= (int) ((maxInactiveInterval >>> 32) ^ maxInactiveInterval);
    h$ *= 1000003;
    h$ ^= statistics.hashCode();
    return h$;
  }

  /**
   * Passes this instance to the copying Builder constructor, so the new builder starts with all
   * five properties already set.
   */
  @Override
  public Session.Builder toBuilder() {
    return new AutoValue_Session.Builder(this);
  }

  static final class Builder extends Session.Builder {
    private String id;
    /**
     * Boxed so that null marks a property never set, while a time of 0 still counts as a valid,
     * set value.
     */
    private Long creationTime;
    private Long lastAccessedTime;
    private Long maxInactiveInterval;
    private Session.Statistics statistics;
    Builder() {
    }
    Builder(Session source) {
      this.id = source.id();
      this.creationTime = source.creationTime();
      this.lastAccessedTime = source.lastAccessedTime();
      this.maxInactiveInterval = source.maxInactiveInterval();
      this.statistics = source.statistics();
    }
    @Override
    public Session.Builder id(String id) {
      this.id = id;
      return this;
    }
    @Override
    public Session.Builder creationTime(long creationTime) {
      this.creationTime = creationTime;
      return this;
    }
    @Override
    public Session.Builder lastAccessedTime(long lastAccessedTime) {
      this.lastAccessedTime = lastAccessedTime;
      return this;
    }
    @Override
    public Session.Builder maxInactiveInterval(long maxInactiveInterval) {
      this.maxInactiveInterval = maxInactiveInterval;
      return this;
    }
    @Override
    public Session.Builder statistics(Statistics statistics) {
      this.statistics = statistics;
      return this;
    }
    @Override
    public Session build() {
      // Collects every unset name before throwing, so one exception lists all gaps. If only the
      // three times were given, the message is "Missing required properties: id statistics".
      String missing = "";
      if (id == null) {
        missing += " id";
      }
      if (creationTime == null) {
        missing += " creationTime";
      }
      if (lastAccessedTime == null) {
        missing += " lastAccessedTime";
      }
      if (maxInactiveInterval == null) {
        missing += " maxInactiveInterval";
      }
      if (statistics == null) {
        missing += " statistics";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Session(
          id,
          creationTime,
          lastAccessedTime,
          maxInactiveInterval,
          statistics);
    }
  }

}
