/*
 * Immutable column filter of three optional texts (catalog name, schema pattern and column name
 * pattern), any of which may be null. Only the nested Builder calls the private constructor, and
 * its setters just store values, so build always succeeds and leaves unset fields null. equals and
 * hashCode treat null as a value of its own.
 */
package io.toro.integrate.core.database;

import javax.annotation.Nullable;

final class AutoValue_Database_Table_Column_Filter extends Database.Table.Column.Filter {

  @Nullable
  private final String catalogName;

  @Nullable
  private final String schemaPattern;

  @Nullable
  private final String columnNamePattern;

  /**
   * Takes the three values in the order the builder passes them; no argument is checked.
   */
  private AutoValue_Database_Table_Column_Filter(
      @Nullable String catalogName,
      @Nullable String schemaPattern,
      @Nullable String columnNamePattern) {
    this.catalogName = catalogName;
    this.schemaPattern = schemaPattern;
    this.columnNamePattern = columnNamePattern;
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
  public String columnNamePattern() {
    return columnNamePattern;
  }

  @Override
  public String toString() {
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
    if (o instanceof Database.Table.Column.Filter) {
      Database.Table.Column.Filter that = (Database.Table.Column.Filter) o;
      // Each field matches when both sides are null or both are equal, so a filter with only a
      // catalog set equals another with that catalog and no patterns.
      return (this.catalogName == null ? that.catalogName() == null : this.catalogName.equals(that.catalogName()))
          && (this.schemaPattern == null ? that.schemaPattern() == null : this.schemaPattern.equals(that.schemaPattern()))
          && (this.columnNamePattern == null ? that.columnNamePattern() == null : this.columnNamePattern.equals(that.columnNamePattern()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // A null field XORs in 0, which leaves the running value only multiplied at that step.
    h$ ^= (catalogName == null) ? 0 : catalogName.hashCode();
    h$ *= 1000003;
    h$ ^= (schemaPattern == null) ? 0 : schemaPattern.hashCode();
    h$ *= 1000003;
    h$ ^= (columnNamePattern == null) ? 0 : columnNamePattern.hashCode();
    return h$;
  }

  /**
   * Mutable builder whose setters accept null and return this for chaining; one builder can build
   * repeatedly, each call making a new filter from its current values.
   */
  static final class Builder extends Database.Table.Column.Filter.Builder {
    private String catalogName;
    private String schemaPattern;
    private String columnNamePattern;
    Builder() {
    }
    @Override
    public Database.Table.Column.Filter.Builder catalogName(String catalogName) {
      this.catalogName = catalogName;
      return this;
    }
    @Override
    public Database.Table.Column.Filter.Builder schemaPattern(String schemaPattern) {
      this.schemaPattern = schemaPattern;
      return this;
    }
    @Override
    public Database.Table.Column.Filter.Builder columnNamePattern(String columnNamePattern) {
      this.columnNamePattern = columnNamePattern;
      return this;
    }
    @Override
    public Database.Table.Column.Filter build() {
      // No field is required, so an empty builder gives a filter whose three values are all null.
      return new AutoValue_Database_Table_Column_Filter(
          this.catalogName,
          this.schemaPattern,
          this.columnNamePattern);
    }
  }

}
