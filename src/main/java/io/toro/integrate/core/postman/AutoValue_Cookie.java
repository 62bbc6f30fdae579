/*
 * Holds one immutable cookie record whose accessors are bound to JSON property names through
 * Jackson annotations, with equals and hashCode based on field values. The nested Builder is the
 * only way to create one. Callers chain its setters and call build, which checks that every
 * non-nullable property was supplied before calling the private constructor. toBuilder works the
 * other way, seeding a Builder from an existing cookie so a changed copy can be built. Because
 * build rejects nulls for domain, path, extensions and the four flags, the other methods
 * dereference those fields without null checks.
 */
package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

final class AutoValue_Cookie extends Cookie {

  private final String domain;

  /**
   * Typed as Object, so whatever value the caller sets is kept without conversion and later
   * compared with that value's own equals.
   */
  private final @javax.annotation.Nullable Object expires;

  private final @javax.annotation.Nullable String maxAge;

  private final boolean hostOnly;

  private final boolean httpOnly;

  private final @javax.annotation.Nullable String name;

  private final String path;

  private final boolean secure;

  private final boolean session;

  private final @javax.annotation.Nullable String value;

  /**
   * Required like domain and path, yet an empty list passes build; the NON_EMPTY rule on its
   * accessor then leaves the key out of JSON output.
   */
  private final List<Object> extensions;

  /**
   * Reached only from Builder.build, which has already checked that domain, path, the four
   * booleans and extensions are set; the nullable fields may arrive as null.
   */
  private AutoValue_Cookie(
      String domain,
      @javax.annotation.Nullable Object expires,
      @javax.annotation.Nullable String maxAge,
      boolean hostOnly,
      boolean httpOnly,
      @javax.annotation.Nullable String name,
      String path,
      boolean secure,
      boolean session,
      @javax.annotation.Nullable String value,
      List<Object> extensions) {
    this.domain = domain;
    this.expires = expires;
    this.maxAge = maxAge;
    this.hostOnly = hostOnly;
    this.httpOnly = httpOnly;
    this.name = name;
    this.path = path;
    this.secure = secure;
    this.session = session;
    this.value = value;
    this.extensions = extensions;
  }

  @Override
  @JsonProperty("domain")
  public String domain() {
    return domain;
  }

  @Override
  @javax.annotation.Nullable
  @JsonProperty("expires")
  public Object expires() {
    return expires;
  }

  @Override
  @javax.annotation.Nullable
  @JsonProperty("maxAge")
  public String maxAge() {
    return maxAge;
  }

  @Override
  @JsonProperty("hostOnly")
  public boolean hostOnly() {
    return hostOnly;
  }

  @Override
  @JsonProperty("httpOnly")
  public boolean httpOnly() {
    return httpOnly;
  }

  @Override
  @javax.annotation.Nullable
  @JsonProperty("name")
  public String name() {
    return name;
  }

  @Override
  @JsonProperty("path")
  public String path() {
    return path;
  }

  @Override
  @JsonProperty("secure")
  public boolean secure() {
    return secure;
  }

  @Override
  @JsonProperty("session")
  public boolean session() {
    return session;
  }

  @Override
  @javax.annotation.Nullable
  @JsonProperty("value")
  public String value() {
    return value;
  }

  @Override
  @JsonProperty("extensions")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  public List<Object> extensions() {
    return extensions;
  }

  /**
   * Lists every field in declaration order; an unset nullable field appears as null because string
   * concatenation renders a null reference that way.
   */
  @Override
  public String toString() {
    return "Cookie{"
        + "domain=" + domain + ", "
        + "expires=" + expires + ", "
        + "maxAge=" + maxAge + ", "
        + "hostOnly=" + hostOnly + ", "
        + "httpOnly=" + httpOnly + ", "
        + "name=" + name + ", "
        + "path=" + path + ", "
        + "secure=" + secure + ", "
        + "session=" + session + ", "
        + "value=" + value + ", "
        + "extensions=" + extensions
        + "}";
  }

