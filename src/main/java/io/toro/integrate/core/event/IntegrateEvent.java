/*
 * Root of the event hierarchy, and the base that JSON reading and writing dispatches on. Jackson
 * reads the existing "type" property and maps its value to the subclass named in JsonSubTypes. An
 * absent or unmapped type falls back to IntegrateEventImpl. Each subclass Builder extends the
 * self-typed Builder here, so type and member setters return the subclass builder and chaining
 * continues.
 */
package io.toro.integrate.core.event;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import io.toro.marketplace.core.member.Member;

import java.io.Serializable;

import javax.annotation.Nullable;

/**
 * Base event class that contains general features for all events.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.EXISTING_PROPERTY,
    property = "type",
    defaultImpl = IntegrateEventImpl.class)
@JsonSubTypes({
    // Each name matches a Type constant, because EXISTING_PROPERTY takes the discriminator from
    // the value written by the type() accessor.
    @JsonSubTypes.Type(name = "FILE", value = FileEvent.class),
    @JsonSubTypes.Type(name = "PACKAGE", value = PackageEvent.class),
    @JsonSubTypes.Type(name = "ENDPOINT", value = EndpointEvent.class),
    @JsonSubTypes.Type(name = "DATABASE", value = DatabaseEvent.class),
    @JsonSubTypes.Type(name = "REPORT", value = ReportEvent.class),
    @JsonSubTypes.Type(name = "COMPILATION", value = CompilationEvent.class)
})
public abstract class IntegrateEvent implements Serializable {

  @JsonProperty("type")
  public abstract Type type();

  @Nullable
  @JsonProperty("member")
  @JsonIgnoreProperties({"lastIpAddressLoginFailed","lastIpAddressLoginSuccess","marketplacePrefix","productKey"})
  public abstract Member member();

  // UNRECOGNIZED has no subtype mapping of its own; it is the type preset by IntegrateEventImpl,
  // the fallback class.
  public enum Type {
    /** Add/Modify/Delete of a file */
    FILE,
    ENDPOINT,
    PACKAGE,
    /** Change to a database */
    DATABASE,
    /** Save/Import/Delete/Export a report */
    REPORT,
    /** Compilation completed */
    COMPILATION,
    /** Event type is not recognized */
    UNRECOGNIZED
  }

  // ignoreUnknown lets any event's JSON be read by a builder that lacks some of its fields; for
  // example, the fallback builder reads only type and member and skips the rest.
  @JsonIgnoreProperties(ignoreUnknown=true)
  protected abstract static class Builder<B extends Builder<B>> {

    /**
     * Protected so that outside code cannot replace the type each builder() presets, while Jackson
     * can still set it from the JSON "type" property.
     */
    @JsonProperty("type")
    protected abstract B type(Type type);

    @JsonProperty("member")
    public abstract B member(Member member);

  }

}
