/*
 * Immutable pair of optional type and value strings read from JSON through the builder from
 * create(); nothing is required, so {} builds a PathPart with both null. Because it implements
 * StringOrObjectProperty, it can be stored in any field of that type.
 */
package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

import javax.annotation.Nullable;

@AutoValue
@JsonDeserialize(builder = PathPart.Builder.class)
public abstract class PathPart implements StringOrObjectProperty {

    @JsonProperty("type")
    public abstract @Nullable String type();

    @JsonProperty("value")
    public abstract @Nullable String value();


    public static Builder builder() {
        return new AutoValue_PathPart.Builder();
    }

    public abstract Builder toBuilder();

    @AutoValue.Builder
    @JsonIgnoreProperties(ignoreUnknown = true)
    public abstract static class Builder {
        @JsonProperty("type")
        public abstract Builder type(String type);

        @JsonProperty("value")
        public abstract Builder value(String value);

        /**
         * Jackson starts every instance here, which keeps JSON and code construction on the same
         * builder().
         */
        @JsonCreator
        private static Builder create(){
            return PathPart.builder();
        }

        public abstract PathPart build();

    }

}
