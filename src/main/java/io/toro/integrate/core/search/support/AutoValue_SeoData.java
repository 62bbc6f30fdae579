/*
 * Holds the three SEO strings of an article as an immutable value, and maps keywords() to the JSON
 * key meta_keywords rather than a key matching the accessor name. All three properties are
 * required: the Builder rejects null in each setter, and build() refuses to construct while any is
 * unset, so every field is non-null once built. equals, hashCode and toString cover the three
 * strings in the same order.
 */
package io.toro.integrate.core.search.support;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_SeoData extends SeoData {

  private final String metaTitle;

  private final String metaDescription;

  private final String keywords;

  private AutoValue_SeoData(
      String metaTitle,
      String metaDescription,
      String keywords) {
    this.metaTitle = metaTitle;
    this.metaDescription = metaDescription;
    this.keywords = keywords;
  }

  @JsonProperty("meta_title")

  @Override
  public String metaTitle() {
    return metaTitle;
  }

  @JsonProperty("meta_description")

  @Override
  public String metaDescription() {
    return metaDescription;
  }

  @JsonProperty("meta_keywords")

  @Override
  public String keywords() {
    return keywords;
  }

  @Override
  public String toString() {
    return "SeoData{"
        + "metaTitle=" + metaTitle + ", "
        + "metaDescription=" + metaDescription + ", "
        + "keywords=" + keywords
        + "}";
  }

  /**
   * No null checks are needed on this side, since build() guarantees all three fields; the other
   * SeoData is read through its accessors.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SeoData) {
      SeoData that = (SeoData) o;
      return this.metaTitle.equals(that.metaTitle())
          && this.metaDescription.equals(that.metaDescription())
          && this.keywords.equals(that.keywords());
    }
    return false;
  }

  /**
   * Uses the same multiply-by-1000003-then-XOR scheme as Article, applied to the three strings in
   * declaration order. Swapping the metaTitle and metaDescription values therefore changes the
   * intermediate steps and normally the hash.
   */
  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= metaTitle.hashCode();
    h *= 1000003;
    h ^= metaDescription.hashCode();
    h *= 1000003;
    h ^= keywords.hashCode();
    return h;
  }

  static final class Builder extends SeoData.Builder {
    private String metaTitle;
    private String metaDescription;
    private String keywords;

    @Override
    public SeoData.Builder metaTitle(String metaTitle) {
      if (metaTitle == null) {
        throw new NullPointerException("Null metaTitle");
      }
      this.metaTitle = metaTitle;
      return this;
    }

    @Override
    public SeoData.Builder metaDescription(String metaDescription) {
      if (metaDescription == null) {
        throw new NullPointerException("Null metaDescription");
      }
      this.metaDescription = metaDescription;
      return this;
    }

    @Override
    public SeoData.Builder keywords(String keywords) {
      if (keywords == null) {
        throw new NullPointerException("Null keywords");
      }
      this.keywords = keywords;
      return this;
    }

    /**
     * Lists every unset property before throwing. With only keywords missing, the message is
     * Missing required properties: keywords.
     */
    @Override
    public SeoData build() {
      String missing = "";
      if (this.metaTitle == null) {
        missing += " metaTitle";
      }
      if (this.metaDescription == null) {
        missing += " metaDescription";
      }
      if (this.keywords == null) {
        missing += " keywords";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_SeoData(
          this.metaTitle,
          this.metaDescription,
          this.keywords);
    }
  }

}
