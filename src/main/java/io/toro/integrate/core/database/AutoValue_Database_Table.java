/*
 * Holds an immutable set of ten nullable string properties describing a table, exposed through
 * accessors that Jackson serializes under the names given in each @JsonProperty annotation.
 * Instances come only from the nested Builder. Callers set any subset of properties with chained
 * setters, then call build, which passes the builder's current values to the private constructor
 * without checking any of them. Equality and hashing are value-based over all ten properties.
 * Because equals accepts any Database.Table and reads the other side through its accessors, this
 * class can equal another implementation holding the same values.
 */
package io.toro.integrate.core.database;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.annotation.Nullable;

final class AutoValue_Database_Table extends Database.Table {

  private final String catalogName;
  private final String schemaName;
  private final String name;
  private final String type;
  private final String remarks;
  private final String typeCatalog;
  private final String typeSchema;
  private final String typeName;
  private final String selfReferencingColumnName;
  private final String refGeneration;

  /**
   * Private, so Builder.build is the only way to create an instance; every argument may be null
   * and is stored as given.
   */
  private AutoValue_Database_Table(
      @Nullable String catalogName,
      @Nullable String schemaName,
      @Nullable String name,
      @Nullable String type,
      @Nullable String remarks,
      @Nullable String typeCatalog,
      @Nullable String typeSchema,
      @Nullable String typeName,
      @Nullable String selfReferencingColumnName,
      @Nullable String refGeneration) {
    this.catalogName = catalogName;
    this.schemaName = schemaName;
    this.name = name;
    this.type = type;
    this.remarks = remarks;
    this.typeCatalog = typeCatalog;
    this.typeSchema = typeSchema;
    this.typeName = typeName;
    this.selfReferencingColumnName = selfReferencingColumnName;
    this.refGeneration = refGeneration;
  }

  /**
   * The JSON name tableCatalogName differs from the accessor name, and schemaName and type are
   * likewise written as tableSchemaName and tableType, while toString uses the plain field names;
   * renaming one side does not rename the other.
   */
  @Nullable
  @JsonProperty("tableCatalogName")
  @Override
  public String catalogName() {
    return catalogName;
  }

  @Nullable
  @JsonProperty("tableSchemaName")
  @Override
  public String schemaName() {
    return schemaName;
  }

  @Nullable
  @JsonProperty("name")
  @Override
  public String name() {
    return name;
  }

  @Nullable
  @JsonProperty("tableType")
  @Override
  public String type() {
    return type;
  }

  @Nullable
  @JsonProperty("remarks")
  @Override
  public String remarks() {
    return remarks;
  }

  @Nullable
  @JsonProperty("typeCatalog")
  @Override
  public String typeCatalog() {
    return typeCatalog;
  }

  @Nullable
  @JsonProperty("typeSchema")
  @Override
  public String typeSchema() {
    return typeSchema;
  }

  @Nullable
  @JsonProperty("typeName")
  @Override
  public String typeName() {
    return typeName;
  }

  @Nullable
  @JsonProperty("selfReferencingColumnName")
  @Override
  public String selfReferencingColumnName() {
    return selfReferencingColumnName;
  }

  @Nullable
  @JsonProperty("refGeneration")
  @Override
  public String refGeneration() {
    return refGeneration;
  }

