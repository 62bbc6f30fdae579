/*
 * Holds one Response as ten final fields and exposes them to Jackson: nine under the names on
 * their accessors, and meta as a map whose entries are written through an any-getter. cookie and
 * meta are required. The nested Builder's build rejects either being null, and that is what lets
 * equals and hashCode use them without null checks. toBuilder and the Builder's copy constructor
 * let a caller start from an existing response, change some fields and build again.
 */
package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

final class AutoValue_Response extends Response {

  private final String id;

  private final String name;

  private final StringOrObjectProperty originalRequest;

  /**
   * responseTime and header are typed Object, so their shape is not checked here; equality and
   * hashing defer to whatever object is stored.
   */
  private final Object responseTime;

  private final Object header;

  /**
   * Required and never null once built, though it may be empty.
   */
  private final List<Cookie> cookie;

  private final String body;

  private final String status;

  private final Integer code;

  /**
   * Required like cookie; through the any-getter its entries are written as sibling properties
   * beside the named ones instead of under a meta key.
   */
  private final Map<String, Object> meta;

  private AutoValue_Response(
      @Nullable String id,
      @Nullable String name,
      @Nullable StringOrObjectProperty originalRequest,
      @Nullable Object responseTime,
      @Nullable Object header,
      List<Cookie> cookie,
      @Nullable String body,
      @Nullable String status,
      @Nullable Integer code,
      Map<String, Object> meta) {
    this.id = id;
    this.name = name;
    this.originalRequest = originalRequest;
    this.responseTime = responseTime;
    this.header = header;
    this.cookie = cookie;
    this.body = body;
    this.status = status;
    this.code = code;
    this.meta = meta;
  }

  @JsonProperty(value = "id")
  @Nullable
  @Override
  public String id() {
    return id;
  }

  @JsonProperty(value = "name")
  @Nullable
  @Override
  public String name() {
    return name;
  }

  @JsonProperty(value = "originalRequest")
  @Nullable
  @Override
  public StringOrObjectProperty originalRequest() {
    return originalRequest;
  }

  @JsonProperty(value = "responseTime")
  @Nullable
  @Override
  public Object responseTime() {
    return responseTime;
  }

  @JsonProperty(value = "header")
  @Nullable
  @Override
  public Object header() {
    return header;
  }

  /**
   * NON_EMPTY leaves the cookie key out of the written JSON when the list is empty.
   */
  @JsonProperty(value = "cookie")
  @JsonInclude(value = JsonInclude.Include.NON_EMPTY)
  @Override
  public List<Cookie> cookie() {
    return cookie;
  }

  @JsonProperty(value = "body")
  @Nullable
  @Override
  public String body() {
    return body;
  }

  @JsonProperty(value = "status")
  @Nullable
  @Override
  public String status() {
    return status;
  }

  @JsonProperty(value = "code")
  @Nullable
  @Override
  public Integer code() {
    return code;
  }

  @JsonAnySetter
  @JsonAnyGetter
  @JsonInclude(value = JsonInclude.Include.NON_EMPTY)
  @Override
  public Map<String, Object> meta() {
    return meta;
  }

