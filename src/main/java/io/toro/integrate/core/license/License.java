/*
 * Declares the license value type that callers read and that Jackson maps to and from JSON. Every
 * accessor is abstract and bound to a JSON name. Deserialization goes through
 * AutoValue_License.Builder, whose annotated setters receive the fields before build() validates
 * them. builder() starts empty, and toBuilder() starts from an existing license's values.
 */
package io.toro.integrate.core.license;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.Serializable;
import java.util.Date;
import java.util.Properties;

import javax.annotation.Nullable;

@JsonDeserialize(builder = AutoValue_License.Builder.class)
public abstract class License implements Serializable {

  private static final long serialVersionUID = 7631045645017517531L;

  @JsonProperty("holder")
  public abstract String holder();

  @JsonProperty("issueDate")
  public abstract Date issueDate();

  @JsonProperty("goodBeforeDate")
  public abstract Date goodBeforeDate();

  @JsonProperty("type")
  public abstract String type();

  @JsonProperty("planName")
  public abstract String planName();

  @Nullable
  @JsonProperty("productKey")
  public abstract String productKey();

  @JsonProperty("lastCallbackTime")
  public abstract long lastCallbackTime();

  @Nullable
  @JsonProperty("properties")
  public abstract Properties properties();

  /**
   * The new Builder shares this license's field references, so changing one value and calling
   * build() leaves this instance untouched.
   */
  public Builder toBuilder() {
    return new AutoValue_License.Builder(this);
  }

  public static Builder builder() {
    return new AutoValue_License.Builder();
  }

  public abstract static class Builder {

    @JsonProperty("holder")
    public abstract Builder holder(String value);

    @JsonProperty("issueDate")
    public abstract Builder issueDate(Date value);

    @JsonProperty("goodBeforeDate")
    public abstract Builder goodBeforeDate(Date value);

    @JsonProperty("type")
    public abstract Builder type(String value);

    @JsonProperty("planName")
    public abstract Builder planName(String value);

    /**
     * No null check applies here, because build() accepts a missing product key.
     */
    @JsonProperty("productKey")
    public abstract Builder productKey(String value);

    @JsonProperty("lastCallbackTime")
    public abstract Builder lastCallbackTime(long value);

    @JsonProperty("properties")
    public abstract Builder properties(Properties value);

    public abstract License build();
  }
}
