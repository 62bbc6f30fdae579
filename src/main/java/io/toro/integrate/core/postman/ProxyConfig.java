/*
 * Immutable proxy setting read from JSON through the builder from create(). builder() presets
 * match, port, tunnel and disabled, so only the keys present in the JSON replace them; host stays
 * null unless given.
 */
package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

import javax.annotation.Nullable;

@AutoValue
@JsonDeserialize(builder = ProxyConfig.Builder.class)
public abstract class ProxyConfig {

    /**
     * As with port, defaultValue here is metadata only; the value a missing key gets is the preset
     * in builder().
     */
    @JsonProperty(value = "match", defaultValue = "http+https://*/*")
    public abstract @Nullable String match();

    @JsonProperty("host")
    public abstract @Nullable String host();

    @JsonProperty(value = "port", defaultValue = "8080")
    public abstract @Nullable Integer port();

    @JsonProperty("tunnel")
    public abstract boolean tunnel();

    @JsonProperty("disabled")
    public abstract boolean disabled();


    public static Builder builder() {
        return new AutoValue_ProxyConfig.Builder()
                .match("http+https://*/*")
                .port(8080)
                .tunnel(false)
                .disabled(false);
    }

    public abstract Builder toBuilder();


    @AutoValue.Builder
    @JsonIgnoreProperties(ignoreUnknown = true)
    public abstract static class Builder {

        @JsonProperty("match")
        public abstract Builder match(String match);

        @JsonProperty("host")
        public abstract Builder host(String host);

        @JsonProperty("port")
        public abstract Builder port(Integer port);

        @JsonProperty("tunnel")
        public abstract Builder tunnel(boolean tunnel);

        @JsonProperty("disabled")
        public abstract Builder disabled(boolean disabled);


        @JsonCreator
        private static Builder create(){
            return ProxyConfig.builder();
        }


        public abstract ProxyConfig build();

    }
}
