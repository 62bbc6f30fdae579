/*
 * Holds one immutable set of license details and supplies the concrete value behind License. A
 * private constructor stores eight fields, and the accessors return them under the JSON names
 * Jackson reads and writes. equals, hashCode and toString cover every field. Instances come only
 * from the nested Builder, which collects values through chained setters; its build() refuses to
 * construct unless all six required values are present. productKey and properties are the two
 * optional fields, so they are the only ones equals and hashCode treat as possibly null.
 */
package io.toro.integrate.core.license;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;
import java.util.Properties;

import javax.annotation.Nullable;

final class AutoValue_License extends License {

  private final String holder;
  private final Date issueDate;
  private final Date goodBeforeDate;
  private final String type;
  private final String planName;
  private final String productKey;
  private final long lastCallbackTime;
  private final Properties properties;
  private static final long serialVersionUID = 7631045645017517531L;

  /**
   * Private, so the Builder is the only way in. It stores the references it is given, with no
   * copying or null checks of its own.
   */
  private AutoValue_License(
      String holder,
      Date issueDate,
      Date goodBeforeDate,
      String type,
      String planName,
      @Nullable String productKey,
      long lastCallbackTime,
      @Nullable Properties properties) {
    this.holder = holder;
    this.issueDate = issueDate;
    this.goodBeforeDate = goodBeforeDate;
    this.type = type;
    this.planName = planName;
    this.productKey = productKey;
    this.lastCallbackTime = lastCallbackTime;
    this.properties = properties;
  }

  @JsonProperty("holder")
  @Override
  public String holder() {
    return holder;
  }

  @JsonProperty("issueDate")
  @Override
  public Date issueDate() {
    return issueDate;
  }

  @JsonProperty("goodBeforeDate")
  @Override
  public Date goodBeforeDate() {
    return goodBeforeDate;
  }

  @JsonProperty("type")
  @Override
  public String type() {
    return type;
  }

  @JsonProperty("planName")
  @Override
  public String planName() {
    return planName;
  }

  @Nullable
  @JsonProperty("productKey")
  @Override
  public String productKey() {
    return productKey;
  }

  @JsonProperty("lastCallbackTime")
  @Override
  public long lastCallbackTime() {
    return lastCallbackTime;
  }

  @Nullable
  @JsonProperty("properties")
  @Override
  public Properties properties() {
    return properties;
  }

  @Override
  public String toString() {
    return "License{"
        + "holder=" + holder + ", "
        + "issueDate=" + issueDate + ", "
        + "goodBeforeDate=" + goodBeforeDate + ", "
        + "type=" + type + ", "
        + "planName=" + planName + ", "
        + "productKey=" + productKey + ", "
        + "lastCallbackTime=" + lastCallbackTime + ", "
        + "properties=" + properties
        + "}";
  }

  /**
   * Accepts any License, not just this class, and reads the other side through its accessors. The
   * six required fields are compared directly because build() guarantees they are non-null, while
   * productKey and properties need the null-aware branches. lastCallbackTime is a primitive and is
   * compared with ==.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof License) {
      License that = (License) o;
      return this.holder.equals(that.holder())
          && this.issueDate.equals(that.issueDate())
          && this.goodBeforeDate.equals(that.goodBeforeDate())
          && this.type.equals(that.type())
          && this.planName.equals(that.planName())
          && (this.productKey == null ? that.productKey() == null : this.productKey.equals(that.productKey()))
          && this.lastCallbackTime == that.lastCallbackTime()
          && (this.properties == null ? that.properties() == null : this.properties.equals(that.properties()));
    }
    return false;
  }

  /**
   * Folds each field in the same order as equals: multiply the running value by 1000003, then XOR
   * in the field's hash, using 0 for a null optional field. Equal licenses therefore hash alike,
   * and int overflow in the multiplications simply wraps.
   */
  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= holder.hashCode();
    h$ *= 1000003;
    h$ ^= issueDate.hashCode();
    h$ *= 1000003;
    h$ ^= goodBeforeDate.hashCode();
    h$ *= 1000003;
    h$ ^= type.hashCode();
    h$ *= 1000003;
    h$ ^= planName.hashCode();
    h$ *= 1000003;
    h$ ^= (productKey == null) ? 0 : productKey.hashCode();
    h$ *= 1000003;
    // Mixes both halves of the 64-bit time into an int. For lastCallbackTime 5 the upper half is
    // 0, so 0 ^ 5 gives 5.
    h$ ^= (int) ((lastCallbackTime >>> 32) ^ lastCallbackTime);
    h$ *= 1000003;
    h$ ^= (properties == null) ? 0 : properties.hashCode();
    return h$;
  }

  /**
   * Mutable collector for one License. Its fields start null so build() can tell which required
   * values were never supplied.
   */
  static final class Builder extends License.Builder {
    private String holder;
    private Date issueDate;
    private Date goodBeforeDate;
    private String type;
    private String planName;
    private String productKey;
    /**
     * Boxed Long rather than long, so an unset callback time stays null and is reported as missing
     * instead of silently defaulting to 0.
     */
    private Long lastCallbackTime;
    private Properties properties;
    Builder() {
    }
    /**
     * Seeds every field from an existing License, so a caller can change a few values and build a
     * new one. The primitive callback time is boxed here, so it never counts as missing.
     */
    Builder(License source) {
      this.holder = source.holder();
      this.issueDate = source.issueDate();
      this.goodBeforeDate = source.goodBeforeDate();
      this.type = source.type();
      this.planName = source.planName();
      this.productKey = source.productKey();
      this.lastCallbackTime = source.lastCallbackTime();
      this.properties = source.properties();
    }
    @Override
    public License.Builder holder(String holder) {
      this.holder = holder;
      return this;
    }
    @Override
    public License.Builder issueDate(Date issueDate) {
      this.issueDate = issueDate;
      return this;
    }
    @Override
    public License.Builder goodBeforeDate(Date goodBeforeDate) {
      this.goodBeforeDate = goodBeforeDate;
      return this;
    }
    @Override
    public License.Builder type(String type) {
      this.type = type;
      return this;
    }
    @Override
    public License.Builder planName(String planName) {
      this.planName = planName;
      return this;
    }
    @Override
    public License.Builder productKey(@Nullable String productKey) {
      this.productKey = productKey;
      return this;
    }
    @Override
    public License.Builder lastCallbackTime(long lastCallbackTime) {
      this.lastCallbackTime = lastCallbackTime;
      return this;
    }
    @Override
    public License.Builder properties(@Nullable Properties properties) {
      this.properties = properties;
      return this;
    }
    /**
     * Gathers the name of each required field that is still null, each prefixed by a space, then
     * fails once listing them all. With holder and type unset, the message is "Missing required
     * properties: holder type". productKey and properties are never checked and may stay null.
     */
    @Override
    public License build() {
      String missing = "";
      if (holder == null) {
        missing += " holder";
      }
      if (issueDate == null) {
        missing += " issueDate";
      }
      if (goodBeforeDate == null) {
        missing += " goodBeforeDate";
      }
      if (type == null) {
        missing += " type";
      }
      if (planName == null) {
        missing += " planName";
      }
      if (lastCallbackTime == null) {
        missing += " lastCallbackTime";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Unboxes lastCallbackTime, which the check above has made non-null.
      return new AutoValue_License(
          this.holder,
          this.issueDate,
          this.goodBeforeDate,
          this.type,
          this.planName,
          this.productKey,
          this.lastCallbackTime,
          this.properties);
    }
  }

}
