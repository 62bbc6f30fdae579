/*
 * Describes one Kafka topic partition for a listener: a topic name, a partition number, an
 * optional initial offset and seek position, and a flag saying whether seeking is relative to the
 * current position. A value is assembled through the nested Builder, whose autoBuild method
 * requires the name, partition and relativeToCurrent. The builder keeps partition and
 * relativeToCurrent in boxed form, so a property that was never set can be told apart from 0 or
 * false.
 */
package io.toro.integrate.core.endpoint;

import javax.annotation.Nullable;

/**
 * Instances come only from Builder.autoBuild, because the constructor is private.
 */
final class AutoValue_KafkaListenerEndpoint_Topic extends KafkaListenerEndpoint.Topic {

  private final String name;
  private final int partition;
  private final Long initialOffset;
  private final KafkaListenerEndpoint.Topic.SeekPosition position;
  private final boolean relativeToCurrent;

  private AutoValue_KafkaListenerEndpoint_Topic(
      String name,
      int partition,
      @Nullable Long initialOffset,
      @Nullable KafkaListenerEndpoint.Topic.SeekPosition position,
      boolean relativeToCurrent) {
    this.name = name;
    this.partition = partition;
    this.initialOffset = initialOffset;
    this.position = position;
    this.relativeToCurrent = relativeToCurrent;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public int partition() {
    return partition;
  }

  @Nullable
  @Override
  public Long initialOffset() {
    return initialOffset;
  }

  @Nullable
  @Override
  public KafkaListenerEndpoint.Topic.SeekPosition position() {
    return position;
  }

  @Override
  public boolean relativeToCurrent() {
    return relativeToCurrent;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof KafkaListenerEndpoint.Topic) {
      KafkaListenerEndpoint.Topic that = (KafkaListenerEndpoint.Topic) o;
      // Compares against any Topic through its accessors. Name is dereferenced directly because
      // autoBuild rejects a null name, while initialOffset and position are compared null-safely.
      return this.name.equals(that.name())
           && this.partition == that.partition()
           && ((this.initialOffset == null) ? (that.initialOffset() == null) : this.initialOffset.equals(that.initialOffset()))
           && ((this.position == null) ? (that.position() == null) : this.position.equals(that.position()))
           && this.relativeToCurrent == that.relativeToCurrent();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.name.hashCode();
    h *= 1000003;
    // The partition number is XORed in as its own hash.
    h ^= this.partition;
    h *= 1000003;
    h ^= (initialOffset == null) ? 0 : this.initialOffset.hashCode();
    h *= 1000003;
    h ^= (position == null) ? 0 : this.position.hashCode();
    h *= 1000003;
    // The constants 1231 and 1237 are the hash values Boolean.hashCode returns for true and false.
    h ^= this.relativeToCurrent ? 1231 : 1237;
    return h;
  }

  static final class Builder extends KafkaListenerEndpoint.Topic.Builder {
    private String name;
    /**
     * These boxed fields let autoBuild tell "never set" apart from real values: partition(0)
     * counts as set, and only null counts as missing.
     */
    private Integer partition;
    private Long initialOffset;
    private KafkaListenerEndpoint.Topic.SeekPosition position;
    private Boolean relativeToCurrent;
    Builder() {
    }
    Builder(KafkaListenerEndpoint.Topic source) {
      this.name = source.name();
      this.partition = source.partition();
      this.initialOffset = source.initialOffset();
      this.position = source.position();
      this.relativeToCurrent = source.relativeToCurrent();
    }
    @Override
    public KafkaListenerEndpoint.Topic.Builder name(String name) {
      this.name = name;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Topic.Builder partition(int partition) {
      this.partition = partition;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Topic.Builder initialOffset(@Nullable Long initialOffset) {
      this.initialOffset = initialOffset;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Topic.Builder position(@Nullable KafkaListenerEndpoint.Topic.SeekPosition position) {
      this.position = position;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Topic.Builder relativeToCurrent(boolean relativeToCurrent) {
      this.relativeToCurrent = relativeToCurrent;
      return this;
    }
    /**
     * Validates the three required properties and reports all missing names in one exception. For
     * example, a builder given only a name fails with "Missing required properties: partition
     * relativeToCurrent".
     */
    @Override
    public KafkaListenerEndpoint.Topic autoBuild() {
      String missing = "";
      if (name == null) {
        missing += " name";
      }
      if (partition == null) {
        missing += " partition";
      }
      if (relativeToCurrent == null) {
        missing += " relativeToCurrent";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Unboxing partition and relativeToCurrent here cannot fail, because both were checked for
      // null just above.
      return new AutoValue_KafkaListenerEndpoint_Topic(
          name,
          partition,
          initialOffset,
          position,
          relativeToCurrent);
    }
  }

}
