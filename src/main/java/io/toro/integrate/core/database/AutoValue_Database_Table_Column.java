/*
 * Holds an immutable description of one table column through twenty-one properties. Six of them
 * (dataType, columnSize, radix, nullable, charOctetLength, position) are required, and the rest
 * may be null. Callers fill the nested Builder with chained setters, or start from an existing
 * column, then call build. Build rejects any unset required property with an IllegalStateException
 * before handing all values to the private constructor. Because build enforces those six, equals
 * and hashCode call methods on them directly, while every optional property goes through a null
 * check first. Accessors carry @JsonProperty names that match their method names.
 */
package io.toro.integrate.core.database;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.annotation.Nullable;

final class AutoValue_Database_Table_Column extends Database.Table.Column {

  private final String tableCatalogName;
  private final String tableSchemaName;
  private final String tableName;
  private final String name;
  private final Integer dataType;
  private final String dataTypeName;
  private final Integer columnSize;
  private final Integer decimalDigits;
  private final Integer radix;
  /**
   * Required Short, stored independently of the optional string isNullable; nothing here checks
   * that the two agree.
   */
  private final Short nullable;
  private final String remarks;
  private final String defaultValue;
  private final Integer charOctetLength;
  private final Integer position;
  private final String isNullable;
  private final String scopeCatalog;
  private final String scopeSchema;
  private final String scopeTable;
  private final Short sourceDataType;
  private final String autoIncrement;
  private final String generatedColumn;
  /**
   * Pins the serialization identity of the class. If instances are serialized, changing this value
   * makes previously written instances fail to deserialize with an InvalidClassException.
   */
  private static final long serialVersionUID = -7690217994974033334L;

  private AutoValue_Database_Table_Column(
      @Nullable String tableCatalogName,
      @Nullable String tableSchemaName,
      @Nullable String tableName,
      @Nullable String name,
      Integer dataType,
      @Nullable String dataTypeName,
      Integer columnSize,
      @Nullable Integer decimalDigits,
      Integer radix,
      Short nullable,
      @Nullable String remarks,
      @Nullable String defaultValue,
      Integer charOctetLength,
      Integer position,
      @Nullable String isNullable,
      @Nullable String scopeCatalog,
      @Nullable String scopeSchema,
      @Nullable String scopeTable,
      @Nullable Short sourceDataType,
      @Nullable String autoIncrement,
      @Nullable String generatedColumn) {
    this.tableCatalogName = tableCatalogName;
    this.tableSchemaName = tableSchemaName;
    this.tableName = tableName;
    this.name = name;
    this.dataType = dataType;
    this.dataTypeName = dataTypeName;
    this.columnSize = columnSize;
    this.decimalDigits = decimalDigits;
    this.radix = radix;
    this.nullable = nullable;
    this.remarks = remarks;
    this.defaultValue = defaultValue;
    this.charOctetLength = charOctetLength;
    this.position = position;
    this.isNullable = isNullable;
    this.scopeCatalog = scopeCatalog;
    this.scopeSchema = scopeSchema;
    this.scopeTable = scopeTable;
    this.sourceDataType = sourceDataType;
    this.autoIncrement = autoIncrement;
    this.generatedColumn = generatedColumn;
  }

  @Nullable
  @JsonProperty("tableCatalogName")
  @Override
  public String tableCatalogName() {
    return tableCatalogName;
  }

  @Nullable
  @JsonProperty("tableSchemaName")
  @Override
  public String tableSchemaName() {
    return tableSchemaName;
  }

  @Nullable
  @JsonProperty("tableName")
  @Override
  public String tableName() {
    return tableName;
  }

  @Nullable
  @JsonProperty("name")
  @Override
  public String name() {
    return name;
  }

  @JsonProperty("dataType")
  @Override
  public Integer dataType() {
    return dataType;
  }

  @Nullable
  @JsonProperty("dataTypeName")
  @Override
  public String dataTypeName() {
    return dataTypeName;
  }

  @JsonProperty("columnSize")
  @Override
  public Integer columnSize() {
    return columnSize;
  }

  /**
   * decimalDigits is optional even though the neighbouring columnSize and radix are required, so
   * callers must handle null from this accessor.
   */
  @Nullable
  @JsonProperty("decimalDigits")
  @Override
  public Integer decimalDigits() {
    return decimalDigits;
  }

  @JsonProperty("radix")
  @Override
  public Integer radix() {
    return radix;
  }

  /**
   * Returns the required Short; the optional string accessor isNullable further down is a separate
   * value and may be null when this one is not.
   */
  @JsonProperty("nullable")
  @Override
  public Short nullable() {
    return nullable;
  }

