/*
 * Holds an immutable set of three optional strings, catalogName, schemaPattern and
 * functionNamePattern, each of which may be null. The mutable nested Builder collects them,
 * starting empty or copied from an existing Database.Function.Filter, and build() passes them
 * straight to the private constructor without checks, so it never throws for missing values.
 * equals, hashCode and toString cover all three fields.
 */
package io.toro.integrate.core.database;

import javax.annotation.Nullable;

final class AutoValue_Database_Function_Filter extends Database.Function.Filter {
    private final String catalogName;
    private final String schemaPattern;
    private final String functionNamePattern;

    private AutoValue_Database_Function_Filter(
            @Nullable String catalogName,
            @Nullable String schemaPattern,
            @Nullable String functionNamePattern) {
        this.catalogName = catalogName;
        this.schemaPattern = schemaPattern;
        this.functionNamePattern = functionNamePattern;
    }

    @Override
    @Nullable
    public String catalogName() {
        return catalogName;
    }

    @Override
    @Nullable
    public String schemaPattern() {
        return schemaPattern;
    }

    @Override
    @Nullable
    public String functionNamePattern() {
        return functionNamePattern;
    }

    @Override
    public String toString() {
        // Uses the label Filter, shared with the column filter, so the printed form does not say
        // which filter kind it came from.
        return "Filter{"
                + "catalogName=" + catalogName + ", "
                + "schemaPattern=" + schemaPattern + ", "
                + "functionNamePattern=" + functionNamePattern
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Database.Function.Filter) {
            Database.Function.Filter that = (Database.Function.Filter) o;
            // Each field is compared null-safely through the other object's accessors, so any
            // Database.Function.Filter implementation with the same values, all-null ones
            // included, is equal.
            return ((this.catalogName == null) ? (that.catalogName() == null) : this.catalogName.equals(that.catalogName()))
                    && ((this.schemaPattern == null) ? (that.schemaPattern() == null) : this.schemaPattern.equals(that.schemaPattern()))
                    && ((this.functionNamePattern == null) ? (that.functionNamePattern() == null) : this.functionNamePattern.equals(that.functionNamePattern()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Multiplies by 1000003 then XORs each field's hash, null counting as 0, in field order;
        // with only functionNamePattern set, the result is 583896283 XOR that string's hash, since
        // the first two steps add nothing.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (catalogName == null) ? 0 : this.catalogName.hashCode();
        h$ *= 1000003;
        h$ ^= (schemaPattern == null) ? 0 : this.schemaPattern.hashCode();
        h$ *= 1000003;
        h$ ^= (functionNamePattern == null) ? 0 : this.functionNamePattern.hashCode();
        return h$;
    }

    static final class Builder extends Database.Function.Filter.Builder {
        private String catalogName;
        private String schemaPattern;
        private String functionNamePattern;

        Builder() {
        }

        /**
         * Copies the three values from an existing filter so individual ones can be replaced
         * before build().
         */
        Builder(Database.Function.Filter source) {
            this.catalogName = source.catalogName();
            this.schemaPattern = source.schemaPattern();
            this.functionNamePattern = source.functionNamePattern();
        }

        @Override
        public Database.Function.Filter.Builder catalogName(@Nullable String catalogName) {
            this.catalogName = catalogName;
            return this;
        }

        @Override
        public Database.Function.Filter.Builder schemaPattern(@Nullable String schemaPattern) {
            this.schemaPattern = schemaPattern;
            return this;
        }

        @Override
        public Database.Function.Filter.Builder functionNamePattern(@Nullable String functionNamePattern) {
            this.functionNamePattern = functionNamePattern;
            return this;
        }

        @Override
        public Database.Function.Filter build() {
            return new AutoValue_Database_Function_Filter(
                    this.catalogName,
                    this.schemaPattern,
                    this.functionNamePattern);
        }
    }

}
