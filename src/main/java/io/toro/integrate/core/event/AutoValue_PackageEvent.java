/*
 * Holds one package event as an immutable value: an event type, an optional member, the package
 * name, and a Package.Event kind from the ipackage module. The nested Builder gathers the values,
 * and its build() requires type, packageName and event before calling the private constructor.
 * toBuilder() copies an event back into a Builder so that an altered version can be built. JSON
 * names come from the accessor annotations, and equals, hashCode and toString use all four fields.
 */
package io.toro.integrate.core.event;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.toro.marketplace.core.member.Member;

import javax.annotation.Nullable;

final class AutoValue_PackageEvent extends PackageEvent {

  private final Type type;
  private final Member member;
  private final String packageName;
  /**
   * Written fully qualified because this file imports no Package type, so the simple name would
   * resolve to java.lang.Package.
   */
  private final io.toro.integrate.core.ipackage.Package.Event event;

  private AutoValue_PackageEvent(
      Type type,
      @Nullable Member member,
      String packageName,
      io.toro.integrate.core.ipackage.Package.Event event) {
    this.type = type;
    this.member = member;
    this.packageName = packageName;
    this.event = event;
  }

  @JsonProperty("type")
  @Override
  public Type type() {
    return type;
  }

  /**
   * The JSON form of the member omits the four listed properties; a missing member is allowed
   * here.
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

  @JsonProperty("event")
  @Override
  public io.toro.integrate.core.ipackage.Package.Event event() {
    return event;
  }

  @Override
  public String toString() {
    return "PackageEvent{"
        + "type=" + type + ", "
        + "member=" + member + ", "
        + "packageName=" + packageName + ", "
        + "event=" + event
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any PackageEvent whose accessors return equal values. Member is compared null-aware,
    // and the other fields are compared directly because build() ensures they are set.
    if (o instanceof PackageEvent) {
      PackageEvent that = (PackageEvent) o;
      return this.type.equals(that.type())
          && (this.member == null ? that.member() == null : this.member.equals(that.member()))
          && this.packageName.equals(that.packageName())
          && this.event.equals(that.event());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes type, member (0 when null), packageName and event in that order by multiplying by
    // 1000003 and XOR-ing each hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= type.hashCode();
    h$ *= 1000003;
    h$ ^= (member == null) ? 0 : member.hashCode();
    h$ *= 1000003;
    h$ ^= packageName.hashCode();
    h$ *= 1000003;
    h$ ^= event.hashCode();
    return h$;
  }

  @Override
  public PackageEvent.Builder toBuilder() {
    return new Builder(this);
  }

  static final class Builder extends PackageEvent.Builder {
    private Type type;
    private Member member;
    private String packageName;
    private io.toro.integrate.core.ipackage.Package.Event event;
    Builder() {
    }
    /**
     * Takes over every property of source, so build() without further changes yields an event
     * equal to source.
     */
    Builder(PackageEvent source) {
      this.type = source.type();
      this.member = source.member();
      this.packageName = source.packageName();
      this.event = source.event();
    }
    @Override
    public PackageEvent.Builder type(Type type) {
      this.type = type;
      return this;
    }
    @Override
    public PackageEvent.Builder member(@Nullable Member member) {
      this.member = member;
      return this;
    }
    @Override
    public PackageEvent.Builder packageName(String packageName) {
      this.packageName = packageName;
      return this;
    }
    @Override
    public PackageEvent.Builder event(io.toro.integrate.core.ipackage.Package.Event event) {
      this.event = event;
      return this;
    }
    @Override
    public PackageEvent build() {
      // Lists each unset required property after the prefix. With packageName and event unset, the
      // message is "Missing required properties: packageName event".
      String missing = "";
      if (this.type == null) {
        missing += " type";
      }
      if (this.packageName == null) {
        missing += " packageName";
      }
      if (this.event == null) {
        missing += " event";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_PackageEvent(
          this.type,
          this.member,
          this.packageName,
          this.event);
    }
  }

}
