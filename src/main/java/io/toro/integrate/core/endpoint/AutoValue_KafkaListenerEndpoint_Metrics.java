/*
 * Holds an immutable set of metrics settings for a Kafka listener endpoint: a reporters set, a
 * sample count, a recording level and a sample window, all of them required. The nested Builder
 * collects the values, autoBuild fails with a list of every unset property, and toBuilder seeds a
 * new builder from an existing instance. equals, hashCode and toString cover all four fields.
 */
package io.toro.integrate.core.endpoint;

import java.util.Set;

final class AutoValue_KafkaListenerEndpoint_Metrics extends KafkaListenerEndpoint.Metrics {

  private final Set<String> reporters;

  private final int numSamples;

  private final KafkaListenerEndpoint.Metrics.RecordingLevel recordingLevel;

  private final long sampleWindow;

  private AutoValue_KafkaListenerEndpoint_Metrics(
      Set<String> reporters,
      int numSamples,
      KafkaListenerEndpoint.Metrics.RecordingLevel recordingLevel,
      long sampleWindow) {
    this.reporters = reporters;
    this.numSamples = numSamples;
    this.recordingLevel = recordingLevel;
    this.sampleWindow = sampleWindow;
  }

  @Override
  public Set<String> reporters() {
    return reporters;
  }

  @Override
  public int numSamples() {
    return numSamples;
  }

  @Override
  public KafkaListenerEndpoint.Metrics.RecordingLevel recordingLevel() {
    return recordingLevel;
  }

  @Override
  public long sampleWindow() {
    return sampleWindow;
  }

  @Override
  public String toString() {
    return "Metrics{"
        + "reporters=" + reporters + ", "
        + "numSamples=" + numSamples + ", "
        + "recordingLevel=" + recordingLevel + ", "
        + "sampleWindow=" + sampleWindow
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof KafkaListenerEndpoint.Metrics) {
      KafkaListenerEndpoint.Metrics that = (KafkaListenerEndpoint.Metrics) o;
      // Compares against any Metrics implementation through its accessors; the reporters sets are
      // compared with Set.equals, so element order does not matter.
      return this.reporters.equals(that.reporters())
          && this.numSamples == that.numSamples()
          && this.recordingLevel.equals(that.recordingLevel())
          && this.sampleWindow == that.sampleWindow();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= reporters.hashCode();
    h *= 1000003;
    h ^= numSamples;
    h *= 1000003;
    h ^= recordingLevel.hashCode();
    h *= 1000003;
    // Folds the 64-bit window into 32 bits by XORing its high and low halves, the same scheme
    // Long.hashCode uses. For example, a window of 2^32 + 5 gives 1 XOR (2^32 + 5), which
    // truncates to the int 4.
    h ^= (int) ((sampleWindow >>> 32) ^ sampleWindow);
    return h;
  }

  @Override
  public KafkaListenerEndpoint.Metrics.Builder toBuilder() {
    // The builder receives the same reporters Set object that this instance holds, not a copy, so
    // an instance built from it shares that set.
    return new Builder(this);
  }

  static final class Builder extends KafkaListenerEndpoint.Metrics.Builder {
    private Set<String> reporters;
    private Integer numSamples;
    private KafkaListenerEndpoint.Metrics.RecordingLevel recordingLevel;
    private Long sampleWindow;
    Builder() {
    }
    Builder(KafkaListenerEndpoint.Metrics source) {
      this.reporters = source.reporters();
      this.numSamples = source.numSamples();
      this.recordingLevel = source.recordingLevel();
      this.sampleWindow = source.sampleWindow();
    }
    @Override
    public KafkaListenerEndpoint.Metrics.Builder reporters(Set<String> reporters) {
      this.reporters = reporters;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Metrics.Builder numSamples(int numSamples) {
      this.numSamples = numSamples;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Metrics.Builder recordingLevel(KafkaListenerEndpoint.Metrics.RecordingLevel recordingLevel) {
      this.recordingLevel = recordingLevel;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Metrics.Builder sampleWindow(long sampleWindow) {
      this.sampleWindow = sampleWindow;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Metrics autoBuild() {
      // Every field is required, and numSamples and sampleWindow are boxed so that null marks them
      // as unset. A builder given only reporters fails with "Missing required properties:
      // numSamples recordingLevel sampleWindow".
      String missing = "";
      if (reporters == null) {
        missing += " reporters";
      }
      if (numSamples == null) {
        missing += " numSamples";
      }
      if (recordingLevel == null) {
        missing += " recordingLevel";
      }
      if (sampleWindow == null) {
        missing += " sampleWindow";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_KafkaListenerEndpoint_Metrics(
          this.reporters,
          this.numSamples,
          this.recordingLevel,
          this.sampleWindow);
    }
  }

}
