/*
 * Immutable value holding one item's name, description, variables, events, id, request, responses
 * and protocol behavior, written to JSON through the Jackson annotations on its accessors.
 * Instances are made only by the nested Builder, which is either fresh or seeded from an existing
 * Item through toBuilder. build checks that the four required properties are set and then calls
 * the private constructor. Equality and hashing cover all eight properties, treat two nulls as
 * equal for the four nullable ones, and accept any Item as the other side.
 */
package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import javax.annotation.Nullable;

final class AutoValue_Item extends Item {

  private final String name;
  private final StringOrObjectProperty description;
  private final List<Variable> variable;
  private final List<Event> event;
  private final String id;
  private final StringOrObjectProperty request;
  private final List<Response> response;
  private final Object protocolProfileBehavior;

  /**
   * Private, so instances come only from Builder.build, which has already rejected null for
   * variable, event, request and response; this constructor itself stores whatever it is given.
   */
  private AutoValue_Item(
      final @Nullable String name,
      final @Nullable StringOrObjectProperty description,
      final List<Variable> variable,
      final List<Event> event,
      final @Nullable String id,
      final StringOrObjectProperty request,
      final List<Response> response,
      final @Nullable Object protocolProfileBehavior) {
    this.name = name;
    this.description = description;
    this.variable = variable;
    this.event = event;
    this.id = id;
    this.request = request;
    this.response = response;
    this.protocolProfileBehavior = protocolProfileBehavior;
  }

  @Override
  @Nullable
  @JsonProperty("name")
  public String name() {
    return this.name;
  }

  @Override
  @Nullable
  @JsonProperty("description")
  public StringOrObjectProperty description() {
    return this.description;
  }

  /**
   * NON_EMPTY leaves the "variable" key out of the JSON when the list is empty, so an empty list
   * and an absent key serialize the same way.
   */
  @Override
  @JsonProperty("variable")
  @JsonInclude(value = JsonInclude.Include.NON_EMPTY)
  public List<Variable> variable() {
    return this.variable;
  }

  @Override
  @JsonProperty("event")
  @JsonInclude(value = JsonInclude.Include.NON_EMPTY)
  public List<Event> event() {
    return this.event;
  }

  @Override
  @Nullable
  @JsonProperty("id")
  public String id() {
    return this.id;
  }

  /**
   * Carries no NON_EMPTY or Nullable marker, so the request key is always written, since build
   * guarantees a non-null value.
   */
  @Override
  @JsonProperty("request")
  public StringOrObjectProperty request() {
    return this.request;
  }

  @Override
  @JsonProperty("response")
  @JsonInclude(value = JsonInclude.Include.NON_EMPTY)
  public List<Response> response() {
    return this.response;
  }

  @Override
  @Nullable
  @JsonProperty("protocolProfileBehavior")
  public Object protocolProfileBehavior() {
    return this.protocolProfileBehavior;
  }

  @Override
  public String toString() {
    return "Item{"
        + "name=" + this.name + ", "
        + "description=" + this.description + ", "
        + "variable=" + this.variable + ", "
        + "event=" + this.event + ", "
        + "id=" + this.id + ", "
        + "request=" + this.request + ", "
        + "response=" + this.response + ", "
        + "protocolProfileBehavior=" + this.protocolProfileBehavior
        + "}";
  }

  /**
   * The four required fields are compared with equals directly, because build rejects null for
   * them; the nullable ones go through null checks so that two nulls count as equal.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Item) {
      Item that = (Item) o;
      return ((this.name == null) ? (that.name() == null) : this.name.equals(that.name()))
           && ((this.description == null) ? (that.description() == null) : this.description.equals(that.description()))
           && (this.variable.equals(that.variable()))
           && (this.event.equals(that.event()))
           && ((this.id == null) ? (that.id() == null) : this.id.equals(that.id()))
           && (this.request.equals(that.request()))
           && (this.response.equals(that.response()))
           && ((this.protocolProfileBehavior == null) ? (that.protocolProfileBehavior() == null) : this.protocolProfileBehavior.equals(that.protocolProfileBehavior()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by the prime 1000003 and then XORs in one field's hash, in the same
    // field order as equals, with null fields adding 0. For example, starting from h = 1, the
    // first step gives 1000003 before name's hash is mixed in. Later products overflow int and
    // wrap silently, which keeps the result deterministic.
    int h = 1;
    h *= 1000003;
    h ^= (this.name == null) ? 0 : this.name.hashCode();
    h *= 1000003;
    h ^= (this.description == null) ? 0 : this.description.hashCode();
    h *= 1000003;
    h ^= this.variable.hashCode();
    h *= 1000003;
    h ^= this.event.hashCode();
    h *= 1000003;
    h ^= (this.id == null) ? 0 : this.id.hashCode();
    h *= 1000003;
    h ^= this.request.hashCode();
    h *= 1000003;
    h ^= this.response.hashCode();
    h *= 1000003;
    h ^= (this.protocolProfileBehavior == null) ? 0 : this.protocolProfileBehavior.hashCode();
    return h;
  }

  @Override
  public Item.Builder toBuilder() {
    // The new Builder starts with this item's values; the lists are passed by reference, not
    // copied, because the copy constructor assigns them directly.
    return new Builder(this);
  }

  /**
   * Every field starts as null, and each setter accepts null and returns this for chaining. The
   * required-property check is deferred to build.
   */
  static final class Builder extends Item.Builder {
    private String name;
    private StringOrObjectProperty description;
    private List<Variable> variable;
    private List<Event> event;
    private String id;
    private StringOrObjectProperty request;
    private List<Response> response;
    private Object protocolProfileBehavior;
    Builder() {
    }
    /**
     * Reads through the accessors rather than the fields, so any Item implementation can seed a
     * builder.
     */
    Builder(Item source) {
      this.name = source.name();
      this.description = source.description();
      this.variable = source.variable();
      this.event = source.event();
      this.id = source.id();
      this.request = source.request();
      this.response = source.response();
      this.protocolProfileBehavior = source.protocolProfileBehavior();
    }
    @Override
    public Item.Builder name(@Nullable String name) {
      this.name = name;
      return this;
    }
    @Override
    public Item.Builder description(@Nullable StringOrObjectProperty description) {
      this.description = description;
      return this;
    }
    @Override
    public Item.Builder variable(List<Variable> variable) {
      this.variable = variable;
      return this;
    }
    @Override
    public Item.Builder event(List<Event> event) {
      this.event = event;
      return this;
    }
    @Override
    public Item.Builder id(@Nullable String id) {
      this.id = id;
      return this;
    }
    @Override
    public Item.Builder request(StringOrObjectProperty request) {
      this.request = request;
      return this;
    }
    @Override
    public Item.Builder response(List<Response> response) {
      this.response = response;
      return this;
    }
    @Override
    public Item.Builder protocolProfileBehavior(@Nullable Object protocolProfileBehavior) {
      this.protocolProfileBehavior = protocolProfileBehavior;
      return this;
    }
    @Override
    public Item build() {
      // Collects the name of every unset required property, each with a leading space, so one
      // exception reports all of them. With variable and response unset, for example, the message
      // is "Missing required properties: variable response".
      String missing = "";
      if (this.variable == null) {
        missing += " variable";
      }
      if (this.event == null) {
        missing += " event";
      }
      if (this.request == null) {
        missing += " request";
      }
      if (this.response == null) {
        missing += " response";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Item(
          this.name,
          this.description,
          this.variable,
          this.event,
          this.id,
          this.request,
          this.response,
          this.protocolProfileBehavior);
    }
  }

}