  @Override
  public String toString() {
    return "Response{"
        + "id=" + id + ", "
        + "name=" + name + ", "
        + "originalRequest=" + originalRequest + ", "
        + "responseTime=" + responseTime + ", "
        + "header=" + header + ", "
        + "cookie=" + cookie + ", "
        + "body=" + body + ", "
        + "status=" + status + ", "
        + "code=" + code + ", "
        + "meta=" + meta
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Response) {
      Response that = (Response) o;
      // cookie and meta use plain equals with no null test, since build never lets either be null;
      // the other eight use the null-aware pattern.
      return ((this.id == null) ? (that.id() == null) : this.id.equals(that.id()))
          && ((this.name == null) ? (that.name() == null) : this.name.equals(that.name()))
          && ((this.originalRequest == null) ? (that.originalRequest() == null) : this.originalRequest.equals(that.originalRequest()))
          && ((this.responseTime == null) ? (that.responseTime() == null) : this.responseTime.equals(that.responseTime()))
          && ((this.header == null) ? (that.header() == null) : this.header.equals(that.header()))
          && (this.cookie.equals(that.cookie()))
          && ((this.body == null) ? (that.body() == null) : this.body.equals(that.body()))
          && ((this.status == null) ? (that.status() == null) : this.status.equals(that.status()))
          && ((this.code == null) ? (that.code() == null) : this.code.equals(that.code()))
          && (this.meta.equals(that.meta()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= (id == null) ? 0 : this.id.hashCode();
    h *= 1000003;
    h ^= (name == null) ? 0 : this.name.hashCode();
    h *= 1000003;
    h ^= (originalRequest == null) ? 0 : this.originalRequest.hashCode();
    h *= 1000003;
    h ^= (responseTime == null) ? 0 : this.responseTime.hashCode();
    h *= 1000003;
    h ^= (header == null) ? 0 : this.header.hashCode();
    h *= 1000003;
    // cookie here and meta below skip the null guard for the same reason as in equals.
    h ^= this.cookie.hashCode();
    h *= 1000003;
    h ^= (body == null) ? 0 : this.body.hashCode();
    h *= 1000003;
    h ^= (status == null) ? 0 : this.status.hashCode();
    h *= 1000003;
    h ^= (code == null) ? 0 : this.code.hashCode();
    h *= 1000003;
    h ^= this.meta.hashCode();
    return h;
  }

  @Override
  public Response.Builder toBuilder() {
    return new Builder(this);
  }

  static final class Builder extends Response.Builder {
    private String id;
    private String name;
    private StringOrObjectProperty originalRequest;
    private Object responseTime;
    private Object header;
    private List<Cookie> cookie;
    private String body;
    private String status;
    private Integer code;
    private Map<String, Object> meta;

    Builder() {
    }

    Builder(Response source) {
      this.id = source.id();
      this.name = source.name();
      this.originalRequest = source.originalRequest();
      this.responseTime = source.responseTime();
      this.header = source.header();
      // Keeps the list and map the source returns without copying them, so the builder and the
      // source share those objects.
      this.cookie = source.cookie();
      this.body = source.body();
      this.status = source.status();
      this.code = source.code();
      this.meta = source.meta();
    }

    @Override
    public Response.Builder id(@Nullable String id) {
      this.id = id;
      return this;
    }

    @Override
    public Response.Builder name(@Nullable String name) {
      this.name = name;
      return this;
    }

    @Override
    public Response.Builder originalRequest(@Nullable StringOrObjectProperty originalRequest) {
      this.originalRequest = originalRequest;
      return this;
    }

    @Override
    public Response.Builder responseTime(@Nullable Object responseTime) {
      this.responseTime = responseTime;
      return this;
    }

    @Override
    public Response.Builder header(@Nullable Object header) {
      this.header = header;
      return this;
    }

    @Override
    public Response.Builder cookie(List<Cookie> cookie) {
      this.cookie = cookie;
      return this;
    }

    @Override
    public Response.Builder body(@Nullable String body) {
      this.body = body;
      return this;
    }

    @Override
    public Response.Builder status(@Nullable String status) {
      this.status = status;
      return this;
    }

    @Override
    public Response.Builder code(@Nullable Integer code) {
      this.code = code;
      return this;
    }

    @Override
    public Response.Builder meta(Map<String, Object> meta) {
      this.meta = meta;
      return this;
    }

    /**
     * Lets code in this package read meta during building, throwing IllegalStateException when it
     * has not been set yet instead of returning null.
     */
    @Override
    Map<String, Object> meta() {
      if (this.meta == null) {
        throw new IllegalStateException("Property \"meta\" has not been set");
      }
      return meta;
    }

    @Override
    public Response build() {
      // Checks cookie, then meta, and names each missing one; with neither set the message is
      // "Missing required properties: cookie meta".
      String missing = "";
      if (this.cookie == null) {
        missing += " cookie";
      }
      if (this.meta == null) {
        missing += " meta";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Reached only when both required fields are present; the eight nullable ones pass through
      // as they are.
      return new AutoValue_Response(
          this.id,
          this.name,
          this.originalRequest,
          this.responseTime,
          this.header,
          this.cookie,
          this.body,
          this.status,
          this.code,
          this.meta);
    }
  }

}
