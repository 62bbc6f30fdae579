/*
 * Immutable report metadata record with seven string properties: id, favicon and description may
 * be null, while name, path, version and title must be present. The nested Builder gathers the
 * values, and its build() is the only caller of the private constructor, rejecting any missing
 * required property with one IllegalStateException. Because build() guarantees the four required
 * fields, equals and hashCode call methods on them directly and guard only the three nullable
 * ones. The getters carry @JsonProperty keys that match those on Report.Builder, so JSON written
 * from an instance reads back through the builder.
 */
package io.toro.integrate.report;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.annotation.Nullable;

final class AutoValue_Report extends Report {

  private final String id;

  private final String name;

  private final String path;

  private final String version;

  private final String title;

  private final String favicon;

  private final String description;

  private static final long serialVersionUID = -9052801880394028802L;

  private AutoValue_Report(
      @Nullable String id,
      String name,
      String path,
      String version,
      String title,
      @Nullable String favicon,
      @Nullable String description) {
    this.id = id;
    this.name = name;
    this.path = path;
    this.version = version;
    this.title = title;
    this.favicon = favicon;
    this.description = description;
  }

  @Nullable
  @JsonProperty(value = "id")
  @Override
  public String id() {
    return id;
  }

  @JsonProperty(value = "name")
  @Override
  public String name() {
    return name;
  }

  @JsonProperty(value = "path")
  @Override
  public String path() {
    return path;
  }

  @JsonProperty(value = "version")
  @Override
  public String version() {
    return version;
  }

  @JsonProperty(value = "title")
  @Override
  public String title() {
    return title;
  }

  @Nullable
  @JsonProperty(value = "favicon")
  @Override
  public String favicon() {
    return favicon;
  }

  @Nullable
  @JsonProperty(value = "description")
  @Override
  public String description() {
    return description;
  }

  @Override
  public String toString() {
    return "Report{"
        + "id=" + id + ", "
        + "name=" + name + ", "
        + "path=" + path + ", "
        + "version=" + version + ", "
        + "title=" + title + ", "
        + "favicon=" + favicon + ", "
        + "description=" + description
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Report) {
      Report that = (Report) o;
      // Nullable fields count as equal when both sides are null. Required fields skip that check
      // because build() refuses to create an instance with any of them null.
      return ((this.id == null) ? (that.id() == null) : this.id.equals(that.id()))
          && (this.name.equals(that.name()))
          && (this.path.equals(that.path()))
          && (this.version.equals(that.version()))
          && (this.title.equals(that.title()))
          && ((this.favicon == null) ? (that.favicon() == null) : this.favicon.equals(that.favicon()))
          && ((this.description == null) ? (that.description() == null) : this.description.equals(that.description()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // A null field contributes 0 in its slot, which keeps hashCode consistent with equals: two
    // instances that are both missing an id still hash alike.
    h$ ^= (id == null) ? 0 : id.hashCode();
    h$ *= 1000003;
    h$ ^= name.hashCode();
    h$ *= 1000003;
    h$ ^= path.hashCode();
    h$ *= 1000003;
    h$ ^= version.hashCode();
    h$ *= 1000003;
    h$ ^= title.hashCode();
    h$ *= 1000003;
    h$ ^= (favicon == null) ? 0 : favicon.hashCode();
    h$ *= 1000003;
    h$ ^= (description == null) ? 0 : description.hashCode();
    return h$;
  }

  static final class Builder extends Report.Builder {
    private String id;
    private String name;
    private String path;
    private String version;
    private String title;
    private String favicon;
    private String description;
    Builder() {
    }
    /**
     * Copies all seven values, nulls included, so toBuilder() followed by build() with no edits
     * gives a report equal to the source.
     */
    Builder(Report source) {
      this.id = source.id();
      this.name = source.name();
      this.path = source.path();
      this.version = source.version();
      this.title = source.title();
      this.favicon = source.favicon();
      this.description = source.description();
    }
    @Override
    public Report.Builder id(@Nullable String id) {
      this.id = id;
      return this;
    }
    @Override
    public Report.Builder name(String name) {
      this.name = name;
      return this;
    }
    @Override
    public Report.Builder path(String path) {
      this.path = path;
      return this;
    }
    @Override
    public Report.Builder version(String version) {
      this.version = version;
      return this;
    }
    @Override
    public Report.Builder title(String title) {
      this.title = title;
      return this;
    }
    @Override
    public Report.Builder favicon(@Nullable String favicon) {
      this.favicon = favicon;
      return this;
    }
    @Override
    public Report.Builder description(@Nullable String description) {
      this.description = description;
      return this;
    }
    @Override
    public Report build() {
      // Only the four required properties are checked, so a report may be built without id,
      // favicon or description. Report.builder() presets version to "1.0.0", so a caller starting
      // there trips this check only for name, path or title, unless version was set back to null.
      String missing = "";
      if (this.name == null) {
        missing += " name";
      }
      if (this.path == null) {
        missing += " path";
      }
      if (this.version == null) {
        missing += " version";
      }
      if (this.title == null) {
        missing += " title";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Report(
          this.id,
          this.name,
          this.path,
          this.version,
          this.title,
          this.favicon,
          this.description);
    }
  }

}
