/*
 * Holds an Article's values in final fields and supplies the value semantics the abstract class
 * declares. Accessors return the fields as stored, equals and hashCode cover every property, and
 * toString lists them in declaration order. The nested Builder collects properties one setter at a
 * time, rejecting null for required reference types as soon as they are passed. Its build() checks
 * that nothing required is still unset before calling the private constructor. Since that
 * constructor is private and only build() calls it, every non-nullable field is non-null once an
 * instance exists.
 */
package io.toro.integrate.core.search.support;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import javax.annotation.Nullable;

final class AutoValue_Article extends Article {

  /**
   * Null only when artType was never set or was set to null; position is the only other field
   * allowed to be null.
   */
  private final String artType;

  private final String createdAt;

  private final String descUnHtml;

  private final String description;

  private final long folderId;

  private final long hits;

  private final long id;

  private final String modifiedAt;

  private final long modifiedBy;

  private final String position;

  private final SeoData seoData;

  private final int status;

  private final long thumbsDown;

  private final long thumbsUp;

  private final String title;

  private final String updatedAt;

  private final long userId;

  /**
   * Stored as passed to the builder, not copied, so later changes to the caller's list show
   * through tags() and alter equals and hashCode results.
   */
  private final List<String> tags;

  /**
   * Takes primitives for the numeric properties. build() unboxes its Long and Integer fields into
   * these only after confirming that none is null.
   */
  private AutoValue_Article(
      @Nullable String artType,
      String createdAt,
      String descUnHtml,
      String description,
      long folderId,
      long hits,
      long id,
      String modifiedAt,
      long modifiedBy,
      @Nullable String position,
      SeoData seoData,
      int status,
      long thumbsDown,
      long thumbsUp,
      String title,
      String updatedAt,
      long userId,
      List<String> tags) {
    this.artType = artType;
    this.createdAt = createdAt;
    this.descUnHtml = descUnHtml;
    this.description = description;
    this.folderId = folderId;
    this.hits = hits;
    this.id = id;
    this.modifiedAt = modifiedAt;
    this.modifiedBy = modifiedBy;
    this.position = position;
    this.seoData = seoData;
    this.status = status;
    this.thumbsDown = thumbsDown;
    this.thumbsUp = thumbsUp;
    this.title = title;
    this.updatedAt = updatedAt;
    this.userId = userId;
    this.tags = tags;
  }

  @Nullable
  @JsonProperty("art_type")

  @Override
  public String artType() {
    return artType;
  }

  @JsonProperty("created_at")

  @Override
  public String createdAt() {
    return createdAt;
  }

  @JsonProperty("desc_un_html")

  @Override
  public String descUnHtml() {
    return descUnHtml;
  }

  @JsonProperty("description")

  @Override
  public String description() {
    return description;
  }

  @JsonProperty("folder_id")

