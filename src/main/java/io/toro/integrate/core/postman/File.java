/*
 * Immutable pair of optional src and content strings, built by Jackson through the builder
 * returned from create(); unknown keys are ignored, so an empty JSON object yields a File with
 * both fields null.
 */
package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

import javax.annotation.Nullable;

@AutoValue
@JsonDeserialize(builder = File.Builder.class)
public abstract class File {

    @JsonProperty("src")
    public abstract @Nullable String src();

    @JsonProperty("content")
    public abstract @Nullable String content();

    public static Builder builder() {
        return new AutoValue_File.Builder();
    }

    public abstract Builder toBuilder();

    @AutoValue.Builder
    @JsonIgnoreProperties(ignoreUnknown = true)
    public abstract static class Builder {
        @JsonProperty("src")
        public abstract Builder src(String src);

        @JsonProperty("content")
        public abstract Builder content(String content);

        /**
         * Jackson uses this factory to start each builder, and it reuses builder(), so code and
         * JSON construction share one starting state.
         */
        @JsonCreator
        private static Builder create(){
            return File.builder();
        }

        public abstract File build();

    }
}
