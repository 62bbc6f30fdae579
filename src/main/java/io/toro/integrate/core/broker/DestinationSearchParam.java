/*
 * Immutable pair of type and name criteria for finding destinations, built through an AutoValue
 * builder where either part may be left null.
 */
package io.toro.integrate.core.broker;

import com.google.auto.value.AutoValue;

import java.io.Serializable;

import javax.annotation.Nullable;

@AutoValue
public abstract class DestinationSearchParam implements Serializable {
    private static final long serialVersionUID = 6261558105951750693L;

    /**
     * String constants 'type' and 'name' matching the two criteria.
     */
    public static final String TYPE = "type";
    public static final String NAME = "name";

    @Nullable
    public abstract Destination.Type type();

    /**
     * Gives the type's lower-case key, e.g. 'topic' for TOPIC, or null when no type was set.
     */
    public String typeAsString() {
        return type() != null ? type().getKey() : null;
    }

    @Nullable
    public abstract String name();

    public static DestinationSearchParam create(Destination.Type type, String name) {
        return builder()
                .type(type)
                .name(name)
                .build();
    }

    public static Builder builder() {
        return new AutoValue_DestinationSearchParam.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {

        public abstract Builder type(Destination.Type type);

        public abstract Builder name(String name);

        public abstract DestinationSearchParam build();
    }
}
