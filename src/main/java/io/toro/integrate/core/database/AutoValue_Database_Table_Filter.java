/*
 * Immutable table filter with three optional texts (catalog name, schema pattern and table name
 * pattern) and a required list of table types. Only its nested Builder calls the private
 * constructor. The builder rejects a null list at the setter and a missing one at build, so types
 * is never null, and equals, hashCode and toString use it without checks.
 */
package io.toro.integrate.core.database;

import java.util.List;
import javax.annotation.Nullable;

final class AutoValue_Database_Table_Filter extends Database.Table.Filter {

  @Nullable
  private final String catalogName;

  @Nullable
  private final String schemaPattern;

  @Nullable
  private final String tableNamePattern;

  private final List<String> types;

  private AutoValue_Database_Table_Filter(
      @Nullable String catalogName,
      @Nullable String schemaPattern,
      @Nullable String tableNamePattern,
      List<String> types) {
    this.catalogName = catalogName;
    this.schemaPattern = schemaPattern;
    this.tableNamePattern = tableNamePattern;
    // The list is stored as the builder received it, without a copy, so later changes to the
    // caller's list show through this filter, its equality and its hash.
    this.types = types;
  }

  @Nullable
  @Override
  public String catalogName() {
    return catalogName;
  }

  @Nullable
  @Override
  public String schemaPattern() {
    return schemaPattern;
  }

  @Nullable
  @Override
  public String tableNamePattern() {
    return tableNamePattern;
  }

  @Override
  public List<String> types() {
    return types;
  }

  @Override
  public String toString() {
    return "Filter{"
        + "catalogName=" + catalogName + ", "
        + "schemaPattern=" + schemaPattern + ", "
        + "tableNamePattern=" + tableNamePattern + ", "
        + "types=" + types
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Database.Table.Filter) {
      Database.Table.Filter that = (Database.Table.Filter) o;
      return (this.catalogName == null ? that.catalogName() == null : this.catalogName.equals(that.catalogName()))
          && (this.schemaPattern == null ? that.schemaPattern() == null : this.schemaPattern.equals(that.schemaPattern()))
          && (this.tableNamePattern == null ? that.tableNamePattern() == null : this.tableNamePattern.equals(that.tableNamePattern()))
          && this.types.equals(that.types());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (catalogName == null) ? 0 : catalogName.hashCode();
    h$ *= 1000003;
    h$ ^= (schemaPattern == null) ? 0 : schemaPattern.hashCode();
    h$ *= 1000003;
    h$ ^= (tableNamePattern == null) ? 0 : tableNamePattern.hashCode();
    h$ *= 1000003;
    // The list hash also depends on order; an empty list contributes 1, the List hash of no
    // elements.
    h$ ^= types.hashCode();
    return h$;
  }

  static final class Builder extends Database.Table.Filter.Builder {
    private String catalogName;
    private String schemaPattern;
    private String tableNamePattern;
    private List<String> types;
    Builder() {
    }
    @Override
    public Database.Table.Filter.Builder catalogName(String catalogName) {
      this.catalogName = catalogName;
      return this;
    }
    @Override
    public Database.Table.Filter.Builder schemaPattern(String schemaPattern) {
      this.schemaPattern = schemaPattern;
      return this;
    }
    @Override
    public Database.Table.Filter.Builder tableNamePattern(String tableNamePattern) {
      this.tableNamePattern = tableNamePattern;
      return this;
    }
    @Override
    public Database.Table.Filter.Builder types(List<String> types) {
      // Null is refused at once, so a null list fails where it is passed and not later at build.
      if (types == null) {
        throw new NullPointerException("Null types");
      }
      this.types = types;
      return this;
    }
    @Override
    public Database.Table.Filter build() {
      // Reached when types was never set, while the other fields may stay null; the message then
      // reads "Missing required properties: types".
      if (this.types == null) {
        String missing = " types";
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Database_Table_Filter(
          this.catalogName,
          this.schemaPattern,
          this.tableNamePattern,
          this.types);
    }
  }

}
