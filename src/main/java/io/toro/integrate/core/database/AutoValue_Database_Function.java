/*
 * Holds one immutable description of a function as six values, where name and type are required
 * and the other four may be null. Values are gathered in the mutable nested Builder, which starts
 * empty or copied from an existing Database.Function, and only its build() reaches the private
 * constructor, so every instance has passed the required-property check. Equality and hashing
 * cover all six fields, and the accessors carry Jackson property names used when the value is
 * written as JSON.
 */
package io.toro.integrate.core.database;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.annotation.Nullable;

final class AutoValue_Database_Function extends Database.Function {

    private final String catalogName;
    private final String schemaName;
    private final String name;
    private final String remarks;
    private final Short type;
    private final String specificName;

    /**
     * Private, so instances come only from Builder.build(); it stores its arguments unchecked and
     * relies on build() to keep name and type non-null.
     */
    private AutoValue_Database_Function(
            @Nullable String catalogName,
            @Nullable String schemaName,
            String name,
            @Nullable String remarks,
            Short type,
            @Nullable String specificName) {
        this.catalogName = catalogName;
        this.schemaName = schemaName;
        this.name = name;
        this.remarks = remarks;
        this.type = type;
        this.specificName = specificName;
    }

    @Override
    @Nullable
    @JsonProperty("catalogName")
    public String catalogName() {
        return catalogName;
    }

    @Override
    @Nullable
    @JsonProperty("schemaName")
    public String schemaName() {
        return schemaName;
    }

    @Override
    @JsonProperty("name")
    public String name() {
        return name;
    }

    @Override
    @Nullable
    @JsonProperty("remarks")
    public String remarks() {
        return remarks;
    }

    @Override
    @JsonProperty("type")
    public Short type() {
        return type;
    }

    @Override
    @Nullable
    @JsonProperty("specificName")
    public String specificName() {
        return specificName;
    }

    @Override
    public String toString() {
        return "Function{"
                + "catalogName=" + catalogName + ", "
                + "schemaName=" + schemaName + ", "
                + "name=" + name + ", "
                + "remarks=" + remarks + ", "
                + "type=" + type + ", "
                + "specificName=" + specificName
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Reads the other side through its accessors, so any Database.Function implementation
        // holding the same six values counts as equal; the four nullable fields are compared
        // null-safely, while name and type are dereferenced directly because build() never lets
        // them be null.
        if (o instanceof Database.Function) {
            Database.Function that = (Database.Function) o;
            return ((this.catalogName == null) ? (that.catalogName() == null) : this.catalogName.equals(that.catalogName()))
                    && ((this.schemaName == null) ? (that.schemaName() == null) : this.schemaName.equals(that.schemaName()))
                    && this.name.equals(that.name())
                    && ((this.remarks == null) ? (that.remarks() == null) : this.remarks.equals(that.remarks()))
                    && this.type.equals(that.type())
                    && ((this.specificName == null) ? (that.specificName() == null) : this.specificName.equals(that.specificName()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and, for each field in the order equals uses, multiplies by 1000003 and XORs
        // in that field's hash, with null counting as 0; overflow wraps, so with both leading
        // fields null the value is -721379959 before name is mixed in.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (catalogName == null) ? 0 : this.catalogName.hashCode();
        h$ *= 1000003;
        h$ ^= (schemaName == null) ? 0 : this.schemaName.hashCode();
        h$ *= 1000003;
        h$ ^= this.name.hashCode();
        h$ *= 1000003;
        h$ ^= (remarks == null) ? 0 : this.remarks.hashCode();
        h$ *= 1000003;
        h$ ^= this.type.hashCode();
        h$ *= 1000003;
        h$ ^= (specificName == null) ? 0 : this.specificName.hashCode();
        return h$;
    }

    /**
     * Setters store values without checks, so a null given to name or type surfaces only when
     * build() runs; build() can be called again to make further independent instances.
     */
    static final class Builder extends Database.Function.Builder {
        private String catalogName;
        private String schemaName;
        private String name;
        private String remarks;
        private Short type;
        private String specificName;

        Builder() {
        }

        /**
         * Copies every property from an existing value so some can be replaced before building a
         * changed copy.
         */
        Builder(Database.Function source) {
            this.catalogName = source.catalogName();
            this.schemaName = source.schemaName();
            this.name = source.name();
            this.remarks = source.remarks();
            this.type = source.type();
            this.specificName = source.specificName();
        }

        @Override
        public Database.Function.Builder catalogName(@Nullable String catalogName) {
            this.catalogName = catalogName;
            return this;
        }

        @Override
        public Database.Function.Builder schemaName(@Nullable String schemaName) {
            this.schemaName = schemaName;
            return this;
        }

        @Override
        public Database.Function.Builder name(String name) {
            this.name = name;
            return this;
        }

        @Override
        public Database.Function.Builder remarks(@Nullable String remarks) {
            this.remarks = remarks;
            return this;
        }

        @Override
        public Database.Function.Builder type(Short type) {
            this.type = type;
            return this;
        }

        @Override
        public Database.Function.Builder specificName(@Nullable String specificName) {
            this.specificName = specificName;
            return this;
        }

        @Override
        public Database.Function build() {
            // Collects every missing required name before failing, so one exception reports them
            // together: with neither set, the message is "Missing required properties: name type".
            String missing = "";
            if (this.name == null) {
                missing += " name";
            }
            if (this.type == null) {
                missing += " type";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoValue_Database_Function(
                    this.catalogName,
                    this.schemaName,
                    this.name,
                    this.remarks,
                    this.type,
                    this.specificName);
        }
    }

}
