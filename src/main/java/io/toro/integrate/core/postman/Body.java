/*
 * Abstract request-body model that Jackson reads through its Builder. The class-level
 * JsonDeserialize names Builder, and the private JsonCreator factory returns builder(), so parsed
 * JSON starts from the same defaults as code-built bodies. Those defaults are empty urlencoded and
 * formdata lists and disabled set to false. Unknown JSON properties are ignored, and the concrete
 * classes are AutoValue_Body and its Builder.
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

@JsonDeserialize(builder = Body.Builder.class)
public abstract class Body {
    /**
     * The constants are lowercase so that their names equal the JSON "mode" strings; Jackson maps
     * enums by name by default.
     */
    public enum Mode {
        raw,

        urlencoded,

        formdata,

        file
    }

    @JsonProperty("mode")
    @Nullable
    public abstract Mode mode();

    @JsonProperty("raw")
    @Nullable
    public abstract String raw();

    /**
     * NON_EMPTY drops an empty list from output, so the default empty urlencoded and formdata
     * lists are not written as [].
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    @JsonProperty("urlencoded")
    public abstract List<RequestParameter> urlencoded();

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    @JsonProperty("formdata")
    public abstract List<RequestParameter> formdata();

    @JsonProperty("file")
    @Nullable
    public abstract File file();

    @JsonProperty("disabled")
    public abstract boolean disabled();

    /**
     * Seeds the two non-nullable lists and the disabled flag; for example, JSON with only "mode"
     * and "raw" still gets two empty lists and disabled false.
     */
    public static Builder builder() {
        return new AutoValue_Body.Builder()
                .urlencoded(Collections.emptyList())
                .formdata(Collections.emptyList())
                .disabled(false);
    }

    public abstract Builder toBuilder();

    @JsonIgnoreProperties(ignoreUnknown = true)
    public abstract static class Builder {
        @JsonProperty("mode")
        public abstract Builder mode(Mode mode);

        @JsonProperty("raw")
        public abstract Builder raw(String raw);

        @JsonProperty("urlencoded")
        public abstract Builder urlencoded(List<RequestParameter> urlencoded);

        @JsonProperty("formdata")
        public abstract Builder formdata(List<RequestParameter> formdata);

        @JsonProperty("file")
        public abstract Builder file(File file);

        @JsonProperty("disabled")
        public abstract Builder disabled(boolean disabled);

        /**
         * Jackson calls this to start each deserialization. Going through builder() means
         * properties absent from the JSON keep their defaults instead of staying unset.
         */
        @JsonCreator
        private static Builder create() {
            return builder();
        }

        public abstract Body build();
    }
}
