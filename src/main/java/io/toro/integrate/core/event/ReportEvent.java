/*
 * Reports that a report was saved, deleted, imported or exported, and carries the Report itself
 * with the event kind. Its concrete implementation is AutoValue_ReportEvent. Both builder() and
 * the Jackson entry point Builder.create start from a builder with type REPORT preset.
 */
package io.toro.integrate.core.event;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import io.toro.integrate.report.Report;

/** Event that occurs when a report is saved, deleted, imported or exported
 */
@JsonDeserialize(builder = ReportEvent.Builder.class)
public abstract class ReportEvent extends IntegrateEvent {

  public enum Event {
    /** When a report was created or updated */
    SAVED, DELETED, IMPORTED, EXPORTED
  }

  /**
   * Presets type REPORT; report and event must still be set, or build() throws
   * IllegalStateException.
   */
  public static ReportEvent.Builder builder() {
    return new AutoValue_ReportEvent.Builder().type(IntegrateEvent.Type.REPORT);
  }

  public abstract ReportEvent.Builder toBuilder();

  @JsonProperty("report")
  public abstract Report report();

  @JsonProperty("event")
  public abstract Event event();

  public abstract static class Builder extends IntegrateEvent.Builder<ReportEvent.Builder> {

    /**
     * Jackson entry point; reusing builder() gives deserialized report events type REPORT before
     * any JSON field is applied.
     */
    @JsonCreator
    private static ReportEvent.Builder create() {
      return ReportEvent.builder();
    }

    @JsonProperty("report")
    public abstract ReportEvent.Builder report(Report report);

    @JsonProperty("event")
    public abstract ReportEvent.Builder event(Event event);

    public abstract ReportEvent build();

  }

}
