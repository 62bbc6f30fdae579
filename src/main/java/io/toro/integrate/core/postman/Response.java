package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

import io.toro.integrate.core.postman.jackson.HeaderDeserializer;
import io.toro.integrate.core.postman.jackson.RequestDeserializer;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Immutable value built by AutoValue; Jackson deserializes through Builder, so any new property
 * needs both an abstract getter and a matching builder setter.
 */
@AutoValue
@JsonDeserialize(builder = Response.Builder.class)
public abstract class Response {

    @Nullable
    @JsonProperty("id")
    public abstract String id();

    @Nullable
    @JsonProperty("name")
    public abstract String name();

    /**
     * Represents the optional reference to the original request associated with this response.
     *
     * A Url object? | A Request object?
     */

    @Nullable
    @JsonProperty("originalRequest")
    public abstract StringOrObjectProperty originalRequest();

    /**
     * The response time.
     */

    @Nullable
    @JsonProperty("responseTime")
    public abstract Object responseTime();

    /**
     * A list of headers or a single header set with this response.
     *
     * A list of Header objects? | A Header object?
     */

    @Nullable
    @JsonProperty("header")
    public abstract Object header(); // can be null

    /**
     * Not nullable: build() fails if cookie is never set, which is why builder() seeds an empty
     * list; empty lists are left out when serialized.
     */
    @JsonProperty("cookie")
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    public abstract List<Cookie> cookie();

    /**
     * A string representing the response body.
     */
    @Nullable
    @JsonProperty("body")
    public abstract String body();

    /**
     * The response status (e.g. OK, Internal Server Error, etc...).
     */
    @Nullable
    @JsonProperty("status")
    public abstract String status();

    /**
     * The numeric response code (e.g. 200, 400, 500, 501, etc...)
     */
    @Nullable
    @JsonProperty("code")
    public abstract Integer code();

    /**
     * Catch-all property for arbitrary Response meta-data.
     */
    @JsonAnySetter
    @JsonAnyGetter
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    public abstract Map<String, Object> meta();

    /**
     * Seeds cookie and meta with empty collections so that build() succeeds when the JSON has
     * neither, since both properties are non-null.
     */
    public static Builder builder() {
        return new AutoValue_Response.Builder()
                .cookie(Collections.emptyList())
                .meta(Collections.emptyMap());
    }

    public abstract Builder toBuilder();

    /**
     * Unknown keys are ignored here even though meta has an any-setter; where Jackson sends such
     * keys decides whether meta is ever filled.
     */
    @Nullable
    @JsonIgnoreProperties(ignoreUnknown = true)
    @AutoValue.Builder
    public static abstract class Builder {

        @JsonProperty("id")
        public abstract Builder id(String id);

        @JsonProperty("name")
        public abstract Builder name(String name);

        @JsonProperty("originalRequest")
        @JsonDeserialize(using = RequestDeserializer.class)
        public abstract Builder originalRequest(StringOrObjectProperty originalRequest);

        @JsonProperty("responseTime")
        public abstract Builder responseTime(Object responseTime);

        @JsonProperty("header")
        @JsonDeserialize(using = HeaderDeserializer.class)
        public abstract Builder header(Object header);

        @JsonProperty("cookie")
        public abstract Builder cookie(List<Cookie> cookie);

        @JsonProperty("body")
        public abstract Builder body(String body);

        @JsonProperty("status")
        public abstract Builder status(String status);

        @JsonProperty("code")
        public abstract Builder code(Integer code);

        /**
         * Replaces the whole map rather than adding an entry; Jackson's any-setter is putMeta,
         * which expects a (key, value) pair.
         */
        @JsonAnyGetter
        public abstract Builder meta(Map<String, Object> meta);

        abstract Map<String, Object> meta();

        @JsonAnySetter
        private Builder putMeta(String key, Object value) {
            Map<String, Object> updated = new LinkedHashMap<>(meta());
            updated.put(key, value);
            return meta(updated);
        }

        /**
         * Jackson's entry point for deserialization; going through Response.builder() keeps the
         * empty cookie and meta defaults for JSON input too.
         */
        @JsonCreator
        private static Builder create() {
            return Response.builder();
        }

        public abstract Response build();
    }
}
