/*
 * Immutable header entry with a required key and value, read from JSON through the builder from
 * create(). build() fails when "key" or "value" is absent, disabled is preset to false, and a
 * description passes through DescriptionDeserializer. Implementing StringOrObjectProperty lets a
 * Header be held wherever that type is expected.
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
@JsonDeserialize(builder = Header.Builder.class)
public abstract class Header implements StringOrObjectProperty {

    @JsonProperty("key")
    public abstract String key();

    @JsonProperty("value")
    public abstract String value();

    /**
     * defaultValue only records the default as metadata; the false a missing key ends up with
     * comes from the preset in builder().
     */
    @JsonProperty(value = "disabled", defaultValue = "false")
    public abstract boolean disabled();

    @JsonProperty("description")
    public abstract @Nullable StringOrObjectProperty description();

    public static Builder builder() {
        return new AutoValue_Header.Builder()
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


        @JsonCreator
        private static Builder create(){
            return Header.builder();
        }


        public abstract Header build();

    }
}
