package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.annotation.Nullable;

/**
 * Immutable value class behind Variable; system and disabled are primitives, every other property
 * may be null.
 */
@SuppressWarnings("ALL")
final class AutoValue_Variable extends Variable {

    private final String id;
    private final String key;
    private final Object value;
    private final String type;
    private final String name;
    private final StringOrObjectProperty description;
    private final boolean system;
    private final boolean disabled;

    private AutoValue_Variable(
            @Nullable String id,
            @Nullable String key,
            @Nullable Object value,
            @Nullable String type,
            @Nullable String name,
            @Nullable StringOrObjectProperty description,
            boolean system,
            boolean disabled) {
        this.id = id;
        this.key = key;
        this.value = value;
        this.type = type;
        this.name = name;
        this.description = description;
        this.system = system;
        this.disabled = disabled;
    }

    /**
     * An ephemeral unique identifier for the request object. This is useful for tracking the request across create, update and delete events.
     *
     * <p><ul>
     * <li>Type: {@code string}
     * </ul>
     */
    @Nullable
    @JsonProperty("id")
    @Override public String id() {
        return id;
    }

    /**
     * The name of this variable. A variable can be a key-value pair.
     *
     * <p><ul>
     * <li>Type: {@code string}
     * </ul>
     */
    @Nullable
    @JsonProperty("key")
    @Override public String key() {
        return key;
    }

    /**
     * When the variable is a key-value pair, this field stores the value associated with the key.
     *
     * <p><ul>
     * <li>Type: {@code string}
     * </ul>
     */
    @Nullable
    @JsonProperty("value")
    @Override public Object value() {
        return value;
    }

    /**
     * The MIME-type of this variable. If unset, the type will be inferred automatically from the value.
     *
     * <p><ul>
     * <li>Type: {@code string}
     * </ul>
     */
    @Nullable
    @JsonProperty("type")
    @Override public String type() {
        return type;
    }

    /**
     * An optional human-readable descriptive name for this variable. If this isn't present, the key or the index of this element in the array will be used as a name instead.
     *
     * <p><ul>
     * <li>Type: {@code string}
     * </ul>
     */
    @Nullable
    @JsonProperty("name")
    @Override public String name() {
        return name;
    }

    /**
     * A description displayed on hover in the UI, if this element is the child of a collection or a folder.<p>{@see Description}.
     *
     * <p><ul>
     * <li>Type: {@code object or string}
     * </ul>
     */
    @Nullable
    @JsonProperty("description")
    @Override public StringOrObjectProperty description() {
        return description;
    }

    /**
     * Denotes whether this variable is a system variable, such as $hostname
     *
     * <p><ul>
     * <li>Type: {@code boolean}
     * <li>Default: {@code false}
     * </ul>
     */
    @JsonProperty(value = "system", defaultValue = "false")
    @Override public boolean system() {
        return system;
    }

    /**
     * Disabled indicates whether the variable is disabled
     *
     * <p><ul>
     * <li>Type: {@code boolean}
     * <li>Default: {@code false}
     * </ul>
     */
    @JsonProperty(value = "disabled", defaultValue = "false")
    @Override public boolean disabled() {
        return disabled;
    }

    @Override
    public String toString() {
        return "Variable{"
                + "id=" + id + ", "
                + "key=" + key + ", "
                + "value=" + value + ", "
                + "type=" + type + ", "
                + "name=" + name + ", "
                + "description=" + description + ", "
                + "system=" + system + ", "
                + "disabled=" + disabled
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Variable) {
            Variable that = (Variable) o;
            return (this.id == null ? that.id() == null : this.id.equals(that.id()))
                    && (this.key == null ? that.key() == null : this.key.equals(that.key()))
                    && (this.value == null ? that.value() == null : this.value.equals(that.value()))
                    && (this.type == null ? that.type() == null : this.type.equals(that.type()))
                    && (this.name == null ? that.name() == null : this.name.equals(that.name()))
                    && (this.description == null ? that.description() == null : this.description.equals(that.description()))
                    && (this.system == that.system())
                    && (this.disabled == that.disabled());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= (id == null) ? 0 : this.id.hashCode();
        h *= 1000003;
        h ^= (key == null) ? 0 : this.key.hashCode();
        h *= 1000003;
        h ^= (value == null) ? 0 : this.value.hashCode();
        h *= 1000003;
        h ^= (type == null) ? 0 : this.type.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : this.name.hashCode();
        h *= 1000003;
        h ^= (description == null) ? 0 : this.description.hashCode();
        h *= 1000003;
        // Booleans hash to 1231 or 1237, the same constants Boolean.hashCode uses.
        h ^= this.system ? 1231 : 1237;
        h *= 1000003;
        h ^= this.disabled ? 1231 : 1237;
        return h;
    }

