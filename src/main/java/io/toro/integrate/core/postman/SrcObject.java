/*
 * Holds one optional "src" string as an immutable AutoValue value. Jackson builds it by getting a
 * fresh builder from the private create() factory, applying the matching key, then calling
 * build().
 */
package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

import javax.annotation.Nullable;

@AutoValue
@JsonDeserialize(builder = SrcObject.Builder.class)
public abstract class SrcObject {

    @Nullable
    @JsonProperty("src")
    public abstract String src();

    public static Builder builder() {
        return new AutoValue_SrcObject.Builder();
    }

    public abstract Builder toBuilder();

    @JsonIgnoreProperties(ignoreUnknown = true)
    @AutoValue.Builder
    public static abstract class Builder {

        @JsonProperty("src")
        public abstract Builder src(String src);

        /**
         * Jackson's entry point. Unknown keys are skipped, and build() succeeds with src left null
         * when the JSON has no "src" key.
         */
        @JsonCreator
        private static Builder create() {
            return SrcObject.builder();
        }

        public abstract SrcObject build();
    }
}
