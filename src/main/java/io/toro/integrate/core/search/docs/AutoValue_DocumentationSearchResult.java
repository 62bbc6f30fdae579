/*
 * Holds one immutable documentation hit with a required URL and title and an optional description,
 * compared and hashed by value. Jackson reads a hit from JSON through its Builder. url() and
 * title() reject null as soon as they are called, while build() reports any that are unset
 * together.
 */
package io.toro.integrate.core.search.docs;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.annotation.Nullable;

final class AutoValue_DocumentationSearchResult extends DocumentationSearchResult {

  private final String url;

  private final String title;

  private final String desc;

  /**
   * Only Builder.build() calls this, after it has checked url and title, so only desc can be null.
   */
  private AutoValue_DocumentationSearchResult(
      String url,
      String title,
      @Nullable String desc) {
    this.url = url;
    this.title = title;
    this.desc = desc;
  }

  @JsonProperty("url")
  @Override
  public String url() {
    return url;
  }

  @JsonProperty("title")
  @Override
  public String title() {
    return title;
  }

  @Nullable
  @JsonProperty("desc")
  @Override
  public String desc() {
    return desc;
  }

  @Override
  public String toString() {
    return "DocumentationSearchResult{"
        + "url=" + url + ", "
        + "title=" + title + ", "
        + "desc=" + desc
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DocumentationSearchResult) {
      DocumentationSearchResult that = (DocumentationSearchResult) o;
      // desc is compared in a null-safe way: two hits that both lack a description are equal.
      return (this.url.equals(that.url()))
          && (this.title.equals(that.title()))
          && ((this.desc == null) ? (that.desc() == null) : this.desc.equals(that.desc()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.url.hashCode();
    h *= 1000003;
    h ^= this.title.hashCode();
    h *= 1000003;
    // A null desc contributes 0, which matches equals treating two null descriptions as equal.
    h ^= (this.desc == null) ? 0 : this.desc.hashCode();
    return h;
  }

  static final class Builder extends DocumentationSearchResult.Builder {
    private String url;
    private String title;
    private String desc;
    /**
     * Throws at once on null, so a bad value is caught where it is set rather than at build().
     */
    @Override
    public DocumentationSearchResult.Builder url(String url) {
      if (url == null) {
        throw new NullPointerException("Null url");
      }
      this.url = url;
      return this;
    }
    @Override
    public DocumentationSearchResult.Builder title(String title) {
      if (title == null) {
        throw new NullPointerException("Null title");
      }
      this.title = title;
      return this;
    }
    @Override
    public DocumentationSearchResult.Builder desc(@Nullable String desc) {
      this.desc = desc;
      return this;
    }
    @Override
    public DocumentationSearchResult build() {
      // Lists every unset required property, for example "Missing required properties: url title"
      // when neither was set; desc is never reported.
      String missing = "";
      if (this.url == null) {
        missing += " url";
      }
      if (this.title == null) {
        missing += " title";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_DocumentationSearchResult(
          this.url,
          this.title,
          this.desc);
    }
  }

}
