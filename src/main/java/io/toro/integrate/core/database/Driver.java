/*
 * Describes a database driver as an immutable value holding a URL template, a name, a driver class
 * name and an optional XA class name. It can be read from JSON through its builder and is
 * serializable.
 */
package io.toro.integrate.core.database;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

import java.io.Serializable;

import javax.annotation.Nullable;

@AutoValue
@JsonDeserialize(builder = AutoValue_Driver.Builder.class)
public abstract class Driver implements Serializable {

    private static final long serialVersionUID = -340463191278825741L;

    @JsonProperty("templateUrl")
    public abstract String templateUrl();

    @JsonProperty("name")
    public abstract String name();

    @JsonProperty("className")
    public abstract String className();

    /**
     * Marked nullable, so the builder may leave it unset and build() still succeeds; the other
     * three properties must be set or build() fails.
     */
    @JsonProperty("xaClassName")
    @Nullable
    public abstract String xaClassName();

    public static Driver.Builder builder() {
        return new AutoValue_Driver.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {

        @JsonProperty("templateUrl")
        public abstract Builder templateUrl(String templateUrl);

        @JsonProperty("name")
        public abstract Builder name(String name);

        @JsonProperty("className")
        public abstract Builder className(String className);

        @JsonProperty("xaClassName")
        public abstract Builder xaClassName(String xaClassName);

        public abstract Driver build();
    }
}