    @Override
    public Variable.Builder toBuilder() {
        return new AutoValue_Variable.Builder(this);
    }

    static final class Builder extends Variable.Builder {
        private String id;
        private String key;
        private Object value;
        private String type;
        private String name;
        private StringOrObjectProperty description;
        /**
         * Boxed so that null can mean "never set"; build() relies on that to detect a missing
         * flag.
         */
        private Boolean system;
        private Boolean disabled;
        Builder() {
        }
        /**
         * Copying from an existing Variable always sets both flags, so a builder from toBuilder()
         * never fails the required check.
         */
        Builder(Variable source) {
            this.id = source.id();
            this.key = source.key();
            this.value = source.value();
            this.type = source.type();
            this.name = source.name();
            this.description = source.description();
            this.system = source.system();
            this.disabled = source.disabled();
        }
        /**
         * An ephemeral unique identifier for the request object. This is useful for tracking the request across create, update and delete events.
         *
         * <p><ul>
         * <li>Type: {@code string}
         * </ul>
         */
        @Override public Variable.Builder id(@Nullable String id) {
            this.id = id;
            return this;
        }
        /**
         * The name of this variable. A variable can be a key-value pair.
         *
         * <p><ul>
         * <li>Type: {@code string}
         * </ul>
         */
        @Override public Variable.Builder key(@Nullable String key) {
            this.key = key;
            return this;
        }
        /**
         * When the variable is a key-value pair, this field stores the value associated with the key.
         *
         * <p><ul>
         * <li>Type: {@code string}
         * </ul>
         */
        @Override public Variable.Builder value(@Nullable Object value) {
            this.value = value;
            return this;
        }
        /**
         * The MIME-type of this variable. If unset, the type will be inferred automatically from the value.
         *
         * <p><ul>
         * <li>Type: {@code string}
         * </ul>
         */
        @Override public Variable.Builder type(@Nullable String type) {
            this.type = type;
            return this;
        }
        /**
         * An optional human-readable descriptive name for this variable. If this isn't present, the key or the index of this element in the array will be used as a name instead.
         *
         * <p><ul>
         * <li>Type: {@code string}
         * </ul>
         */
        @Override public Variable.Builder name(@Nullable String name) {
            this.name = name;
            return this;
        }
        /**
         * A description displayed on hover in the UI, if this element is the child of a collection or a folder.<p>{@see Description}.
         *
         * <p><ul>
         * <li>Type: {@code object or string}
         * </ul>
         */
        @Override public Variable.Builder description(@Nullable StringOrObjectProperty description) {
            this.description = description;
            return this;
        }
        /**
         * Denotes whether this variable is a system variable, such as $hostname
         *
         * <p><ul>
         * <li>Type: {@code boolean}
         * <li>Default: {@code false}
         * </ul>
         */
        @Override public Variable.Builder system(boolean system) {
            this.system = system;
            return this;
        }
        /**
         * Disabled indicates whether the variable is disabled
         *
         * <p><ul>
         * <li>Type: {@code boolean}
         * <li>Default: {@code false}
         * </ul>
         */
        @Override public Variable.Builder disabled(boolean disabled) {
            this.disabled = disabled;
            return this;
        }
        /**
         * Only system and disabled are required; a builder that never had them set fails here even
         * though the JSON defaults to false.
         */
        @Override
        public Variable build() {
            // Lists every unset flag at once, e.g. "Missing required properties: system disabled".
            String missing = "";
            if (this.system == null) {
                missing += " system";
            }
            if (this.disabled == null) {
                missing += " disabled";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoValue_Variable(
                    this.id,
                    this.key,
                    this.value,
                    this.type,
                    this.name,
                    this.description,
                    this.system,
                    this.disabled);
        }
    }

}
