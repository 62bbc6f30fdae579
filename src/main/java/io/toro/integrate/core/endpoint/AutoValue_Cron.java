/*
 * Holds an immutable schedule made of sets of months, weekdays, days of month, hours, minutes and
 * seconds, plus an optional day type. It gives value equality, hashing and a string form over all
 * seven fields. The nested Builder collects values through chained setters, and autoBuild() throws
 * if any of the six sets is unset. toBuilder() seeds a builder from an existing schedule so a copy
 * can be changed and rebuilt. Sets are stored as given, with no copying or range checks here.
 */
package io.toro.integrate.core.endpoint;

import java.time.DayOfWeek;
import java.time.Month;
import java.util.Set;

import javax.annotation.Nullable;

final class AutoValue_Cron extends Cron {

  private final Set<Month> month;
  /**
   * The only field allowed to be null; equals and hashCode use null-aware checks for it.
   */
  private final Cron.DayType dayType;
  private final Set<DayOfWeek> dayOfWeek;
  private final Set<Integer> dayOfMonth;
  private final Set<Integer> hour;
  private final Set<Integer> minute;
  private final Set<Integer> second;

  /**
   * Private and unchecked, so autoBuild() is the shown way in and the place where required fields
   * are enforced.
   */
  private AutoValue_Cron(
      Set<Month> month,
      @Nullable Cron.DayType dayType,
      Set<DayOfWeek> dayOfWeek,
      Set<Integer> dayOfMonth,
      Set<Integer> hour,
      Set<Integer> minute,
      Set<Integer> second) {
    this.month = month;
    this.dayType = dayType;
    this.dayOfWeek = dayOfWeek;
    this.dayOfMonth = dayOfMonth;
    this.hour = hour;
    this.minute = minute;
    this.second = second;
  }

  @Override
  public Set<Month> month() {
    return month;
  }

  @Nullable
  @Override
  public Cron.DayType dayType() {
    return dayType;
  }

  @Override
  public Set<DayOfWeek> dayOfWeek() {
    return dayOfWeek;
  }

  @Override
  public Set<Integer> dayOfMonth() {
    return dayOfMonth;
  }

  @Override
  public Set<Integer> hour() {
    return hour;
  }

  @Override
  public Set<Integer> minute() {
    return minute;
  }

  @Override
  public Set<Integer> second() {
    return second;
  }

  @Override
  public String toString() {
    return "Cron{"
        + "month=" + month + ", "
        + "dayType=" + dayType + ", "
        + "dayOfWeek=" + dayOfWeek + ", "
        + "dayOfMonth=" + dayOfMonth + ", "
        + "hour=" + hour + ", "
        + "minute=" + minute + ", "
        + "second=" + second
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares with any Cron through its accessors. Sets compare by contents, so element order
    // does not matter.
    if (o instanceof Cron) {
      Cron that = (Cron) o;
      return (this.month.equals(that.month()))
          && ((this.dayType == null) ? (that.dayType() == null) : this.dayType.equals(that.dayType()))
          && (this.dayOfWeek.equals(that.dayOfWeek()))
          && (this.dayOfMonth.equals(that.dayOfMonth()))
          && (this.hour.equals(that.hour()))
          && (this.minute.equals(that.minute()))
          && (this.second.equals(that.second()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Fields fold in as h = (h * 1000003) ^ hash in declaration order, with a null dayType adding
    // 0. Starting from 1, the first step gives 1000003 ^ month.hashCode().
    int h = 1;
    h *= 1000003;
    h ^= this.month.hashCode();
    h *= 1000003;
    h ^= (this.dayType == null) ? 0 : this.dayType.hashCode();
    h *= 1000003;
    h ^= this.dayOfWeek.hashCode();
    h *= 1000003;
    h ^= this.dayOfMonth.hashCode();
    h *= 1000003;
    h ^= this.hour.hashCode();
    h *= 1000003;
    h ^= this.minute.hashCode();
    h *= 1000003;
    h ^= this.second.hashCode();
    return h;
  }

  @Override
  public Cron.Builder toBuilder() {
    // The new builder holds the same set references, so a rebuilt schedule shares those set
    // objects unless a setter replaces them.
    return new AutoValue_Cron.Builder(this);
  }

  static final class Builder extends Cron.Builder {
    private Set<Month> month;
    private Cron.DayType dayType;
    private Set<DayOfWeek> dayOfWeek;
    private Set<Integer> dayOfMonth;
    private Set<Integer> hour;
    private Set<Integer> minute;
    private Set<Integer> second;
    Builder() {
    }
    /**
     * Reads through the accessors, so any Cron can seed the builder and autoBuild() then succeeds
     * unless a setter later puts null back.
     */
    Builder(Cron source) {
      this.month = source.month();
      this.dayType = source.dayType();
      this.dayOfWeek = source.dayOfWeek();
      this.dayOfMonth = source.dayOfMonth();
      this.hour = source.hour();
      this.minute = source.minute();
      this.second = source.second();
    }
    @Override
    public Cron.Builder month(Set<Month> month) {
      this.month = month;
      return this;
    }
    @Override
    public Cron.Builder dayType(@Nullable Cron.DayType dayType) {
      this.dayType = dayType;
      return this;
    }
    @Override
    public Cron.Builder dayOfWeek(Set<DayOfWeek> dayOfWeek) {
      this.dayOfWeek = dayOfWeek;
      return this;
    }
    @Override
    public Cron.Builder dayOfMonth(Set<Integer> dayOfMonth) {
      this.dayOfMonth = dayOfMonth;
      return this;
    }
    @Override
    public Cron.Builder hour(Set<Integer> hour) {
      this.hour = hour;
      return this;
    }
    @Override
    public Cron.Builder minute(Set<Integer> minute) {
      this.minute = minute;
      return this;
    }
    @Override
    public Cron.Builder second(Set<Integer> second) {
      this.second = second;
      return this;
    }
    @Override
    public Cron autoBuild() {
      // Every unset required set adds its name. For example, a builder with only month set throws
      // "Missing required properties: dayOfWeek dayOfMonth hour minute second". dayType is not
      // checked because it may be null.
      String missing = "";
      if (this.month == null) {
        missing += " month";
      }
      if (this.dayOfWeek == null) {
        missing += " dayOfWeek";
      }
      if (this.dayOfMonth == null) {
        missing += " dayOfMonth";
      }
      if (this.hour == null) {
        missing += " hour";
      }
      if (this.minute == null) {
        missing += " minute";
      }
      if (this.second == null) {
        missing += " second";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Cron(
          this.month,
          this.dayType,
          this.dayOfWeek,
          this.dayOfMonth,
          this.hour,
          this.minute,
          this.second);
    }
  }

}
