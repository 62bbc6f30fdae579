/*
 * Holds an immutable set of three optional strings, catalogName, schemaPattern and
 * columnNamePattern, any of which may be null. Values are gathered in the mutable nested Builder,
 * which starts empty or copied from an existing filter, and build() always succeeds because no
 * property is required. Unlike the Function and Column values, the accessors carry no JsonProperty
 * names.
 */
package io.toro.integrate.core.database;

import javax.annotation.Nullable;

final class AutoValue_Database_Function_Column_Filter extends Database.Function.Column.Filter {
    private final String catalogName;
    private final String schemaPattern;
    private final String columnNamePattern;

    /**
     * Private, reached only through Builder.build(); it stores the three values as given, nulls
     * included.
     */
    private AutoValue_Database_Function_Column_Filter(
            @Nullable String catalogName,
            @Nullable String schemaPattern,
            @Nullable String columnNamePattern) {
        this.catalogName = catalogName;
        this.schemaPattern = schemaPattern;
        this.columnNamePattern = columnNamePattern;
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
    public String columnNamePattern() {
        return columnNamePattern;
    }

    @Override
    public String toString() {
        // Prints the short label Filter, the same label the function filter uses, so toString
        // output alone does not tell the two filter kinds apart.
        return "Filter{"
                + "catalogName=" + catalogName + ", "
                + "schemaPattern=" + schemaPattern + ", "
                + "columnNamePattern=" + columnNamePattern
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Database.Function.Column.Filter) {
            Database.Function.Column.Filter that = (Database.Function.Column.Filter) o;
            // Matches any Database.Function.Column.Filter implementation with the same three
            // values; every field is compared null-safely, so two filters built from an empty
            // builder are equal.
            return ((this.catalogName == null) ? (that.catalogName() == null) : this.catalogName.equals(that.catalogName()))
                    && ((this.schemaPattern == null) ? (that.schemaPattern() == null) : this.schemaPattern.equals(that.schemaPattern()))
                    && ((this.columnNamePattern == null) ? (that.columnNamePattern() == null) : this.columnNamePattern.equals(that.columnNamePattern()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // With all three fields null the result is 583896283, which is 1000003 cubed wrapped to 32
        // bits; a function filter with all three values null gets the same hash.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (catalogName == null) ? 0 : this.catalogName.hashCode();
        h$ *= 1000003;
        h$ ^= (schemaPattern == null) ? 0 : this.schemaPattern.hashCode();
        h$ *= 1000003;
        h$ ^= (columnNamePattern == null) ? 0 : this.columnNamePattern.hashCode();
        return h$;
    }

    static final class Builder extends Database.Function.Column.Filter.Builder {
        private String catalogName;
        private String schemaPattern;
        private String columnNamePattern;

        Builder() {
        }

        /**
         * Copies the three values from an existing filter so individual ones can be replaced
         * before build().
         */
        Builder(Database.Function.Column.Filter source) {
            this.catalogName = source.catalogName();
            this.schemaPattern = source.schemaPattern();
            this.columnNamePattern = source.columnNamePattern();
        }

        @Override
        public Database.Function.Column.Filter.Builder catalogName(@Nullable String catalogName) {
            this.catalogName = catalogName;
            return this;
        }

        @Override
        public Database.Function.Column.Filter.Builder schemaPattern(@Nullable String schemaPattern) {
            this.schemaPattern = schemaPattern;
            return this;
        }

        @Override
        public Database.Function.Column.Filter.Builder columnNamePattern(@Nullable String columnNamePattern) {
            this.columnNamePattern = columnNamePattern;
            return this;
        }

        @Override
        public Database.Function.Column.Filter build() {
            // No required-property check here, so an untouched builder yields a filter whose three
            // values are null.
            return new AutoValue_Database_Function_Column_Filter(
                    this.catalogName,
                    this.schemaPattern,
                    this.columnNamePattern);
        }
    }

}
