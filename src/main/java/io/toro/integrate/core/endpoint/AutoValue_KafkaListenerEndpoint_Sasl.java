/*
 * Holds an immutable set of SASL settings for a Kafka listener endpoint, including Kerberos login
 * and ticket-renewal values, the JAAS configuration text and the mechanism name. Values are
 * gathered through the nested Builder, whose build method fails when any of the five required
 * properties is unset and otherwise hands all seven to the private constructor. jaasConfig and
 * kerberosServiceName may stay null. toBuilder seeds a fresh builder from an existing instance,
 * and equals, hashCode and toString cover every field.
 */
package io.toro.integrate.core.endpoint;

import javax.annotation.Nullable;

final class AutoValue_KafkaListenerEndpoint_Sasl extends KafkaListenerEndpoint.Sasl {

  private final String kerberosKinitCmd;

  private final long kerberosMinTimeBeforeRelogin;

  private final double kerberosTicketRenewJitter;

  private final double kerberosTicketRenewWindowFactor;

  private final String jaasConfig;

  private final String kerberosServiceName;

  private final String mechanism;

  /**
   * Takes values as given; the required-property check happens in Builder.build before this
   * constructor is called.
   */
  private AutoValue_KafkaListenerEndpoint_Sasl(
      String kerberosKinitCmd,
      long kerberosMinTimeBeforeRelogin,
      double kerberosTicketRenewJitter,
      double kerberosTicketRenewWindowFactor,
      @Nullable String jaasConfig,
      @Nullable String kerberosServiceName,
      String mechanism) {
    this.kerberosKinitCmd = kerberosKinitCmd;
    this.kerberosMinTimeBeforeRelogin = kerberosMinTimeBeforeRelogin;
    this.kerberosTicketRenewJitter = kerberosTicketRenewJitter;
    this.kerberosTicketRenewWindowFactor = kerberosTicketRenewWindowFactor;
    this.jaasConfig = jaasConfig;
    this.kerberosServiceName = kerberosServiceName;
    this.mechanism = mechanism;
  }

  @Override
  public String kerberosKinitCmd() {
    return kerberosKinitCmd;
  }

  @Override
  public long kerberosMinTimeBeforeRelogin() {
    return kerberosMinTimeBeforeRelogin;
  }

  @Override
  public double kerberosTicketRenewJitter() {
    return kerberosTicketRenewJitter;
  }

  @Override
  public double kerberosTicketRenewWindowFactor() {
    return kerberosTicketRenewWindowFactor;
  }

  @Nullable
  @Override
  public String jaasConfig() {
    return jaasConfig;
  }

  @Nullable
  @Override
  public String kerberosServiceName() {
    return kerberosServiceName;
  }

  @Override
  public String mechanism() {
    return mechanism;
  }

  @Override
  public String toString() {
    // The two nullable fields appear as the text null when unset, and the doubles print in Java's
    // default decimal form.
    return "Sasl{"
        + "kerberosKinitCmd=" + kerberosKinitCmd + ", "
        + "kerberosMinTimeBeforeRelogin=" + kerberosMinTimeBeforeRelogin + ", "
        + "kerberosTicketRenewJitter=" + kerberosTicketRenewJitter + ", "
        + "kerberosTicketRenewWindowFactor=" + kerberosTicketRenewWindowFactor + ", "
        + "jaasConfig=" + jaasConfig + ", "
        + "kerberosServiceName=" + kerberosServiceName + ", "
        + "mechanism=" + mechanism
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof KafkaListenerEndpoint.Sasl) {
      KafkaListenerEndpoint.Sasl that = (KafkaListenerEndpoint.Sasl) o;
      // The two doubles are compared by their bit patterns rather than with ==, so NaN equals NaN
      // and 0.0 differs from -0.0. This keeps equals consistent with the bit-based hash below.
      return this.kerberosKinitCmd.equals(that.kerberosKinitCmd())
          && this.kerberosMinTimeBeforeRelogin == that.kerberosMinTimeBeforeRelogin()
          && Double.doubleToLongBits(this.kerberosTicketRenewJitter) == Double.doubleToLongBits(that.kerberosTicketRenewJitter())
          && Double.doubleToLongBits(this.kerberosTicketRenewWindowFactor) == Double.doubleToLongBits(that.kerberosTicketRenewWindowFactor())
          && (this.jaasConfig == null ? that.jaasConfig() == null : this.jaasConfig.equals(that.jaasConfig()))
          && (this.kerberosServiceName == null ? that.kerberosServiceName() == null : this.kerberosServiceName.equals(that.kerberosServiceName()))
          && this.mechanism.equals(that.mechanism());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= kerberosKinitCmd.hashCode();
    h *= 1000003;
    // The long and double fields are folded to 32 bits by XORing the high and low halves of their
    // 64-bit value. For the doubles, the raw bits from Double.doubleToLongBits are folded, as
    // Double.hashCode does.
    h ^= (int) ((kerberosMinTimeBeforeRelogin >>> 32) ^ kerberosMinTimeBeforeRelogin);
    h *= 1000003;
    h ^= (int) ((Double.doubleToLongBits(kerberosTicketRenewJitter) >>> 32) ^ Double.doubleToLongBits(kerberosTicketRenewJitter));
    h *= 1000003;
    h ^= (int) ((Double.doubleToLongBits(kerberosTicketRenewWindowFactor) >>> 32) ^ Double.doubleToLongBits(kerberosTicketRenewWindowFactor));
    h *= 1000003;
    // Null optional fields contribute 0, so two instances that both lack a JAAS config can still
    // hash alike.
    h ^= (jaasConfig == null) ? 0 : jaasConfig.hashCode();
    h *= 1000003;
    h ^= (kerberosServiceName == null) ? 0 : kerberosServiceName.hashCode();
    h *= 1000003;
    h ^= mechanism.hashCode();
    return h;
  }

