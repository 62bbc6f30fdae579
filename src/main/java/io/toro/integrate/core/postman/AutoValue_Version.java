/*
 * Immutable version value with three required long parts (major, minor, patch) and an optional
 * identifier string and meta object, each exposed to Jackson under its own name. The Builder holds
 * the numbers as boxed Long so that null means "not set", and build rejects a missing part instead
 * of treating it as zero. toBuilder copies all five fields, so a builder made from an existing
 * Version always passes that check. equals and hashCode cover every field.
 */
package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.annotation.Nullable;

@SuppressWarnings("ALL")
final class AutoValue_Version extends Version {

    private final long major;
    private final long minor;
    private final long patch;
    private final String identifier;
    private final Object meta;

    private AutoValue_Version(
            long major,
            long minor,
            long patch,
            @Nullable String identifier,
            @Nullable Object meta) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.identifier = identifier;
        this.meta = meta;
    }

    @JsonProperty("major")
    @Override public long major() {
        return major;
    }

    @JsonProperty("minor")
    @Override public long minor() {
        return minor;
    }

    @JsonProperty("patch")
    @Override public long patch() {
        return patch;
    }

    @Nullable
    @JsonProperty("identifier")
    @Override public String identifier() {
        return identifier;
    }

    @Nullable
    @JsonProperty("meta")
    @Override public Object meta() {
        return meta;
    }

    @Override
    public String toString() {
        return "Version{"
                + "major=" + major + ", "
                + "minor=" + minor + ", "
                + "patch=" + patch + ", "
                + "identifier=" + identifier + ", "
                + "meta=" + meta
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Version) {
            Version that = (Version) o;
            // The longs compare by value with ==, while identifier and meta compare null-safely.
            // Because meta is an Object, its own equals decides, so a String and a Map never
            // match.
            return (this.major == that.major())
                    && (this.minor == that.minor())
                    && (this.patch == that.patch())
                    && (this.identifier == null ? that.identifier() == null : this.identifier.equals(that.identifier()))
                    && (this.meta == null ? that.meta() == null : this.meta.equals(that.meta()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        // Folds the 64-bit part into the int hash by XORing its high 32 bits onto its low bits,
        // then XORing with h; the int cast keeps only the low 32 bits. For example, with major =
        // 1, h is 1000003 at this point and becomes (0 ^ 1) ^ 1000003 = 1000002.
        h = (int) (((major >>> 32) ^ major) ^ h);
        h *= 1000003;
        h = (int) (((minor >>> 32) ^ minor) ^ h);
        h *= 1000003;
        h = (int) (((patch >>> 32) ^ patch) ^ h);
        h *= 1000003;
        h ^= (identifier == null) ? 0 : this.identifier.hashCode();
        h *= 1000003;
        h ^= (meta == null) ? 0 : this.meta.hashCode();
        return h;
    }

    @Override
    public Version.Builder toBuilder() {
        return new AutoValue_Version.Builder(this);
    }

    static final class Builder extends Version.Builder {
        /**
         * Boxed so that null marks a part the caller never set; a primitive long would default to
         * 0 and build could not tell a missing part from version 0.
         */
        private Long major;
        private Long minor;
        private Long patch;
        private String identifier;
        private Object meta;
        Builder() {
        }
        Builder(Version source) {
            this.major = source.major();
            this.minor = source.minor();
            this.patch = source.patch();
            this.identifier = source.identifier();
            this.meta = source.meta();
        }
        @Override public Version.Builder major(long major) {
            this.major = major;
            return this;
        }
        @Override public Version.Builder minor(long minor) {
            this.minor = minor;
            return this;
        }
        @Override public Version.Builder patch(long patch) {
            this.patch = patch;
            return this;
        }
        @Override public Version.Builder identifier(@Nullable String identifier) {
            this.identifier = identifier;
            return this;
        }
        @Override public Version.Builder meta(@Nullable Object meta) {
            this.meta = meta;
            return this;
        }
        @Override
        public Version build() {
            // Collects each missing name with a leading space. For example, a builder with only
            // minor set throws "Missing required properties: major patch".
            String missing = "";
            if (this.major == null) {
                missing += " major";
            }
            if (this.minor == null) {
                missing += " minor";
            }
            if (this.patch == null) {
                missing += " patch";
            }
            // Fails at build time rather than constructing a Version whose unset parts would
            // silently read as 0.
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoValue_Version(
                    this.major,
                    this.minor,
                    this.patch,
                    this.identifier,
                    this.meta);
        }
    }

}