  @Override
  public long folderId() {
    return folderId;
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

  @JsonProperty("modified_at")

  @Override
  public String modifiedAt() {
    return modifiedAt;
  }

  @JsonProperty("modified_by")

  @Override
  public long modifiedBy() {
    return modifiedBy;
  }

  @Nullable
  @JsonProperty("position")

  @Override
  public String position() {
    return position;
  }

  @JsonProperty("seo_data")

  @Override
  public SeoData seoData() {
    return seoData;
  }

  @JsonProperty("status")

  @Override
  public int status() {
    return status;
  }

  @JsonProperty("thumbs_down")

  @Override
  public long thumbsDown() {
    return thumbsDown;
  }

  @JsonProperty("thumbs_up")

  @Override
  public long thumbsUp() {
    return thumbsUp;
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

  @JsonProperty("tags")

  @Override
  public List<String> tags() {
    return tags;
  }

  /**
   * Values are concatenated unquoted, so a null artType or position prints as null, and seoData
   * and tags use their own toString.
   */
  @Override
  public String toString() {
    return "Article{"
        + "artType=" + artType + ", "
        + "createdAt=" + createdAt + ", "
        + "descUnHtml=" + descUnHtml + ", "
        + "description=" + description + ", "
        + "folderId=" + folderId + ", "
        + "hits=" + hits + ", "
        + "id=" + id + ", "
        + "modifiedAt=" + modifiedAt + ", "
        + "modifiedBy=" + modifiedBy + ", "
        + "position=" + position + ", "
        + "seoData=" + seoData + ", "
        + "status=" + status + ", "
        + "thumbsDown=" + thumbsDown + ", "
        + "thumbsUp=" + thumbsUp + ", "
        + "title=" + title + ", "
        + "updatedAt=" + updatedAt + ", "
        + "userId=" + userId + ", "
        + "tags=" + tags
        + "}";
  }

  /**
   * Accepts any Article, not just this class, and reads the other side through its accessors. Only
   * artType and position need the null-safe branch, because the builder guarantees that the other
   * reference fields are non-null; primitives compare with ==.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Article) {
      Article that = (Article) o;
      return ((this.artType == null) ? (that.artType() == null) : this.artType.equals(that.artType()))
          && this.createdAt.equals(that.createdAt())
          && this.descUnHtml.equals(that.descUnHtml())
          && this.description.equals(that.description())
          && this.folderId == that.folderId()
          && this.hits == that.hits()
          && this.id == that.id()
          && this.modifiedAt.equals(that.modifiedAt())
          && this.modifiedBy == that.modifiedBy()
          && ((this.position == null) ? (that.position() == null) : this.position.equals(that.position()))
          && this.seoData.equals(that.seoData())
          && this.status == that.status()
          && this.thumbsDown == that.thumbsDown()
          && this.thumbsUp == that.thumbsUp()
          && this.title.equals(that.title())
          && this.updatedAt.equals(that.updatedAt())
          && this.userId == that.userId()
          && this.tags.equals(that.tags());
    }
    return false;
  }

  /**
   * Multiplies by 1000003 before folding in each property, in the same order as equals, so every
   * property affects the result. A null optional field contributes 0. For example, with artType
   * null, h goes from 1 to 1000003 after the first multiply and stays 1000003 after the XOR with
   * 0.
   */
  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= (artType == null) ? 0 : artType.hashCode();
    h *= 1000003;
    h ^= createdAt.hashCode();
    h *= 1000003;
    h ^= descUnHtml.hashCode();
    h *= 1000003;
    h ^= description.hashCode();
    h *= 1000003;
    // Folds the 64-bit value to 32 bits the way Long.hashCode does. For 0x100000002, the high word
    // 1 XOR the low word 2 gives 3.
    h ^= (int) ((folderId >>> 32) ^ folderId);
    h *= 1000003;
    h ^= (int) ((hits >>> 32) ^ hits);
    h *= 1000003;
    h ^= (int) ((id >>> 32) ^ id);
    h *= 1000003;
    h ^= modifiedAt.hashCode();
    h *= 1000003;
    h ^= (int) ((modifiedBy >>> 32) ^ modifiedBy);
    h *= 1000003;
    h ^= (position == null) ? 0 : position.hashCode();
    h *= 1000003;
    h ^= seoData.hashCode();
    h *= 1000003;
    // status is already an int, so it is XORed in directly without folding.
    h ^= status;
    h *= 1000003;
    h ^= (int) ((thumbsDown >>> 32) ^ thumbsDown);
    h *= 1000003;
    h ^= (int) ((thumbsUp >>> 32) ^ thumbsUp);
    h *= 1000003;
    h ^= title.hashCode();
    h *= 1000003;
    h ^= updatedAt.hashCode();
    h *= 1000003;
    h ^= (int) ((userId >>> 32) ^ userId);
    h *= 1000003;
    h ^= tags.hashCode();
    return h;
  }

  /**
   * Collects values before build(). The numeric properties use boxed Long and Integer so that null
   * can mean never set, which a primitive could not express.
   */
  static final class Builder extends Article.Builder {
    private String artType;
    private String createdAt;
    private String descUnHtml;
    private String description;
    private Long folderId;
    private Long hits;
    private Long id;
    private String modifiedAt;
    private Long modifiedBy;
    private String position;
    private SeoData seoData;
    private Integer status;
    private Long thumbsDown;
    private Long thumbsUp;
    private String title;
    private String updatedAt;
    private Long userId;
    private List<String> tags;

    /**
     * Optional property, so null is accepted and simply clears any earlier value.
     */
    @Override
    public Article.Builder artType(@Nullable String artType) {
      this.artType = artType;
      return this;
    }

    /**
     * Required reference setters fail fast with NullPointerException at the call instead of
     * leaving the error to build(). The same check guards descUnHtml, description, modifiedAt,
     * seoData, title, updatedAt and tags.
     */
    @Override
    public Article.Builder createdAt(String createdAt) {
      if (createdAt == null) {
        throw new NullPointerException("Null createdAt");
      }
      this.createdAt = createdAt;
      return this;
    }

    @Override
    public Article.Builder descUnHtml(String descUnHtml) {
      if (descUnHtml == null) {
        throw new NullPointerException("Null descUnHtml");
      }
      this.descUnHtml = descUnHtml;
      return this;
    }

    @Override
    public Article.Builder description(String description) {
      if (description == null) {
        throw new NullPointerException("Null description");
      }
      this.description = description;
      return this;
    }

    /**
     * Autoboxes into the Long field; any value, including 0, marks the property as set.
     */
    @Override
    public Article.Builder folderId(long folderId) {
      this.folderId = folderId;
      return this;
    }

    @Override
    public Article.Builder hits(long hits) {
      this.hits = hits;
      return this;
    }

    @Override
    public Article.Builder id(long id) {
      this.id = id;
      return this;
    }

    @Override
    public Article.Builder modifiedAt(String modifiedAt) {
      if (modifiedAt == null) {
        throw new NullPointerException("Null modifiedAt");
      }
      this.modifiedAt = modifiedAt;
      return this;
    }

    @Override
    public Article.Builder modifiedBy(long modifiedBy) {
      this.modifiedBy = modifiedBy;
      return this;
    }

    @Override
    public Article.Builder position(@Nullable String position) {
      this.position = position;
      return this;
    }

    @Override
    public Article.Builder seoData(SeoData seoData) {
      if (seoData == null) {
        throw new NullPointerException("Null seoData");
      }
      this.seoData = seoData;
      return this;
    }

    @Override
    public Article.Builder status(int status) {
      this.status = status;
      return this;
    }

    @Override
    public Article.Builder thumbsDown(long thumbsDown) {
      this.thumbsDown = thumbsDown;
      return this;
    }

    @Override
    public Article.Builder thumbsUp(long thumbsUp) {
      this.thumbsUp = thumbsUp;
      return this;
    }

    @Override
    public Article.Builder title(String title) {
      if (title == null) {
        throw new NullPointerException("Null title");
      }
      this.title = title;
      return this;
    }

    @Override
    public Article.Builder updatedAt(String updatedAt) {
      if (updatedAt == null) {
        throw new NullPointerException("Null updatedAt");
      }
      this.updatedAt = updatedAt;
      return this;
    }

    @Override
    public Article.Builder userId(long userId) {
      this.userId = userId;
      return this;
    }

    @Override
    public Article.Builder tags(List<String> tags) {
      if (tags == null) {
        throw new NullPointerException("Null tags");
      }
      this.tags = tags;
      return this;
    }

    /**
     * Gathers the name of every unset required property before throwing, so one failure reports
     * all of them; artType and position are not checked. Each name is appended with a leading
     * space. Leaving only createdAt and tags unset gives the message Missing required properties:
     * createdAt tags.
     */
    @Override
    public Article build() {
      String missing = "";
      if (this.createdAt == null) {
        missing += " createdAt";
      }
      if (this.descUnHtml == null) {
        missing += " descUnHtml";
      }
      if (this.description == null) {
        missing += " description";
      }
      if (this.folderId == null) {
        missing += " folderId";
      }
      if (this.hits == null) {
        missing += " hits";
      }
      if (this.id == null) {
        missing += " id";
      }
      if (this.modifiedAt == null) {
        missing += " modifiedAt";
      }
      if (this.modifiedBy == null) {
        missing += " modifiedBy";
      }
      if (this.seoData == null) {
        missing += " seoData";
      }
      if (this.status == null) {
        missing += " status";
      }
      if (this.thumbsDown == null) {
        missing += " thumbsDown";
      }
      if (this.thumbsUp == null) {
        missing += " thumbsUp";
      }
      if (this.title == null) {
        missing += " title";
      }
      if (this.updatedAt == null) {
        missing += " updatedAt";
      }
      if (this.userId == null) {
        missing += " userId";
      }
      if (this.tags == null) {
        missing += " tags";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Reached only when every required field is non-null, so unboxing the Long and Integer
      // fields into the constructor's primitives cannot throw.
      return new AutoValue_Article(
          this.artType,
          this.createdAt,
          this.descUnHtml,
          this.description,
          this.folderId,
          this.hits,
          this.id,
          this.modifiedAt,
          this.modifiedBy,
          this.position,
          this.seoData,
          this.status,
          this.thumbsDown,
          this.thumbsUp,
          this.title,
          this.updatedAt,
          this.userId,
          this.tags);
    }
  }

}
