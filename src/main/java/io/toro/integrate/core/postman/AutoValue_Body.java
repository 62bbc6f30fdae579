/*
 * Carries the concrete state of a Body: an optional mode, raw text and file, two required
 * parameter lists for urlencoded and formdata content, and a required disabled flag. Accessors
 * expose the fields to Jackson for output. equals and hashCode compare every field, so bodies with
 * the same contents are interchangeable as map keys. The nested Builder is filled by setters or by
 * copying an existing Body, and build() refuses to finish while a required property is unset.
 */
package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import javax.annotation.Nullable;

final class AutoValue_Body extends Body {

  private final Body.Mode mode;
  private final String raw;
  private final List<RequestParameter> urlencoded;
  private final List<RequestParameter> formdata;
  private final File file;
  private final boolean disabled;

  private AutoValue_Body(
      @Nullable Body.Mode mode,
      @Nullable String raw,
      List<RequestParameter> urlencoded,
      List<RequestParameter> formdata,
      @Nullable File file,
      boolean disabled) {
    this.mode = mode;
    this.raw = raw;
    this.urlencoded = urlencoded;
    this.formdata = formdata;
    this.file = file;
    this.disabled = disabled;
  }

  @Override
  @Nullable @JsonProperty("mode")
  public Body.Mode mode() {
    return mode;
  }

  @Override
  @Nullable @JsonProperty("raw")
  public String raw() {
    return raw;
  }

  /**
   * When writing JSON, Jackson omits this property if the list is null or empty, so an empty
   * urlencoded list produces no key at all. formdata below follows the same rule.
   */
  @Override
  @JsonProperty("urlencoded")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  public List<RequestParameter> urlencoded() {
    return urlencoded;
  }

  @Override
  @JsonProperty("formdata")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  public List<RequestParameter> formdata() {
    return formdata;
  }

  @Override
  @Nullable @JsonProperty("file")
  public File file() {
    return file;
  }

  @Override
  @JsonProperty("disabled")
  public boolean disabled() {
    return disabled;
  }

  @Override
  public String toString() {
    return "Body{"
        + "mode=" + mode + ", "
        + "raw=" + raw + ", "
        + "urlencoded=" + urlencoded + ", "
        + "formdata=" + formdata + ", "
        + "file=" + file + ", "
        + "disabled=" + disabled
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Body) {
      Body that = (Body) o;
      // The lists are compared with List.equals, so the same parameters in a different order make
      // two bodies unequal. The lists are dereferenced directly because build() guarantees they
      // are non-null.
      return (this.mode == null ? that.mode() == null : this.mode.equals(that.mode()))
          && (this.raw == null ? that.raw() == null : this.raw.equals(that.raw()))
          && this.urlencoded.equals(that.urlencoded())
          && this.formdata.equals(that.formdata())
          && (this.file == null ? that.file() == null : this.file.equals(that.file()))
          && this.disabled == that.disabled();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= (this.mode == null) ? 0 : this.mode.hashCode();
    h *= 1000003;
    h ^= (this.raw == null) ? 0 : this.raw.hashCode();
    h *= 1000003;
    h ^= this.urlencoded.hashCode();
    h *= 1000003;
    h ^= this.formdata.hashCode();
    h *= 1000003;
    h ^= (this.file == null) ? 0 : this.file.hashCode();
    h *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode gives for true and false, so the flag mixes in
    // the same way a boxed Boolean would.
    h ^= this.disabled ? 1231 : 1237;
    return h;
  }

  @Override
  public Body.Builder toBuilder() {
    return new Builder(this);
  }

  static final class Builder extends Body.Builder {
    private Body.Mode mode;
    private String raw;
    private List<RequestParameter> urlencoded;
    private List<RequestParameter> formdata;
    private File file;
    /**
     * Kept boxed so that null can mean "never set", which build() checks for. The setter takes a
     * primitive boolean and boxes it.
     */
    private Boolean disabled;
    Builder() {
    }
    Builder(Body source) {
      this.mode = source.mode();
      this.raw = source.raw();
      // The copy takes the same list references as the source rather than new lists, so the
      // builder and the original Body share those list objects.
      this.urlencoded = source.urlencoded();
      this.formdata = source.formdata();
      this.file = source.file();
      this.disabled = source.disabled();
    }
    @Override
    public Body.Builder mode(@Nullable Body.Mode mode) {
      this.mode = mode;
      return this;
    }
    @Override
    public Body.Builder raw(@Nullable String raw) {
      this.raw = raw;
      return this;
    }
    @Override
    public Body.Builder urlencoded(List<RequestParameter> urlencoded) {
      this.urlencoded = urlencoded;
      return this;
    }
    @Override
    public Body.Builder formdata(List<RequestParameter> formdata) {
      this.formdata = formdata;
      return this;
    }
    @Override
    public Body.Builder file(@Nullable File file) {
      this.file = file;
      return this;
    }
    @Override
    public Body.Builder disabled(boolean disabled) {
      this.disabled = disabled;
      return this;
    }
    @Override
    public Body build() {
      // urlencoded, formdata and disabled are the required properties. For example, a builder with
      // only mode and raw set throws "Missing required properties: urlencoded formdata disabled".
      String missing = "";
      if (this.urlencoded == null) {
        missing += " urlencoded";
      }
      if (this.formdata == null) {
        missing += " formdata";
      }
      if (this.disabled == null) {
        missing += " disabled";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The unboxing of disabled here cannot meet null, because the check above has already thrown
      // in that case.
      return new AutoValue_Body(
          this.mode,
          this.raw,
          this.urlencoded,
          this.formdata,
          this.file,
          this.disabled);
    }
  }

}
