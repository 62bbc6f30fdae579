package io.toro.integrate.core.broker;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

@AutoValue
@JsonDeserialize(builder = AutoValue_Destination.Builder.class)
public abstract class Destination implements Serializable {
    private static final long serialVersionUID = -3763594958327164918L;

    /**
     * Presets consumers to an empty list so callers may omit it; statistics is defaulted later in
     * build().
     */
    public static Builder builder() {
        return new AutoValue_Destination.Builder()
                .consumers(Collections.emptyList());
    }

    @JsonProperty("type")
    public abstract Type type();

    @JsonProperty("name")
    public abstract String name();

    @JsonProperty("consumers")
    public abstract Collection<Consumer> consumers();

    @JsonProperty("statistics")
    public abstract Collection<Statistic> statistics();

    public String qualifiedName() {
        return type().value() + "://" + name();
    }

    public Builder toBuilder() {
        return new AutoValue_Destination.Builder(this);
    }

    public static Destination create(Type type, String name) {
        return builder()
                .type(type)
                .name(name)
                .consumers(Collections.emptyList())
                .statistics(Collections.emptyList())
                .build();
    }

    public static Destination create(String destinationQualifiedName) {
        String[] tokens = destinationQualifiedName.split("://");
        Preconditions.checkArgument(tokens.length == 2, "Failed to parse '%s'. Destination qualified must be in the form of 'type://name'", destinationQualifiedName);
        return create(tokens[0], tokens[1]);
    }

    /**
     * An unknown type string becomes UNRECOGNIZED here and is then refused by build().
     */
    public static Destination create(String destinationType, String destinationName) {
        return create(Type.fromKey(destinationType), destinationName);
    }

    public enum Type {
        TOPIC("topic"),
        QUEUE("queue"),
        UNRECOGNIZED("unrecognized");

        private final String key;

        Type(String key) {
            this.key = key;
        }

        /**
         * Matches keys case-insensitively, so 'Topic' yields TOPIC; anything unmatched, including
         * null, falls back to UNRECOGNIZED rather than throwing.
         */
        public static Type fromKey(String key) {
            for (Type type : Type.values()) {
                if (type.key.equalsIgnoreCase(key)) {
                    return type;
                }
            }
            return UNRECOGNIZED;
        }

        @JsonValue
        public String getKey() {
            return key;
        }

        /**
         * Lists only the accepted keys; UNRECOGNIZED is left out because build() refuses it.
         */
        public static List<String> keys() {
            return ImmutableList.of(Type.TOPIC.key, Type.QUEUE.key);
        }

        public String value() {
            return name().toLowerCase();
        }
    }

    @AutoValue.Builder
    public abstract static class Builder {
        @JsonProperty("type")
        public abstract Builder type(Type type);

        public Builder typeName(String typeName) {
            return type(Type.fromKey(typeName));
        }

        @JsonProperty("name")
        public abstract Builder name(String name);

        /**
         * Lets JSON that calls the field 'destinationName' fill the same name property.
         */
        @JsonProperty("destinationName")
        Builder setDestinationName(String name) {
            return name(name);
        }

        @JsonProperty("consumers")
        public abstract Builder consumers(Collection<Consumer> consumers);

        /**
         * Stays empty until consumers are set, which is how build() detects a missing collection.
         */
        abstract Optional<Collection<Consumer>> consumers();

        @JsonProperty("statistics")
        public abstract Builder statistics(Collection<Statistic> statistics);

        abstract Optional<Collection<Statistic>> statistics();

        abstract Destination autoBuild();

        /**
         * Fills unset collections with empty lists so autoBuild does not fail on them. It then
         * rejects a name containing '://' with IllegalStateException and an UNRECOGNIZED type with
         * IllegalArgumentException, which keeps qualifiedName() parseable.
         */
        public Destination build() {
            if (!consumers().isPresent()) {
                consumers(Collections.emptyList());
            }
            if (!statistics().isPresent()) {
                statistics(Collections.emptyList());
            }
            Destination destination = autoBuild();

            Preconditions.checkState(!destination.name().contains("://"), "destinationName can't contain '://'");
            Preconditions.checkArgument(destination.type() != Type.UNRECOGNIZED, "destinationType can't be: " + Type.UNRECOGNIZED);
            return autoBuild();
        }
    }
}
