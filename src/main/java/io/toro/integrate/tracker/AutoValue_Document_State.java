/*
 * An immutable record of one state a document passed through: an optional id, name, receive time,
 * a resubmit flag, an optional content file name and a content size. Instances come from the
 * nested Builder. Its build requires name, timeReceived, canBeResubmitted and contentSize, while
 * uid and contentFileName may stay null. equals and hashCode treat those two nullable fields with
 * null-aware checks and dereference the rest directly. toBuilder copies a state into a builder so
 * a changed copy can be made.
 */
package io.toro.integrate.tracker;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.annotation.Nullable;

final class AutoValue_Document_State extends Document.State {

  private final Long uid;
  private final String name;
  private final long timeReceived;
  private final boolean canBeResubmitted;
  private final String contentFileName;
  private final long contentSize;
  private static final long serialVersionUID = -8101705278551717993L;

  /**
   * The constructor itself does no null checks; it relies on build having rejected a missing name.
   */
  private AutoValue_Document_State(
      @Nullable Long uid,
      String name,
      long timeReceived,
      boolean canBeResubmitted,
      @Nullable String contentFileName,
      long contentSize) {
    this.uid = uid;
    this.name = name;
    this.timeReceived = timeReceived;
    this.canBeResubmitted = canBeResubmitted;
    this.contentFileName = contentFileName;
    this.contentSize = contentSize;
  }

  @Override
  @Nullable
  @JsonProperty("id")
  public Long uid() {
    return uid;
  }

  @Override
  @JsonProperty("name")
  public String name() {
    return name;
  }

  @Override
  @JsonProperty("timeReceived")
  public long timeReceived() {
    return timeReceived;
  }

  @Override
  @JsonProperty("canBeResubmitted")
  public boolean canBeResubmitted() {
    return canBeResubmitted;
  }

  @Override
  @Nullable
  @JsonProperty("contentFileName")
  public String contentFileName() {
    return contentFileName;
  }

  @Override
  @JsonProperty("contentSize")
  public long contentSize() {
    return contentSize;
  }

  @Override
  public String toString() {
    return "State{"
        + "uid=" + uid + ", "
        + "name=" + name + ", "
        + "timeReceived=" + timeReceived + ", "
        + "canBeResubmitted=" + canBeResubmitted + ", "
        + "contentFileName=" + contentFileName + ", "
        + "contentSize=" + contentSize
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Document.State) {
      Document.State that = (Document.State) o;
      // Both uid and contentFileName count as equal when both sides are null. The other four
      // fields are compared directly.
      return (this.uid == null ? that.uid() == null : this.uid.equals(that.uid()))
          && this.name.equals(that.name())
          && this.timeReceived == that.timeReceived()
          && this.canBeResubmitted == that.canBeResubmitted()
          && (this.contentFileName == null ? that.contentFileName() == null : this.contentFileName.equals(that.contentFileName()))
          && this.contentSize == that.contentSize();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= (uid == null) ? 0 : uid.hashCode();
    h *= 1000003;
    h ^= name.hashCode();
    h *= 1000003;
    h ^= (int) ((timeReceived >>> 32) ^ timeReceived);
    h *= 1000003;
    // These are the same constants Boolean.hashCode uses for true and false.
    h ^= canBeResubmitted ? 1231 : 1237;
    h *= 1000003;
    // A null file name contributes 0.
    h ^= (contentFileName == null) ? 0 : contentFileName.hashCode();
    h *= 1000003;
    // The content size is folded into 32 bits by XORing its high and low words. For example, a
    // size of 5 has high word 0, so it contributes 5.
    h ^= (int) ((contentSize >>> 32) ^ contentSize);
    return h;
  }

  @Override
  public Document.State.Builder toBuilder() {
    return new Builder(this);
  }

  /**
   * The required values are held in wrapper types so that null means "never set". The primitive
   * setters autobox into them.
   */
  static final class Builder extends Document.State.Builder {
    private Long uid;
    private String name;
    private Long timeReceived;
    private Boolean canBeResubmitted;
    private String contentFileName;
    private Long contentSize;
    Builder() {
    }
    /**
     * Copies all six values. A source with a null uid or file name keeps it null, which build
     * allows.
     */
    Builder(Document.State source) {
      uid = source.uid();
      name = source.name();
      timeReceived = source.timeReceived();
      canBeResubmitted = source.canBeResubmitted();
      contentFileName = source.contentFileName();
      contentSize = source.contentSize();
    }
    @Override
    public Document.State.Builder uid(@Nullable Long uid) {
      this.uid = uid;
      return this;
    }
    @Override
    public Document.State.Builder name(String name) {
      this.name = name;
      return this;
    }
    @Override
    public Document.State.Builder timeReceived(long timeReceived) {
      this.timeReceived = timeReceived;
      return this;
    }
    @Override
    public Document.State.Builder canBeResubmitted(boolean canBeResubmitted) {
      this.canBeResubmitted = canBeResubmitted;
      return this;
    }
    @Override
    public Document.State.Builder contentFileName(@Nullable String contentFileName) {
      this.contentFileName = contentFileName;
      return this;
    }
    @Override
    public Document.State.Builder contentSize(long contentSize) {
      this.contentSize = contentSize;
      return this;
    }
    @Override
    public Document.State build() {
      // Only the four required fields are checked. If name and contentSize were never set, the
      // message reads "Missing required properties: name contentSize".
      String missing = "";
      if (name == null) {
        missing += " name";
      }
      if (timeReceived == null) {
        missing += " timeReceived";
      }
      if (canBeResubmitted == null) {
        missing += " canBeResubmitted";
      }
      if (contentSize == null) {
        missing += " contentSize";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Auto-unboxing of timeReceived, canBeResubmitted and contentSize is safe here because the
      // checks above ensure none of them is null.
      return new AutoValue_Document_State(
          uid,
          name,
          timeReceived,
          canBeResubmitted,
          contentFileName,
          contentSize);
    }
  }

}
