/*
 * Declares the abstract documentation value and the nested Parameter value with its builder.
 * Jackson builds Documentation through create, which maps the keys description and parameters into
 * the constructor, so a missing or null value fails there. Parameter goes through Builder.create,
 * the three key-named setters, then build().
 */
package io.toro.integrate.core.documentation;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.Serializable;
import java.util.List;

import javax.annotation.Nullable;

public abstract class Documentation implements Serializable {

  private static final long serialVersionUID = -4863021376498312041L;

  @JsonProperty("description")
  public abstract String description();
  @JsonProperty("parameters")
  public abstract List<Parameter> parameters();

  @JsonCreator
  public static Documentation create(
      @JsonProperty("description") final String description,
      @JsonProperty("parameters") final List<Parameter> parameters) {
    return new AutoValue_Documentation(description, parameters);
  }

  @JsonDeserialize(builder = Parameter.Builder.class)
  public abstract static class Parameter implements Serializable {

    private static final long serialVersionUID = 7486617841938289567L;

    @JsonProperty("type")
    public abstract String type();
    @Nullable @JsonProperty("name")
    public abstract String name();
    @Nullable @JsonProperty("text")
    public abstract String text();

    public static Builder builder() {
      return new AutoValue_Documentation_Parameter.Builder();
    }

    public abstract static class Builder {
      /**
       * Private and marked JsonCreator, so Jackson can get a fresh builder with no public
       * constructor. It delegates to Parameter.builder().
       */
      @JsonCreator private static Builder create() { return Parameter.builder(); }
      @JsonProperty("type") public abstract Builder type(String type);
      @JsonProperty("name") public abstract Builder name(String name);
      @JsonProperty("text") public abstract Builder text(String text);
      public abstract Parameter build();
    }

  }

}
