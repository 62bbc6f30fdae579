/*
 * Immutable value object for four optional notification search filters, plus a builder that
 * collects them. The constructor is private, so instances come only from the nested Builder. build
 * copies whatever has been set and leaves unset fields null, so it never fails. equals and
 * hashCode compare and mix all four fields, and each step tolerates null.
 */
package io.toro.marketplace;

import javax.annotation.Nullable;

final class AutoValue_NotificationSearchParam extends NotificationSearchParam {

  private static final long serialVersionUID = 3253495729248560089L;

  private final String name;

  private final Boolean viewed;

  private final String organizationName;

  private final String applicationName;

  /**
   * No argument is checked, so every field may be null.
   */
  private AutoValue_NotificationSearchParam(
      @Nullable String name,
      @Nullable Boolean viewed,
      @Nullable String organizationName,
      @Nullable String applicationName) {
    this.name = name;
    this.viewed = viewed;
    this.organizationName = organizationName;
    this.applicationName = applicationName;
  }

  @Nullable 
  @Override
  public String name() {
    return name;
  }

  @Nullable 
  @Override
  public Boolean viewed() {
    return viewed;
  }

  @Nullable 
  @Override
  public String organizationName() {
    return organizationName;
  }

  @Nullable 
  @Override
  public String applicationName() {
    return applicationName;
  }

  @Override
  public String toString() {
    return "NotificationSearchParam{"
        + "name=" + name + ", "
        + "viewed=" + viewed + ", "
        + "organizationName=" + organizationName + ", "
        + "applicationName=" + applicationName
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any NotificationSearchParam and reads the other side through its accessors, so only
    // the four values decide equality.
    if (o instanceof NotificationSearchParam) {
      NotificationSearchParam that = (NotificationSearchParam) o;
      // Boolean.equals tells false apart from null, so a filter for unviewed items differs from
      // one with no viewed filter.
      return ((this.name == null) ? (that.name() == null) : this.name.equals(that.name()))
           && ((this.viewed == null) ? (that.viewed() == null) : this.viewed.equals(that.viewed()))
           && ((this.organizationName == null) ? (that.organizationName() == null) : this.organizationName.equals(that.organizationName()))
           && ((this.applicationName == null) ? (that.applicationName() == null) : this.applicationName.equals(that.applicationName()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Fields are mixed in declaration order: each step multiplies by 1000003 and XORs in the
    // field's hash, or 0 for null. Reordering the fields changes the hash but not equality.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (name == null) ? 0 : this.name.hashCode();
    h$ *= 1000003;
    h$ ^= (viewed == null) ? 0 : this.viewed.hashCode();
    h$ *= 1000003;
    h$ ^= (organizationName == null) ? 0 : this.organizationName.hashCode();
    h$ *= 1000003;
    h$ ^= (applicationName == null) ? 0 : this.applicationName.hashCode();
    return h$;
  }

  /**
   * Holds mutable copies of the four fields until build. Setters return the same builder for
   * chaining, and the builder can be reused after build because build does not reset it.
   */
  static final class Builder extends NotificationSearchParam.Builder {
    private String name;
    private Boolean viewed;
    private String organizationName;
    private String applicationName;
    Builder() {
    }
    /**
     * Starts from an existing instance's values, so a caller can change some filters and build a
     * new object.
     */
    Builder(NotificationSearchParam source) {
      this.name = source.name();
      this.viewed = source.viewed();
      this.organizationName = source.organizationName();
      this.applicationName = source.applicationName();
    }
    @Override
    public NotificationSearchParam.Builder name(@Nullable String name) {
      this.name = name;
      return this;
    }
    @Override
    public NotificationSearchParam.Builder viewed(@Nullable Boolean viewed) {
      this.viewed = viewed;
      return this;
    }
    @Override
    public NotificationSearchParam.Builder organizationName(@Nullable String organizationName) {
      this.organizationName = organizationName;
      return this;
    }
    @Override
    public NotificationSearchParam.Builder applicationName(@Nullable String applicationName) {
      this.applicationName = applicationName;
      return this;
    }
    @Override
    public NotificationSearchParam build() {
      // Nothing is required, so calling build on a fresh builder yields an instance with all four
      // fields null.
      return new AutoValue_NotificationSearchParam(
          this.name,
          this.viewed,
          this.organizationName,
          this.applicationName);
    }
  }

}
