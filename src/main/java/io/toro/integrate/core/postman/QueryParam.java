/*
 * Immutable query parameter read from JSON through the builder from create(). key and value are
 * both optional, so {"key":"q"} builds with value null; disabled starts false from builder(), and
 * description passes through DescriptionDeserializer into a StringOrObjectProperty.
 */
package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

import io.toro.integrate.core.postman.jackson.DescriptionDeserializer;

import javax.annotation.Nullable;

@AutoValue
@JsonDeserialize(builder = QueryParam.Builder.class)
public abstract class QueryParam {

    @JsonProperty("key")
    public abstract @Nullable String key();

    @JsonProperty("value")
    public abstract @Nullable String value();

    @JsonProperty("disabled")
    public abstract boolean disabled();

    @JsonProperty("description")
    public abstract @Nullable StringOrObjectProperty description();


    /**
     * disabled is a primitive, and AutoValue's build() rejects an unset one, so this preset is
     * what lets JSON without "disabled" build.
     */
    public static Builder builder(){
        return new AutoValue_QueryParam.Builder()
                .disabled(false)
                ;
    }

    public abstract Builder toBuilder();

    @AutoValue.Builder
    @JsonIgnoreProperties(ignoreUnknown = true)
    public abstract static class Builder {
        @JsonProperty("key")
        public abstract Builder key(String key);

        @JsonProperty("value")
        public abstract Builder value(String value);

        @JsonProperty("disabled")
        public abstract Builder disabled(boolean disabled);

        @JsonProperty("description")
        @JsonDeserialize(using = DescriptionDeserializer.class)
        public abstract Builder description(StringOrObjectProperty description);

        /**
         * Jackson calls this to get each builder, so JSON input receives the same preset as code
         * that calls builder().
         */
        @JsonCreator
        private static Builder create(){
            return QueryParam.builder();
        }

        public abstract QueryParam build();

    }
}
