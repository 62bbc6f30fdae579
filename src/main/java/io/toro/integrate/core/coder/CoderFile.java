package io.toro.integrate.core.coder;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import javax.annotation.Nullable;

/**
 * A file to be returned by the Coder interface.
 *
 */
@JsonDeserialize(builder = CoderFile.Builder.class)
public abstract class CoderFile extends FileMeta {

    /**
     * Must stay equal to the serialVersionUID in AutoValue_CoderFile.
     */
    private static final long serialVersionUID = -1282433868056761188L;

    /**
     * The file content, if not provided in the Coder response null will be
     * set.
     *
     * @return File content.
     */
    @Nullable
    @JsonProperty("content")
    public abstract Object content();

    /**
     * Create a new builder for a new CoderFile. Will set default lastModified
     * to zero, size to zero, readOnly to false.
     *
     * @return CoderFile.Builder
     */
    public static CoderFile.Builder builder() {
        // No name, location, namespace or type is defaulted, so callers and JSON input must supply
        // them or build throws.
        return new AutoValue_CoderFile.Builder()
                .lastModified(0)
                .size(0)
                .readOnly(false);
    }

    /**
     * Get a builder that updates this CoderFile.
     *
     * @return CoderFile.Builder
     */
    public abstract Builder toBuilder();

    /** Builder for {@link CoderFile} */
    public abstract static class Builder extends FileMeta.Builder<Builder> {

        /**
         * Jackson starts from builder() so absent lastModified, size and readOnly keep their zero
         * and false defaults.
         */
        @JsonCreator
        private static Builder create() {
            return CoderFile.builder();
        }

        @JsonProperty("content")
        public abstract Builder content(Object content);

        public abstract CoderFile build();

    }

}
