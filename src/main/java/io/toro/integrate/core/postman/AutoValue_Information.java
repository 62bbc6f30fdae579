/*
 * Immutable value for a Postman collection's info block: name and schema are required; id,
 * description and version are optional. Each is written to JSON under the key on its accessor,
 * with the id under _postman_id. Instances come from the Builder, either empty or seeded from an
 * existing value by toBuilder, and build refuses to finish without name and schema. Equality and
 * hashing cover all five fields, treating two nulls as equal.
 */
package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonProperty;
import javax.annotation.Nullable;

final class AutoValue_Information extends Information {

  private final String name;

  @Nullable
  private final String postmanId;

  @Nullable
  private final StringOrObjectProperty description;

  @Nullable
  private final StringOrObjectProperty version;

  private final String schema;

  /**
   * Private; reached only from Builder.build, which has already checked that name and schema are
   * non-null.
   */
  private AutoValue_Information(
      String name,
      @Nullable String postmanId,
      @Nullable StringOrObjectProperty description,
      @Nullable StringOrObjectProperty version,
      String schema) {
    this.name = name;
    this.postmanId = postmanId;
    this.description = description;
    this.version = version;
    this.schema = schema;
  }

  @JsonProperty("name")
  @Override
  public String name() {
    return name;
  }

  @JsonProperty("_postman_id")
  @Nullable
  @Override
  public String postmanId() {
    return postmanId;
  }

  @JsonProperty("description")
  @Nullable
  @Override
  public StringOrObjectProperty description() {
    return description;
  }

  @JsonProperty("version")
  @Nullable
  @Override
  public StringOrObjectProperty version() {
    return version;
  }

  @JsonProperty("schema")
  @Override
  public String schema() {
    return schema;
  }

  @Override
  public String toString() {
    return "Information{"
        + "name=" + name + ", "
        + "postmanId=" + postmanId + ", "
        + "description=" + description + ", "
        + "version=" + version + ", "
        + "schema=" + schema
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Information) {
      Information that = (Information) o;
      // name and schema are compared directly because build guarantees them; the three optional
      // fields are compared null-safely.
      return this.name.equals(that.name())
          && (this.postmanId == null ? that.postmanId() == null : this.postmanId.equals(that.postmanId()))
          && (this.description == null ? that.description() == null : this.description.equals(that.description()))
          && (this.version == null ? that.version() == null : this.version.equals(that.version()))
          && this.schema.equals(that.schema());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= name.hashCode();
    h$ *= 1000003;
    // Optional fields contribute 0 when null, keeping hashCode consistent with equals.
    h$ ^= (postmanId == null) ? 0 : postmanId.hashCode();
    h$ *= 1000003;
    h$ ^= (description == null) ? 0 : description.hashCode();
    h$ *= 1000003;
    h$ ^= (version == null) ? 0 : version.hashCode();
    h$ *= 1000003;
    h$ ^= schema.hashCode();
    return h$;
  }

  @Override
  public Information.Builder toBuilder() {
    // Returns a new builder filled from this value, so callers can change some fields and build a
    // copy while this instance stays as it is.
    return new AutoValue_Information.Builder(this);
  }

  static final class Builder extends Information.Builder {
    private String name;
    private String postmanId;
    private StringOrObjectProperty description;
    private StringOrObjectProperty version;
    private String schema;
    Builder() {
    }
    /**
     * Copies each field through the source's accessors; name and schema from a built value are
     * non-null, so build on this builder succeeds unchanged.
     */
    Builder(Information source) {
      this.name = source.name();
      this.postmanId = source.postmanId();
      this.description = source.description();
      this.version = source.version();
      this.schema = source.schema();
    }
    @Override
    public Information.Builder name(String name) {
      // Null is rejected at once, unlike the optional setters, so a missing name can only come
      // from never calling this setter.
      if (name == null) {
        throw new NullPointerException("Null name");
      }
      this.name = name;
      return this;
    }
    @Override
    public Information.Builder postmanId(String postmanId) {
      this.postmanId = postmanId;
      return this;
    }
    @Override
    public Information.Builder description(StringOrObjectProperty description) {
      this.description = description;
      return this;
    }
    @Override
    public Information.Builder version(StringOrObjectProperty version) {
      this.version = version;
      return this;
    }
    @Override
    public Information.Builder schema(String schema) {
      if (schema == null) {
        throw new NullPointerException("Null schema");
      }
      this.schema = schema;
      return this;
    }
    @Override
    public Information build() {
      // Lists every missing required property, not just the first; a builder with neither set
      // fails with "Missing required properties: name schema".
      if (this.name == null
          || this.schema == null) {
        StringBuilder missing = new StringBuilder();
        if (this.name == null) {
          missing.append(" name");
        }
        if (this.schema == null) {
          missing.append(" schema");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Information(
          this.name,
          this.postmanId,
          this.description,
          this.version,
          this.schema);
    }
  }

}
