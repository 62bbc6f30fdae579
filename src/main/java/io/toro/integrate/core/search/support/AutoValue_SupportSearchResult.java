/*
 * Holds one support search hit with six required fields, built only through the nested Builder.
 * Each setter rejects null at once, and build checks that all six were set before calling the
 * private constructor, so every instance has non-null fields. Jackson serializes the getters under
 * their annotated names, and equals and hashCode compare all six fields.
 */
package io.toro.integrate.core.search.support;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_SupportSearchResult extends SupportSearchResult {

  private final String title;

  private final String group;

  private final String description;

  private final String type;

  private final String url;

  private final Source source;

  /**
   * Private, so the Builder is the only way in; it passes fields already checked for null.
   */
  private AutoValue_SupportSearchResult(
      String title,
      String group,
      String description,
      String type,
      String url,
      Source source) {
    this.title = title;
    this.group = group;
    this.description = description;
    this.type = type;
    this.url = url;
    this.source = source;
  }

  @JsonProperty("title")
  @Override
  public String title() {
    return title;
  }

  @JsonProperty("group")
  @Override
  public String group() {
    return group;
  }

  /**
   * Serialized under the JSON name "desc", not "description".
   */
  @JsonProperty("desc")
  @Override
  public String description() {
    return description;
  }

  @JsonProperty("type")
  @Override
  public String type() {
    return type;
  }

  @JsonProperty("url")
  @Override
  public String url() {
    return url;
  }

  @JsonProperty("source")
  @Override
  public Source source() {
    return source;
  }

  @Override
  public String toString() {
    return "SupportSearchResult{"
        + "title=" + title + ", "
        + "group=" + group + ", "
        + "description=" + description + ", "
        + "type=" + type + ", "
        + "url=" + url + ", "
        + "source=" + source
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares against any SupportSearchResult through its accessors; this object's fields are
    // dereferenced without null checks, which holds because build refuses nulls.
    if (o instanceof SupportSearchResult) {
      SupportSearchResult that = (SupportSearchResult) o;
      return this.title.equals(that.title())
          && this.group.equals(that.group())
          && this.description.equals(that.description())
          && this.type.equals(that.type())
          && this.url.equals(that.url())
          && this.source.equals(that.source());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Six rounds of multiply-then-xor, one per field in declaration order, so swapping the values
    // of two fields usually changes the hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= title.hashCode();
    h$ *= 1000003;
    h$ ^= group.hashCode();
    h$ *= 1000003;
    h$ ^= description.hashCode();
    h$ *= 1000003;
    h$ ^= type.hashCode();
    h$ *= 1000003;
    h$ ^= url.hashCode();
    h$ *= 1000003;
    h$ ^= source.hashCode();
    return h$;
  }

  /**
   * Collects fields through chained setters; a setter called twice keeps the last value, and build
   * can be called again to make another instance from the same values.
   */
  static final class Builder extends SupportSearchResult.Builder {
    private String title;
    private String group;
    private String description;
    private String type;
    private String url;
    private Source source;
    Builder() {
    }
    @Override
    public SupportSearchResult.Builder title(String title) {
      // Null is rejected at the setter rather than at build, so the stack trace points at the
      // caller that passed it.
      if (title == null) {
        throw new NullPointerException("Null title");
      }
      this.title = title;
      return this;
    }
    @Override
    public SupportSearchResult.Builder group(String group) {
      if (group == null) {
        throw new NullPointerException("Null group");
      }
      this.group = group;
      return this;
    }
    @Override
    public SupportSearchResult.Builder description(String description) {
      if (description == null) {
        throw new NullPointerException("Null description");
      }
      this.description = description;
      return this;
    }
    @Override
    public SupportSearchResult.Builder type(String type) {
      if (type == null) {
        throw new NullPointerException("Null type");
      }
      this.type = type;
      return this;
    }
    @Override
    public SupportSearchResult.Builder url(String url) {
      if (url == null) {
        throw new NullPointerException("Null url");
      }
      this.url = url;
      return this;
    }
    /**
     * The Source's own equals and hashCode feed into this result's equality and hash.
     */
    @Override
    public SupportSearchResult.Builder source(Source source) {
      if (source == null) {
        throw new NullPointerException("Null source");
      }
      this.source = source;
      return this;
    }
    @Override
    public SupportSearchResult build() {
      // Collects every missing name before throwing; e.g. with only title and url set the message
      // reads "Missing required properties: group description type source".
      if (this.title == null
          || this.group == null
          || this.description == null
          || this.type == null
          || this.url == null
          || this.source == null) {
        StringBuilder missing = new StringBuilder();
        if (this.title == null) {
          missing.append(" title");
        }
        if (this.group == null) {
          missing.append(" group");
        }
        if (this.description == null) {
          missing.append(" description");
        }
        if (this.type == null) {
          missing.append(" type");
        }
        if (this.url == null) {
          missing.append(" url");
        }
        if (this.source == null) {
          missing.append(" source");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Reached only when all six fields are non-null.
      return new AutoValue_SupportSearchResult(
          this.title,
          this.group,
          this.description,
          this.type,
          this.url,
          this.source);
    }
  }

}