  @Nullable
  @JsonProperty("remarks")
  @Override
  public String remarks() {
    return remarks;
  }

  @Nullable
  @JsonProperty("defaultValue")
  @Override
  public String defaultValue() {
    return defaultValue;
  }

  @JsonProperty("charOctetLength")
  @Override
  public Integer charOctetLength() {
    return charOctetLength;
  }

  @JsonProperty("position")
  @Override
  public Integer position() {
    return position;
  }

  @Nullable
  @JsonProperty("isNullable")
  @Override
  public String isNullable() {
    return isNullable;
  }

  @Nullable
  @JsonProperty("scopeCatalog")
  @Override
  public String scopeCatalog() {
    return scopeCatalog;
  }

  @Nullable
  @JsonProperty("scopeSchema")
  @Override
  public String scopeSchema() {
    return scopeSchema;
  }

  @Nullable
  @JsonProperty("scopeTable")
  @Override
  public String scopeTable() {
    return scopeTable;
  }

  @Nullable
  @JsonProperty("sourceDataType")
  @Override
  public Short sourceDataType() {
    return sourceDataType;
  }

  @Nullable
  @JsonProperty("autoIncrement")
  @Override
  public String autoIncrement() {
    return autoIncrement;
  }

  @Nullable
  @JsonProperty("generatedColumn")
  @Override
  public String generatedColumn() {
    return generatedColumn;
  }

