/*
 * Immutable form parameter read from JSON through the builder from create(). Every property except
 * disabled is nullable, so a bare {"key":"a"} builds; disabled is preset to false in builder().
 * type maps to the Type enum, and description passes through DescriptionDeserializer.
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
@JsonDeserialize(builder = RequestParameter.Builder.class)
public abstract class RequestParameter {

    /**
     * The constants are lowercase, and Jackson matches enum constants by exact name by default, so
     * the JSON strings "text" and "file" map directly; any other string fails deserialization
     * unless the mapper is configured otherwise.
     */
    public enum Type {
        text, file
    }


    @JsonProperty("key")
    public abstract @Nullable String key();

    @JsonProperty("value")
    public abstract @Nullable String value();

    /**
     * src and value are separate optional fields; nothing here ties either one to type, so both
     * may be set at once.
     */
    @JsonProperty("src")
    public abstract @Nullable String src();

    @JsonProperty("disabled")
    public abstract boolean disabled();

    @JsonProperty("type")
    public abstract @Nullable Type type();

    @JsonProperty("description")
    public abstract @Nullable StringOrObjectProperty description();


    /**
     * The preset is needed because disabled is a primitive that AutoValue's build() rejects if it
     * is left unset.
     */
    public static Builder builder() {
        return new AutoValue_RequestParameter.Builder()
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

        @JsonProperty("src")
        public abstract Builder src(String src);

        @JsonProperty("disabled")
        public abstract Builder disabled(boolean disabled);

        @JsonProperty("type")
        public abstract Builder type(Type type);

        @JsonProperty("description")
        @JsonDeserialize(using = DescriptionDeserializer.class)
        public abstract Builder description(StringOrObjectProperty description);

        @JsonCreator
        private static Builder create(){
            return RequestParameter.builder();
        }

        public abstract RequestParameter build();

    }
}
