/*
 * Concrete immutable Auth that keeps the scheme type, the optional noauth value and one
 * AuthAttribute list per scheme. Its nested Builder collects values through chained setters, and
 * build() checks that type and all eight lists are set before calling the private constructor.
 * toBuilder() reverses the path by loading an existing instance into a new Builder. The accessors
 * expose the fields under the same JSON names and inclusion rules as Auth, and equals, hashCode
 * and toString cover all ten fields.
 */
package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import javax.annotation.Nullable;

final class AutoValue_Auth extends Auth {

  private final Auth.Type type;
  private final Object noauth;
  private final List<AuthAttribute> awsv4;
  private final List<AuthAttribute> basic;
  private final List<AuthAttribute> bearer;
  private final List<AuthAttribute> digest;
  private final List<AuthAttribute> hawk;
  private final List<AuthAttribute> ntlm;
  private final List<AuthAttribute> oauth1;
  private final List<AuthAttribute> oauth2;

  /**
   * Stores the given references as they are, so the lists are shared with whoever supplied them
   * rather than copied.
   */
  private AutoValue_Auth(
      Auth.Type type,
      @Nullable Object noauth,
      List<AuthAttribute> awsv4,
      List<AuthAttribute> basic,
      List<AuthAttribute> bearer,
      List<AuthAttribute> digest,
      List<AuthAttribute> hawk,
      List<AuthAttribute> ntlm,
      List<AuthAttribute> oauth1,
      List<AuthAttribute> oauth2) {
    this.type = type;
    this.noauth = noauth;
    this.awsv4 = awsv4;
    this.basic = basic;
    this.bearer = bearer;
    this.digest = digest;
    this.hawk = hawk;
    this.ntlm = ntlm;
    this.oauth1 = oauth1;
    this.oauth2 = oauth2;
  }

  @JsonProperty("type")
  @Override
  public Auth.Type type() {
    return type;
  }

  @Nullable
  @JsonProperty("noauth")
  @Override
  public Object noauth() {
    return noauth;
  }

  @JsonProperty("awsv4")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @Override
  public List<AuthAttribute> awsv4() {
    return awsv4;
  }

  @JsonProperty("basic")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @Override
  public List<AuthAttribute> basic() {
    return basic;
  }

  @JsonProperty("bearer")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @Override
  public List<AuthAttribute> bearer() {
    return bearer;
  }

  @JsonProperty("digest")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @Override
  public List<AuthAttribute> digest() {
    return digest;
  }

  @JsonProperty("hawk")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @Override
  public List<AuthAttribute> hawk() {
    return hawk;
  }

  @JsonProperty("ntlm")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @Override
  public List<AuthAttribute> ntlm() {
    return ntlm;
  }

  @JsonProperty("oauth1")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @Override
  public List<AuthAttribute> oauth1() {
    return oauth1;
  }

  @JsonProperty("oauth2")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @Override
  public List<AuthAttribute> oauth2() {
    return oauth2;
  }

  @Override
  public String toString() {
    return "Auth{"
        + "type=" + type + ", "
        + "noauth=" + noauth + ", "
        + "awsv4=" + awsv4 + ", "
        + "basic=" + basic + ", "
        + "bearer=" + bearer + ", "
        + "digest=" + digest + ", "
        + "hawk=" + hawk + ", "
        + "ntlm=" + ntlm + ", "
        + "oauth1=" + oauth1 + ", "
        + "oauth2=" + oauth2
        + "}";
  }

