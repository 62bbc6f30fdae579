/*
 * Holds an immutable description of an endpoint that watches a directory. It carries the common
 * endpoint fields (type, name, service, enabled, modifiable, status, track, run-as, package and
 * document type) plus the directory path, the event types to react to and a recursion flag. The
 * nested Builder gathers values through chained setters. autoBuild() checks that every
 * non-optional field was set and then calls the private constructor. toBuilder() seeds a builder
 * from an existing instance for copy-and-change. equals, hashCode and toString cover all thirteen
 * fields, with runAs, packageName and documentType allowed to be null.
 */
package io.toro.integrate.core.endpoint;

import java.util.Collection;

import javax.annotation.Nullable;

final class AutoValue_DirectoryWatcherEndpoint extends DirectoryWatcherEndpoint {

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
  private final String directory;
  /**
   * Declared as a Collection rather than a Set, so equality follows the runtime collection. Two
   * Lists compare in order, and under the standard collections a List never equals a Set even with
   * the same elements.
   */
  private final Collection<DirectoryWatcherEndpoint.EventType> eventTypes;
  private final boolean recursive;

  /**
   * No null checks here, because autoBuild() has already rejected null for every field except
   * runAs, packageName and documentType.
   */
  private AutoValue_DirectoryWatcherEndpoint(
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
      String directory,
      Collection<DirectoryWatcherEndpoint.EventType> eventTypes,
      boolean recursive) {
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
    this.directory = directory;
    this.eventTypes = eventTypes;
    this.recursive = recursive;
  }

