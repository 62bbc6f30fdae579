/*
 * Immutable proxy setting with an optional URL match pattern, host and port and two required
 * flags, tunnel and disabled, written to JSON under the names on each accessor. The Builder tracks
 * the two flags with a bit mask, since booleans cannot be left null, and build fails unless both
 * were set. toBuilder starts from an existing config with both bits already marked.
 */
package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonProperty;
import javax.annotation.Nullable;

final class AutoValue_ProxyConfig extends ProxyConfig {

  @Nullable
  private final String match;

  @Nullable
  private final String host;

  @Nullable
  private final Integer port;

  private final boolean tunnel;

  private final boolean disabled;

  private AutoValue_ProxyConfig(
      @Nullable String match,
      @Nullable String host,
      @Nullable Integer port,
      boolean tunnel,
      boolean disabled) {
    this.match = match;
    this.host = host;
    this.port = port;
    this.tunnel = tunnel;
    this.disabled = disabled;
  }

  /**
   * Returns the stored field, which is null when no match was given, whatever defaultValue
   * declares.
   */
  @JsonProperty(value = "match", defaultValue = "http+https://*/*")
  @Nullable
  @Override
  public String match() {
    return match;
  }

  @JsonProperty("host")
  @Nullable
  @Override
  public String host() {
    return host;
  }

  /**
   * port is a nullable Integer, so an unset port stays null here despite the declared default.
   */
  @JsonProperty(value = "port", defaultValue = "8080")
  @Nullable
  @Override
  public Integer port() {
    return port;
  }

  @JsonProperty("tunnel")
  @Override
  public boolean tunnel() {
    return tunnel;
  }

  @JsonProperty("disabled")
  @Override
  public boolean disabled() {
    return disabled;
  }

  @Override
  public String toString() {
    return "ProxyConfig{"
        + "match=" + match + ", "
        + "host=" + host + ", "
        + "port=" + port + ", "
        + "tunnel=" + tunnel + ", "
        + "disabled=" + disabled
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ProxyConfig) {
      ProxyConfig that = (ProxyConfig) o;
      // Ports are compared with equals rather than ==, so two boxed ports with the same number
      // match even when they are distinct objects.
      return (this.match == null ? that.match() == null : this.match.equals(that.match()))
          && (this.host == null ? that.host() == null : this.host.equals(that.host()))
          && (this.port == null ? that.port() == null : this.port.equals(that.port()))
          && this.tunnel == that.tunnel()
          && this.disabled == that.disabled();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (match == null) ? 0 : match.hashCode();
    h$ *= 1000003;
    h$ ^= (host == null) ? 0 : host.hashCode();
    h$ *= 1000003;
    h$ ^= (port == null) ? 0 : port.hashCode();
    h$ *= 1000003;
    // Flags hash as 1231 for true and 1237 for false, as Boolean.hashCode does.
    h$ ^= tunnel ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= disabled ? 1231 : 1237;
    return h$;
  }

  @Override
  public ProxyConfig.Builder toBuilder() {
    return new AutoValue_ProxyConfig.Builder(this);
  }

  static final class Builder extends ProxyConfig.Builder {
    private String match;
    private String host;
    private Integer port;
    private boolean tunnel;
    private boolean disabled;
    /**
     * Bit 1 marks tunnel as set and bit 2 marks disabled; the value 3 means both.
     */
    private byte set$0;
    Builder() {
    }
    Builder(ProxyConfig source) {
      this.match = source.match();
      this.host = source.host();
      this.port = source.port();
      this.tunnel = source.tunnel();
      this.disabled = source.disabled();
      // A source value already has both flags, so both bits are marked and build can succeed
      // without calling tunnel or disabled again.
      set$0 = (byte) 3;
    }
    @Override
    public ProxyConfig.Builder match(String match) {
      // match, host and port are optional and accept null without complaint.
      this.match = match;
      return this;
    }
    @Override
    public ProxyConfig.Builder host(String host) {
      this.host = host;
      return this;
    }
    @Override
    public ProxyConfig.Builder port(Integer port) {
      this.port = port;
      return this;
    }
    @Override
    public ProxyConfig.Builder tunnel(boolean tunnel) {
      this.tunnel = tunnel;
      set$0 |= (byte) 1;
      return this;
    }
    @Override
    public ProxyConfig.Builder disabled(boolean disabled) {
      this.disabled = disabled;
      set$0 |= (byte) 2;
      return this;
    }
    @Override
    public ProxyConfig build() {
      // For example, a builder where only tunnel was set has mask 1, and build throws "Missing
      // required properties: disabled".
      if (set$0 != 3) {
        StringBuilder missing = new StringBuilder();
        if ((set$0 & 1) == 0) {
          missing.append(" tunnel");
        }
        if ((set$0 & 2) == 0) {
          missing.append(" disabled");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_ProxyConfig(
          this.match,
          this.host,
          this.port,
          this.tunnel,
          this.disabled);
    }
  }

}