  /**
   * Compares any Auth through its accessors. Lists use List.equals, so two auths match only when
   * each scheme's entries are equal and in the same order. Only noauth gets a null-aware branch,
   * because build() rejects a null type or list.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Auth) {
      Auth that = (Auth) o;
      return this.type.equals(that.type())
          && (this.noauth == null ? that.noauth() == null : this.noauth.equals(that.noauth()))
          && this.awsv4.equals(that.awsv4())
          && this.basic.equals(that.basic())
          && this.bearer.equals(that.bearer())
          && this.digest.equals(that.digest())
          && this.hawk.equals(that.hawk())
          && this.ntlm.equals(that.ntlm())
          && this.oauth1.equals(that.oauth1())
          && this.oauth2.equals(that.oauth2());
    }
    return false;
  }

  /**
   * Folds fields in the same order as equals: start at 1, then for each field multiply by 1000003
   * and XOR in its hash, using 0 for a null noauth. The first step gives 1 * 1000003 = 1000003,
   * which is then XORed with the type's hash. Later multiplications wrap around on int overflow.
   */
  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= type.hashCode();
    h$ *= 1000003;
    h$ ^= (noauth == null) ? 0 : noauth.hashCode();
    h$ *= 1000003;
    h$ ^= awsv4.hashCode();
    h$ *= 1000003;
    h$ ^= basic.hashCode();
    h$ *= 1000003;
    h$ ^= bearer.hashCode();
    h$ *= 1000003;
    h$ ^= digest.hashCode();
    h$ *= 1000003;
    h$ ^= hawk.hashCode();
    h$ *= 1000003;
    h$ ^= ntlm.hashCode();
    h$ *= 1000003;
    h$ ^= oauth1.hashCode();
    h$ *= 1000003;
    h$ ^= oauth2.hashCode();
    return h$;
  }

  /**
   * Returns a Builder pre-loaded with this instance's values, which shares its lists.
   */
  @Override
  public Auth.Builder toBuilder() {
    return new AutoValue_Auth.Builder(this);
  }

  /**
   * Holds values until build(). Every field starts null and the no-argument constructor sets
   * nothing, so a Builder made directly rather than through Auth.builder() must receive all eight
   * lists or build() will fail.
   */
  static final class Builder extends Auth.Builder {
    private Auth.Type type;
    private Object noauth;
    private List<AuthAttribute> awsv4;
    private List<AuthAttribute> basic;
    private List<AuthAttribute> bearer;
    private List<AuthAttribute> digest;
    private List<AuthAttribute> hawk;
    private List<AuthAttribute> ntlm;
    private List<AuthAttribute> oauth1;
    private List<AuthAttribute> oauth2;
    Builder() {
    }
    /**
     * Copies each field from source, so a builder made this way passes every required check even
     * if only one setter is called afterwards.
     */
    Builder(Auth source) {
      this.type = source.type();
      this.noauth = source.noauth();
      this.awsv4 = source.awsv4();
      this.basic = source.basic();
      this.bearer = source.bearer();
      this.digest = source.digest();
      this.hawk = source.hawk();
      this.ntlm = source.ntlm();
      this.oauth1 = source.oauth1();
      this.oauth2 = source.oauth2();
    }
    @Override
    public Auth.Builder type(Auth.Type type) {
      this.type = type;
      return this;
    }
    /**
     * The one setter whose value may stay null through build().
     */
    @Override
    public Auth.Builder noauth(@Nullable Object noauth) {
      this.noauth = noauth;
      return this;
    }
    @Override
    public Auth.Builder awsv4(List<AuthAttribute> awsv4) {
      this.awsv4 = awsv4;
      return this;
    }
    @Override
    public Auth.Builder basic(List<AuthAttribute> basic) {
      this.basic = basic;
      return this;
    }
    @Override
    public Auth.Builder bearer(List<AuthAttribute> bearer) {
      this.bearer = bearer;
      return this;
    }
    @Override
    public Auth.Builder digest(List<AuthAttribute> digest) {
      this.digest = digest;
      return this;
    }
    @Override
    public Auth.Builder hawk(List<AuthAttribute> hawk) {
      this.hawk = hawk;
      return this;
    }
    @Override
    public Auth.Builder ntlm(List<AuthAttribute> ntlm) {
      this.ntlm = ntlm;
      return this;
    }
    @Override
    public Auth.Builder oauth1(List<AuthAttribute> oauth1) {
      this.oauth1 = oauth1;
      return this;
    }
    @Override
    public Auth.Builder oauth2(List<AuthAttribute> oauth2) {
      this.oauth2 = oauth2;
      return this;
    }
    /**
     * Appends a space and the name of each required field that is still null, then throws once
     * with the whole list. A builder given only type and basic would report " awsv4 bearer digest
     * hawk ntlm oauth1 oauth2". noauth is not checked.
     */
    @Override
    public Auth build() {
      String missing = "";
      if (type == null) {
        missing += " type";
      }
      if (awsv4 == null) {
        missing += " awsv4";
      }
      if (basic == null) {
        missing += " basic";
      }
      if (bearer == null) {
        missing += " bearer";
      }
      if (digest == null) {
        missing += " digest";
      }
      if (hawk == null) {
        missing += " hawk";
      }
      if (ntlm == null) {
        missing += " ntlm";
      }
      if (oauth1 == null) {
        missing += " oauth1";
      }
      if (oauth2 == null) {
        missing += " oauth2";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Auth(
          this.type,
          this.noauth,
          this.awsv4,
          this.basic,
          this.bearer,
          this.digest,
          this.hawk,
          this.ntlm,
          this.oauth1,
          this.oauth2);
    }
  }

}
