/*
 * Describes the result of compiling one file: its path, a SUCCESS or ERROR outcome, and optional
 * lists of warnings and errors. builder() starts each Builder with type COMPILATION, and both
 * create factories and JSON deserialization go through it. The concrete value and builder classes
 * are AutoValue_CompilationEvent and its Builder.
 */
package io.toro.integrate.core.event;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.nio.file.Path;
import java.util.List;

import javax.annotation.Nullable;

/** Event that occurs when a compilation completes */
@JsonDeserialize(builder = CompilationEvent.Builder.class)
public abstract class CompilationEvent extends IntegrateEvent {

  public enum Event {
    SUCCESS, ERROR
  }

  public static CompilationEvent.Builder builder() {
    return new AutoValue_CompilationEvent.Builder().type(IntegrateEvent.Type.COMPILATION);
  }

  @JsonProperty("file")
  public abstract Path file();

  @JsonProperty("event")
  public abstract Event event();

  @Nullable
  @JsonProperty("warnings")
  public abstract List<String> warnings();

  @Nullable
  @JsonProperty("errors")
  public abstract List<String> errors();

  public abstract CompilationEvent.Builder toBuilder();

  /**
   * Null lists are accepted here because warnings and errors are nullable.
   */
  public static CompilationEvent create(Path file, Event event, List<String> warnings, List<String> errors) {
    return CompilationEvent.builder().file(file).event(event).warnings(warnings).errors(errors).build();
  }

  /**
   * Leaves warnings and errors unset, so both accessors return null rather than empty lists.
   */
  public static CompilationEvent create(Path file, Event event) {
    return CompilationEvent.builder().file(file).event(event).build();
  }

  public abstract static class Builder extends IntegrateEvent.Builder<CompilationEvent.Builder> {

    /**
     * Entry point for Jackson; going through builder() means a deserialized event starts with type
     * COMPILATION already set.
     */
    @JsonCreator
    private static CompilationEvent.Builder create() {
      return CompilationEvent.builder();
    }

    @JsonProperty("file")
    public abstract CompilationEvent.Builder file(Path file);

    @JsonProperty("event")
    public abstract CompilationEvent.Builder event(Event event);

    @JsonProperty("warnings")
    public abstract CompilationEvent.Builder warnings(List<String> warnings);

    @JsonProperty("errors")
    public abstract CompilationEvent.Builder errors(List<String> errors);

    public abstract CompilationEvent build();

  }

}
