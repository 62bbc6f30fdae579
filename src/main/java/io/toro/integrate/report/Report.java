/*
 * Public report metadata type. Its accessors define the JSON keys, and instances come from
 * AutoValue_Report through builder(), builder(Report) or toBuilder(). During deserialization
 * Jackson feeds each JSON key to the Builder setter with the matching @JsonProperty and then calls
 * build(), so a payload lacking name, path, version or title fails there.
 */
package io.toro.integrate.report;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.Serializable;

import javax.annotation.Nullable;

/**
 * Basic report metadata model
 */
@JsonDeserialize(builder = AutoValue_Report.Builder.class)
public abstract class Report implements Serializable {

  private static final long serialVersionUID = -9052801880394028802L;

  @Nullable
  @JsonProperty("id")
  public abstract String id();

  @JsonProperty("name")
  public abstract String name();

  @JsonProperty("path")
  public abstract String path();

  @JsonProperty("version")
  public abstract String version();

  @JsonProperty("title")
  public abstract String title();

  @Nullable
  @JsonProperty("favicon")
  public abstract String favicon();

  @Nullable
  @JsonProperty("description")
  public abstract String description();

  public static Builder builder() {
    // Presets version to "1.0.0", so a new report needs only name, path and title before it can be
    // built; a later version() call overrides the preset.
    return new AutoValue_Report.Builder()
        .version("1.0.0");
  }

  public static Builder builder(Report report) {
    return new AutoValue_Report.Builder(report);
  }

  /**
   * Returns a builder holding this report's values; edits to it leave this instance untouched
   * because a built report keeps its values in final fields.
   */
  public Builder toBuilder() {
    return builder(this);
  }

  public abstract static class Builder {
    @JsonProperty("id")
    public abstract Builder id(String id);

    @JsonProperty("name")
    public abstract Builder name(String name);

    @JsonProperty("path")
    public abstract Builder path(String path);

    @JsonProperty("version")
    public abstract Builder version(String version);

    @JsonProperty("title")
    public abstract Builder title(String title);

    @JsonProperty("favicon")
    public abstract Builder favicon(String favicon);

    @JsonProperty("description")
    public abstract Builder description(String description);

    public abstract Report build();
  }

}
