/*
 * Models a directory-watching endpoint whose directory, recursion flag and watched event types
 * round-trip through the generic string properties map. properties() flattens the three fields
 * into that map under fixed keys, and Builder.properties() parses the same keys back, so an
 * endpoint can be rebuilt from its map. builder() presets defaults, and build() rejects a type
 * other than DIRECTORY_WATCHER or an empty event set.
 */
package io.toro.integrate.core.endpoint;

import static com.google.common.base.Preconditions.checkArgument;
import static java.util.stream.Collectors.joining;

import com.google.auto.value.AutoValue;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

@AutoValue
public abstract class DirectoryWatcherEndpoint extends Endpoint {
  private static final String KEY_DIRECTORY = "directory";
  private static final String KEY_EVENTS = "events";
  private static final String KEY_RECURSIVE = "recursive";

  public enum EventType {
    ADDITION("onAdd"),
    MODIFICATION("onModify"),
    DELETION("onDelete"),
    UNRECOGNIZED("unrecognized");

    private final String key;

    EventType(String key) {
      this.key = key;
    }

    /**
     * Linear scan over the constants; any unmatched key, null included, yields UNRECOGNIZED
     * instead of throwing.
     */
    public static EventType fromKey(String key) {
      for (EventType eventType : DirectoryWatcherEndpoint.EventType.values()) {
        if (eventType.key.equals(key)) {
          return eventType;
        }
      }
      return UNRECOGNIZED;
    }

    public String getKey() {
      return key;
    }
  }

  /**
   * Directory and event types get no default here, so they must be set, directly or through
   * properties(), before build().
   */
  public static Builder builder() {
    return new AutoValue_DirectoryWatcherEndpoint.Builder()
        .recursive(false)
        .type(Type.DIRECTORY_WATCHER)
        .status(Status.UNRECOGNIZED)
        .modifiable(true)
        .enabled(true)
        .properties(Collections.emptyMap())
        .documentType("Directory Watcher")
        .track(false);
  }

  @Override
  public abstract Builder toBuilder();

  public abstract String directory();

  public abstract Collection<EventType> eventTypes();

  public abstract boolean recursive();

  @Override
  public Map<String, String> properties() {
    // The base map is copied so the three fixed keys can be added, overriding any same-named base
    // entries before the result is wrapped read-only.
    Map<String, String> props = new HashMap<>(super.properties());
    props.put(KEY_DIRECTORY, directory());
    props.put(KEY_RECURSIVE, recursive() + "");
    // Keys join in the collection's iteration order, e.g. {ADDITION, DELETION} gives
    // "onAdd,onDelete".
    props.put(KEY_EVENTS,
        eventTypes().stream().map(EventType::getKey).collect(joining(",")));
    return Collections.unmodifiableMap(props);
  }

  @AutoValue.Builder
  public abstract static class Builder extends Endpoint.Builder<Builder, DirectoryWatcherEndpoint> {

    public abstract Builder directory(String directory);

    public abstract Builder eventTypes(Collection<EventType> eventTypes);

    public abstract Builder recursive(boolean recursive);

    @Override
    public Builder properties(Map<String, String> props) {
      String dir = props.get(KEY_DIRECTORY);
      String recursive = props.get(KEY_RECURSIVE);
      String eventTypes = props.get(KEY_EVENTS);

      if (dir != null) {
        directory(dir);
      }

      if (recursive != null) {
        recursive(Boolean.parseBoolean(recursive));
      }

      // Duplicates collapse in the set and unknown keys become UNRECOGNIZED, e.g.
      // "onAdd,bogus,onAdd" gives {ADDITION, UNRECOGNIZED}; an empty string yields {UNRECOGNIZED},
      // not an empty set.
      if (eventTypes != null) {
        eventTypes(
            Arrays.stream(eventTypes.split(","))
                .map(EventType::fromKey)
                .collect(Collectors.toSet()));
      }

      // The whole map, including the three parsed keys, is also handed to the base builder.
      return super.properties(props);
    }

    @Override
    abstract DirectoryWatcherEndpoint autoBuild();

    @Override
    public DirectoryWatcherEndpoint build() {
      DirectoryWatcherEndpoint endpoint = super.build();
      checkArgument(endpoint.type() == Type.DIRECTORY_WATCHER,
          "expecting type dir-watcher");
      // Only an empty collection fails; a set holding just UNRECOGNIZED passes.
      checkArgument(!endpoint.eventTypes().isEmpty(), "empty event types");
      return endpoint;
    }
  }
}
