/*
 * An immutable Document value holding ids, sender, receiver, user, timestamp, and sets of logs,
 * properties and states. New instances come only from the nested Builder, whose build rejects any
 * field left null, so equals and hashCode can dereference every field. toBuilder copies an
 * existing value into a fresh Builder for making changed copies. The Jackson annotations map each
 * accessor to a JSON property of the same name.
 */
package io.toro.integrate.tracker;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Set;

final class AutoValue_Document extends Document {

  private final String internalId;
  private final String externalId;
  private final Type type;
  private final String stateName;
  private final String senderId;
  private final String receiverId;
  private final String username;
  private final long timestamp;
  private final Set<Log> logs;
  private final Set<Property> properties;
  private final Set<State> states;
  private static final long serialVersionUID = -8703625191071335394L;

  /**
   * The constructor is private, so build, which checks for nulls first, is the only way to get
   * here in this class.
   */
  private AutoValue_Document(
      String internalId,
      String externalId,
      Type type,
      String stateName,
      String senderId,
      String receiverId,
      String username,
      long timestamp,
      Set<Log> logs,
      Set<Property> properties,
      Set<State> states) {
    this.internalId = internalId;
    this.externalId = externalId;
    this.type = type;
    this.stateName = stateName;
    this.senderId = senderId;
    this.receiverId = receiverId;
    this.username = username;
    this.timestamp = timestamp;
    // The three sets are stored as passed, not copied.
    this.logs = logs;
    this.properties = properties;
    this.states = states;
  }

  @Override
  @JsonProperty("internalId")
  public String internalId() {
    return internalId;
  }

  @Override
  @JsonProperty("externalId")
  public String externalId() {
    return externalId;
  }

  @Override
  @JsonProperty("type")
  public Type type() {
    return type;
  }

  @Override
  @JsonProperty("stateName")
  public String stateName() {
    return stateName;
  }

  @Override
  @JsonProperty("senderId")
  public String senderId() {
    return senderId;
  }

  @Override
  @JsonProperty("receiverId")
  public String receiverId() {
    return receiverId;
  }

  @Override
  @JsonProperty("username")
  public String username() {
    return username;
  }

  @Override
  @JsonProperty("timestamp")
  public long timestamp() {
    return timestamp;
  }

  @Override
  @JsonProperty("logs")
  public Set<Log> logs() {
    return logs;
  }

  @Override
  @JsonProperty("properties")
  public Set<Property> properties() {
    return properties;
  }

  @Override
  @JsonProperty("states")
  public Set<State> states() {
    return states;
  }

  @Override
  public String toString() {
    return "Document{"
        + "internalId=" + internalId + ", "
        + "externalId=" + externalId + ", "
        + "type=" + type + ", "
        + "stateName=" + stateName + ", "
        + "senderId=" + senderId + ", "
        + "receiverId=" + receiverId + ", "
        + "username=" + username + ", "
        + "timestamp=" + timestamp + ", "
        + "logs=" + logs + ", "
        + "properties=" + properties + ", "
        + "states=" + states
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Document) {
      Document that = (Document) o;
      // The other object can be any Document, compared through its accessors. Every field must
      // match, and the timestamp is compared with ==.
      return this.internalId.equals(that.internalId())
          && this.externalId.equals(that.externalId())
          && this.type.equals(that.type())
          && this.stateName.equals(that.stateName())
          && this.senderId.equals(that.senderId())
          && this.receiverId.equals(that.receiverId())
          && this.username.equals(that.username())
          && this.timestamp == that.timestamp()
          && this.logs.equals(that.logs())
          && this.properties.equals(that.properties())
          && this.states.equals(that.states());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash starts at 1, then for each field in declaration order multiplies by 1000003 and
    // XORs in that field's hash. Reordering the fields changes the result.
    int h = 1;
    h *= 1000003;
    h ^= internalId.hashCode();
    h *= 1000003;
    h ^= externalId.hashCode();
    h *= 1000003;
    h ^= type.hashCode();
    h *= 1000003;
    h ^= stateName.hashCode();
    h *= 1000003;
    h ^= senderId.hashCode();
    h *= 1000003;
    h ^= receiverId.hashCode();
    h *= 1000003;
    h ^= username.hashCode();
    h *= 1000003;
    // This folds the 64-bit timestamp into 32 bits by XORing its high and low words, the same as
    // Long.hashCode. For example, 2^32 + 1 has high word 1 and low word 1, giving 0.
    h ^= (int) ((timestamp >>> 32) ^ timestamp);
    h *= 1000003;
    h ^= logs.hashCode();
    h *= 1000003;
    h ^= properties.hashCode();
    h *= 1000003;
    h ^= states.hashCode();
    return h;
  }