  /**
   * String concatenation prints a null property as the text null, so here an unset property and
   * one holding the string "null" look the same.
   */
  @Override
  public String toString() {
    return "Table{"
        + "catalogName=" + catalogName + ", "
        + "schemaName=" + schemaName + ", "
        + "name=" + name + ", "
        + "type=" + type + ", "
        + "remarks=" + remarks + ", "
        + "typeCatalog=" + typeCatalog + ", "
        + "typeSchema=" + typeSchema + ", "
        + "typeName=" + typeName + ", "
        + "selfReferencingColumnName=" + selfReferencingColumnName + ", "
        + "refGeneration=" + refGeneration
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    // Identity shortcut that skips all ten property comparisons when an object is compared with
    // itself.
    if (o == this) {
      return true;
    }
    // Matching on the abstract type rather than on this class lets any Database.Table with equal
    // values count as equal. Each property comparison is null-safe: two nulls are equal, while a
    // null against a value is not.
    if (o instanceof Database.Table) {
      Database.Table that = (Database.Table) o;
      return (this.catalogName == null ? that.catalogName() == null : this.catalogName.equals(that.catalogName()))
          && (this.schemaName == null ? that.schemaName() == null : this.schemaName.equals(that.schemaName()))
          && (this.name == null ? that.name() == null : this.name.equals(that.name()))
          && (this.type == null ? that.type() == null : this.type.equals(that.type()))
          && (this.remarks == null ? that.remarks() == null : this.remarks.equals(that.remarks()))
          && (this.typeCatalog == null ? that.typeCatalog() == null : this.typeCatalog.equals(that.typeCatalog()))
          && (this.typeSchema == null ? that.typeSchema() == null : this.typeSchema.equals(that.typeSchema()))
          && (this.typeName == null ? that.typeName() == null : this.typeName.equals(that.typeName()))
          && (this.selfReferencingColumnName == null ? that.selfReferencingColumnName() == null : this.selfReferencingColumnName.equals(that.selfReferencingColumnName()))
          && (this.refGeneration == null ? that.refGeneration() == null : this.refGeneration.equals(that.refGeneration()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the properties in declaration order by multiplying by 1000003 and XOR-ing in each
    // hash, with a null adding 0; int overflow simply wraps. For example, the same string held in
    // name is mixed in at the third step, but in catalogName at the first, so the two tables
    // usually get different codes. It must use the same ten properties as equals.
    int h = 1;
    h *= 1000003;
    h ^= (catalogName == null) ? 0 : this.catalogName.hashCode();
    h *= 1000003;
    h ^= (schemaName == null) ? 0 : this.schemaName.hashCode();
    h *= 1000003;
    h ^= (name == null) ? 0 : this.name.hashCode();
    h *= 1000003;
    h ^= (type == null) ? 0 : this.type.hashCode();
    h *= 1000003;
    h ^= (remarks == null) ? 0 : this.remarks.hashCode();
    h *= 1000003;
    h ^= (typeCatalog == null) ? 0 : this.typeCatalog.hashCode();
    h *= 1000003;
    h ^= (typeSchema == null) ? 0 : this.typeSchema.hashCode();
    h *= 1000003;
    h ^= (typeName == null) ? 0 : this.typeName.hashCode();
    h *= 1000003;
    h ^= (selfReferencingColumnName == null) ? 0 : this.selfReferencingColumnName.hashCode();
    h *= 1000003;
    h ^= (refGeneration == null) ? 0 : this.refGeneration.hashCode();
    return h;
  }

  /**
   * Mutable holder of pending values with no locking. Each setter overwrites one property and
   * returns this for chaining, and build can be called again to get further instances holding the
   * values current at that moment.
   */
  static final class Builder extends Database.Table.Builder {
    private String catalogName;
    private String schemaName;
    private String name;
    private String type;
    private String remarks;
    private String typeCatalog;
    private String typeSchema;
    private String typeName;
    private String selfReferencingColumnName;
    private String refGeneration;
    /**
     * Starts with every property null, which build accepts, so an untouched builder yields a table
     * whose properties are all null.
     */
    Builder() {
    }
    /**
     * Copies each property from an existing table so a caller can change a few values and build a
     * modified copy, while the source keeps its own values.
     */
    Builder(Database.Table source) {
      this.catalogName = source.catalogName();
      this.schemaName = source.schemaName();
      this.name = source.name();
      this.type = source.type();
      this.remarks = source.remarks();
      this.typeCatalog = source.typeCatalog();
      this.typeSchema = source.typeSchema();
      this.typeName = source.typeName();
      this.selfReferencingColumnName = source.selfReferencingColumnName();
      this.refGeneration = source.refGeneration();
    }
    @Override
    public Database.Table.Builder catalogName(@Nullable String catalogName) {
      this.catalogName = catalogName;
      return this;
    }
    @Override
    public Database.Table.Builder schemaName(@Nullable String schemaName) {
      this.schemaName = schemaName;
      return this;
    }
    @Override
    public Database.Table.Builder name(@Nullable String name) {
      this.name = name;
      return this;
    }
    @Override
    public Database.Table.Builder type(@Nullable String type) {
      this.type = type;
      return this;
    }
    @Override
    public Database.Table.Builder remarks(@Nullable String remarks) {
      this.remarks = remarks;
      return this;
    }
    @Override
    public Database.Table.Builder typeCatalog(@Nullable String typeCatalog) {
      this.typeCatalog = typeCatalog;
      return this;
    }
    @Override
    public Database.Table.Builder typeSchema(@Nullable String typeSchema) {
      this.typeSchema = typeSchema;
      return this;
    }
    @Override
    public Database.Table.Builder typeName(@Nullable String typeName) {
      this.typeName = typeName;
      return this;
    }
    @Override
    public Database.Table.Builder selfReferencingColumnName(@Nullable String selfReferencingColumnName) {
      this.selfReferencingColumnName = selfReferencingColumnName;
      return this;
    }
    @Override
    public Database.Table.Builder refGeneration(@Nullable String refGeneration) {
      this.refGeneration = refGeneration;
      return this;
    }
    @Override
    public Database.Table build() {
      return new AutoValue_Database_Table(
          this.catalogName,
          this.schemaName,
          this.name,
          this.type,
          this.remarks,
          this.typeCatalog,
          this.typeSchema,
          this.typeName,
          this.selfReferencingColumnName,
          this.refGeneration);
    }
  }

}