  @Override
  public KafkaListenerEndpoint.Sasl.Builder toBuilder() {
    return new Builder(this);
  }

  static final class Builder extends KafkaListenerEndpoint.Sasl.Builder {
    private String kerberosKinitCmd;
    /**
     * The numeric fields are boxed so that null can mark a property as not yet set; a primitive
     * default of 0 could not be told apart from an explicit zero.
     */
    private Long kerberosMinTimeBeforeRelogin;
    private Double kerberosTicketRenewJitter;
    private Double kerberosTicketRenewWindowFactor;
    private String jaasConfig;
    private String kerberosServiceName;
    private String mechanism;
    Builder() {
    }
    /**
     * Autoboxes the source's primitive values, so a builder made through toBuilder starts with all
     * four numeric properties marked as set.
     */
    Builder(KafkaListenerEndpoint.Sasl source) {
      this.kerberosKinitCmd = source.kerberosKinitCmd();
      this.kerberosMinTimeBeforeRelogin = source.kerberosMinTimeBeforeRelogin();
      this.kerberosTicketRenewJitter = source.kerberosTicketRenewJitter();
      this.kerberosTicketRenewWindowFactor = source.kerberosTicketRenewWindowFactor();
      this.jaasConfig = source.jaasConfig();
      this.kerberosServiceName = source.kerberosServiceName();
      this.mechanism = source.mechanism();
    }
    @Override
    public KafkaListenerEndpoint.Sasl.Builder kerberosKinitCmd(String kerberosKinitCmd) {
      this.kerberosKinitCmd = kerberosKinitCmd;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Sasl.Builder kerberosMinTimeBeforeRelogin(long kerberosMinTimeBeforeRelogin) {
      this.kerberosMinTimeBeforeRelogin = kerberosMinTimeBeforeRelogin;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Sasl.Builder kerberosTicketRenewJitter(double kerberosTicketRenewJitter) {
      this.kerberosTicketRenewJitter = kerberosTicketRenewJitter;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Sasl.Builder kerberosTicketRenewWindowFactor(double kerberosTicketRenewWindowFactor) {
      this.kerberosTicketRenewWindowFactor = kerberosTicketRenewWindowFactor;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Sasl.Builder jaasConfig(@Nullable String jaasConfig) {
      this.jaasConfig = jaasConfig;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Sasl.Builder kerberosServiceName(@Nullable String kerberosServiceName) {
      this.kerberosServiceName = kerberosServiceName;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Sasl.Builder mechanism(String mechanism) {
      this.mechanism = mechanism;
      return this;
    }
    @Override
    public KafkaListenerEndpoint.Sasl build() {
      // Only five properties are required; jaasConfig and kerberosServiceName are not checked and
      // may remain null. With only mechanism set, the message reads "Missing required properties:
      // kerberosKinitCmd kerberosMinTimeBeforeRelogin kerberosTicketRenewJitter
      // kerberosTicketRenewWindowFactor".
      String missing = "";
      if (kerberosKinitCmd == null) {
        missing += " kerberosKinitCmd";
      }
      if (kerberosMinTimeBeforeRelogin == null) {
        missing += " kerberosMinTimeBeforeRelogin";
      }
      if (kerberosTicketRenewJitter == null) {
        missing += " kerberosTicketRenewJitter";
      }
      if (kerberosTicketRenewWindowFactor == null) {
        missing += " kerberosTicketRenewWindowFactor";
      }
      if (mechanism == null) {
        missing += " mechanism";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The boxed numbers unbox into the constructor's primitive parameters; the checks above
      // ensure that none of them is null here.
      return new AutoValue_KafkaListenerEndpoint_Sasl(
          this.kerberosKinitCmd,
          this.kerberosMinTimeBeforeRelogin,
          this.kerberosTicketRenewJitter,
          this.kerberosTicketRenewWindowFactor,
          this.jaasConfig,
          this.kerberosServiceName,
          this.mechanism);
    }
  }

}
