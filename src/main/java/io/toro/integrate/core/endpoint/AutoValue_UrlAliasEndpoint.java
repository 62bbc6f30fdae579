/*
 * Holds the properties of a URL alias endpoint as an immutable value: the common endpoint
 * properties plus an alias, a secured flag and the sets of groups, users and HTTP methods. It
 * provides value-based equality, hashing and a text form. Values are built through the nested
 * Builder, which records properties, verifies that every required one is present, and then calls
 * the private constructor. toBuilder goes the other way, loading an existing value into a new
 * Builder so that a changed copy can be built. Only runAs, packageName and documentType may be
 * null.
 */
package io.toro.integrate.core.endpoint;

import io.toro.integrate.core.web.HttpMethod;

import java.util.Set;

import javax.annotation.Nullable;

/**
 * The three sets are kept as the same objects passed to the builder. No copy is made in this
 * class, so they are compared and hashed by their contents at call time.
 */
final class AutoValue_UrlAliasEndpoint extends UrlAliasEndpoint {

  private final Endpoint.Type type;
  private final String name;
  private final String service;
  private final boolean enabled;
  private final boolean modifiable;
  private final Endpoint.Status status;
  private final boolean track;
  private final String runAs;
  private final String packageName;
  private final String documentType;
  private final String urlAlias;
  private final boolean secured;
  private final Set<String> groups;
  private final Set<String> users;
  private final Set<HttpMethod> httpMethods;

  /**
   * Assigns the arguments unchanged. autoBuild is the only caller and has already confirmed that
   * every non-nullable argument is present.
   */
  private AutoValue_UrlAliasEndpoint(
      Endpoint.Type type,
      String name,
      String service,
      boolean enabled,
      boolean modifiable,
      Endpoint.Status status,
      boolean track,
      @Nullable String runAs,
      @Nullable String packageName,
      @Nullable String documentType,
      String urlAlias,
      boolean secured,
      Set<String> groups,
      Set<String> users,
      Set<HttpMethod> httpMethods) {
    this.type = type;
    this.name = name;
    this.service = service;
    this.enabled = enabled;
    this.modifiable = modifiable;
    this.status = status;
    this.track = track;
    this.runAs = runAs;
    this.packageName = packageName;
    this.documentType = documentType;
    this.urlAlias = urlAlias;
    this.secured = secured;
    this.groups = groups;
    this.users = users;
    this.httpMethods = httpMethods;
  }

  @Override
  public Endpoint.Type type() {
    return this.type;
  }

  @Override
  public String name() {
    return this.name;
  }

  @Override
  public String service() {
    return this.service;
  }

  @Override
  public boolean enabled() {
    return this.enabled;
  }

  @Override
  public boolean modifiable() {
    return this.modifiable;
  }

  @Override
  public Endpoint.Status status() {
    return this.status;
  }

  @Override
  public boolean track() {
    return this.track;
  }

  @Override
  @Nullable
  public String runAs() {
    return this.runAs;
  }

  @Override
  @Nullable
  public String packageName() {
    return this.packageName;
  }

  @Override
  @Nullable
  public String documentType() {
    return this.documentType;
  }

  @Override
  public String urlAlias() {
    return this.urlAlias;
  }

  @Override
  public boolean secured() {
    return this.secured;
  }

  /**
   * Returns the stored set object itself rather than a copy.
   */
  @Override
  public Set<String> groups() {
    return this.groups;
  }

  @Override
  public Set<String> users() {
    return this.users;
  }

  @Override
  public Set<HttpMethod> httpMethods() {
    return this.httpMethods;
  }

