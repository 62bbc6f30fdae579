/*
 * Immutable named measurement with an optional unit and description, a start time and last-sample
 * time, and a display-ready value string. The nested Builder checks at build() that the four
 * required properties are present, while unit and description may stay null. equals and hashCode
 * handle those two nullable fields so that a null matches only a null. Accessors are exposed to
 * Jackson under their own names.
 */
package io.toro.integrate.core.broker;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.annotation.Nullable;

final class AutoValue_Statistic extends Statistic {

  private final String name;
  private final String unit;
  private final String description;
  private final long startTime;
  private final long lastSampleTime;
  /**
   * Kept as text rather than a number, so equality compares the exact string. Two statistics
   * holding the same reading formatted differently are therefore not equal.
   */
  private final String readableValue;
  private static final long serialVersionUID = 2065701575059201967L;

  private AutoValue_Statistic(
      String name,
      @Nullable String unit,
      @Nullable String description,
      long startTime,
      long lastSampleTime,
      String readableValue) {
    this.name = name;
    this.unit = unit;
    this.description = description;
    this.startTime = startTime;
    this.lastSampleTime = lastSampleTime;
    this.readableValue = readableValue;
  }

  @JsonProperty("name")
  @Override
  public String name() {
    return name;
  }

  @JsonProperty("unit")
  @Nullable
  @Override
  public String unit() {
    return unit;
  }

  @JsonProperty("description")
  @Nullable
  @Override
  public String description() {
    return description;
  }

  @JsonProperty("startTime")
  @Override
  public long startTime() {
    return startTime;
  }

  @JsonProperty("lastSampleTime")
  @Override
  public long lastSampleTime() {
    return lastSampleTime;
  }

  @JsonProperty("readableValue")
  @Override
  public String readableValue() {
    return readableValue;
  }

  @Override
  public String toString() {
    return "Statistic{"
        + "name=" + name + ", "
        + "unit=" + unit + ", "
        + "description=" + description + ", "
        + "startTime=" + startTime + ", "
        + "lastSampleTime=" + lastSampleTime + ", "
        + "readableValue=" + readableValue
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Statistic) {
      Statistic that = (Statistic) o;
      // name and readableValue are compared directly because build() requires them to be non-null;
      // unit and description use null-aware checks.
      return this.name.equals(that.name())
           && (this.unit == null ? that.unit() == null : this.unit.equals(that.unit()))
           && (this.description == null ? that.description() == null : this.description.equals(that.description()))
           && this.startTime == that.startTime()
           && this.lastSampleTime == that.lastSampleTime()
           && this.readableValue.equals(that.readableValue());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= name.hashCode();
    h$ *= 1000003;
    h$ ^= (unit == null) ? 0 : this.unit.hashCode();
    h$ *= 1000003;
    h$ ^= (description == null) ? 0 : this.description.hashCode();
    h$ *= 1000003;
    // Each long time value is folded into the int hash by XORing its high 32 bits onto the low
    // ones.
    h$ ^= (startTime >>> 32) ^ startTime;
    h$ *= 1000003;
    h$ ^= (lastSampleTime >>> 32) ^ lastSampleTime;
    h$ *= 1000003;
    h$ ^= readableValue.hashCode();
    return h$;
  }

  static final class Builder extends Statistic.Builder {
    private String name;
    private String unit;
    private String description;
    /**
     * Boxed so that null can mean not yet set. build() treats a null start or sample time as
     * missing, even though the finished value stores primitives.
     */
    private Long startTime;
    private Long lastSampleTime;
    private String readableValue;
    Builder() {
    }
    /**
     * Copies every field, including a null unit or description, so a value built here yields a
     * builder that passes build() unchanged.
     */
    Builder(Statistic source) {
      this.name = source.name();
      this.unit = source.unit();
      this.description = source.description();
      this.startTime = source.startTime();
      this.lastSampleTime = source.lastSampleTime();
      this.readableValue = source.readableValue();
    }
    @Override
    public Statistic.Builder name(String name) {
      this.name = name;
      return this;
    }
    @Override
    public Statistic.Builder unit(@Nullable String unit) {
      this.unit = unit;
      return this;
    }
    @Override
    public Statistic.Builder description(@Nullable String description) {
      this.description = description;
      return this;
    }
    @Override
    public Statistic.Builder startTime(long startTime) {
      this.startTime = startTime;
      return this;
    }
    @Override
    public Statistic.Builder lastSampleTime(long lastSampleTime) {
      this.lastSampleTime = lastSampleTime;
      return this;
    }
    @Override
    public Statistic.Builder readableValue(String readableValue) {
      this.readableValue = readableValue;
      return this;
    }
    @Override
    public Statistic build() {
      // Only the four required properties are checked, in declaration order. With name and
      // readableValue unset, the message is "Missing required properties: name readableValue".
      String missing = "";
      if (this.name == null) {
        missing += " name";
      }
      if (this.startTime == null) {
        missing += " startTime";
      }
      if (this.lastSampleTime == null) {
        missing += " lastSampleTime";
      }
      if (this.readableValue == null) {
        missing += " readableValue";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // startTime and lastSampleTime unbox here and cannot throw on null, because the checks above
      // would already have thrown.
      return new AutoValue_Statistic(
          this.name,
          this.unit,
          this.description,
          this.startTime,
          this.lastSampleTime,
          this.readableValue);
    }
  }

}
