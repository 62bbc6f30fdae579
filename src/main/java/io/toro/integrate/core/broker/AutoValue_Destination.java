/*
 * Immutable implementation of Destination holding its type, name, consumers and statistics, built
 * through the nested Builder. The constructor checks nothing. autoBuild() rejects any property
 * left unset, and the Optional getters let code that runs before autoBuild() see which collections
 * are still missing. Collections are stored and returned by reference, exactly as they were passed
 * in.
 */
package io.toro.integrate.core.broker;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collection;
import java.util.Optional;

final class AutoValue_Destination extends Destination {

  private final Destination.Type type;
  private final String name;
  private final Collection<Consumer> consumers;
  private final Collection<Statistic> statistics;
  private static final long serialVersionUID = -3763594958327164918L;

  private AutoValue_Destination(
      Destination.Type type,
      String name,
      Collection<Consumer> consumers,
      Collection<Statistic> statistics) {
    this.type = type;
    this.name = name;
    this.consumers = consumers;
    this.statistics = statistics;
  }

  @JsonProperty("type")
  @Override
  public Destination.Type type() {
    return type;
  }

  @JsonProperty("name")
  @Override
  public String name() {
    return name;
  }

  @JsonProperty("consumers")
  @Override
  public Collection<Consumer> consumers() {
    return consumers;
  }

  @JsonProperty("statistics")
  @Override
  public Collection<Statistic> statistics() {
    return statistics;
  }

  @Override
  public String toString() {
    return "Destination{"
        + "type=" + type + ", "
        + "name=" + name + ", "
        + "consumers=" + consumers + ", "
        + "statistics=" + statistics
        + "}";
  }

  @Override
  @SuppressWarnings("EqualsHashCode")
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Destination) {
      Destination that = (Destination) o;
      // Relies on each collection's own equals, so whether two destinations match depends on the
      // collection types used as well as on their contents.
      return this.type.equals(that.type())
           && this.name.equals(that.name())
           && this.consumers.equals(that.consumers())
           && this.statistics.equals(that.statistics());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each field multiplies by 1000003 and XORs in that field's hash, in the
    // same order that equals compares them.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= type.hashCode();
    h$ *= 1000003;
    h$ ^= name.hashCode();
    h$ *= 1000003;
    h$ ^= consumers.hashCode();
    h$ *= 1000003;
    h$ ^= statistics.hashCode();
    return h$;
  }

  static final class Builder extends Destination.Builder {
    private Destination.Type type;
    private String name;
    private Collection<Consumer> consumers;
    private Collection<Statistic> statistics;
    Builder() {
    }
    /**
     * Copies the four references from an existing destination so a changed copy can be built; the
     * collections themselves are shared, not duplicated.
     */
    Builder(Destination source) {
      this.type = source.type();
      this.name = source.name();
      this.consumers = source.consumers();
      this.statistics = source.statistics();
    }
    @Override
    public Destination.Builder type(Destination.Type type) {
      this.type = type;
      return this;
    }
    @Override
    public Destination.Builder name(String name) {
      this.name = name;
      return this;
    }
    @Override
    public Destination.Builder consumers(Collection<Consumer> consumers) {
      this.consumers = consumers;
      return this;
    }
    /**
     * Reports empty until consumers has been set, so a caller can test for it and fill it in
     * before autoBuild().
     */
    @Override
    public Optional<Collection<Consumer>> consumers() {
      if (consumers == null) { return Optional.empty(); }
      return  Optional.of(consumers);
    }
    @Override
    public Destination.Builder statistics(Collection<Statistic> statistics) {
      this.statistics = statistics;
      return this;
    }
    @Override
    public Optional<Collection<Statistic>> statistics() {
      if (statistics == null) { return Optional.empty(); }
      return  Optional.of(statistics);
    }
    @Override
    public Destination autoBuild() {
      // Collects the name of every null property in a fixed order so one exception reports them
      // all. With type and statistics unset, the message is "Missing required properties: type
      // statistics".
      String missing = "";
      if (this.type == null) {
        missing += " type";
      }
      if (this.name == null) {
        missing += " name";
      }
      if (this.consumers == null) {
        missing += " consumers";
      }
      if (this.statistics == null) {
        missing += " statistics";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Destination(
          this.type,
          this.name,
          this.consumers,
          this.statistics);
    }
  }

}
