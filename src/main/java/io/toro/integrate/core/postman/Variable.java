package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

import io.toro.integrate.core.postman.jackson.DescriptionDeserializer;

import javax.annotation.Nullable;

/**
 * Immutable variable entry; only system and disabled are primitives and therefore need defaults.
 */
@AutoValue
@JsonDeserialize(builder = Variable.Builder.class)
public abstract class Variable {

  /** A unique ID that you can use to identify this variable. */
  @Nullable
  @JsonProperty("id")
  public abstract String id();

  /** A variable key, which can be used to reference this variable in a script. */
  @Nullable
  @JsonProperty("key")
  public abstract String key();

  /** The value that a variable holds in this collection. */
  @Nullable
  @JsonProperty("value")
  public abstract Object value(); // can be single or list

  /** The type of the variable's value. */
  @Nullable
  @JsonProperty("type")
  public abstract String type();

  /** A variable name, which can be used to reference this variable in a script. */
  @Nullable
  @JsonProperty("name")
  public abstract String name();

  /**
   * Either form is accepted; DescriptionDeserializer on the builder setter picks the concrete
   * StringOrObjectProperty type.
   */
  @Nullable
  @JsonProperty("description")
  public abstract StringOrObjectProperty description();

  /** Set to true if the variable is a system variable and its value is set by Postman. */
  @JsonProperty(value = "system", defaultValue = "false")
  public abstract boolean system();

  /** Whether the variable is disabled. */
  @JsonProperty(value = "disabled", defaultValue = "false")
  public abstract boolean disabled();


  /**
   * Primitive booleans cannot be left unset, or build() throws; seeding false here makes missing
   * system and disabled keys read as false.
   */
  public static Builder builder() {
    return new AutoValue_Variable.Builder()
            .system(false)
            .disabled(false);
  }

  public abstract Builder toBuilder();

  @JsonIgnoreProperties(ignoreUnknown = true)
  @AutoValue.Builder
  public static abstract class Builder {

    @JsonProperty("id")
    public abstract Builder id(String id);

    @JsonProperty("key")
    public abstract Builder key(String key);

    /**
     * Takes Object because value may be a single item or a list.
     */
    @JsonProperty("value")
    public abstract Builder value(Object value);

    @JsonProperty("type")
    public abstract Builder type(String type);

    @JsonProperty("name")
    public abstract Builder name(String name);

    @JsonProperty("description")
    @JsonDeserialize(using = DescriptionDeserializer.class)
    public abstract Builder description(StringOrObjectProperty description);

    @JsonProperty("system")
    public abstract Builder system(boolean system);

    @JsonProperty("disabled")
    public abstract Builder disabled(boolean disabled);

    /**
     * Routing through Variable.builder() gives deserialized variables the same false defaults.
     */
    @JsonCreator
    private static Builder create() {
      return Variable.builder();
    }

    public abstract Variable build();
  }
}
