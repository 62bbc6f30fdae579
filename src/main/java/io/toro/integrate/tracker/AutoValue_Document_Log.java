/*
 * An immutable log entry with an optional numeric id, a receive time, a type and a message. The
 * constructor rejects a null type or message. The id may be null, and the equals and hashCode
 * methods treat a null id as a value of its own. The id is exposed to JSON under the name "id".
 */
package io.toro.integrate.tracker;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.annotation.Nullable;

final class AutoValue_Document_Log extends Document.Log {

  private final Long uid;
  private final long timeReceived;
  private final String type;
  private final String message;
  private static final long serialVersionUID = -796770533615434095L;

  /**
   * The constructor is package-private with no builder, so callers must pass all four values. Only
   * uid may be null.
   */
  AutoValue_Document_Log(
      @Nullable Long uid,
      long timeReceived,
      String type,
      String message) {
    this.uid = uid;
    this.timeReceived = timeReceived;
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
    if (message == null) {
      throw new NullPointerException("Null message");
    }
    this.message = message;
  }

  @Override
  @Nullable
  @JsonProperty("id")
  public Long uid() {
    return uid;
  }

  @Override
  @JsonProperty("timeReceived")
  public long timeReceived() {
    return timeReceived;
  }

  @Override
  @JsonProperty("type")
  public String type() {
    return type;
  }

  @Override
  @JsonProperty("message")
  public String message() {
    return message;
  }

  @Override
  public String toString() {
    return "Log{"
        + "uid=" + uid + ", "
        + "timeReceived=" + timeReceived + ", "
        + "type=" + type + ", "
        + "message=" + message
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Document.Log) {
      Document.Log that = (Document.Log) o;
      // Two logs are equal only when both ids are null or the ids are equal, and the other three
      // fields also match.
      return (this.uid == null ? that.uid() == null : this.uid.equals(that.uid()))
          && this.timeReceived == that.timeReceived()
          && this.type.equals(that.type())
          && this.message.equals(that.message());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // A null id contributes 0 before the next multiply, so it still moves the hash forward
    // consistently.
    h ^= (uid == null) ? 0 : uid.hashCode();
    h *= 1000003;
    // Folds the 64-bit time into 32 bits by XORing its high and low words.
    h ^= (int) ((timeReceived >>> 32) ^ timeReceived);
    h *= 1000003;
    h ^= type.hashCode();
    h *= 1000003;
    h ^= message.hashCode();
    return h;
  }

}
