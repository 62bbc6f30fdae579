/*
 * Holds one endpoint event as an immutable value: an event type, an optional member, the package
 * name, the Endpoint concerned and an Endpoint.Event kind. Values are set on the nested Builder,
 * whose build() requires type, packageName, endpoint and event before it calls the private
 * constructor. toBuilder() copies an existing event back into a Builder so that a modified event
 * can be produced without touching the original. The Jackson annotations give each accessor its
 * JSON name, and equals, hashCode and toString cover all five fields.
 */
package io.toro.integrate.core.event;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.toro.integrate.core.endpoint.Endpoint;
import io.toro.marketplace.core.member.Member;

import javax.annotation.Nullable;

final class AutoValue_EndpointEvent extends EndpointEvent {

  private final Type type;
  private final Member member;
  private final String packageName;
  private final Endpoint endpoint;
  private final Endpoint.Event event;

  /**
   * Performs no checks of its own; the non-null guarantees for the four required fields come from
   * Builder.build(), its only caller in this file.
   */
  private AutoValue_EndpointEvent(
      Type type,
      @Nullable Member member,
      String packageName,
      Endpoint endpoint,
      Endpoint.Event event) {
    this.type = type;
    this.member = member;
    this.packageName = packageName;
    this.endpoint = endpoint;
    this.event = event;
  }

  @JsonProperty("type")
  @Override
  public Type type() {
    return type;
  }

  /**
   * For JSON, the member is serialized without the four listed properties. Member is the only
   * optional field of this event.
   */
  @Nullable
  @JsonProperty("member")
  @JsonIgnoreProperties({"lastIpAddressLoginFailed", "lastIpAddressLoginSuccess", "marketplacePrefix", "productKey"})
  @Override
  public Member member() {
    return member;
  }

  @JsonProperty("packageName")
  @Override
  public String packageName() {
    return packageName;
  }

  @JsonProperty("endpoint")
  @Override
  public Endpoint endpoint() {
    return endpoint;
  }

  @JsonProperty("event")
  @Override
  public Endpoint.Event event() {
    return event;
  }

  @Override
  public String toString() {
    return "EndpointEvent{"
        + "type=" + type + ", "
        + "member=" + member + ", "
        + "packageName=" + packageName + ", "
        + "endpoint=" + endpoint + ", "
        + "event=" + event
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any EndpointEvent can be equal to this one if its accessors return equal values. Member is
    // compared null-aware; packageName, endpoint and event are dereferenced directly because
    // build() never leaves them null.
    if (o instanceof EndpointEvent) {
      EndpointEvent that = (EndpointEvent) o;
      return this.type.equals(that.type())
          && (this.member == null ? that.member() == null : this.member.equals(that.member()))
          && this.packageName.equals(that.packageName())
          && this.endpoint.equals(that.endpoint())
          && this.event.equals(that.event());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the same multiply-by-1000003-then-XOR step for each of the five fields, with 0 standing
    // in for a null member, so the result agrees with equals().
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= type.hashCode();
    h$ *= 1000003;
    h$ ^= (member == null) ? 0 : member.hashCode();
    h$ *= 1000003;
    h$ ^= packageName.hashCode();
    h$ *= 1000003;
    h$ ^= endpoint.hashCode();
    h$ *= 1000003;
    h$ ^= event.hashCode();
    return h$;
  }

  @Override
  public EndpointEvent.Builder toBuilder() {
    return new Builder(this);
  }

  static final class Builder extends EndpointEvent.Builder {
    private Type type;
    private Member member;
    private String packageName;
    private Endpoint endpoint;
    private Endpoint.Event event;
    Builder() {
    }
    /**
     * Seeds every setter value from source, so a caller can change one field and build a near
     * copy.
     */
    Builder(EndpointEvent source) {
      this.type = source.type();
      this.member = source.member();
      this.packageName = source.packageName();
      this.endpoint = source.endpoint();
      this.event = source.event();
    }
    @Override
    public EndpointEvent.Builder type(Type type) {
      this.type = type;
      return this;
    }
    @Override
    public EndpointEvent.Builder member(@Nullable Member member) {
      this.member = member;
      return this;
    }
    @Override
    public EndpointEvent.Builder packageName(String packageName) {
      this.packageName = packageName;
      return this;
    }
    @Override
    public EndpointEvent.Builder endpoint(Endpoint endpoint) {
      this.endpoint = endpoint;
      return this;
    }
    @Override
    public EndpointEvent.Builder event(Endpoint.Event event) {
      this.event = event;
      return this;
    }
    @Override
    public EndpointEvent build() {
      // Checks the four required properties in field order. With nothing set, the exception reads
      // "Missing required properties: type packageName endpoint event".
      String missing = "";
      if (this.type == null) {
        missing += " type";
      }
      if (this.packageName == null) {
        missing += " packageName";
      }
      if (this.endpoint == null) {
        missing += " endpoint";
      }
      if (this.event == null) {
        missing += " event";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_EndpointEvent(
          this.type,
          this.member,
          this.packageName,
          this.endpoint,
          this.event);
    }
  }

}
