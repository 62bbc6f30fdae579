/*
 * Models an auth block in which a Type picks the scheme and each scheme has its own list of
 * key/value AuthAttribute entries. builder() pre-fills all eight lists with empty lists, so only
 * type has to be set before build(). Jackson deserializes through the same starting point via the
 * @JsonCreator method. findAttributeValue then uses the type to choose which list to search.
 */
package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

@JsonDeserialize(builder = Auth.Builder.class)
public abstract class Auth {

  public enum Type {
    awsv4, basic, bearer, digest, hawk, noauth, oauth1, oauth2, ntlm
  }

  @JsonProperty("type")
  public abstract Type type();

  @Nullable
  @JsonProperty("noauth")
  public abstract Object noauth();

  /**
   * NON_EMPTY makes Jackson leave this list out of the JSON when it is empty, so unused schemes do
   * not appear. The same holds for the seven lists below.
   */
  @JsonProperty("awsv4")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  public abstract List<AuthAttribute> awsv4();

  @JsonProperty("basic")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  public abstract List<AuthAttribute> basic();

  @JsonProperty("bearer")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  public abstract List<AuthAttribute> bearer();

  @JsonProperty("digest")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  public abstract List<AuthAttribute> digest();

  @JsonProperty("hawk")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  public abstract List<AuthAttribute> hawk();

  @JsonProperty("ntlm")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  public abstract List<AuthAttribute> ntlm();

  @JsonProperty("oauth1")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  public abstract List<AuthAttribute> oauth1();

  @JsonProperty("oauth2")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  public abstract List<AuthAttribute> oauth2();

  /**
   * Without these defaults, build() would throw for each unset list, since it treats every list as
   * required.
   */
  public static Builder builder() {
    return new AutoValue_Auth.Builder()
        .awsv4(Collections.emptyList())
        .basic(Collections.emptyList())
        .bearer(Collections.emptyList())
        .digest(Collections.emptyList())
        .hawk(Collections.emptyList())
        .ntlm(Collections.emptyList())
        .oauth1(Collections.emptyList())
        .oauth2(Collections.emptyList());
  }

  public abstract Builder toBuilder();

  public abstract static class Builder {

    @JsonProperty("type")
    public abstract Builder type(Type value);

    @Nullable
    @JsonProperty("noauth")
    public abstract Builder noauth(Object value);

    @JsonProperty("awsv4")
    public abstract Builder awsv4(List<AuthAttribute> value);

    @JsonProperty("basic")
    public abstract Builder basic(List<AuthAttribute> value);

    @JsonProperty("bearer")
    public abstract Builder bearer(List<AuthAttribute> value);

    @JsonProperty("digest")
    public abstract Builder digest(List<AuthAttribute> value);

    @JsonProperty("hawk")
    public abstract Builder hawk(List<AuthAttribute> value);

    @JsonProperty("ntlm")
    public abstract Builder ntlm(List<AuthAttribute> value);

    @JsonProperty("oauth1")
    public abstract Builder oauth1(List<AuthAttribute> value);

    @JsonProperty("oauth2")
    public abstract Builder oauth2(List<AuthAttribute> value);

    /**
     * Jackson calls this to obtain its builder, so JSON that names only some schemes still yields
     * empty lists for the rest.
     */
    @JsonCreator
    private static Builder create() {
      return Auth.builder();
    }

    public abstract Auth build();
  }

  /**
   * Looks the key up only in the list that matches type(), so an entry stored under another scheme
   * is not found. Type.noauth has no list and falls to the final branch, which throws
   * IllegalArgumentException "Unknown type: noauth".
   */
  public String findAttributeValue(String key) {
    if (type() == Type.awsv4) {
      return getAttributeValue(awsv4(), key);
    } else if (type() == Type.basic) {
      return getAttributeValue(basic(), key);
    } else if (type() == Type.bearer) {
      return getAttributeValue(bearer(), key);
    } else if (type() == Type.digest) {
      return getAttributeValue(digest(), key);
    } else if (type() == Type.hawk) {
      return getAttributeValue(hawk(), key);
    } else if (type() == Type.ntlm) {
      return getAttributeValue(ntlm(), key);
    } else if (type() == Type.oauth1) {
      return getAttributeValue(oauth1(), key);
    } else if (type() == Type.oauth2) {
      return getAttributeValue(oauth2(), key);
    } else {
      throw new IllegalArgumentException("Unknown type: " + type());
    }
  }

  /**
   * Scans the list in order and returns the value of the first entry whose key equals the
   * argument, so with duplicate keys the earliest wins. It returns null for a null list or when
   * nothing matches. key must be non-null because it is the receiver of equals, while a null
   * attr.key() simply fails to match.
   */
  private String getAttributeValue(List<AuthAttribute> attrList, String key) {
    if (attrList != null) {
      for (AuthAttribute attr : attrList) {
        if (key.equals(attr.key())) {
          return attr.value();
        }
      }
    }
    return null;
  }
}