  /**
   * Lists all twenty-one properties in declaration order, under their field names, with null
   * properties printed as the text null.
   */
  @Override
  public String toString() {
    return "Column{"
        + "tableCatalogName=" + tableCatalogName + ", "
        + "tableSchemaName=" + tableSchemaName + ", "
        + "tableName=" + tableName + ", "
        + "name=" + name + ", "
        + "dataType=" + dataType + ", "
        + "dataTypeName=" + dataTypeName + ", "
        + "columnSize=" + columnSize + ", "
        + "decimalDigits=" + decimalDigits + ", "
        + "radix=" + radix + ", "
        + "nullable=" + nullable + ", "
        + "remarks=" + remarks + ", "
        + "defaultValue=" + defaultValue + ", "
        + "charOctetLength=" + charOctetLength + ", "
        + "position=" + position + ", "
        + "isNullable=" + isNullable + ", "
        + "scopeCatalog=" + scopeCatalog + ", "
        + "scopeSchema=" + scopeSchema + ", "
        + "scopeTable=" + scopeTable + ", "
        + "sourceDataType=" + sourceDataType + ", "
        + "autoIncrement=" + autoIncrement + ", "
        + "generatedColumn=" + generatedColumn
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any Database.Table.Column and reads the other object through its accessors. Required
    // properties use a direct equals call, since this side cannot hold null. Optional ones treat
    // two nulls as equal and a null against a value as different.
    if (o instanceof Database.Table.Column) {
      Database.Table.Column that = (Database.Table.Column) o;
      return (this.tableCatalogName == null ? that.tableCatalogName() == null : this.tableCatalogName.equals(that.tableCatalogName()))
          && (this.tableSchemaName == null ? that.tableSchemaName() == null : this.tableSchemaName.equals(that.tableSchemaName()))
          && (this.tableName == null ? that.tableName() == null : this.tableName.equals(that.tableName()))
          && (this.name == null ? that.name() == null : this.name.equals(that.name()))
          && this.dataType.equals(that.dataType())
          && (this.dataTypeName == null ? that.dataTypeName() == null : this.dataTypeName.equals(that.dataTypeName()))
          && this.columnSize.equals(that.columnSize())
          && (this.decimalDigits == null ? that.decimalDigits() == null : this.decimalDigits.equals(that.decimalDigits()))
          && this.radix.equals(that.radix())
          && this.nullable.equals(that.nullable())
          && (this.remarks == null ? that.remarks() == null : this.remarks.equals(that.remarks()))
          && (this.defaultValue == null ? that.defaultValue() == null : this.defaultValue.equals(that.defaultValue()))
          && this.charOctetLength.equals(that.charOctetLength())
          && this.position.equals(that.position())
          && (this.isNullable == null ? that.isNullable() == null : this.isNullable.equals(that.isNullable()))
          && (this.scopeCatalog == null ? that.scopeCatalog() == null : this.scopeCatalog.equals(that.scopeCatalog()))
          && (this.scopeSchema == null ? that.scopeSchema() == null : this.scopeSchema.equals(that.scopeSchema()))
          && (this.scopeTable == null ? that.scopeTable() == null : this.scopeTable.equals(that.scopeTable()))
          && (this.sourceDataType == null ? that.sourceDataType() == null : this.sourceDataType.equals(that.sourceDataType()))
          && (this.autoIncrement == null ? that.autoIncrement() == null : this.autoIncrement.equals(that.autoIncrement()))
          && (this.generatedColumn == null ? that.generatedColumn() == null : this.generatedColumn.equals(that.generatedColumn()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the same twenty-one properties as equals, in the same order; a property hashed here but
    // ignored by equals would let equal columns get different codes. For example, two columns
    // differing only in position, 3 versus 4, XOR different values at the position step.
    // Integer.hashCode is the value itself, and multiplying by the odd 1000003 is invertible
    // modulo 2^32, so the codes stay different through the remaining seven multiplications.
    int h = 1;
    h *= 1000003;
    h ^= (tableCatalogName == null) ? 0 : this.tableCatalogName.hashCode();
    h *= 1000003;
    h ^= (tableSchemaName == null) ? 0 : this.tableSchemaName.hashCode();
    h *= 1000003;
    h ^= (tableName == null) ? 0 : this.tableName.hashCode();
    h *= 1000003;
    h ^= (name == null) ? 0 : this.name.hashCode();
    h *= 1000003;
    h ^= this.dataType.hashCode();
    h *= 1000003;
    h ^= (dataTypeName == null) ? 0 : this.dataTypeName.hashCode();
    h *= 1000003;
    h ^= this.columnSize.hashCode();
    h *= 1000003;
    h ^= (decimalDigits == null) ? 0 : this.decimalDigits.hashCode();
    h *= 1000003;
    h ^= this.radix.hashCode();
    h *= 1000003;
    h ^= this.nullable.hashCode();
    h *= 1000003;
    h ^= (remarks == null) ? 0 : this.remarks.hashCode();
    h *= 1000003;
    h ^= (defaultValue == null) ? 0 : this.defaultValue.hashCode();
    h *= 1000003;
    h ^= this.charOctetLength.hashCode();
    h *= 1000003;
    h ^= this.position.hashCode();
    h *= 1000003;
    h ^= (isNullable == null) ? 0 : this.isNullable.hashCode();
    h *= 1000003;
    h ^= (scopeCatalog == null) ? 0 : this.scopeCatalog.hashCode();
    h *= 1000003;
    h ^= (scopeSchema == null) ? 0 : this.scopeSchema.hashCode();
    h *= 1000003;
    h ^= (scopeTable == null) ? 0 : this.scopeTable.hashCode();
    h *= 1000003;
    h ^= (sourceDataType == null) ? 0 : this.sourceDataType.hashCode();
    h *= 1000003;
    h ^= (autoIncrement == null) ? 0 : this.autoIncrement.hashCode();
    h *= 1000003;
    h ^= (generatedColumn == null) ? 0 : this.generatedColumn.hashCode();
    return h;
  }

  /**
   * Mutable holder of pending values with no locking. The required properties start null and must
   * be set, through setters or the copy constructor, before build will succeed.
   */
  static final class Builder extends Database.Table.Column.Builder {
    private String tableCatalogName;
    private String tableSchemaName;
    private String tableName;
    private String name;
    private Integer dataType;
    private String dataTypeName;
    private Integer columnSize;
    private Integer decimalDigits;
    private Integer radix;
    private Short nullable;
    private String remarks;
    private String defaultValue;
    private Integer charOctetLength;
    private Integer position;
    private String isNullable;
    private String scopeCatalog;
    private String scopeSchema;
    private String scopeTable;
    private Short sourceDataType;
    private String autoIncrement;
    private String generatedColumn;
    /**
     * Leaves every property null, so build on a fresh builder fails until all six required ones
     * are set.
     */
    Builder() {
    }
    /**
     * Copies every property from an existing column so a modified copy can be built. If the source
     * returns null for a required property, that null is copied and build rejects it.
     */
    Builder(Database.Table.Column source) {
      this.tableCatalogName = source.tableCatalogName();
      this.tableSchemaName = source.tableSchemaName();
      this.tableName = source.tableName();
      this.name = source.name();
      this.dataType = source.dataType();
      this.dataTypeName = source.dataTypeName();
      this.columnSize = source.columnSize();
      this.decimalDigits = source.decimalDigits();
      this.radix = source.radix();
      this.nullable = source.nullable();
      this.remarks = source.remarks();
      this.defaultValue = source.defaultValue();
      this.charOctetLength = source.charOctetLength();
      this.position = source.position();
      this.isNullable = source.isNullable();
      this.scopeCatalog = source.scopeCatalog();
      this.scopeSchema = source.scopeSchema();
      this.scopeTable = source.scopeTable();
      this.sourceDataType = source.sourceDataType();
      this.autoIncrement = source.autoIncrement();
      this.generatedColumn = source.generatedColumn();
    }
    @Override
    public Database.Table.Column.Builder tableCatalogName(@Nullable String tableCatalogName) {
      this.tableCatalogName = tableCatalogName;
      return this;
    }
    @Override
    public Database.Table.Column.Builder tableSchemaName(@Nullable String tableSchemaName) {
      this.tableSchemaName = tableSchemaName;
      return this;
    }
    @Override
    public Database.Table.Column.Builder tableName(@Nullable String tableName) {
      this.tableName = tableName;
      return this;
    }
    @Override
    public Database.Table.Column.Builder name(@Nullable String name) {
      this.name = name;
      return this;
    }
    /**
     * Accepts null without complaint even though dataType is required; a null is only caught when
     * build runs, which holds for every required setter.
     */
    @Override
    public Database.Table.Column.Builder dataType(Integer dataType) {
      this.dataType = dataType;
      return this;
    }
    @Override
    public Database.Table.Column.Builder dataTypeName(@Nullable String dataTypeName) {
      this.dataTypeName = dataTypeName;
      return this;
    }
    @Override
    public Database.Table.Column.Builder columnSize(Integer columnSize) {
      this.columnSize = columnSize;
      return this;
    }
    @Override
    public Database.Table.Column.Builder decimalDigits(@Nullable Integer decimalDigits) {
      this.decimalDigits = decimalDigits;
      return this;
    }
    @Override
    public Database.Table.Column.Builder radix(Integer radix) {
      this.radix = radix;
      return this;
    }
    @Override
    public Database.Table.Column.Builder nullable(Short nullable) {
      this.nullable = nullable;
      return this;
    }
    @Override
    public Database.Table.Column.Builder remarks(@Nullable String remarks) {
      this.remarks = remarks;
      return this;
    }
    @Override
    public Database.Table.Column.Builder defaultValue(@Nullable String defaultValue) {
      this.defaultValue = defaultValue;
      return this;
    }
    @Override
    public Database.Table.Column.Builder charOctetLength(Integer charOctetLength) {
      this.charOctetLength = charOctetLength;
      return this;
    }
    @Override
    public Database.Table.Column.Builder position(Integer position) {
      this.position = position;
      return this;
    }
    @Override
    public Database.Table.Column.Builder isNullable(@Nullable String isNullable) {
      this.isNullable = isNullable;
      return this;
    }
    @Override
    public Database.Table.Column.Builder scopeCatalog(@Nullable String scopeCatalog) {
      this.scopeCatalog = scopeCatalog;
      return this;
    }
    @Override
    public Database.Table.Column.Builder scopeSchema(@Nullable String scopeSchema) {
      this.scopeSchema = scopeSchema;
      return this;
    }
    @Override
    public Database.Table.Column.Builder scopeTable(@Nullable String scopeTable) {
      this.scopeTable = scopeTable;
      return this;
    }
    @Override
    public Database.Table.Column.Builder sourceDataType(@Nullable Short sourceDataType) {
      this.sourceDataType = sourceDataType;
      return this;
    }
    @Override
    public Database.Table.Column.Builder autoIncrement(@Nullable String autoIncrement) {
      this.autoIncrement = autoIncrement;
      return this;
    }
    @Override
    public Database.Table.Column.Builder generatedColumn(@Nullable String generatedColumn) {
      this.generatedColumn = generatedColumn;
      return this;
    }
    @Override
    public Database.Table.Column build() {
      // Collects the names of all unset required properties instead of stopping at the first, so
      // one exception reports every gap. For example, with dataType and radix unset, each name is
      // appended with a leading space and the message reads Missing required properties: dataType
      // radix.
      String missing = "";
      if (this.dataType == null) {
        missing += " dataType";
      }
      if (this.columnSize == null) {
        missing += " columnSize";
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
      // An empty string means every required property was set. The names appear in the order of
      // the checks above, not the order in which setters were called.
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Optional properties pass through unchecked, so any of them may be null in the result.
      return new AutoValue_Database_Table_Column(
          this.tableCatalogName,
          this.tableSchemaName,
          this.tableName,
          this.name,
          this.dataType,
          this.dataTypeName,
          this.columnSize,
          this.decimalDigits,
          this.radix,
          this.nullable,
          this.remarks,
          this.defaultValue,
          this.charOctetLength,
          this.position,
          this.isNullable,
          this.scopeCatalog,
          this.scopeSchema,
          this.scopeTable,
          this.sourceDataType,
          this.autoIncrement,
          this.generatedColumn);
    }
  }

}
