/*
 * Holds one compilation event as an immutable value: an event type, an optional member, the
 * affected file path, the event kind, and optional lists of warnings and errors. Instances are
 * made by the nested Builder. Its build() checks that type, file and event are set before calling
 * the private constructor. toBuilder() works the other way, seeding a Builder from an existing
 * event so that a changed copy can be built while the original stays as it is. The Jackson
 * annotations on the accessors set the JSON property names, and equals, hashCode and toString read
 * the same six fields.
 */
package io.toro.integrate.core.event;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.toro.marketplace.core.member.Member;

import java.nio.file.Path;
import java.util.List;

import javax.annotation.Nullable;

final class AutoValue_CompilationEvent extends CompilationEvent {

  private final Type type;
  private final Member member;
  private final Path file;
  private final Event event;
  private final List<String> warnings;
  private final List<String> errors;

  /**
   * Stores the values exactly as Builder.build() passes them. Nothing here rejects null, so type,
   * file and event are non-null only because build() refuses to reach this call otherwise.
   */
  private AutoValue_CompilationEvent(
      Type type,
      @Nullable Member member,
      Path file,
      Event event,
      @Nullable List<String> warnings,
      @Nullable List<String> errors) {
    this.type = type;
    this.member = member;
    this.file = file;
    this.event = event;
    this.warnings = warnings;
    this.errors = errors;
  }

  @JsonProperty("type")
  @Override
  public Type type() {
    return type;
  }

  /**
   * When written to JSON, the member is serialized without the four listed properties. The
   * exclusion affects only Jackson output; toString() prints the member through its own
   * toString().
   */
  @Nullable
  @JsonProperty("member")
  @JsonIgnoreProperties({"lastIpAddressLoginFailed", "lastIpAddressLoginSuccess", "marketplacePrefix", "productKey"})
  @Override
  public Member member() {
    return member;
  }

  @JsonProperty("file")
  @Override
  public Path file() {
    return file;
  }

  @JsonProperty("event")
  @Override
  public Event event() {
    return event;
  }

  @Nullable
  @JsonProperty("warnings")
  @Override
  public List<String> warnings() {
    return warnings;
  }

  @Nullable
  @JsonProperty("errors")
  @Override
  public List<String> errors() {
    return errors;
  }

  @Override
  public String toString() {
    return "CompilationEvent{"
        + "type=" + type + ", "
        + "member=" + member + ", "
        + "file=" + file + ", "
        + "event=" + event + ", "
        + "warnings=" + warnings + ", "
        + "errors=" + errors
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any CompilationEvent, not only this class, and reads the other side through its
    // accessors. Member, warnings and errors match when both are null or both are equal. Type,
    // file and event are compared directly because build() guarantees they are set.
    if (o instanceof CompilationEvent) {
      CompilationEvent that = (CompilationEvent) o;
      return this.type.equals(that.type())
          && (this.member == null ? that.member() == null : this.member.equals(that.member()))
          && this.file.equals(that.file())
          && this.event.equals(that.event())
          && (this.warnings == null ? that.warnings() == null : this.warnings.equals(that.warnings()))
          && (this.errors == null ? that.errors() == null : this.errors.equals(that.errors()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds each field into h$ in declaration order: multiply by 1000003, then XOR the field's
    // hash, using 0 for a null optional field. Events that are equal under equals() therefore get
    // the same value.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= type.hashCode();
    h$ *= 1000003;
    h$ ^= (member == null) ? 0 : member.hashCode();
    h$ *= 1000003;
    h$ ^= file.hashCode();
    h$ *= 1000003;
    h$ ^= event.hashCode();
    h$ *= 1000003;
    h$ ^= (warnings == null) ? 0 : warnings.hashCode();
    h$ *= 1000003;
    h$ ^= (errors == null) ? 0 : errors.hashCode();
    return h$;
  }

  @Override
  public CompilationEvent.Builder toBuilder() {
    return new Builder(this);
  }

  static final class Builder extends CompilationEvent.Builder {
    private Type type;
    private Member member;
    private Path file;
    private Event event;
    private List<String> warnings;
    private List<String> errors;
    Builder() {
    }
    /**
     * Copies every property from source, including null ones, so calling build() right away yields
     * an event equal to source.
     */
    Builder(CompilationEvent source) {
      this.type = source.type();
      this.member = source.member();
      this.file = source.file();
      this.event = source.event();
      this.warnings = source.warnings();
      this.errors = source.errors();
    }
    @Override
    public CompilationEvent.Builder type(Type type) {
      this.type = type;
      return this;
    }
    @Override
    public CompilationEvent.Builder member(@Nullable Member member) {
      this.member = member;
      return this;
    }
    @Override
    public CompilationEvent.Builder file(Path file) {
      this.file = file;
      return this;
    }
    @Override
    public CompilationEvent.Builder event(Event event) {
      this.event = event;
      return this;
    }
    @Override
    public CompilationEvent.Builder warnings(@Nullable List<String> warnings) {
      this.warnings = warnings;
      return this;
    }
    @Override
    public CompilationEvent.Builder errors(@Nullable List<String> errors) {
      this.errors = errors;
      return this;
    }
    @Override
    public CompilationEvent build() {
      // Collects the name of each unset required property; member, warnings and errors are
      // optional and are not checked. For example, with type and event unset, the exception
      // message is "Missing required properties: type event".
      String missing = "";
      if (this.type == null) {
        missing += " type";
      }
      if (this.file == null) {
        missing += " file";
      }
      if (this.event == null) {
        missing += " event";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_CompilationEvent(
          this.type,
          this.member,
          this.file,
          this.event,
          this.warnings,
          this.errors);
    }
  }

}
