/*
 * Holds the most basic integrate event as an immutable value of just an event type and an optional
 * member. The nested Builder's build() requires the type before calling the private constructor,
 * and toBuilder() turns an event back into a pre-filled Builder. Equality, hashing and toString
 * use both fields.
 */
package io.toro.integrate.core.event;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.toro.marketplace.core.member.Member;

import javax.annotation.Nullable;

final class AutoValue_IntegrateEventImpl extends IntegrateEventImpl {

  private final Type type;
  private final Member member;

  private AutoValue_IntegrateEventImpl(
      Type type,
      @Nullable Member member) {
    this.type = type;
    this.member = member;
  }

  @JsonProperty("type")
  @Override
  public Type type() {
    return type;
  }

  /**
   * JSON output leaves out the four listed member properties; toString() still prints the full
   * member.
   */
  @Nullable
  @JsonProperty("member")
  @JsonIgnoreProperties({"lastIpAddressLoginFailed", "lastIpAddressLoginSuccess", "marketplacePrefix", "productKey"})
  @Override
  public Member member() {
    return member;
  }

  @Override
  public String toString() {
    return "IntegrateEventImpl{"
        + "type=" + type + ", "
        + "member=" + member
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Equal to any IntegrateEventImpl with an equal type and a matching member, where two null
    // members also match.
    if (o instanceof IntegrateEventImpl) {
      IntegrateEventImpl that = (IntegrateEventImpl) o;
      return this.type.equals(that.type())
          && (this.member == null ? that.member() == null : this.member.equals(that.member()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Trace: h$ = ((1 * 1000003) ^ type.hashCode()) * 1000003, then XOR with member.hashCode(), or
    // with 0 when member is null.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= type.hashCode();
    h$ *= 1000003;
    h$ ^= (member == null) ? 0 : member.hashCode();
    return h$;
  }

  @Override
  public IntegrateEventImpl.Builder toBuilder() {
    return new Builder(this);
  }

  static final class Builder extends IntegrateEventImpl.Builder {
    private Type type;
    private Member member;
    Builder() {
    }
    Builder(IntegrateEventImpl source) {
      this.type = source.type();
      this.member = source.member();
    }
    @Override
    public IntegrateEventImpl.Builder type(Type type) {
      this.type = type;
      return this;
    }
    @Override
    public IntegrateEventImpl.Builder member(@Nullable Member member) {
      this.member = member;
      return this;
    }
    @Override
    public IntegrateEventImpl build() {
      // Type is the single required property. A Builder with only member set fails with "Missing
      // required properties: type".
      String missing = "";
      if (this.type == null) {
        missing += " type";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_IntegrateEventImpl(
          this.type,
          this.member);
    }
  }

}
