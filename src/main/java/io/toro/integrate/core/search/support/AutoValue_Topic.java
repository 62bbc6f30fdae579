/*
 * Immutable value implementation of Topic that holds twenty topic fields and serializes them under
 * snake_case JSON names. Values go in through the nested Builder: each setter stores into a boxed
 * field, and build() checks that every required property was set before calling the private
 * constructor. equals, hashCode and toString cover all twenty fields in the same fixed order.
 * Three Long fields may be null, and the builder rejects null for the four String fields, so the
 * String fields are never null here.
 */
package io.toro.integrate.core.search.support;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.annotation.Nullable;

 /**
  * Package-private, so code outside this package reaches it only through Topic.builder() or
  * Jackson deserialization of Topic.
  */
 final class AutoValue_Topic extends Topic {

  private final long accountId;
  private final String createdAt;
  private final boolean delta;
  private final long forumId;
  private final long hits;
  private final long id;
  /**
   * importId, lastPostId and mergedTopicId are the only boxed fields here because they are the
   * only ones allowed to be null.
   */
  private final Long importId;
  private final Long lastPostId;
  private final boolean locked;
  private final Long mergedTopicId;
  private final long postsCount;
  private final boolean published;
  private final String repliedAt;
  private final long repliedBy;
  private final int stampType;
  private final int sticky;
  private final String title;
  private final String updatedAt;
  private final long userId;
  private final long userVotes;

  /**
   * The constructor does no checks of its own; it relies on Builder.build() having already
   * rejected unset or null required values.
   */
  private AutoValue_Topic(
      long accountId,
      String createdAt,
      boolean delta,
      long forumId,
      long hits,
      long id,
      @Nullable Long importId,
      @Nullable Long lastPostId,
      boolean locked,
      @Nullable Long mergedTopicId,
      long postsCount,
      boolean published,
      String repliedAt,
      long repliedBy,
      int stampType,
      int sticky,
      String title,
      String updatedAt,
      long userId,
      long userVotes) {
    this.accountId = accountId;
    this.createdAt = createdAt;
    this.delta = delta;
    this.forumId = forumId;
    this.hits = hits;
    this.id = id;
    this.importId = importId;
    this.lastPostId = lastPostId;
    this.locked = locked;
    this.mergedTopicId = mergedTopicId;
    this.postsCount = postsCount;
    this.published = published;
    this.repliedAt = repliedAt;
    this.repliedBy = repliedBy;
    this.stampType = stampType;
    this.sticky = sticky;
    this.title = title;
    this.updatedAt = updatedAt;
    this.userId = userId;
    this.userVotes = userVotes;
  }

  /**
   * Each accessor repeats the snake_case JSON name declared on Topic, so serializing an instance
   * writes keys such as account_id rather than accountId.
   */
  @JsonProperty("account_id")
  @Override
  public long accountId() {
    return accountId;
  }

  @JsonProperty("created_at")
  @Override
  public String createdAt() {
    return createdAt;
  }

  @JsonProperty("delta")
  @Override
  public boolean delta() {
    return delta;
  }

  @JsonProperty("forum_id")
  @Override
  public long forumId() {
    return forumId;
  }

  @JsonProperty("hits")
  @Override
  public long hits() {
    return hits;
  }

  @JsonProperty("id")
  @Override
  public long id() {
    return id;
  }

  /**
   * This accessor may return null; unboxing it into a long without a check will throw.
   */
  @Nullable
  @JsonProperty("import_id")
  @Override
  public Long importId() {
    return importId;
  }

  @Nullable
  @JsonProperty("last_post_id")
  @Override
  public Long lastPostId() {
    return lastPostId;
  }

  @JsonProperty("locked")
  @Override
  public boolean locked() {
    return locked;
  }

  @Nullable
  @JsonProperty("merged_topic_id")
  @Override
  public Long mergedTopicId() {
    return mergedTopicId;
  }

  @JsonProperty("posts_count")
  @Override
  public long postsCount() {
    return postsCount;
  }

  @JsonProperty("published")
  @Override
  public boolean published() {
    return published;
  }

  @JsonProperty("replied_at")
  @Override
  public String repliedAt() {
    return repliedAt;
  }

  @JsonProperty("replied_by")
  @Override
  public long repliedBy() {
    return repliedBy;
  }

  @JsonProperty("stamp_type")
  @Override
  public int stampType() {
    return stampType;
  }

  @JsonProperty("sticky")
  @Override
  public int sticky() {
    return sticky;
  }

  @JsonProperty("title")
  @Override
  public String title() {
    return title;
  }

  @JsonProperty("updated_at")
  @Override
  public String updatedAt() {
    return updatedAt;
  }

  @JsonProperty("user_id")
  @Override
  public long userId() {
    return userId;
  }

  @JsonProperty("user_votes")
  @Override
  public long userVotes() {
    return userVotes;
  }

  @Override
  public String toString() {
    // The text uses the camelCase property names, not the JSON keys, and a null Long prints as
    // "null".
    return "Topic{"
        + "accountId=" + accountId + ", "
        + "createdAt=" + createdAt + ", "
        + "delta=" + delta + ", "
        + "forumId=" + forumId + ", "
        + "hits=" + hits + ", "
        + "id=" + id + ", "
        + "importId=" + importId + ", "
        + "lastPostId=" + lastPostId + ", "
        + "locked=" + locked + ", "
        + "mergedTopicId=" + mergedTopicId + ", "
        + "postsCount=" + postsCount + ", "
        + "published=" + published + ", "
        + "repliedAt=" + repliedAt + ", "
        + "repliedBy=" + repliedBy + ", "
        + "stampType=" + stampType + ", "
        + "sticky=" + sticky + ", "
        + "title=" + title + ", "
        + "updatedAt=" + updatedAt + ", "
        + "userId=" + userId + ", "
        + "userVotes=" + userVotes
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    // An identity check returns early before comparing twenty fields.
    if (o == this) {
      return true;
    }
    // Any Topic subtype is accepted, and its values are read through accessors, so equality
    // depends on field values rather than on the concrete class.
    if (o instanceof Topic) {
      Topic that = (Topic) o;
      // The String fields call equals directly because they cannot be null here, while the three
      // nullable Longs use a null-safe comparison so that two nulls count as equal.
      return (this.accountId == that.accountId())
          && (this.createdAt.equals(that.createdAt()))
          && (this.delta == that.delta())
          && (this.forumId == that.forumId())
          && (this.hits == that.hits())
          && (this.id == that.id())
          && (this.importId == null ? that.importId() == null : this.importId.equals(that.importId()))
          && (this.lastPostId == null ? that.lastPostId() == null : this.lastPostId.equals(that.lastPostId()))
          && (this.locked == that.locked())
          && (this.mergedTopicId == null ? that.mergedTopicId() == null : this.mergedTopicId.equals(that.mergedTopicId()))
          && (this.postsCount == that.postsCount())
          && (this.published == that.published())
          && (this.repliedAt.equals(that.repliedAt()))
          && (this.repliedBy == that.repliedBy())
          && (this.stampType == that.stampType())
          && (this.sticky == that.sticky())
          && (this.title.equals(that.title()))
          && (this.updatedAt.equals(that.updatedAt()))
          && (this.userId == that.userId())
          && (this.userVotes == that.userVotes());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash starts at 1 and, for each field in the same order as equals, multiplies by 1000003
    // and then XORs in that field's hash, so the order of fields affects the result.
    int h = 1;
    h *= 1000003;
    // Each long is folded into an int by XORing its high and low 32 bits. For example, 4294967297
    // (2^32 + 1) becomes 1 ^ 4294967297 = 4294967296, whose low 32 bits are 0.
    h ^= (int) ((accountId >>> 32) ^ accountId);
    h *= 1000003;
    h ^= createdAt.hashCode();
    h *= 1000003;
    // Booleans contribute 1231 or 1237, the same values Boolean.hashCode uses.
    h ^= delta ? 1231 : 1237;
    h *= 1000003;
    h ^= (int) ((forumId >>> 32) ^ forumId);
    h *= 1000003;
    h ^= (int) ((hits >>> 32) ^ hits);
    h *= 1000003;
    h ^= (int) ((id >>> 32) ^ id);
    h *= 1000003;
    // A null Long contributes 0, which matches the rule in equals that two nulls are equal.
    h ^= (importId == null) ? 0 : importId.hashCode();
    h *= 1000003;
    h ^= (lastPostId == null) ? 0 : lastPostId.hashCode();
    h *= 1000003;
    h ^= locked ? 1231 : 1237;
    h *= 1000003;
    h ^= (mergedTopicId == null) ? 0 : mergedTopicId.hashCode();
    h *= 1000003;
    h ^= (int) ((postsCount >>> 32) ^ postsCount);
    h *= 1000003;
    h ^= published ? 1231 : 1237;
    h *= 1000003;
    h ^= repliedAt.hashCode();
    h *= 1000003;
    h ^= (int) ((repliedBy >>> 32) ^ repliedBy);
    h *= 1000003;
    // Int fields are XORed in as they are, with no folding.
    h ^= stampType;
    h *= 1000003;
    h ^= sticky;
    h *= 1000003;
    h ^= title.hashCode();
    h *= 1000003;
    h ^= updatedAt.hashCode();
    h *= 1000003;
    h ^= (int) ((userId >>> 32) ^ userId);
    h *= 1000003;
    h ^= (int) ((userVotes >>> 32) ^ userVotes);
    return h;
  }

  /**
   * Every field is boxed so that null means "not yet set". This lets build() tell an unset id
   * apart from an id explicitly set to 0, or an unset flag apart from false.
   */
  static final class Builder extends Topic.Builder {
    private Long accountId;
    private String createdAt;
    private Boolean delta;
    private Long forumId;
    private Long hits;
    private Long id;
    private Long importId;
    private Long lastPostId;
    private Boolean locked;
    private Long mergedTopicId;
    private Long postsCount;
    private Boolean published;
    private String repliedAt;
    private Long repliedBy;
    private Integer stampType;
    private Integer sticky;
    private String title;
    private String updatedAt;
    private Long userId;
    private Long userVotes;
    /**
     * Primitive setters autobox their argument and cannot receive null, so calling one always
     * marks that property as set.
     */
    @Override
    public Topic.Builder accountId(long accountId) {
      this.accountId = accountId;
      return this;
    }
    @Override
    public Topic.Builder createdAt(String createdAt) {
      // A null String fails at once with a NullPointerException that names the property, rather
      // than later in build().
      if (createdAt == null) {
        throw new NullPointerException("Null createdAt");
      }
      this.createdAt = createdAt;
      return this;
    }
    @Override
    public Topic.Builder delta(boolean delta) {
      this.delta = delta;
      return this;
    }
    @Override
    public Topic.Builder forumId(long forumId) {
      this.forumId = forumId;
      return this;
    }
    @Override
    public Topic.Builder hits(long hits) {
      this.hits = hits;
      return this;
    }
    @Override
    public Topic.Builder id(long id) {
      this.id = id;
      return this;
    }
    @Override
    public Topic.Builder importId(@Nullable Long importId) {
      this.importId = importId;
      return this;
    }
    @Override
    public Topic.Builder lastPostId(@Nullable Long lastPostId) {
      this.lastPostId = lastPostId;
      return this;
    }
    @Override
    public Topic.Builder locked(boolean locked) {
      this.locked = locked;
      return this;
    }
    @Override
    public Topic.Builder mergedTopicId(@Nullable Long mergedTopicId) {
      this.mergedTopicId = mergedTopicId;
      return this;
    }
    @Override
    public Topic.Builder postsCount(long postsCount) {
      this.postsCount = postsCount;
      return this;
    }
    @Override
    public Topic.Builder published(boolean published) {
      this.published = published;
      return this;
    }
    @Override
    public Topic.Builder repliedAt(String repliedAt) {
      if (repliedAt == null) {
        throw new NullPointerException("Null repliedAt");
      }
      this.repliedAt = repliedAt;
      return this;
    }
    @Override
    public Topic.Builder repliedBy(long repliedBy) {
      this.repliedBy = repliedBy;
      return this;
    }
    @Override
    public Topic.Builder stampType(int stampType) {
      this.stampType = stampType;
      return this;
    }
    @Override
    public Topic.Builder sticky(int sticky) {
      this.sticky = sticky;
      return this;
    }
    @Override
    public Topic.Builder title(String title) {
      if (title == null) {
        throw new NullPointerException("Null title");
      }
      this.title = title;
      return this;
    }
    @Override
    public Topic.Builder updatedAt(String updatedAt) {
      if (updatedAt == null) {
        throw new NullPointerException("Null updatedAt");
      }
      this.updatedAt = updatedAt;
      return this;
    }
    @Override
    public Topic.Builder userId(long userId) {
      this.userId = userId;
      return this;
    }
    @Override
    public Topic.Builder userVotes(long userVotes) {
      this.userVotes = userVotes;
      return this;
    }
    @Override
    public Topic build() {
      // Names of unset required properties are appended in a fixed order, each with a leading
      // space. For example, if only id and title are unset, missing becomes " id title" and the
      // message reads "Missing required properties: id title".
      String missing = "";
      if (accountId == null) {
        missing += " accountId";
      }
      if (createdAt == null) {
        missing += " createdAt";
      }
      if (delta == null) {
        missing += " delta";
      }
      if (forumId == null) {
        missing += " forumId";
      }
      if (hits == null) {
        missing += " hits";
      }
      if (id == null) {
        missing += " id";
      }
      if (locked == null) {
        missing += " locked";
      }
      if (postsCount == null) {
        missing += " postsCount";
      }
      if (published == null) {
        missing += " published";
      }
      if (repliedAt == null) {
        missing += " repliedAt";
      }
      if (repliedBy == null) {
        missing += " repliedBy";
      }
      if (stampType == null) {
        missing += " stampType";
      }
      if (sticky == null) {
        missing += " sticky";
      }
      if (title == null) {
        missing += " title";
      }
      if (updatedAt == null) {
        missing += " updatedAt";
      }
      if (userId == null) {
        missing += " userId";
      }
      if (userVotes == null) {
        missing += " userVotes";
      }
      // Every unset property is reported in a single IllegalStateException instead of failing on
      // the first one. The builder's state is not cleared, so it can be filled in and built again.
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Unboxing these fields cannot throw, because every non-nullable field was checked above.
      return new AutoValue_Topic(
          accountId,
          createdAt,
          delta,
          forumId,
          hits,
          id,
          importId,
          lastPostId,
          locked,
          mergedTopicId,
          postsCount,
          published,
          repliedAt,
          repliedBy,
          stampType,
          sticky,
          title,
          updatedAt,
          userId,
          userVotes);
    }
  }

}
