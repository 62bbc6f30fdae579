/*
 * Holds an immutable pair of optional strings, name and catalogName, built through the nested
 * Builder, whose build() never throws because neither value is required. equals and hashCode
 * compare both fields null-safely against any Database.Schema implementation, and the accessors
 * carry Jackson property names for JSON output.
 */
package io.toro.integrate.core.database;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.annotation.Nullable;

final class AutoValue_Database_Schema extends Database.Schema {

    private final String name;
    private final String catalogName;
    /**
     * Java serialization checks this value when reading a stored instance; changing it makes
     * previously written streams fail to deserialize.
     */
    private static final long serialVersionUID = 4510684966776602536L;

    private AutoValue_Database_Schema(
            @Nullable String name,
            @Nullable String catalogName) {
        this.name = name;
        this.catalogName = catalogName;
    }

    @Override
    @Nullable
    @JsonProperty("name")
    public String name() {
        return name;
    }

    @Override
    @Nullable
    @JsonProperty("catalogName")
    public String catalogName() {
        return catalogName;
    }

    @Override
    public String toString() {
        return "Schema{"
                + "name=" + name + ", "
                + "catalogName=" + catalogName
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Database.Schema) {
            Database.Schema that = (Database.Schema) o;
            return ((this.name == null) ? (that.name() == null) : this.name.equals(that.name()))
                    && ((this.catalogName == null) ? (that.catalogName() == null) : this.catalogName.equals(that.catalogName()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A schema with both values null hashes to -721379959: 1 multiplied by 1000003 twice and
        // wrapped to 32 bits, with both XORs adding 0.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (name == null) ? 0 : this.name.hashCode();
        h$ *= 1000003;
        h$ ^= (catalogName == null) ? 0 : this.catalogName.hashCode();
        return h$;
    }

    static final class Builder extends Database.Schema.Builder {
        private String name;
        private String catalogName;

        Builder() {
        }

        /**
         * Copies both values from an existing schema so one can be replaced before build().
         */
        Builder(Database.Schema source) {
            this.name = source.name();
            this.catalogName = source.catalogName();
        }

        @Override
        public Database.Schema.Builder name(@Nullable String name) {
            this.name = name;
            return this;
        }

        @Override
        public Database.Schema.Builder catalogName(@Nullable String catalogName) {
            this.catalogName = catalogName;
            return this;
        }

        @Override
        public Database.Schema build() {
            // An empty builder is accepted and yields a schema whose name and catalogName are both
            // null.
            return new AutoValue_Database_Schema(
                    this.name,
                    this.catalogName);
        }
    }

}