  @Override
  public String toString() {
    // Writes all fifteen properties in declaration order. The sets use their own toString, so
    // their element order follows the set implementation passed in.
    return "UrlAliasEndpoint{"
        + "type=" + this.type + ", "
        + "name=" + this.name + ", "
        + "service=" + this.service + ", "
        + "enabled=" + this.enabled + ", "
        + "modifiable=" + this.modifiable + ", "
        + "status=" + this.status + ", "
        + "track=" + this.track + ", "
        + "runAs=" + this.runAs + ", "
        + "packageName=" + this.packageName + ", "
        + "documentType=" + this.documentType + ", "
        + "urlAlias=" + this.urlAlias + ", "
        + "secured=" + this.secured + ", "
        + "groups=" + this.groups + ", "
        + "users=" + this.users + ", "
        + "httpMethods=" + this.httpMethods
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any UrlAliasEndpoint through its accessors, not only this class. The sets are
    // compared with Set.equals, which compares contents regardless of order or implementation, so
    // {GET, POST} in a HashSet equals the same elements in a TreeSet. The nullable strings count
    // two nulls as equal.
    if (o instanceof UrlAliasEndpoint) {
      UrlAliasEndpoint that = (UrlAliasEndpoint) o;
      return this.type.equals(that.type())
          && this.name.equals(that.name())
          && this.service.equals(that.service())
          && this.enabled == that.enabled()
          && this.modifiable == that.modifiable()
          && this.status.equals(that.status())
          && this.track == that.track()
          && (this.runAs == null ? that.runAs() == null : this.runAs.equals(that.runAs()))
          && (this.packageName == null ? that.packageName() == null : this.packageName.equals(that.packageName()))
          && (this.documentType == null ? that.documentType() == null : this.documentType.equals(that.documentType()))
          && this.urlAlias.equals(that.urlAlias())
          && this.secured == that.secured()
          && this.groups.equals(that.groups())
          && this.users.equals(that.users())
          && this.httpMethods.equals(that.httpMethods());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Follows the same fold as the other fields: multiply by 1000003, then XOR in the next field's
    // hash. Booleans add 1231 or 1237 and null strings add 0. Set.hashCode is the sum of the
    // element hashes, so it agrees with the content-based comparison in equals. Every field used
    // in equals is included, which keeps equal values hashing equally.
    int h = 1;
    h *= 1000003;
    h ^= this.type.hashCode();
    h *= 1000003;
    h ^= this.name.hashCode();
    h *= 1000003;
    h ^= this.service.hashCode();
    h *= 1000003;
    h ^= this.enabled ? 1231 : 1237;
    h *= 1000003;
    h ^= this.modifiable ? 1231 : 1237;
    h *= 1000003;
    h ^= this.status.hashCode();
    h *= 1000003;
    h ^= this.track ? 1231 : 1237;
    h *= 1000003;
    h ^= (this.runAs == null) ? 0 : this.runAs.hashCode();
    h *= 1000003;
    h ^= (this.packageName == null) ? 0 : this.packageName.hashCode();
    h *= 1000003;
    h ^= (this.documentType == null) ? 0 : this.documentType.hashCode();
    h *= 1000003;
    h ^= this.urlAlias.hashCode();
    h *= 1000003;
    h ^= this.secured ? 1231 : 1237;
    h *= 1000003;
    h ^= this.groups.hashCode();
    h *= 1000003;
    h ^= this.users.hashCode();
    h *= 1000003;
    h ^= this.httpMethods.hashCode();
    return h;
  }

  @Override
  public UrlAliasEndpoint.Builder toBuilder() {
    return new AutoValue_UrlAliasEndpoint.Builder(this);
  }

  /**
   * Boxed Booleans and null references mark properties that were never set. The flags stay null
   * until a setter is called, even though the setters take primitives.
   */
  static final class Builder extends UrlAliasEndpoint.Builder {
    private Endpoint.Type type;
    private String name;
    private String service;
    private Boolean enabled;
    private Boolean modifiable;
    private Endpoint.Status status;
    private Boolean track;
    private String runAs;
    private String packageName;
    private String documentType;
    private String urlAlias;
    private Boolean secured;
    private Set<String> groups;
    private Set<String> users;
    private Set<HttpMethod> httpMethods;
    Builder() {
    }
    /**
     * Loads every property of source, including the same set objects. Building without further
     * changes gives a value equal to source.
     */
    Builder(UrlAliasEndpoint source) {
      this.type = source.type();
      this.name = source.name();
      this.service = source.service();
      this.enabled = source.enabled();
      this.modifiable = source.modifiable();
      this.status = source.status();
      this.track = source.track();
      this.runAs = source.runAs();
      this.packageName = source.packageName();
      this.documentType = source.documentType();
      this.urlAlias = source.urlAlias();
      this.secured = source.secured();
      this.groups = source.groups();
      this.users = source.users();
      this.httpMethods = source.httpMethods();
    }
    @Override
    public UrlAliasEndpoint.Builder type(Endpoint.Type type) {
      this.type = type;
      return this;
    }
    @Override
    public UrlAliasEndpoint.Builder name(String name) {
      this.name = name;
      return this;
    }
    @Override
    public UrlAliasEndpoint.Builder service(String service) {
      this.service = service;
      return this;
    }
    @Override
    public UrlAliasEndpoint.Builder enabled(boolean enabled) {
      this.enabled = enabled;
      return this;
    }
    @Override
    public UrlAliasEndpoint.Builder modifiable(boolean modifiable) {
      this.modifiable = modifiable;
      return this;
    }
    @Override
    public UrlAliasEndpoint.Builder status(Endpoint.Status status) {
      this.status = status;
      return this;
    }
    @Override
    public UrlAliasEndpoint.Builder track(boolean track) {
      this.track = track;
      return this;
    }
    @Override
    public UrlAliasEndpoint.Builder runAs(@Nullable String runAs) {
      this.runAs = runAs;
      return this;
    }
    @Override
    public UrlAliasEndpoint.Builder packageName(@Nullable String packageName) {
      this.packageName = packageName;
      return this;
    }
    @Override
    public UrlAliasEndpoint.Builder documentType(@Nullable String documentType) {
      this.documentType = documentType;
      return this;
    }
    @Override
    public UrlAliasEndpoint.Builder urlAlias(String urlAlias) {
      this.urlAlias = urlAlias;
      return this;
    }
    @Override
    public UrlAliasEndpoint.Builder secured(boolean secured) {
      this.secured = secured;
      return this;
    }
    /**
     * Stores the caller's set reference as is. Passing null here clears the property and makes
     * autoBuild fail.
     */
    @Override
    public UrlAliasEndpoint.Builder groups(Set<String> groups) {
      this.groups = groups;
      return this;
    }
    @Override
    public UrlAliasEndpoint.Builder users(Set<String> users) {
      this.users = users;
      return this;
    }
    @Override
    public UrlAliasEndpoint.Builder httpMethods(Set<HttpMethod> httpMethods) {
      this.httpMethods = httpMethods;
      return this;
    }
    /**
     * Appends the name of each missing required property in declaration order and throws once with
     * all of them. For example, a fresh builder given only name reports " type service enabled
     * modifiable status track urlAlias secured groups users httpMethods". Empty sets count as
     * present, so only null sets are rejected.
     */
    @Override
    public UrlAliasEndpoint autoBuild() {
      String missing = "";
      if (this.type == null) {
        missing += " type";
      }
      if (this.name == null) {
        missing += " name";
      }
      if (this.service == null) {
        missing += " service";
      }
      if (this.enabled == null) {
        missing += " enabled";
      }
      if (this.modifiable == null) {
        missing += " modifiable";
      }
      if (this.status == null) {
        missing += " status";
      }
      if (this.track == null) {
        missing += " track";
      }
      if (this.urlAlias == null) {
        missing += " urlAlias";
      }
      if (this.secured == null) {
        missing += " secured";
      }
      if (this.groups == null) {
        missing += " groups";
      }
      if (this.users == null) {
        missing += " users";
      }
      if (this.httpMethods == null) {
        missing += " httpMethods";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Unboxes enabled, modifiable, track and secured, none of which can be null after the checks
      // above.
      return new AutoValue_UrlAliasEndpoint(
          this.type,
          this.name,
          this.service,
          this.enabled,
          this.modifiable,
          this.status,
          this.track,
          this.runAs,
          this.packageName,
          this.documentType,
          this.urlAlias,
          this.secured,
          this.groups,
          this.users,
          this.httpMethods);
    }
  }

}
