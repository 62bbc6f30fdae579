/*
 * Immutable implementation of ReportEvent holding the event type, an optional member, the report
 * and the report event kind. Values are made only through the nested Builder, which collects
 * fields through chained setters and checks them in build(). toBuilder() copies an existing value
 * back into a fresh Builder so a changed copy can be built. equals and hashCode cover all four
 * fields, and member is the only field allowed to be null.
 */
package io.toro.integrate.core.event;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.toro.integrate.report.Report;
import io.toro.marketplace.core.member.Member;

import javax.annotation.Nullable;

final class AutoValue_ReportEvent extends ReportEvent {

  private final IntegrateEvent.Type type;

  private final Member member;

  private final Report report;

  private final ReportEvent.Event event;

  /**
   * Private, so build() is the only caller, and it has already rejected a null type, report or
   * event.
   */
  private AutoValue_ReportEvent(
      IntegrateEvent.Type type,
      @Nullable Member member,
      Report report,
      ReportEvent.Event event) {
    this.type = type;
    this.member = member;
    this.report = report;
    this.event = event;
  }

  @JsonProperty("type")
  @Override
  public IntegrateEvent.Type type() {
    return type;
  }

  /**
   * The listed Member properties are left out when this event is written as JSON.
   */
  @Nullable
  @JsonProperty("member")
  @JsonIgnoreProperties({"lastIpAddressLoginFailed","lastIpAddressLoginSuccess","marketplacePrefix","productKey"})
  @Override
  public Member member() {
    return member;
  }

  @JsonProperty("report")
  @Override
  public Report report() {
    return report;
  }

  @JsonProperty("event")
  @Override
  public ReportEvent.Event event() {
    return event;
  }

  @Override
  public String toString() {
    return "ReportEvent{"
        + "type=" + type + ", "
        + "member=" + member + ", "
        + "report=" + report + ", "
        + "event=" + event
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ReportEvent) {
      ReportEvent that = (ReportEvent) o;
      // Accepts any ReportEvent, not just this class, and reads the other side through its
      // accessors; member is compared null-safely because it is the only optional field.
      return this.type.equals(that.type())
          && (this.member == null ? that.member() == null : this.member.equals(that.member()))
          && this.report.equals(that.report())
          && this.event.equals(that.event());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies by 1000003 and then XORs in each field in declaration order; a null member adds
    // 0, which keeps it consistent with equals.
    int h = 1;
    h *= 1000003;
    h ^= this.type.hashCode();
    h *= 1000003;
    h ^= (this.member == null) ? 0 : this.member.hashCode();
    h *= 1000003;
    h ^= this.report.hashCode();
    h *= 1000003;
    h ^= this.event.hashCode();
    return h;
  }

  @Override
  public ReportEvent.Builder toBuilder() {
    return new AutoValue_ReportEvent.Builder(this);
  }

  static final class Builder extends ReportEvent.Builder {
    private IntegrateEvent.Type type;
    private Member member;
    private Report report;
    private ReportEvent.Event event;
    Builder() {
    }
    /**
     * Used by toBuilder(); it copies every field, including a null member, so build() without
     * further changes gives an equal event.
     */
    Builder(ReportEvent source) {
      this.type = source.type();
      this.member = source.member();
      this.report = source.report();
      this.event = source.event();
    }
    @Override
    public ReportEvent.Builder type(IntegrateEvent.Type type) {
      this.type = type;
      return this;
    }
    @Override
    public ReportEvent.Builder member(@Nullable Member member) {
      this.member = member;
      return this;
    }
    @Override
    public ReportEvent.Builder report(Report report) {
      this.report = report;
      return this;
    }
    @Override
    public ReportEvent.Builder event(ReportEvent.Event event) {
      this.event = event;
      return this;
    }
    @Override
    public ReportEvent build() {
      // Collects the names of every missing required field so that one exception lists them all;
      // for example, a null type and a null event give "Missing required properties: type event".
      // Member is not checked.
      String missing = "";
      if (this.type == null) {
        missing += " type";
      }
      if (this.report == null) {
        missing += " report";
      }
      if (this.event == null) {
        missing += " event";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_ReportEvent(
          this.type,
          this.member,
          this.report,
          this.event);
    }
  }

}
