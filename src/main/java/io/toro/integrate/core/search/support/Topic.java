/*
 * Abstract value type for a forum topic, mapping twenty snake_case JSON keys to camelCase
 * accessors. Jackson deserializes it by calling the builder setters under the same keys and then
 * build(), which checks that all required properties are present. Only importId, lastPostId and
 * mergedTopicId may be null or absent; each primitive property and each String property must
 * appear in the JSON.
 */
package io.toro.integrate.core.search.support;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

import javax.annotation.Nullable;

@AutoValue
@JsonDeserialize(builder = AutoValue_Topic.Builder.class)
public abstract class Topic {

  /**
   * Each call returns a fresh builder with nothing set, so every required property must be
   * supplied before build().
   */
  public static Builder builder() {
    return new AutoValue_Topic.Builder();
  }

  /**
   * Each JSON key appears twice, on the accessor and on the matching builder setter. Renaming only
   * one breaks either serialization or deserialization for that property.
   */
  @JsonProperty("account_id")
  public abstract long accountId();

  @JsonProperty("created_at")
  public abstract String createdAt();

  @JsonProperty("delta")
  public abstract boolean delta();

  @JsonProperty("forum_id")
  public abstract long forumId();

  @JsonProperty("hits")
  public abstract long hits();

  @JsonProperty("id")
  public abstract long id();

  /**
   * The nullable Long accessors may return null. Callers must check them before unboxing.
   */
  @Nullable
  @JsonProperty("import_id")
  public abstract Long importId();

  @Nullable
  @JsonProperty("last_post_id")
  public abstract Long lastPostId();

  @JsonProperty("locked")
  public abstract boolean locked();

  @Nullable
  @JsonProperty("merged_topic_id")
  public abstract Long mergedTopicId();

  @JsonProperty("posts_count")
  public abstract long postsCount();

  @JsonProperty("published")
  public abstract boolean published();

  /**
   * Timestamps are kept as raw strings, and no format is checked.
   */
  @JsonProperty("replied_at")
  public abstract String repliedAt();

  @JsonProperty("replied_by")
  public abstract long repliedBy();

  /**
   * stampType and sticky are ints, while the counts and ids are longs; both sides of the builder
   * must keep those types.
   */
  @JsonProperty("stamp_type")
  public abstract int stampType();

  @JsonProperty("sticky")
  public abstract int sticky();

  @JsonProperty("title")
  public abstract String title();

  @JsonProperty("updated_at")
  public abstract String updatedAt();

  @JsonProperty("user_id")
  public abstract long userId();

  @JsonProperty("user_votes")
  public abstract long userVotes();

  @AutoValue.Builder
  public abstract static class Builder {

    @JsonProperty("account_id")
    public abstract Builder accountId(long accountId);

    @JsonProperty("created_at")
    public abstract Builder createdAt(String createdAt);

    @JsonProperty("delta")
    public abstract Builder delta(boolean delta);

    @JsonProperty("forum_id")
    public abstract Builder forumId(long forumId);

    @JsonProperty("hits")
    public abstract Builder hits(long hits);

    @JsonProperty("id")
    public abstract Builder id(long id);

    @Nullable
    @JsonProperty("import_id")
    public abstract Builder importId(Long importId);

    @Nullable
    @JsonProperty("last_post_id")
    public abstract Builder lastPostId(Long lastPostId);

    @JsonProperty("locked")
    public abstract Builder locked(boolean locked);

    @Nullable
    @JsonProperty("merged_topic_id")
    public abstract Builder mergedTopicId(Long mergedTopicId);

    @JsonProperty("posts_count")
    public abstract Builder postsCount(long postsCount);

    @JsonProperty("published")
    public abstract Builder published(boolean published);

    /**
     * Passing null to a non-nullable String setter throws immediately, so a JSON null for
     * replied_at fails during deserialization.
     */
    @JsonProperty("replied_at")
    public abstract Builder repliedAt(String repliedAt);

    @JsonProperty("replied_by")
    public abstract Builder repliedBy(long repliedBy);

    @JsonProperty("stamp_type")
    public abstract Builder stampType(int stampType);

    @JsonProperty("sticky")
    public abstract Builder sticky(int sticky);

    @JsonProperty("title")
    public abstract Builder title(String title);

    @JsonProperty("updated_at")
    public abstract Builder updatedAt(String updatedAt);

    @JsonProperty("user_id")
    public abstract Builder userId(long userId);

    @JsonProperty("user_votes")
    public abstract Builder userVotes(long userVotes);

    /**
     * Throws an IllegalStateException that lists every unset required property in a single
     * message.
     */
    public abstract Topic build();

  }
}
