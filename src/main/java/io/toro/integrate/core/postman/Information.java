/*
 * Immutable collection metadata read from JSON through the builder from create(). Only name and
 * schema are required, so build() fails if either key is missing. The "_postman_id" key maps to
 * postmanId, description passes through DescriptionDeserializer and version through
 * VersionDeserializer, and both are kept as StringOrObjectProperty. builder() presets nothing,
 * since every other property is nullable.
 */
package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

import io.toro.integrate.core.postman.jackson.DescriptionDeserializer;
import io.toro.integrate.core.postman.jackson.VersionDeserializer;

import javax.annotation.Nullable;

@AutoValue
@JsonDeserialize(builder = Information.Builder.class)
public abstract class Information {

    @JsonProperty("name")
    public abstract String name();

    /**
     * The JSON key differs from the Java name; this mapping is used on output and the one on the
     * builder's postmanId on input, so both must name the same key for a read and write round trip
     * to keep the id.
     */
    @JsonProperty("_postman_id")
    public abstract @Nullable String postmanId();

    @JsonProperty("description")
    public abstract @Nullable StringOrObjectProperty description();

    @JsonProperty("version")
    public abstract @Nullable StringOrObjectProperty version();

    @JsonProperty("schema")
    public abstract String schema();


    public static Builder builder() {
        return new AutoValue_Information.Builder();
    }

    public abstract Builder toBuilder();

    @AutoValue.Builder
    @JsonIgnoreProperties(ignoreUnknown = true)
    public abstract static class Builder {
        @JsonProperty("name")
        public abstract Builder name(String name);

        @JsonProperty("_postman_id")
        public abstract Builder postmanId(String id);

        @JsonProperty("description")
        @JsonDeserialize(using = DescriptionDeserializer.class)
        public abstract Builder description(StringOrObjectProperty description);

        /**
         * The value stored here is whatever VersionDeserializer returns, not what Jackson's
         * default mapping would produce.
         */
        @JsonProperty("version")
        @JsonDeserialize(using = VersionDeserializer.class)
        public abstract Builder version(StringOrObjectProperty version);

        @JsonProperty("schema")
        public abstract Builder schema(String schema);

        @JsonCreator
        private static Builder create(){
            return Information.builder();
        }

        public abstract Information build();

    }

}
