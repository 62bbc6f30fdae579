/*
 * Holds one database event as an immutable value: an event type, an optional member, the affected
 * Database and the event kind. The nested Builder gathers values through chained setters. Its
 * build() rejects a missing type, database or event before calling the private constructor, and
 * toBuilder() seeds a fresh Builder from an existing event. The accessor annotations give the JSON
 * property names, and equals and hashCode use all four fields.
 */
package io.toro.integrate.core.event;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.toro.integrate.core.database.Database;
import io.toro.marketplace.core.member.Member;

import javax.annotation.Nullable;

final class AutoValue_DatabaseEvent extends DatabaseEvent {

  private final Type type;
  private final Member member;
  private final Database database;
  private final Event event;

  private AutoValue_DatabaseEvent(
      Type type,
      @Nullable Member member,
      Database database,
      Event event) {
    this.type = type;
    this.member = member;
    this.database = database;
    this.event = event;
  }

  @JsonProperty("type")
  @Override
  public Type type() {
    return type;
  }

  /**
   * In JSON output the member is written without the four listed properties. toString() is not
   * affected and prints the whole member.
   */
  @Nullable
  @JsonProperty("member")
  @JsonIgnoreProperties({"lastIpAddressLoginFailed", "lastIpAddressLoginSuccess", "marketplacePrefix", "productKey"})
  @Override
  public Member member() {
    return member;
  }

  @JsonProperty("database")
  @Override
  public Database database() {
    return database;
  }

  @JsonProperty("event")
  @Override
  public Event event() {
    return event;
  }

  @Override
  public String toString() {
    return "DatabaseEvent{"
        + "type=" + type + ", "
        + "member=" + member + ", "
        + "database=" + database + ", "
        + "event=" + event
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares against any DatabaseEvent through its accessors. A null member matches only a null
    // member; the other three fields are non-null after build() and are compared directly.
    if (o instanceof DatabaseEvent) {
      DatabaseEvent that = (DatabaseEvent) o;
      return this.type.equals(that.type())
          && (this.member == null ? that.member() == null : this.member.equals(that.member()))
          && this.database.equals(that.database())
          && this.event.equals(that.event());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies by 1000003 and XORs in each field hash in order. With a null member the second
    // step XORs in 0, so that event's hash depends only on type, database and event.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= type.hashCode();
    h$ *= 1000003;
    h$ ^= (member == null) ? 0 : member.hashCode();
    h$ *= 1000003;
    h$ ^= database.hashCode();
    h$ *= 1000003;
    h$ ^= event.hashCode();
    return h$;
  }

  @Override
  public DatabaseEvent.Builder toBuilder() {
    return new Builder(this);
  }

  static final class Builder extends DatabaseEvent.Builder {
    private Type type;
    private Member member;
    private Database database;
    private Event event;
    Builder() {
    }
    Builder(DatabaseEvent source) {
      this.type = source.type();
      this.member = source.member();
      this.database = source.database();
      this.event = source.event();
    }
    @Override
    public DatabaseEvent.Builder type(Type type) {
      this.type = type;
      return this;
    }
    @Override
    public DatabaseEvent.Builder member(@Nullable Member member) {
      this.member = member;
      return this;
    }
    @Override
    public DatabaseEvent.Builder database(Database database) {
      this.database = database;
      return this;
    }
    @Override
    public DatabaseEvent.Builder event(Event event) {
      this.event = event;
      return this;
    }
    @Override
    public DatabaseEvent build() {
      // Each unset required property adds its name with a leading space. With only database
      // missing, the message reads "Missing required properties: database". Member may stay null.
      String missing = "";
      if (this.type == null) {
        missing += " type";
      }
      if (this.database == null) {
        missing += " database";
      }
      if (this.event == null) {
        missing += " event";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_DatabaseEvent(
          this.type,
          this.member,
          this.database,
          this.event);
    }
  }

}
