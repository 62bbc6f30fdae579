/*
 * Pairs an optional Article with an optional Topic as an immutable value. Both properties are
 * nullable, so the Builder accepts null and build() performs no checks. A Source with neither
 * property set is therefore valid, and equals, hashCode and toString handle null explicitly.
 */
package io.toro.integrate.core.search.support;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.annotation.Nullable;

final class AutoValue_Source extends Source {

  private final Article article;

  private final Topic topic;

  private AutoValue_Source(
      @Nullable Article article,
      @Nullable Topic topic) {
    this.article = article;
    this.topic = topic;
  }

  @Nullable
  @JsonProperty("article")

  @Override
  public Article article() {
    return article;
  }

  @Nullable
  @JsonProperty("topic")

  @Override
  public Topic topic() {
    return topic;
  }

  @Override
  public String toString() {
    return "Source{"
        + "article=" + article + ", "
        + "topic=" + topic
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Source) {
      Source that = (Source) o;
      return ((this.article == null) ? (that.article() == null) : this.article.equals(that.article()))
          && ((this.topic == null) ? (that.topic() == null) : this.topic.equals(that.topic()));
    }
    return false;
  }

  /**
   * A null property contributes 0. With both properties null, the result is 1000003 times 1000003
   * wrapped to int, which is -721379959.
   */
  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= (article == null) ? 0 : article.hashCode();
    h *= 1000003;
    h ^= (topic == null) ? 0 : topic.hashCode();
    return h;
  }

  static final class Builder extends Source.Builder {
    private Article article;
    private Topic topic;

    @Override
    public Source.Builder article(@Nullable Article article) {
      this.article = article;
      return this;
    }

    @Override
    public Source.Builder topic(@Nullable Topic topic) {
      this.topic = topic;
      return this;
    }

    /**
     * Never throws; unset properties simply stay null.
     */
    @Override
    public Source build() {
      return new AutoValue_Source(
          this.article,
          this.topic);
    }
  }

}
