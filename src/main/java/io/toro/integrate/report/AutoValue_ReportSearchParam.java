/*
 * Immutable set of optional report filters: name, path, version and title, any of which may be
 * null. The nested Builder enforces nothing, so build() succeeds with any combination, including
 * all four unset, which is what ReportSearchParam.empty() returns. equals and hashCode treat null
 * as a value of its own, so two parameter sets match only when the same fields are unset and the
 * rest are equal.
 */
package io.toro.integrate.report;

import javax.annotation.Nullable;

final class AutoValue_ReportSearchParam extends ReportSearchParam {

  private final String name;

  private final String path;

  private final String version;

  private final String title;

  private static final long serialVersionUID = -9057094714311286506L;

  private AutoValue_ReportSearchParam(
      @Nullable String name,
      @Nullable String path,
      @Nullable String version,
      @Nullable String title) {
    this.name = name;
    this.path = path;
    this.version = version;
    this.title = title;
  }

  @Nullable
  @Override
  public String name() {
    return name;
  }

  @Nullable
  @Override
  public String path() {
    return path;
  }

  @Nullable
  @Override
  public String version() {
    return version;
  }

  @Nullable
  @Override
  public String title() {
    return title;
  }

  @Override
  public String toString() {
    return "ReportSearchParam{"
        + "name=" + name + ", "
        + "path=" + path + ", "
        + "version=" + version + ", "
        + "title=" + title
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ReportSearchParam) {
      ReportSearchParam that = (ReportSearchParam) o;
      // Every field is compared null-safely because, unlike in Report, none of them is guaranteed
      // to be present.
      return ((this.name == null) ? (that.name() == null) : this.name.equals(that.name()))
          && ((this.path == null) ? (that.path() == null) : this.path.equals(that.path()))
          && ((this.version == null) ? (that.version() == null) : this.version.equals(that.version()))
          && ((this.title == null) ? (that.title() == null) : this.title.equals(that.title()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Each unset field contributes 0 before the next multiply, so an all-null instance hashes to 1
    // multiplied four times by 1000003 in wrapping int arithmetic.
    h$ ^= (name == null) ? 0 : name.hashCode();
    h$ *= 1000003;
    h$ ^= (path == null) ? 0 : path.hashCode();
    h$ *= 1000003;
    h$ ^= (version == null) ? 0 : version.hashCode();
    h$ *= 1000003;
    h$ ^= (title == null) ? 0 : title.hashCode();
    return h$;
  }

  static final class Builder extends ReportSearchParam.Builder {
    private String name;
    private String path;
    private String version;
    private String title;
    Builder() {
    }
    Builder(ReportSearchParam source) {
      this.name = source.name();
      this.path = source.path();
      this.version = source.version();
      this.title = source.title();
    }
    @Override
    public ReportSearchParam.Builder name(@Nullable String name) {
      this.name = name;
      return this;
    }
    @Override
    public ReportSearchParam.Builder path(@Nullable String path) {
      this.path = path;
      return this;
    }
    @Override
    public ReportSearchParam.Builder version(@Nullable String version) {
      this.version = version;
      return this;
    }
    @Override
    public ReportSearchParam.Builder title(@Nullable String title) {
      this.title = title;
      return this;
    }
    /**
     * There is no required-property check because every field is optional, so this build never
     * throws.
     */
    @Override
    public ReportSearchParam build() {
      return new AutoValue_ReportSearchParam(
          this.name,
          this.path,
          this.version,
          this.title);
    }
  }

}
