/*
 * Immutable description of an installed package: its identity, version, documentation and
 * credential links, enable and start flags, runtime status with any startup error, and the
 * dependencies, startup and shutdown services, JMS destinations and endpoints it declares. Code
 * makes instances through the builder, which the static builder() seeds with defaults, and Jackson
 * reads JSON through that same builder using the property names on each setter.
 * configurationBuilder() copies the editable subset into a Configuration builder, while
 * toBuilder() carries every field over so a caller can build a changed copy. CreateRequest is a
 * separate value for a creation call, read from JSON through its factory method.
 */
package io.toro.integrate.core.ipackage;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

import io.toro.integrate.core.broker.Destination;
import io.toro.integrate.core.endpoint.Endpoint;

import java.io.Serializable;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

@JsonDeserialize( builder = AutoValue_Package.Builder.class )
@AutoValue
public abstract class Package
    implements Serializable {

  private static final long serialVersionUID = -2439258582376417123L;

  public static Builder builder() {
    // Seeds status as UNRECOGNIZED and every list as empty, so callers and JSON input may leave
    // them out. Name, version and the three booleans have no default, so build() throws
    // IllegalStateException if any of them is unset. The id, contextPath, page links and
    // startupError may stay null.
    return new AutoValue_Package.Builder()
        .status( Status.UNRECOGNIZED )
        .dependencies( Collections.emptyList() )
        .startupServices( Collections.emptyList() )
        .shutdownServices( Collections.emptyList() )
        .jmsDestinations( Collections.emptyList() )
        .endpoints( Collections.emptyList() );
  }

  @JsonProperty( "id" )
  public abstract @Nullable String id();

  @JsonProperty( "name" )
  public abstract String name();

  @JsonProperty( "contextPath" )
  public abstract @Nullable String contextPath();

  @JsonProperty( "version" )
  public abstract String version();

  @JsonProperty( "documentationPage" )
  public abstract @Nullable URI documentationPage();

  @JsonProperty( "credentialsPage" )
  public abstract @Nullable URI credentialsPage();

  @JsonProperty( "enabled" )
  public abstract boolean enabled();

  @JsonProperty( "readOnly" )
  public abstract boolean readOnly();

  @JsonProperty( "autoStart" )
  public abstract boolean autoStart();

  @JsonProperty( "status" )
  public abstract Status status();

  @JsonProperty( "startupError" )
  public abstract @Nullable String startupError();

  /**
   * The JSON key is dependsOn although the accessor is named dependencies; the builder setter uses
   * the same key, so reading and writing agree.
   */
  @JsonProperty( "dependsOn" )
  public abstract List<String> dependencies();

  @JsonProperty( "startupServices" )
  public abstract List<String> startupServices();

  @JsonProperty( "shutdownServices" )
  public abstract List<String> shutdownServices();

  @JsonProperty( "jmsDestinations" )
  public abstract List<Destination> jmsDestinations();

  @JsonProperty( "endpoints" )
  public abstract List<Endpoint> endpoints();

  /**
   * Fills a Configuration builder with the configurable fields only. It leaves out id, name,
   * contextPath, readOnly, status, startupError and endpoints, because Configuration has no such
   * properties. Callers can change values before calling build().
   */
  public io.toro.integrate.core.ipackage.Package.Configuration.Builder configurationBuilder() {
    return Configuration.builder()
        .version( version() )
        .documentationPage( documentationPage() )
        .credentialsPage( credentialsPage() )
        .enabled( enabled() )
        .autoStart( autoStart() )
        .dependencies( dependencies() )
        .startupServices( startupServices() )
        .shutdownServices( shutdownServices() )
        .jmsDestinations( jmsDestinations() );
  }

  /**
   * Starts a builder that holds all of this instance's values. A caller can change one field, for
   * example status to STARTED, and build a new Package while this one stays unchanged.
   */
  public Builder toBuilder() {
    return new AutoValue_Package.Builder( this );
  }

  public enum Status {

    STOPPED, PENDING_START, STARTED, STARTED_WITH_ERROR, ERROR, UNRECOGNIZED

  }

  public enum Event {

    ANY,
    ADDED,
    CONFIGURED,
    STARTED,
    STOPPED,
    DELETED,
    COMPILED,
    CLASSLOADER_INITIALIZED,
    SPRING_CONTEXT_INITIALIZED,
    DISABLED,
    ENABLED

  }

  @AutoValue.Builder
  public abstract static class Builder {

    @JsonProperty( "id" )
    public abstract Builder id( String id );

    @JsonProperty( "name" )
    public abstract Builder name( String name );

    @JsonProperty( "contextPath" )
    public abstract Builder contextPath( String contextPath );

    @JsonProperty( "version" )
    public abstract Builder version( String version );

    @JsonProperty( "documentationPage" )
    public abstract Builder documentationPage( URI documentationPage );

    @JsonProperty( "credentialsPage" )
    public abstract Builder credentialsPage( URI credentialsPage );

    @JsonProperty( "enabled" )
    public abstract Builder enabled( boolean enabled );

    @JsonProperty( "readOnly" )
    public abstract Builder readOnly( boolean readOnly );

    @JsonProperty( "autoStart" )
    public abstract Builder autoStart( boolean autoStart );

    @JsonProperty( "status" )
    public abstract Builder status( Status status );

    @JsonProperty( "startupError" )
    public abstract Builder startupError( String startupError );

    /**
     * Records the exception's message as the startup error. With a null exception it returns the
     * builder unchanged, so any earlier startupError is kept.
     */
    public Builder startupError( Throwable ex ) {
      return ex != null ? startupError( ex.getMessage() ) : this;
    }

    @JsonProperty( "dependsOn" )
    public abstract Builder dependencies( List<String> dependencies );

    @JsonProperty( "startupServices" )
    public abstract Builder startupServices( List<String> startupServices );

    @JsonProperty( "shutdownServices" )
    public abstract Builder shutdownServices( List<String> shutdownServices );

    @JsonProperty( "jmsDestinations" )
    public abstract Builder jmsDestinations( List<Destination> jmsDestinations );

    @JsonProperty( "endpoints" )
    public abstract Builder endpoints( List<Endpoint> endpoints );

    public abstract io.toro.integrate.core.ipackage.Package build();

  }

  /**
   * Serializable value with the package settings that configurationBuilder() fills. It uses the
   * same JSON keys as Package, including dependsOn, so both share one shape for these fields.
   */
  @JsonDeserialize( builder = AutoValue_Package_Configuration.Builder.class )
  @AutoValue
  public abstract static class Configuration
      implements Serializable {

    private static final long serialVersionUID = -7056347394935097922L;

    @JsonProperty( "version" )
    public abstract String version();

    @JsonProperty( "documentationPage" )
    public abstract @Nullable URI documentationPage();

    @JsonProperty( "credentialsPage" )
    public abstract @Nullable URI credentialsPage();

    @JsonProperty( "enabled" )
    public abstract boolean enabled();

    @JsonProperty( "autoStart" )
    public abstract boolean autoStart();

    @JsonProperty( "dependsOn" )
    public abstract List<String> dependencies();

    @JsonProperty( "startupServices" )
    public abstract List<String> startupServices();

    @JsonProperty( "shutdownServices" )
    public abstract List<String> shutdownServices();

    @JsonProperty( "jmsDestinations" )
    public abstract List<Destination> jmsDestinations();

    public abstract Builder toBuilder();

    /**
     * Lists start empty; version, enabled and autoStart have no default and must be set before
     * build().
     */
    public static Builder builder() {
      return new AutoValue_Package_Configuration.Builder()
          .dependencies( Collections.emptyList() )
          .startupServices( Collections.emptyList() )
          .shutdownServices( Collections.emptyList() )
          .jmsDestinations( Collections.emptyList() );
    }

    @AutoValue.Builder
    public abstract static class Builder {

      @JsonProperty( "version" )
      public abstract Builder version( String version );

      @JsonProperty( "documentationPage" )
      public abstract Builder documentationPage( URI documentationPage );

      @JsonProperty( "credentialsPage" )
      public abstract Builder credentialsPage( URI credentialsPage );

      @JsonProperty( "enabled" )
      public abstract Builder enabled( boolean enabled );

      @JsonProperty( "autoStart" )
      public abstract Builder autoStart( boolean autoStart );

      @JsonProperty( "dependsOn" )
      public abstract Builder dependencies( List<String> dependencies );

      @JsonProperty( "startupServices" )
      public abstract Builder startupServices( List<String> startupServices );

      @JsonProperty( "shutdownServices" )
      public abstract Builder shutdownServices( List<String> shutdownServices );

      @JsonProperty( "jmsDestinations" )
      public abstract Builder jmsDestinations( List<Destination> jmsDestinations );

      public abstract io.toro.integrate.core.ipackage.Package.Configuration build();

    }

  }

  /**
   * Has no builder: Jackson calls the JsonCreator factory below and maps the JSON key
   * marketplaceId onto id().
   */
  @AutoValue
  public abstract static class CreateRequest {

    @JsonProperty( "name" )
    public abstract String name();

    @JsonProperty( "marketplaceId" )
    public abstract String id();

    @JsonProperty( "version" )
    public abstract String version();

    @JsonProperty( "startOnCreate" )
    public abstract boolean startOnCreate();

    @JsonCreator
    public static CreateRequest create( @JsonProperty( "name" ) String name,
                                                               @JsonProperty( "marketplaceId" ) String id,
                                                               @JsonProperty( "version" ) String version,
                                                               @JsonProperty( "startOnCreate" ) boolean startOnCreate ) {
      return new AutoValue_Package_CreateRequest( name, id, version, startOnCreate );
    }

  }

}
