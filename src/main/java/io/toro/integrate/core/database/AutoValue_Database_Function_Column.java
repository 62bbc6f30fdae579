/*
 * Holds one immutable description of a function column as eighteen values; catalogName,
 * schemaName, remarks, columnDefault and specificName may be null, and the other thirteen are
 * required. The mutable nested Builder collects values, either from scratch or copied from an
 * existing Database.Function.Column, and its build() is the only path to the private constructor,
 * so a built instance always has all thirteen required values. equals and hashCode cover all
 * eighteen fields, toString lists them in declaration order, and each accessor carries a Jackson
 * property name matching its field for JSON output.
 */
package io.toro.integrate.core.database;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.annotation.Nullable;

final class AutoValue_Database_Function_Column extends Database.Function.Column {

    /**
     * All fields are final and assigned once, and every field type is String, Short or Integer,
     * all immutable, so an instance cannot change after build().
     */
    private final String catalogName;
    private final String schemaName;
    private final String name;
    private final String columnName;
    private final Short columnType;
    /**
     * dataType, precision, length, charOctetLength and position are Integer, while columnType,
     * scale, radix and nullable are Short; since the setters take Short for the latter, values
     * outside the Short range cannot be stored there.
     */
    private final Integer dataType;
    private final String typeName;
    private final Integer precision;
    private final Integer length;
    private final Short scale;
    private final Short radix;
    /**
     * nullable (a Short) and isNullable (a String) are separate required values; nothing here
     * relates one to the other, and equality compares each on its own.
     */
    private final Short nullable;
    private final String remarks;
    private final String columnDefault;
    private final Integer charOctetLength;
    private final Integer position;
    private final String isNullable;
    private final String specificName;

    /**
     * Private and unchecked; the parameter order must match the order in which build() passes
     * values, and because precision and length are adjacent Integer parameters, swapping them
     * would still compile, so keep both lists aligned.
     */
    private AutoValue_Database_Function_Column(
            @Nullable String catalogName,
            @Nullable String schemaName,
            String name,
            String columnName,
            Short columnType,
            Integer dataType,
            String typeName,
            Integer precision,
            Integer length,
            Short scale,
            Short radix,
            Short nullable,
            @Nullable String remarks,
            @Nullable String columnDefault,
            Integer charOctetLength,
            Integer position,
            String isNullable,
            @Nullable String specificName) {
        this.catalogName = catalogName;
        this.schemaName = schemaName;
        this.name = name;
        this.columnName = columnName;
        this.columnType = columnType;
        this.dataType = dataType;
        this.typeName = typeName;
        this.precision = precision;
        this.length = length;
        this.scale = scale;
        this.radix = radix;
        this.nullable = nullable;
        this.remarks = remarks;
        this.columnDefault = columnDefault;
        this.charOctetLength = charOctetLength;
        this.position = position;
        this.isNullable = isNullable;
        this.specificName = specificName;
    }

    /**
     * Like the other accessors, it returns the stored value as is; the JsonProperty name fixes the
     * JSON key, so renaming the method alone does not change the serialized output.
     */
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
    @JsonProperty("columnName")
    public String columnName() {
        return columnName;
    }

    @Override
    @JsonProperty("columnType")
    public Short columnType() {
        return columnType;
    }

    @Override
    @JsonProperty("dataType")
    public Integer dataType() {
        return dataType;
    }

    @Override
    @JsonProperty("typeName")
    public String typeName() {
        return typeName;
    }

    @Override
    @JsonProperty("precision")
    public Integer precision() {
        return precision;
    }

    @Override
    @JsonProperty("length")
    public Integer length() {
        return length;
    }

    @Override
    @JsonProperty("scale")
    public Short scale() {
        return scale;
    }

    @Override
    @JsonProperty("radix")
    public Short radix() {
        return radix;
    }

    @Override
    @JsonProperty("nullable")
    public Short nullable() {
        return nullable;
    }

    @Override
    @Nullable
    @JsonProperty("remarks")
    public String remarks() {
        return remarks;
    }

    @Override
    @Nullable
    @JsonProperty("columnDefault")
    public String columnDefault() {
        return columnDefault;
    }

    @Override
    @JsonProperty("charOctetLength")
    public Integer charOctetLength() {
        return charOctetLength;
    }

    @Override
    @JsonProperty("position")
    public Integer position() {
        return position;
    }

    @Override
    @JsonProperty("isNullable")
    public String isNullable() {
        return isNullable;
    }

    @Override
    @Nullable
    @JsonProperty("specificName")
    public String specificName() {
        return specificName;
    }

