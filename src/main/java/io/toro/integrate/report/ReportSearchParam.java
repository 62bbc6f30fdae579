/*
 * Public set of optional filters over report name, path and title, plus version, built through
 * AutoValue_ReportSearchParam. empty() gives an instance with every filter null.
 */
package io.toro.integrate.report;

import java.io.Serializable;

import javax.annotation.Nullable;

/**
 * Report search parameter
 */
public abstract class ReportSearchParam implements Serializable {

  private static final long serialVersionUID = -9057094714311286506L;

  /**
   * These constants hold the same strings as the four filter property names.
   */
  public static final String NAME = "name";
  public static final String PATH = "path";
  public static final String VERSION = "version";
  public static final String TITLE = "title";

  @Nullable
  public abstract String name();

  @Nullable
  public abstract String path();

  @Nullable
  public abstract String version();

  @Nullable
  public abstract String title();

  /**
   * Builds without setting any filter; the builder has no required fields, so this call cannot
   * throw.
   */
  public static ReportSearchParam empty() {
    return builder().build();
  }

  public static Builder builder() {
    return new AutoValue_ReportSearchParam.Builder();
  }

  public abstract static class Builder {
    public abstract Builder name(String name);

    public abstract Builder path(String path);

    public abstract Builder version(String version);

    public abstract Builder title(String title);

    public abstract ReportSearchParam build();
  }
}