  /**
   * Accepts any Cookie, not only this class, and reads the other side through its accessors.
   * Required fields are compared with equals directly because build guarantees they are non-null.
   * The four nullable ones count as equal when both sides are null.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Cookie) {
      Cookie that = (Cookie) o;
      return this.domain.equals(that.domain())
          && (this.expires == null ? that.expires() == null : this.expires.equals(that.expires()))
          && (this.maxAge == null ? that.maxAge() == null : this.maxAge.equals(that.maxAge()))
          && this.hostOnly == that.hostOnly()
          && this.httpOnly == that.httpOnly()
          && (this.name == null ? that.name() == null : this.name.equals(that.name()))
          && this.path.equals(that.path())
          && this.secure == that.secure()
          && this.session == that.session()
          && (this.value == null ? that.value() == null : this.value.equals(that.value()))
          && this.extensions.equals(that.extensions());
    }
    return false;
  }

  /**
   * Folds the fields in the same order as equals: each step multiplies the running value by
   * 1000003 and XORs in the next field's hash. A null field adds 0, and a boolean adds 1231 for
   * true or 1237 for false, the same values Boolean.hashCode gives. Int overflow simply wraps,
   * which does not matter here because equal cookies still reach equal hashes.
   */
  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.domain.hashCode();
    h *= 1000003;
    h ^= (expires == null) ? 0 : this.expires.hashCode();
    h *= 1000003;
    h ^= (maxAge == null) ? 0 : this.maxAge.hashCode();
    h *= 1000003;
    h ^= this.hostOnly ? 1231 : 1237;
    h *= 1000003;
    h ^= this.httpOnly ? 1231 : 1237;
    h *= 1000003;
    h ^= (name == null) ? 0 : this.name.hashCode();
    h *= 1000003;
    h ^= this.path.hashCode();
    h *= 1000003;
    h ^= this.secure ? 1231 : 1237;
    h *= 1000003;
    h ^= this.session ? 1231 : 1237;
    h *= 1000003;
    h ^= (value == null) ? 0 : this.value.hashCode();
    h *= 1000003;
    h ^= this.extensions.hashCode();
    return h;
  }

  /**
   * Returns a Builder preloaded with every current value, so calling build on it unchanged yields
   * a cookie equal to this one.
   */
  @Override
  public Cookie.Builder toBuilder() {
    return new AutoValue_Cookie.Builder(this);
  }

  /**
   * Keeps the four flags as boxed Boolean so that null can mean never set; the primitive setters
   * autobox, and build unboxes them after confirming none is null.
   */
  static final class Builder extends Cookie.Builder {
    private String domain;
    private Object expires;
    private String maxAge;
    private Boolean hostOnly;
    private Boolean httpOnly;
    private String name;
    private String path;
    private Boolean secure;
    private Boolean session;
    private String value;
    private List<Object> extensions;
    Builder() {
    }
    /**
     * Copies every property from any Cookie; the boolean accessors are boxed here, so a Builder
     * made this way already has every flag set.
     */
    Builder(Cookie source) {
      this.domain = source.domain();
      this.expires = source.expires();
      this.maxAge = source.maxAge();
      this.hostOnly = source.hostOnly();
      this.httpOnly = source.httpOnly();
      this.name = source.name();
      this.path = source.path();
      this.secure = source.secure();
      this.session = source.session();
      this.value = source.value();
      this.extensions = source.extensions();
    }
    @Override
    public Cookie.Builder domain(String domain) {
      this.domain = domain;
      return this;
    }
    @Override
    public Cookie.Builder expires(@javax.annotation.Nullable Object expires) {
      this.expires = expires;
      return this;
    }
    @Override
    public Cookie.Builder maxAge(@javax.annotation.Nullable String maxAge) {
      this.maxAge = maxAge;
      return this;
    }
    @Override
    public Cookie.Builder hostOnly(boolean hostOnly) {
      this.hostOnly = hostOnly;
      return this;
    }
    @Override
    public Cookie.Builder httpOnly(boolean httpOnly) {
      this.httpOnly = httpOnly;
      return this;
    }
    @Override
    public Cookie.Builder name(@javax.annotation.Nullable String name) {
      this.name = name;
      return this;
    }
    @Override
    public Cookie.Builder path(String path) {
      this.path = path;
      return this;
    }
    @Override
    public Cookie.Builder secure(boolean secure) {
      this.secure = secure;
      return this;
    }
    @Override
    public Cookie.Builder session(boolean session) {
      this.session = session;
      return this;
    }
    @Override
    public Cookie.Builder value(@javax.annotation.Nullable String value) {
      this.value = value;
      return this;
    }
    @Override
    public Cookie.Builder extensions(List<Object> extensions) {
      this.extensions = extensions;
      return this;
    }
    /**
     * Collects the name of each unset required property into one space-prefixed string, so a
     * single exception reports them all. For example, a builder with only domain and path set
     * throws "Missing required properties: hostOnly httpOnly secure session extensions". A null
     * passed to domain(), path() or extensions() counts as unset.
     */
    @Override
    public Cookie build() {
      String missing = "";
      if (this.domain == null) {
        missing += " domain";
      }
      if (this.hostOnly == null) {
        missing += " hostOnly";
      }
      if (this.httpOnly == null) {
        missing += " httpOnly";
      }
      if (this.path == null) {
        missing += " path";
      }
      if (this.secure == null) {
        missing += " secure";
      }
      if (this.session == null) {
        missing += " session";
      }
      if (this.extensions == null) {
        missing += " extensions";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Cookie(
          this.domain,
          this.expires,
          this.maxAge,
          this.hostOnly,
          this.httpOnly,
          this.name,
          this.path,
          this.secure,
          this.session,
          this.value,
          this.extensions);
    }
  }

}
