/*
 * Certificate entry that holds a name, a list of match patterns, key and cert sources and a
 * passphrase. It is deserialized by Jackson through Builder.create, which ignores unknown
 * properties. Only matches gets a default, an empty list; every other field is @Nullable and stays
 * null unless it is set.
 */
package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

@JsonDeserialize(builder = Certificate.Builder.class)
public abstract class Certificate {
    @JsonProperty("name")
    @Nullable
    public abstract String name();

    /**
     * Omitted from output when empty, so the default empty list does not appear in the written
     * JSON.
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    @JsonProperty("matches")
    public abstract List<String> matches();

    @JsonProperty("key")
    @Nullable
    public abstract SrcObject key();

    @JsonProperty("cert")
    @Nullable
    public abstract SrcObject cert();

    @JsonProperty("passphrase")
    @Nullable
    public abstract String passphrase();

    public static Builder builder() {
        return new AutoValue_Certificate.Builder()
                .matches(Collections.emptyList());
    }

    public abstract Builder toBuilder();

    @JsonIgnoreProperties(ignoreUnknown = true)
    public abstract static class Builder {
        @JsonProperty("name")
        public abstract Builder name(String name);

        @JsonProperty("matches")
        public abstract Builder matches(List<String> matches);

        @JsonProperty("key")
        public abstract Builder key(SrcObject key);

        @JsonProperty("cert")
        public abstract Builder cert(SrcObject cert);

        @JsonProperty("passphrase")
        public abstract Builder passphrase(String passphrase);

        /**
         * Lets Jackson build from builder(), so JSON without "matches" still gets the empty list.
         */
        @JsonCreator
        private static Builder create() {
            return builder();
        }

        public abstract Certificate build();
    }
}
