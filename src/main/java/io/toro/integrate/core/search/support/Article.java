/*
 * Describes one search-result article as an immutable value whose accessors carry the snake_case
 * JSON keys. Jackson builds instances through the nested Builder: it calls the annotated setter
 * for each key it finds, then build(). build() fails unless every property except artType and
 * position has been set. Storage, equality and the null checks live in AutoValue_Article, which
 * both builder() and the deserializer create.
 */
package io.toro.integrate.core.search.support;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

import java.util.List;

import javax.annotation.Nullable;

@AutoValue
@JsonDeserialize(builder = AutoValue_Article.Builder.class)
public abstract class Article {

    /**
     * Returns a fresh builder with nothing set. Callers must set each required property before
     * build(), which otherwise throws IllegalStateException naming the missing ones.
     */
    public static Builder builder() {
        return new AutoValue_Article.Builder();
    }

    /**
     * Optional: a missing or null art_type leaves this null, and build() does not require it.
     */
    @JsonProperty("art_type")
    @Nullable
    public abstract String artType();

    @JsonProperty("created_at")
    public abstract String createdAt();

    @JsonProperty("desc_un_html")
    public abstract String descUnHtml();

    @JsonProperty("description")
    public abstract String description();

    @JsonProperty("folder_id")
    public abstract long folderId();

    @JsonProperty("hits")
    public abstract long hits();

    @JsonProperty("id")
    public abstract long id();

    @JsonProperty("modified_at")
    public abstract String modifiedAt();

    @JsonProperty("modified_by")
    public abstract long modifiedBy();

    @JsonProperty("position")
    @Nullable
    public abstract String position();

    /**
     * Nested JSON object mapped to SeoData; it is required, and its setter rejects null.
     */
    @JsonProperty("seo_data")
    public abstract SeoData seoData();

    @JsonProperty("status")
    public abstract int status();

    @JsonProperty("thumbs_down")
    public abstract long thumbsDown();

    @JsonProperty("thumbs_up")
    public abstract long thumbsUp();

    @JsonProperty("title")
    public abstract String title();

    @JsonProperty("updated_at")
    public abstract String updatedAt();

    @JsonProperty("user_id")
    public abstract long userId();

    /**
     * Required; the builder keeps the given list reference, so an empty list is accepted but null
     * is not.
     */
    @JsonProperty("tags")
    public abstract List<String> tags();

    /**
     * Setters return the builder for chaining, and a later call for the same property replaces the
     * earlier value.
     */
    @AutoValue.Builder
    public abstract static class Builder {

        @JsonProperty("art_type")
        public abstract Builder artType(@Nullable String value);

        @JsonProperty("created_at")
        public abstract Builder createdAt(String value);

        @JsonProperty("desc_un_html")
        public abstract Builder descUnHtml(String value);

        @JsonProperty("description")
        public abstract Builder description(String value);

        @JsonProperty("folder_id")
        public abstract Builder folderId(long value);

        @JsonProperty("hits")
        public abstract Builder hits(long value);

        @JsonProperty("id")
        public abstract Builder id(long value);

        @JsonProperty("modified_at")
        public abstract Builder modifiedAt(String value);

        @JsonProperty("modified_by")
        public abstract Builder modifiedBy(long value);

        @JsonProperty("position")
        public abstract Builder position(@Nullable String value);

        @JsonProperty("seo_data")
        public abstract Builder seoData(SeoData value);

        @JsonProperty("status")
        public abstract Builder status(int value);

        @JsonProperty("thumbs_down")
        public abstract Builder thumbsDown(long value);

        @JsonProperty("thumbs_up")
        public abstract Builder thumbsUp(long value);

        @JsonProperty("title")
        public abstract Builder title(String value);

        @JsonProperty("updated_at")
        public abstract Builder updatedAt(String value);

        @JsonProperty("user_id")
        public abstract Builder userId(long value);

        @JsonProperty("tags")
        public abstract Builder tags(List<String> tags);

        public abstract Article build();
    }
}