    @Override
    public String toString() {
        // Prints nulls as the text null and uses only the short label Column, so the output does
        // not name the enclosing Function type.
        return "Column{"
                + "catalogName=" + catalogName + ", "
                + "schemaName=" + schemaName + ", "
                + "name=" + name + ", "
                + "columnName=" + columnName + ", "
                + "columnType=" + columnType + ", "
                + "dataType=" + dataType + ", "
                + "typeName=" + typeName + ", "
                + "precision=" + precision + ", "
                + "length=" + length + ", "
                + "scale=" + scale + ", "
                + "radix=" + radix + ", "
                + "nullable=" + nullable + ", "
                + "remarks=" + remarks + ", "
                + "columnDefault=" + columnDefault + ", "
                + "charOctetLength=" + charOctetLength + ", "
                + "position=" + position + ", "
                + "isNullable=" + isNullable + ", "
                + "specificName=" + specificName
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        // The identity shortcut returns true before any field work; a null or non-Column argument
        // fails instanceof and falls through to false.
        if (o == this) {
            return true;
        }
        if (o instanceof Database.Function.Column) {
            Database.Function.Column that = (Database.Function.Column) o;
            // Compares through the other object's accessors, so any Database.Function.Column
            // implementation can be equal; the thirteen required fields are dereferenced without
            // null checks because build() guarantees them, and boxed Short and Integer values are
            // compared by value with equals rather than by reference, so two separately boxed
            // 1000s still match.
            return ((this.catalogName == null) ? (that.catalogName() == null) : this.catalogName.equals(that.catalogName()))
                    && ((this.schemaName == null) ? (that.schemaName() == null) : this.schemaName.equals(that.schemaName()))
                    && this.name.equals(that.name())
                    && this.columnName.equals(that.columnName())
                    && this.columnType.equals(that.columnType())
                    && this.dataType.equals(that.dataType())
                    && this.typeName.equals(that.typeName())
                    && this.precision.equals(that.precision())
                    && this.length.equals(that.length())
                    && this.scale.equals(that.scale())
                    && this.radix.equals(that.radix())
                    && this.nullable.equals(that.nullable())
                    && ((this.remarks == null) ? (that.remarks() == null) : this.remarks.equals(that.remarks()))
                    && ((this.columnDefault == null) ? (that.columnDefault() == null) : this.columnDefault.equals(that.columnDefault()))
                    && this.charOctetLength.equals(that.charOctetLength())
                    && this.position.equals(that.position())
                    && this.isNullable.equals(that.isNullable())
                    && ((this.specificName == null) ? (that.specificName() == null) : this.specificName.equals(that.specificName()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 1, then for each field in equals order multiplies by 1000003 and XORs in its
        // hash, with null giving 0. With catalogName and schemaName both null, h$ becomes 1000003,
        // then 1000003 * 1000003 wrapped to -721379959, before name is folded in.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (catalogName == null) ? 0 : this.catalogName.hashCode();
        h$ *= 1000003;
        h$ ^= (schemaName == null) ? 0 : this.schemaName.hashCode();
        h$ *= 1000003;
        h$ ^= this.name.hashCode();
        h$ *= 1000003;
        h$ ^= this.columnName.hashCode();
        h$ *= 1000003;
        h$ ^= this.columnType.hashCode();
        h$ *= 1000003;
        h$ ^= this.dataType.hashCode();
        h$ *= 1000003;
        h$ ^= this.typeName.hashCode();
        h$ *= 1000003;
        h$ ^= this.precision.hashCode();
        h$ *= 1000003;
        h$ ^= this.length.hashCode();
        h$ *= 1000003;
        h$ ^= this.scale.hashCode();
        h$ *= 1000003;
        h$ ^= this.radix.hashCode();
        h$ *= 1000003;
        h$ ^= this.nullable.hashCode();
        h$ *= 1000003;
        h$ ^= (remarks == null) ? 0 : this.remarks.hashCode();
        h$ *= 1000003;
        h$ ^= (columnDefault == null) ? 0 : this.columnDefault.hashCode();
        h$ *= 1000003;
        h$ ^= this.charOctetLength.hashCode();
        h$ *= 1000003;
        h$ ^= this.position.hashCode();
        h$ *= 1000003;
        h$ ^= this.isNullable.hashCode();
        h$ *= 1000003;
        // The final XOR uses specificName, so a change to only the last field still changes the
        // hash; h$ is returned without further mixing.
        h$ ^= (specificName == null) ? 0 : this.specificName.hashCode();
        return h$;
    }

    /**
     * Keeps the same eighteen fields but lets any of them be null until build() checks the
     * required ones; it has no synchronization, so one instance should not be filled from several
     * threads at once.
     */
    static final class Builder extends Database.Function.Column.Builder {
        private String catalogName;
        private String schemaName;
        private String name;
        private String columnName;
        private Short columnType;
        private Integer dataType;
        private String typeName;
        private Integer precision;
        private Integer length;
        private Short scale;
        private Short radix;
        private Short nullable;
        private String remarks;
        private String columnDefault;
        private Integer charOctetLength;
        private Integer position;
        private String isNullable;
        private String specificName;

        Builder() {
        }

        /**
         * Copies all eighteen values from an existing column, so a caller can override a few
         * properties and build a modified copy.
         */
        Builder(Database.Function.Column source) {
            this.catalogName = source.catalogName();
            this.schemaName = source.schemaName();
            this.name = source.name();
            this.columnName = source.columnName();
            this.columnType = source.columnType();
            this.dataType = source.dataType();
            this.typeName = source.typeName();
            this.precision = source.precision();
            this.length = source.length();
            this.scale = source.scale();
            this.radix = source.radix();
            this.nullable = source.nullable();
            this.remarks = source.remarks();
            this.columnDefault = source.columnDefault();
            this.charOctetLength = source.charOctetLength();
            this.position = source.position();
            this.isNullable = source.isNullable();
            this.specificName = source.specificName();
        }

        @Override
        public Database.Function.Column.Builder catalogName(@Nullable String catalogName) {
            this.catalogName = catalogName;
            return this;
        }

        @Override
        public Database.Function.Column.Builder schemaName(@Nullable String schemaName) {
            this.schemaName = schemaName;
            return this;
        }

        /**
         * Like every setter here, it accepts null even for a required property and returns this
         * for chaining; the null is reported only by build().
         */
        @Override
        public Database.Function.Column.Builder name(String name) {
            this.name = name;
            return this;
        }

        @Override
        public Database.Function.Column.Builder columnName(String columnName) {
            this.columnName = columnName;
            return this;
        }

        @Override
        public Database.Function.Column.Builder columnType(Short columnType) {
            this.columnType = columnType;
            return this;
        }

        @Override
        public Database.Function.Column.Builder dataType(Integer dataType) {
            this.dataType = dataType;
            return this;
        }

        @Override
        public Database.Function.Column.Builder typeName(String typeName) {
            this.typeName = typeName;
            return this;
        }

        @Override
        public Database.Function.Column.Builder precision(Integer precision) {
            this.precision = precision;
            return this;
        }

        @Override
        public Database.Function.Column.Builder length(Integer length) {
            this.length = length;
            return this;
        }

        @Override
        public Database.Function.Column.Builder scale(Short scale) {
            this.scale = scale;
            return this;
        }

        @Override
        public Database.Function.Column.Builder radix(Short radix) {
            this.radix = radix;
            return this;
        }

        @Override
        public Database.Function.Column.Builder nullable(Short nullable) {
            this.nullable = nullable;
            return this;
        }

        @Override
        public Database.Function.Column.Builder remarks(@Nullable String remarks) {
            this.remarks = remarks;
            return this;
        }

        @Override
        public Database.Function.Column.Builder columnDefault(@Nullable String columnDefault) {
            this.columnDefault = columnDefault;
            return this;
        }

        @Override
        public Database.Function.Column.Builder charOctetLength(Integer charOctetLength) {
            this.charOctetLength = charOctetLength;
            return this;
        }

        @Override
        public Database.Function.Column.Builder position(Integer position) {
            this.position = position;
            return this;
        }

        @Override
        public Database.Function.Column.Builder isNullable(String isNullable) {
            this.isNullable = isNullable;
            return this;
        }

        @Override
        public Database.Function.Column.Builder specificName(@Nullable String specificName) {
            this.specificName = specificName;
            return this;
        }

        @Override
        public Database.Function.Column build() {
            // Checks the thirteen required fields in declaration order and appends each missing
            // name after a space, so one exception lists them all. For example, a builder given
            // only name and columnName fails with "Missing required properties: columnType
            // dataType typeName precision length scale radix nullable charOctetLength position
            // isNullable".
            String missing = "";
            if (this.name == null) {
                missing += " name";
            }
            if (this.columnName == null) {
                missing += " columnName";
            }
            if (this.columnType == null) {
                missing += " columnType";
            }
            if (this.dataType == null) {
                missing += " dataType";
            }
            if (this.typeName == null) {
                missing += " typeName";
            }
            if (this.precision == null) {
                missing += " precision";
            }
            if (this.length == null) {
                missing += " length";
            }
            if (this.scale == null) {
                missing += " scale";
            }
            if (this.radix == null) {
                missing += " radix";
            }
            if (this.nullable == null) {
                missing += " nullable";
            }
            if (this.charOctetLength == null) {
                missing += " charOctetLength";
            }
            if (this.position == null) {
                missing += " position";
            }
            if (this.isNullable == null) {
                missing += " isNullable";
            }
            // An empty string means nothing was appended; when the exception is thrown the builder
            // keeps its values, so the caller can set the missing ones and call build() again.
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // Passes the builder's current values, so later setter calls on the same builder do
            // not affect this instance, and calling build() again without changes yields a new,
            // equal instance.
            return new AutoValue_Database_Function_Column(
                    this.catalogName,
                    this.schemaName,
                    this.name,
                    this.columnName,
                    this.columnType,
                    this.dataType,
                    this.typeName,
                    this.precision,
                    this.length,
                    this.scale,
                    this.radix,
                    this.nullable,
                    this.remarks,
                    this.columnDefault,
                    this.charOctetLength,
                    this.position,
                    this.isNullable,
                    this.specificName);
        }
    }

}
