/*
 * Holds one Request as eight final fields, any of them null, which Jackson writes out under the
 * JSON names given on each accessor. Values come from the nested Builder, whose build passes its
 * current fields to the private constructor. toBuilder goes the other way: it seeds a new Builder
 * from an existing request so a caller can change a few fields and build again. equals and
 * hashCode cover all eight fields, so requests with the same contents behave alike as map keys or
 * set members.
 */
package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.annotation.Nullable;

final class AutoValue_Request extends Request {

  private final StringOrObjectProperty url;

  private final Auth auth;

  private final ProxyConfig proxy;

  private final Certificate certificate;

  private final Method method;

  private final StringOrObjectProperty description;

  private final Object header;

  private final Body body;

  /**
   * Private, so within this class Builder.build is the only caller; nothing here checks or copies
   * the arguments.
   */
  private AutoValue_Request(
      @Nullable StringOrObjectProperty url,
      @Nullable Auth auth,
      @Nullable ProxyConfig proxy,
      @Nullable Certificate certificate,
      @Nullable Method method,
      @Nullable StringOrObjectProperty description,
      @Nullable Object header,
      @Nullable Body body) {
    this.url = url;
    this.auth = auth;
    this.proxy = proxy;
    this.certificate = certificate;
    this.method = method;
    this.description = description;
    this.header = header;
    this.body = body;
  }

  /**
   * Each accessor returns its field unchanged; the explicit JsonProperty name sets the JSON key,
   * so renaming the method would not change the output.
   */
  @JsonProperty(value = "url")
  @Nullable
  @Override
  public StringOrObjectProperty url() {
    return url;
  }

  @JsonProperty(value = "auth")
  @Nullable
  @Override
  public Auth auth() {
    return auth;
  }

  @JsonProperty(value = "proxy")
  @Nullable
  @Override
  public ProxyConfig proxy() {
    return proxy;
  }

  @JsonProperty(value = "certificate")
  @Nullable
  @Override
  public Certificate certificate() {
    return certificate;
  }

  @JsonProperty(value = "method")
  @Nullable
  @Override
  public Method method() {
    return method;
  }

  @JsonProperty(value = "description")
  @Nullable
  @Override
  public StringOrObjectProperty description() {
    return description;
  }

  /**
   * Typed as Object, so its shape is not checked here; equals and hashCode rely on whatever object
   * is stored.
   */
  @JsonProperty(value = "header")
  @Nullable
  @Override
  public Object header() {
    return header;
  }

  @JsonProperty(value = "body")
  @Nullable
  @Override
  public Body body() {
    return body;
  }

  @Override
  public String toString() {
    return "Request{"
        + "url=" + url + ", "
        + "auth=" + auth + ", "
        + "proxy=" + proxy + ", "
        + "certificate=" + certificate + ", "
        + "method=" + method + ", "
        + "description=" + description + ", "
        + "header=" + header + ", "
        + "body=" + body
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any Request, not only this class, and reads the other side through its accessors, so
    // a different Request subclass holding equal values compares equal.
    if (o instanceof Request) {
      Request that = (Request) o;
      // Each term counts two nulls as equal and null against non-null as unequal; the chain stops
      // at the first mismatch.
      return ((this.url == null) ? (that.url() == null) : this.url.equals(that.url()))
          && ((this.auth == null) ? (that.auth() == null) : this.auth.equals(that.auth()))
          && ((this.proxy == null) ? (that.proxy() == null) : this.proxy.equals(that.proxy()))
          && ((this.certificate == null) ? (that.certificate() == null) : this.certificate.equals(that.certificate()))
          && ((this.method == null) ? (that.method() == null) : this.method.equals(that.method()))
          && ((this.description == null) ? (that.description() == null) : this.description.equals(that.description()))
          && ((this.header == null) ? (that.header() == null) : this.header.equals(that.header()))
          && ((this.body == null) ? (that.body() == null) : this.body.equals(that.body()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // For each field in the same order as equals, multiplies by 1000003 and XORs in the field's
    // hash, using 0 for null; int overflow wraps silently, and equal fields always give equal
    // hashes.
    int h = 1;
    h *= 1000003;
    h ^= (url == null) ? 0 : this.url.hashCode();
    h *= 1000003;
    h ^= (auth == null) ? 0 : this.auth.hashCode();
    h *= 1000003;
    h ^= (proxy == null) ? 0 : this.proxy.hashCode();
    h *= 1000003;
    h ^= (certificate == null) ? 0 : this.certificate.hashCode();
    h *= 1000003;
    h ^= (method == null) ? 0 : this.method.hashCode();
    h *= 1000003;
    h ^= (description == null) ? 0 : this.description.hashCode();
    h *= 1000003;
    h ^= (header == null) ? 0 : this.header.hashCode();
    h *= 1000003;
    h ^= (body == null) ? 0 : this.body.hashCode();
    return h;
  }

  /**
   * The new builder holds this request's values, but this instance's fields are final, so edits to
   * the builder never change it.
   */
  @Override
  public Request.Builder toBuilder() {
    return new Builder(this);
  }

  /**
   * Each setter stores its argument and returns this builder so calls chain; a field never set
   * stays null.
   */
  static final class Builder extends Request.Builder {
    private StringOrObjectProperty url;
    private Auth auth;
    private ProxyConfig proxy;
    private Certificate certificate;
    private Method method;
    private StringOrObjectProperty description;
    private Object header;
    private Body body;

    Builder() {
    }

    /**
     * Takes the source's eight values through its accessors, so building right away yields a
     * request equal to the source.
     */
    Builder(Request source) {
      this.url = source.url();
      this.auth = source.auth();
      this.proxy = source.proxy();
      this.certificate = source.certificate();
      this.method = source.method();
      this.description = source.description();
      this.header = source.header();
      this.body = source.body();
    }

    @Override
    public Request.Builder url(@Nullable StringOrObjectProperty url) {
      this.url = url;
      return this;
    }

    @Override
    public Request.Builder auth(@Nullable Auth auth) {
      this.auth = auth;
      return this;
    }

    @Override
    public Request.Builder proxy(@Nullable ProxyConfig proxy) {
      this.proxy = proxy;
      return this;
    }

    @Override
    public Request.Builder certificate(@Nullable Certificate certificate) {
      this.certificate = certificate;
      return this;
    }

    @Override
    public Request.Builder method(@Nullable Method method) {
      this.method = method;
      return this;
    }

    @Override
    public Request.Builder description(@Nullable StringOrObjectProperty description) {
      this.description = description;
      return this;
    }

    @Override
    public Request.Builder header(@Nullable Object header) {
      this.header = header;
      return this;
    }

    @Override
    public Request.Builder body(@Nullable Body body) {
      this.body = body;
      return this;
    }

    /**
     * Never throws because no field is required; an untouched builder yields a request with every
     * field null.
     */
    @Override
    public Request build() {
      return new AutoValue_Request(
          this.url,
          this.auth,
          this.proxy,
          this.certificate,
          this.method,
          this.description,
          this.header,
          this.body);
    }
  }

}
