/*
 * Abstract value holding a content string and three ints, start, end and number, mapped to JSON
 * under the same names. Jackson builds it by calling the Builder setters that carry those
 * @JsonProperty names and then build. Code starts from builder(), which returns an
 * AutoValue_Marker.Builder.
 */
package io.toro.integrate.core.search.code;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

@JsonDeserialize(builder = AutoValue_Marker.Builder.class)
public abstract class Marker {

  public static Builder builder() {
    return new AutoValue_Marker.Builder();
  }

  @JsonProperty("content")
  public abstract String content();

  @JsonProperty("start")
  public abstract int start();

  @JsonProperty("end")
  public abstract int end();

  @JsonProperty("number")
  public abstract int number();

  public abstract static class Builder {

    @JsonProperty("content")
    public abstract Builder content(String content);

    @JsonProperty("start")
    public abstract Builder start(int start);

    @JsonProperty("end")
    public abstract Builder end(int end);

    @JsonProperty("number")
    public abstract Builder number(int number);

    public abstract Marker build();

  }

}
