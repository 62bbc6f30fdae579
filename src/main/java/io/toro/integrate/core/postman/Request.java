/*
 * Immutable request description read from JSON through the builder from create(). Every property
 * is nullable and builder() presets nothing, so even {} builds with every field null. url goes
 * through UrlDeserializer, header through HeaderDeserializer into a plain Object, and description
 * through DescriptionDeserializer. auth, proxy, certificate and body use the default Jackson
 * mapping of their declared types, and method maps to the Method enum. As a StringOrObjectProperty
 * it can be stored in Item.request.
 */
package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

import io.toro.integrate.core.postman.jackson.DescriptionDeserializer;
import io.toro.integrate.core.postman.jackson.HeaderDeserializer;
import io.toro.integrate.core.postman.jackson.UrlDeserializer;

import javax.annotation.Nullable;

@AutoValue
@JsonDeserialize(builder = Request.Builder.class)
public abstract class Request implements StringOrObjectProperty  {

    /**
     * By default Jackson matches JSON strings to these constants by exact name, so "POST" gives
     * POST; an unlisted name, or one in another case, fails deserialization unless the mapper is
     * configured otherwise.
     */
    public enum Method {GET, PUT, POST, PATCH, DELETE, COPY, HEAD, OPTIONS, LINK, UNLINK, PURGE, LOCK, UNLOCK, PROPFIND, VIEW}

    @JsonProperty("url")
    public abstract @Nullable StringOrObjectProperty url();

    @JsonProperty("auth")
    public abstract @Nullable Auth auth();

    @JsonProperty("proxy")
    public abstract @Nullable ProxyConfig proxy();

    @JsonProperty("certificate")
    public abstract @Nullable Certificate certificate();

    @JsonProperty("method")
    public abstract @Nullable Method method();

    @JsonProperty("description")
    public abstract @Nullable StringOrObjectProperty description();

    /**
     * Typed as Object, so callers must inspect what HeaderDeserializer produced before using it.
     */
    @JsonProperty("header")
    public abstract @Nullable Object header();


    @JsonProperty("body")
    public abstract @Nullable Body body();


    public static Builder builder() {
        return new AutoValue_Request.Builder();
    }

    public abstract Builder toBuilder();

    @AutoValue.Builder
    @JsonIgnoreProperties(ignoreUnknown = true)
    public abstract static class Builder {

        @JsonProperty("url")
        @JsonDeserialize(using = UrlDeserializer.class)
        public abstract Builder url(StringOrObjectProperty url);

        @JsonProperty("auth")
        public abstract Builder auth(Auth auth);

        @JsonProperty("proxy")
        public abstract Builder proxy(ProxyConfig proxyConfig);

        @JsonProperty("certificate")
        public abstract Builder certificate(Certificate certificate);

        @JsonProperty("method")
        public abstract Builder method(Method method);

        @JsonProperty("description")
        @JsonDeserialize(using = DescriptionDeserializer.class)
        public abstract Builder description(StringOrObjectProperty description);

        @JsonProperty("header")
        @JsonDeserialize(using = HeaderDeserializer.class)
        public abstract Builder header(Object header);

        @JsonProperty("body")
        public abstract Builder body(Body body);

        @JsonCreator
        private static Builder create(){
            return Request.builder();
        }

        public abstract Request build();

    }

}
