/*
 * Holds an immutable file reference with two optional strings, src and content, exposed as JSON
 * properties of the same names and compared by value. The nested Builder has no required
 * properties, so build always succeeds, even when neither field is set.
 */
package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_File extends File {

  private final @javax.annotation.Nullable String src;

  private final @javax.annotation.Nullable String content;

  private AutoValue_File(
      @javax.annotation.Nullable String src,
      @javax.annotation.Nullable String content) {
    this.src = src;
    this.content = content;
  }

  @Override
  @javax.annotation.Nullable
  @JsonProperty("src")
  public String src() {
    return src;
  }

  @Override
  @javax.annotation.Nullable
  @JsonProperty("content")
  public String content() {
    return content;
  }

  @Override
  public String toString() {
    return "File{"
        + "src=" + src + ", "
        + "content=" + content
        + "}";
  }

  /**
   * Accepts any File; each field matches when both sides are null or the strings are equal.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof File) {
      File that = (File) o;
      return (this.src == null ? that.src() == null : this.src.equals(that.src()))
          && (this.content == null ? that.content() == null : this.content.equals(that.content()));
    }
    return false;
  }

  /**
   * Folds src and then content into the hash by multiplying by 1000003 and XORing; a null field
   * adds 0.
   */
  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= (src == null) ? 0 : this.src.hashCode();
    h *= 1000003;
    h ^= (content == null) ? 0 : this.content.hashCode();
    return h;
  }

  @Override
  public File.Builder toBuilder() {
    return new AutoValue_File.Builder(this);
  }

  static final class Builder extends File.Builder {
    private String src;
    private String content;
    Builder() {
    }
    /**
     * Copies both fields from any File so that toBuilder can derive a changed copy.
     */
    Builder(File source) {
      this.src = source.src();
      this.content = source.content();
    }
    @Override
    public File.Builder src(@javax.annotation.Nullable String src) {
      this.src = src;
      return this;
    }
    @Override
    public File.Builder content(@javax.annotation.Nullable String content) {
      this.content = content;
      return this;
    }
    @Override
    public File build() {
      return new AutoValue_File(
          this.src,
          this.content);
    }
  }

}
