package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

import io.toro.integrate.core.postman.jackson.PathDeserializer;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Implements StringOrObjectProperty, so a Url can fill fields that accept either a string or an
 * object.
 */
@AutoValue
@JsonDeserialize(builder = Url.Builder.class)
public abstract class Url implements StringOrObjectProperty {

  /** The string representation of the request URL, including the protocol, host, path, hash, query parameter(s) and path variable(s). */
  @Nullable
  @JsonProperty("raw")
  public abstract String raw();

  /** The protocol associated with the request, if present. */
  @Nullable
  @JsonProperty("protocol")
  public abstract String protocol();

  /** The host for the URL, beginning with a subdomain and ending with a top-level domain (TLD). */
  @Nullable
  @JsonProperty("host")
  public abstract Object host(); // can be single or list

  /** The path of the URL as represented by a string: {{value}}/order */
  @Nullable
  @JsonProperty("path")
  public abstract Object path(); // can be single or list


  /**
   * A specific port for the host.
   */
  @Nullable
  @JsonProperty("port")
  public abstract String port();

  /** The query parameters to send with the URL. */
  @JsonProperty("query")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  public abstract List<QueryParam> query();

  /**
   * Nullable like the other scalar parts; only query and variable are non-null.
   */
  @Nullable
  @JsonProperty("hash")
  public abstract String hash();

  /**
   * The variables of the URL.
   */
  @JsonProperty("variable")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  public abstract List<Variable> variable();

  /**
   * query and variable are non-null, so both start empty; without this, build() fails when the
   * JSON omits them.
   */
  public static Builder builder() {
    return new AutoValue_Url.Builder()
      .query(Collections.emptyList())
      .variable(Collections.emptyList());
  }

  public abstract Builder toBuilder();

  @JsonIgnoreProperties(ignoreUnknown = true)
  @AutoValue.Builder
  public static abstract class Builder {

    @JsonProperty("raw")
    public abstract Builder raw(String raw);

    @JsonProperty("protocol")
    public abstract Builder protocol(String protocol);

    @JsonProperty("host")
    public abstract Builder host(Object host);

    /**
     * PathDeserializer decides the form of path, which may be a single value or a list.
     */
    @JsonProperty("path")
    @JsonDeserialize(using = PathDeserializer.class)
    public abstract Builder path(Object path);

    @JsonProperty("port")
    public abstract Builder port(String port);

    @JsonProperty("query")
    public abstract Builder query(List<QueryParam> query);

    @JsonProperty("hash")
    public abstract Builder hash(String hash);

    @JsonProperty("variable")
    public abstract Builder variable(List<Variable> variable);

    /**
     * Delegating to Url.builder() keeps the empty query and variable defaults for JSON input.
     */
    @JsonCreator
    private static Builder create() {
      return Url.builder();
    }

    public abstract Url build();
  }
}