  @Override
  public Endpoint.Type type() {
    return type;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public String service() {
    return service;
  }

  @Override
  public boolean enabled() {
    return enabled;
  }

  @Override
  public boolean modifiable() {
    return modifiable;
  }

  @Override
  public Endpoint.Status status() {
    return status;
  }

  @Override
  public boolean track() {
    return track;
  }

  @Nullable
  @Override
  public String runAs() {
    return runAs;
  }

  @Nullable
  @Override
  public String packageName() {
    return packageName;
  }

  @Nullable
  @Override
  public String documentType() {
    return documentType;
  }

  @Override
  public String directory() {
    return directory;
  }

  @Override
  public Collection<DirectoryWatcherEndpoint.EventType> eventTypes() {
    return eventTypes;
  }

  @Override
  public boolean recursive() {
    return recursive;
  }

  @Override
  public String toString() {
    return "DirectoryWatcherEndpoint{"
        + "type=" + type + ", "
        + "name=" + name + ", "
        + "service=" + service + ", "
        + "enabled=" + enabled + ", "
        + "modifiable=" + modifiable + ", "
        + "status=" + status + ", "
        + "track=" + track + ", "
        + "runAs=" + runAs + ", "
        + "packageName=" + packageName + ", "
        + "documentType=" + documentType + ", "
        + "directory=" + directory + ", "
        + "eventTypes=" + eventTypes + ", "
        + "recursive=" + recursive
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DirectoryWatcherEndpoint) {
      DirectoryWatcherEndpoint that = (DirectoryWatcherEndpoint) o;
      // The non-optional reference fields are dereferenced directly, relying on autoBuild() having
      // set them.
      return (this.type.equals(that.type()))
          && (this.name.equals(that.name()))
          && (this.service.equals(that.service()))
          && (this.enabled == that.enabled())
          && (this.modifiable == that.modifiable())
          && (this.status.equals(that.status()))
          && (this.track == that.track())
          && ((this.runAs == null) ? (that.runAs() == null) : this.runAs.equals(that.runAs()))
          && ((this.packageName == null) ? (that.packageName() == null) : this.packageName.equals(that.packageName()))
          && ((this.documentType == null) ? (that.documentType() == null) : this.documentType.equals(that.documentType()))
          && (this.directory.equals(that.directory()))
          && (this.eventTypes.equals(that.eventTypes()))
          && (this.recursive == that.recursive());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.type.hashCode();
    h *= 1000003;
    h ^= this.name.hashCode();
    h *= 1000003;
    h ^= this.service.hashCode();
    h *= 1000003;
    // Booleans mix in 1231 for true and 1237 for false, the same values Boolean.hashCode gives, so
    // true and false change the hash differently.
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
    h ^= this.directory.hashCode();
    h *= 1000003;
    // Contributes the collection's own hash, which for a List depends on element order as well as
    // content.
    h ^= this.eventTypes.hashCode();
    h *= 1000003;
    h ^= this.recursive ? 1231 : 1237;
    return h;
  }

  @Override
  public DirectoryWatcherEndpoint.Builder toBuilder() {
    // The builder receives the same eventTypes collection object, so the copy and the original
    // share it until a setter replaces it.
    return new AutoValue_DirectoryWatcherEndpoint.Builder(this);
  }

  static final class Builder extends DirectoryWatcherEndpoint.Builder {
    private Endpoint.Type type;
    private String name;
    private String service;
    /**
     * Boxed Boolean lets null mean "not set yet", which autoBuild() reports. The
     * primitive-parameter setters can never put null back once a value is set.
     */
    private Boolean enabled;
    private Boolean modifiable;
    private Endpoint.Status status;
    private Boolean track;
    private String runAs;
    private String packageName;
    private String documentType;
    private String directory;
    private Collection<DirectoryWatcherEndpoint.EventType> eventTypes;
    private Boolean recursive;
    Builder() {
    }
    /**
     * Copying from a built instance fills every required field, so autoBuild() succeeds at once
     * unless a later setter is given null.
     */
    Builder(DirectoryWatcherEndpoint source) {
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
      this.directory = source.directory();
      this.eventTypes = source.eventTypes();
      this.recursive = source.recursive();
    }
    @Override
    public DirectoryWatcherEndpoint.Builder type(Endpoint.Type type) {
      this.type = type;
      return this;
    }
    @Override
    public DirectoryWatcherEndpoint.Builder name(String name) {
      this.name = name;
      return this;
    }
    @Override
    public DirectoryWatcherEndpoint.Builder service(String service) {
      this.service = service;
      return this;
    }
    @Override
    public DirectoryWatcherEndpoint.Builder enabled(boolean enabled) {
      // Autoboxes the primitive, so even false marks the flag as set.
      this.enabled = enabled;
      return this;
    }
    @Override
    public DirectoryWatcherEndpoint.Builder modifiable(boolean modifiable) {
      this.modifiable = modifiable;
      return this;
    }
    @Override
    public DirectoryWatcherEndpoint.Builder status(Endpoint.Status status) {
      this.status = status;
      return this;
    }
    @Override
    public DirectoryWatcherEndpoint.Builder track(boolean track) {
      this.track = track;
      return this;
    }
    @Override
    public DirectoryWatcherEndpoint.Builder runAs(@Nullable String runAs) {
      this.runAs = runAs;
      return this;
    }
    @Override
    public DirectoryWatcherEndpoint.Builder packageName(@Nullable String packageName) {
      this.packageName = packageName;
      return this;
    }
    @Override
    public DirectoryWatcherEndpoint.Builder documentType(@Nullable String documentType) {
      this.documentType = documentType;
      return this;
    }
    @Override
    public DirectoryWatcherEndpoint.Builder directory(String directory) {
      this.directory = directory;
      return this;
    }
    @Override
    public DirectoryWatcherEndpoint.Builder eventTypes(Collection<DirectoryWatcherEndpoint.EventType> eventTypes) {
      this.eventTypes = eventTypes;
      return this;
    }
    @Override
    public DirectoryWatcherEndpoint.Builder recursive(boolean recursive) {
      this.recursive = recursive;
      return this;
    }
    @Override
    public DirectoryWatcherEndpoint autoBuild() {
      // Each unset required field appends its name in declaration order. For example, a builder
      // given only type and name throws "Missing required properties: service enabled modifiable
      // status track directory eventTypes recursive".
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
      if (this.directory == null) {
        missing += " directory";
      }
      if (this.eventTypes == null) {
        missing += " eventTypes";
      }
      if (this.recursive == null) {
        missing += " recursive";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The Boolean fields unbox here into the primitive constructor parameters; the checks above
      // ensure none of them is null at this point.
      return new AutoValue_DirectoryWatcherEndpoint(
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
          this.directory,
          this.eventTypes,
          this.recursive);
    }
  }

}
