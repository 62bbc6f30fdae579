/*
 * Cookie model read by Jackson through its Builder, whose private JsonCreator factory reuses
 * builder() and ignores unknown properties. builder() defaults the four flags (hostOnly, httpOnly,
 * secure, session) to false and extensions to an empty list. domain and path lack @Nullable and
 * get no default here, so they come only from the caller or the JSON. The remaining fields are
 * nullable.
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

@JsonDeserialize(builder = Cookie.Builder.class)
public abstract class Cookie {
    @JsonProperty("domain")
    public abstract String domain();

    /**
     * Typed as Object, so whatever JSON value is present, such as a string or a number, is kept as
     * Jackson parsed it.
     */
    @JsonProperty("expires")
    @Nullable
    public abstract Object expires();

    /**
     * Held as a string, not a number, and left null when absent.
     */
    @JsonProperty("maxAge")
    @Nullable
    public abstract String maxAge();

    @JsonProperty("hostOnly")
    public abstract boolean hostOnly();

    @JsonProperty("httpOnly")
    public abstract boolean httpOnly();

    @JsonProperty("name")
    @Nullable
    public abstract String name();

    @JsonProperty("path")
    public abstract String path();

    @JsonProperty("secure")
    public abstract boolean secure();

    @JsonProperty("session")
    public abstract boolean session();

    @JsonProperty("value")
    @Nullable
    public abstract String value();

    /**
     * NON_EMPTY keeps the default empty list out of output.
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    @JsonProperty("extensions")
    public abstract List<Object> extensions();

    /**
     * For example, JSON with only "domain" and "path" yields all four flags false and no
     * extensions.
     */
    public static Builder builder() {
        return new AutoValue_Cookie.Builder()
                .hostOnly(false)
                .httpOnly(false)
                .secure(false)
                .session(false)
                .extensions(Collections.emptyList());
    }

    public abstract Builder toBuilder();

    @JsonIgnoreProperties(ignoreUnknown = true)
    public abstract static class Builder {
        @JsonProperty("domain")
        public abstract Builder domain(String domain);

        @JsonProperty("expires")
        public abstract Builder expires(Object expires);

        @JsonProperty("maxAge")
        public abstract Builder maxAge(String maxAge);

        @JsonProperty("hostOnly")
        public abstract Builder hostOnly(boolean hostOnly);

        @JsonProperty("httpOnly")
        public abstract Builder httpOnly(boolean httpOnly);

        @JsonProperty("name")
        public abstract Builder name(String name);

        @JsonProperty("path")
        public abstract Builder path(String path);

        @JsonProperty("secure")
        public abstract Builder secure(boolean secure);

        @JsonProperty("session")
        public abstract Builder session(boolean session);

        @JsonProperty("value")
        public abstract Builder value(String value);

        @JsonProperty("extensions")
        public abstract Builder extensions(List<Object> extensions);

        /**
         * Jackson starts from builder(), so boolean properties missing from the JSON read as
         * false.
         */
        @JsonCreator
        private static Builder create() {
            return builder();
        }

        public abstract Cookie build();
    }
}
