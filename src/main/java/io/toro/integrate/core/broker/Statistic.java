/*
 * Immutable, serializable sample of one named statistic, with optional unit and description, start
 * and last-sample times and a readable value, created from code or JSON through its AutoValue
 * builder.
 */
package io.toro.integrate.core.broker;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

import java.io.Serializable;

import javax.annotation.Nullable;

@AutoValue
@JsonDeserialize(builder = AutoValue_Statistic.Builder.class)
public abstract class Statistic implements Serializable {
    private static final long serialVersionUID = 2065701575059201967L;

    @JsonProperty("name")
    public abstract String name();

    @Nullable
    @JsonProperty("unit")
    public abstract String unit();

    @Nullable
    @JsonProperty("description")
    public abstract String description();

    /**
     * Both times are primitive longs and so never null; -1 is what the builder supplies when none
     * is given.
     */
    @JsonProperty("startTime")
    public abstract long startTime();

    @JsonProperty("lastSampleTime")
    public abstract long lastSampleTime();

    @JsonProperty("readableValue")
    public abstract String readableValue();

    /**
     * Presets both times to -1 so they may be omitted, while name and readableValue must still be
     * set or build() throws.
     */
    public static Builder builder() {
        return new AutoValue_Statistic.Builder()
                .lastSampleTime(-1)
                .startTime(-1);
    }

    @AutoValue.Builder
    public abstract static class Builder {
        @JsonProperty("name")
        public abstract Builder name(String name);

        @JsonProperty("unit")
        public abstract Builder unit(String unit);

        @JsonProperty("description")
        public abstract Builder description(String description);

        @JsonProperty("startTime")
        public abstract Builder startTime(long startTime);

        @JsonProperty("lastSampleTime")
        public abstract Builder lastSampleTime(long lastSampleTime);

        @JsonProperty("readableValue")
        public abstract Builder readableValue(String readableValue);

        public abstract Statistic build();
    }
}