  @Override
  public Document.Builder toBuilder() {
    return new Builder(this);
  }

  /**
   * Every field starts null, meaning "not set yet". The setters do no checking; build does all
   * validation.
   */
  static final class Builder extends Document.Builder {
    private String internalId;
    private String externalId;
    private Type type;
    private String stateName;
    private String senderId;
    private String receiverId;
    private String username;
    /**
     * The timestamp is boxed so that null can mark it as unset, which a primitive long cannot do.
     */
    private Long timestamp;
    private Set<Log> logs;
    private Set<Property> properties;
    private Set<State> states;
    Builder() {
    }
    /**
     * Copies every field from an existing Document, so build succeeds immediately unless a setter
     * later stores null.
     */
    Builder(Document source) {
      internalId = source.internalId();
      externalId = source.externalId();
      type = source.type();
      stateName = source.stateName();
      senderId = source.senderId();
      receiverId = source.receiverId();
      username = source.username();
      timestamp = source.timestamp();
      logs = source.logs();
      properties = source.properties();
      states = source.states();
    }
    @Override
    public Document.Builder internalId(String internalId) {
      this.internalId = internalId;
      return this;
    }
    @Override
    public Document.Builder externalId(String externalId) {
      this.externalId = externalId;
      return this;
    }
    @Override
    public Document.Builder type(Type type) {
      this.type = type;
      return this;
    }
    @Override
    public Document.Builder stateName(String stateName) {
      this.stateName = stateName;
      return this;
    }
    @Override
    public Document.Builder senderId(String senderId) {
      this.senderId = senderId;
      return this;
    }
    @Override
    public Document.Builder receiverId(String receiverId) {
      this.receiverId = receiverId;
      return this;
    }
    @Override
    public Document.Builder username(String username) {
      this.username = username;
      return this;
    }
    @Override
    public Document.Builder timestamp(long timestamp) {
      this.timestamp = timestamp;
      return this;
    }
    @Override
    public Document.Builder logs(Set<Log> logs) {
      this.logs = logs;
      return this;
    }
    @Override
    public Document.Builder properties(Set<Property> properties) {
      this.properties = properties;
      return this;
    }
    @Override
    public Document.Builder states(Set<State> states) {
      this.states = states;
      return this;
    }
    @Override
    public Document build() {
      // Collects the name of each unset field with a leading space. If only type and logs are
      // unset, the message reads "Missing required properties: type logs".
      String missing = "";
      if (internalId == null) {
        missing += " internalId";
      }
      if (externalId == null) {
        missing += " externalId";
      }
      if (type == null) {
        missing += " type";
      }
      if (stateName == null) {
        missing += " stateName";
      }
      if (senderId == null) {
        missing += " senderId";
      }
      if (receiverId == null) {
        missing += " receiverId";
      }
      if (username == null) {
        missing += " username";
      }
      if (timestamp == null) {
        missing += " timestamp";
      }
      if (logs == null) {
        missing += " logs";
      }
      if (properties == null) {
        missing += " properties";
      }
      if (states == null) {
        missing += " states";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Document(
          internalId,
          externalId,
          type,
          stateName,
          senderId,
          receiverId,
          username,
          timestamp,
          logs,
          properties,
          states);
    }
  }

}
