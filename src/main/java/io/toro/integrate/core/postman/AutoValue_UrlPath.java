/*
 * Immutable value for one URL path segment, holding a nullable type and a nullable value that
 * Jackson reads and writes under the same names. equals and hashCode compare both fields
 * null-safely against any UrlPath. toBuilder copies an instance into a Builder for changes, and
 * build never rejects, because neither field is required.
 */
package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.annotation.Nullable;

@SuppressWarnings("ALL")
final class AutoValue_UrlPath extends UrlPath {

    private final String type;
    private final String value;

    private AutoValue_UrlPath(@Nullable String type, @Nullable String value) {
        this.type = type;
        this.value = value;
    }

    @Nullable
    @JsonProperty("type")
    @Override public String type() {
        return type;
    }

    @Nullable
    @JsonProperty("value")
    @Override public String value() {
        return value;
    }

    @Override
    public String toString() {
        return "UrlPath{"
                + "type=" + type + ", "
                + "value=" + value
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof UrlPath) {
            UrlPath that = (UrlPath) o;
            // Reads the other side through its accessors rather than its fields, so any UrlPath
            // implementation with equal type and value is equal, and two nulls match.
            return (this.type == null ? that.type() == null : this.type.equals(that.type()))
                    && (this.value == null ? that.value() == null : this.value.equals(that.value()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 1, then for each field multiplies by 1000003 and XORs in that field's hash,
        // with null adding 0. This keeps the result consistent with equals, so equal instances
        // hash alike.
        int h = 1;
        h *= 1000003;
        h ^= (type == null) ? 0 : this.type.hashCode();
        h *= 1000003;
        h ^= (value == null) ? 0 : this.value.hashCode();
        return h;
    }

    @Override
    public UrlPath.Builder toBuilder() {
        return new AutoValue_UrlPath.Builder(this);
    }

    static final class Builder extends UrlPath.Builder {
        private String type;
        private String value;
        Builder() {
        }
        Builder(UrlPath source) {
            this.type = source.type();
            this.value = source.value();
        }
        @Override public UrlPath.Builder type(@Nullable String type) {
            this.type = type;
            return this;
        }
        @Override public UrlPath.Builder value(@Nullable String value) {
            this.value = value;
            return this;
        }
        @Override
        public UrlPath build() {
            // No required-property check here, so an empty Builder yields an instance with both
            // fields null.
            return new AutoValue_UrlPath(
                    this.type,
                    this.value);
        }
    }

}
