/*
 * Records a lifecycle change to a Database, such as a save, a start or a disable. builder()
 * presets type DATABASE, and Jackson deserializes through Builder.create, which reuses it. There
 * is no create factory, so callers set database and event on the builder themselves before
 * build().
 */
package io.toro.integrate.core.event;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import io.toro.integrate.core.database.Database;

/** Event that occurs when a database is saved, deleted, started, stopped, enabled or disabled
 */
@JsonDeserialize(builder = DatabaseEvent.Builder.class)
public abstract class DatabaseEvent extends IntegrateEvent {

  public enum Event {
    SAVED, DELETED, STARTED, STOPPED, ENABLED, DISABLED
  }

  public static DatabaseEvent.Builder builder() {
    return new AutoValue_DatabaseEvent.Builder().type(IntegrateEvent.Type.DATABASE);
  }

  public abstract DatabaseEvent.Builder toBuilder();

  @JsonProperty("database")
  public abstract Database database();

  @JsonProperty("event")
  public abstract Event event();

  public abstract static class Builder extends IntegrateEvent.Builder<DatabaseEvent.Builder> {

    /**
     * Jackson builds through this method, so deserialized database events start with type
     * DATABASE.
     */
    @JsonCreator
    private static DatabaseEvent.Builder create() {
      return DatabaseEvent.builder();
    }

    @JsonProperty("database")
    public abstract DatabaseEvent.Builder database(Database database);

    @JsonProperty("event")
    public abstract DatabaseEvent.Builder event(Event event);

    public abstract DatabaseEvent build();

  }

}
