/*
 * Object form of a description, with content, type and version, all nullable and none defaulted.
 * It implements StringOrObjectProperty, so it can fill any field typed with that interface.
 * Jackson builds it through Builder.create and ignores unknown properties. The version setter is
 * read with VersionDeserializer.
 */
package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import io.toro.integrate.core.postman.jackson.VersionDeserializer;

import javax.annotation.Nullable;

@JsonDeserialize(builder = Description.Builder.class)
public abstract class Description implements StringOrObjectProperty {

    @JsonProperty("content")
    @Nullable
    public abstract String content();

    @JsonProperty("type")
    @Nullable
    public abstract String type();

    @JsonProperty("version")
    @Nullable
    public abstract StringOrObjectProperty version();

    public static Builder builder() {
        return new AutoValue_Description.Builder();
    }

    public abstract Builder toBuilder();

    @JsonIgnoreProperties(ignoreUnknown = true)
    public abstract static class Builder {
        @JsonProperty("content")
        public abstract Builder content(String content);

        @JsonProperty("type")
        public abstract Builder type(String type);

        /**
         * version is typed as the StringOrObjectProperty interface, so the setter names
         * VersionDeserializer to decide what concrete value Jackson produces from the JSON.
         */
        @JsonProperty("version")
        @JsonDeserialize(using = VersionDeserializer.class)
        public abstract Builder version(StringOrObjectProperty version);

        @JsonCreator
        private static Builder create() {
            return builder();
        }

        public abstract Description build();
    }
}
