/*
 * Immutable event entry read from JSON through its AutoValue builder. Jackson calls Builder.create
 * to get a builder preset by builder(), applies each known key through the annotated setters,
 * skips unknown keys, then calls build(). Only listen must be present, so build() fails without
 * it; id and script may stay null.
 */
package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

import javax.annotation.Nullable;

@AutoValue
@JsonDeserialize(builder = Event.Builder.class)
public abstract class Event {
    @JsonProperty("id")
    public abstract @Nullable String id();

    @JsonProperty("listen")
    public abstract String listen();

    @JsonProperty("script")
    public abstract @Nullable Script script();

    @JsonProperty("disabled")
    public abstract boolean disabled();


    /**
     * disabled is a primitive, and AutoValue's build() rejects an unset property, so presetting
     * false lets JSON without a "disabled" key still build.
     */
    public static Builder builder() {
        return new AutoValue_Event.Builder()
                .disabled(false)
                ;
    }

    public abstract Builder toBuilder();

    @AutoValue.Builder
    @JsonIgnoreProperties(ignoreUnknown = true)
    public abstract static class Builder {
        @JsonProperty("id")
        public abstract Builder id(String id);

        @JsonProperty("listen")
        public abstract Builder listen(String listen);

        @JsonProperty("script")
        public abstract Builder script(Script script);

        @JsonProperty("disabled")
        public abstract Builder disabled(boolean disabled);

        @JsonCreator
        private static Builder create(){
            return Event.builder();
        }

        public abstract Event build();

    }
}
