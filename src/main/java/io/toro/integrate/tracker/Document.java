/*
 * Immutable tracker document with its type, logs, key/value properties and state history, each a
 * nested value type. Jackson builds Document and State from JSON through their builders, and Type,
 * Log and Property through `@JsonCreator` factories. The builders also set defaults for callers
 * that build instances in code. Every type is Serializable, so any value stored in a field must be
 * Serializable too.
 */
package io.toro.integrate.tracker;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.Set;

import javax.annotation.Nullable;

/**
 * Deserialization creates the builder through its own constructor, not `builder()`, so the
 * defaults set there do not apply to JSON input.
 */
@AutoValue
@JsonDeserialize(builder = AutoValue_Document.Builder.class)
public abstract class Document implements Serializable {

    /**
     * Changing this value stops previously serialized documents from deserializing into this
     * class.
     */
    private static final long serialVersionUID = -8703625191071335394L;

    @JsonProperty("internalId")
    public abstract String internalId();

    @JsonProperty("externalId")
    public abstract String externalId();

    @JsonProperty("type")
    public abstract Type type();

    @JsonProperty("stateName")
    public abstract String stateName();

    @JsonProperty("senderId")
    public abstract String senderId();

    @JsonProperty("receiverId")
    public abstract String receiverId();

    @JsonProperty("username")
    public abstract String username();

    @JsonProperty("timestamp")
    public abstract long timestamp();

    /**
     * Set membership uses the value-based equality of the nested types, so two entries with all
     * fields equal count as one.
     */
    @JsonProperty("logs")
    public abstract Set<Log> logs();

    @JsonProperty("properties")
    public abstract Set<Property> properties();

    @JsonProperty("states")
    public abstract Set<State> states();

    /**
     * Presets `stateName` to "Unset" and all three sets to immutable empty sets. The ids, type,
     * username and timestamp have no default, so `build()` fails until each is set.
     */
    public static Builder builder() {
        return new AutoValue_Document.Builder()
                .stateName("Unset")
                .logs(Collections.<Document.Log>emptySet())
                .properties(Collections.<Document.Property>emptySet())
                .states(Collections.<Document.State>emptySet());
    }

    /**
     * Gives a builder preloaded with this document's values, e.g.
     * `doc.toBuilder().stateName("Done").build()` yields a copy that differs only in state name.
     */
    public abstract Builder toBuilder();

    @AutoValue.Builder
    public static abstract class Builder {

        @JsonProperty("internalId")
        public abstract Builder internalId(String internalId);

        @JsonProperty("externalId")
        public abstract Builder externalId(String externalId);

        @JsonProperty("type")
        public abstract Builder type(Type type);

        @JsonProperty("stateName")
        public abstract Builder stateName(String stateName);

        @JsonProperty("senderId")
        public abstract Builder senderId(String senderId);

        @JsonProperty("receiverId")
        public abstract Builder receiverId(String receiverId);

        @JsonProperty("username")
        public abstract Builder username(String username);

        @JsonProperty("timestamp")
        public abstract Builder timestamp(long timestamp);

        @JsonProperty("logs")
        public abstract Builder logs(Set<Log> logs);

        @JsonProperty("properties")
        public abstract Builder properties(Set<Property> properties);

        @JsonProperty("states")
        public abstract Builder states(Set<State> states);

        /**
         * Rejects any required value left unset or set to null.
         */
        public abstract Document build();

    }

    /**
     * Id and name pair identifying a document type; neither may be null.
     */
    @AutoValue
    public static abstract class Type implements Serializable {

        private static final long serialVersionUID = -6353298630207337525L;

        @JsonProperty("id")
        public abstract String id();

        @JsonProperty("name")
        public abstract String name();

        @JsonCreator
        public static Type create(@JsonProperty("id") String id,
                                  @JsonProperty("name") String name) {
            return new AutoValue_Document_Type(id, name);
        }
    }

    /**
     * Timestamped log entry whose JSON "id" maps to the nullable `uid`.
     */
    @AutoValue
    public static abstract class Log implements Serializable {

        private static final long serialVersionUID = -796770533615434095L;

        /**
         * @deprecated Use {@link #uid()} instead
         */
        @Deprecated
        public int id() {
            return this.uid() != null ? this.uid().intValue()
                    : -1;
        }

        @Nullable
        @JsonProperty("id")
        public abstract Long uid();

        @JsonProperty("timeReceived")
        public abstract long timeReceived();

        @JsonProperty("type")
        public abstract String type();

        @JsonProperty("message")
        public abstract String message();

        /**
         * The int id is boxed to Long, so a Log made through this overload never has a null uid.
         */
        @JsonCreator
        public static Log create(@JsonProperty("id") int id,
                                 @JsonProperty("timeReceived") long timeReceived,
                                 @JsonProperty("type") String type,
                                 @JsonProperty("message") String message) {
            return create(Long.valueOf(id), timeReceived, type, message);
        }

        @JsonCreator
        public static Log create(@JsonProperty("id") Long id,
                                 @JsonProperty("timeReceived") long timeReceived,
                                 @JsonProperty("type") String type,
                                 @JsonProperty("message") String message) {
            // Only uid may be null here; a null type or message is rejected.
            return new AutoValue_Document_Log(id, timeReceived, type, message);
        }
    }

    /**
     * Key/value string pair, both required.
     */
    @AutoValue
    public static abstract class Property implements Serializable {

        private static final long serialVersionUID = 6722705879131668645L;

        @JsonProperty("key")
        public abstract String key();

        @JsonProperty("value")
        public abstract String value();

        @JsonCreator
        public static Property create(@JsonProperty("key") String key,
                                      @JsonProperty("value") String value) {
            return new AutoValue_Document_Property(key, value);
        }
    }

    /**
     * Deserialized through its builder, so JSON may omit `id` and `contentFileName`; `name`,
     * `timeReceived` and `contentSize` must be present.
     */
    @AutoValue
    @JsonDeserialize(builder = AutoValue_Document_State.Builder.class)
    public static abstract class State implements Serializable {

        private static final long serialVersionUID = -8101705278551717993L;

        /**
         * @deprecated Use {@link #uid()} instead
         */
        @Deprecated
        public int id() {
            // Same mapping as `Log.id()`: null gives -1 and values outside int range are
            // truncated.
            return this.uid() != null ? this.uid().intValue()
                    : -1;
        }

        @Nullable
        @JsonProperty("id")
        public abstract Long uid();

        @JsonProperty("name")
        public abstract String name();

        @JsonProperty("timeReceived")
        public abstract long timeReceived();

        @JsonProperty("canBeResubmitted")
        public abstract boolean canBeResubmitted();

        /**
         * Null when the state has no associated content file.
         */
        @Nullable
        @JsonProperty("contentFileName")
        public abstract String contentFileName();

        @JsonProperty("contentSize")
        public abstract long contentSize();

        public abstract Builder toBuilder();

        /**
         * Writes nothing and does not close the stream.
         */
        public void writeContent(OutputStream outputStream) throws IOException {
            //no-op by default
        }

        /**
         * Defaults `canBeResubmitted` to false. `name`, `timeReceived` and `contentSize` have no
         * default, so `build()` fails until they are set.
         */
        public static Builder builder() {
            return new AutoValue_Document_State.Builder()
                    .canBeResubmitted(false);
        }

        @AutoValue.Builder
        public static abstract class Builder {

            /**
             * @deprecated Use {@link #uid(Long)} instead
             */
            @Deprecated
            public Builder id(int id) {
                // Widens the int to Long, so this path never leaves uid null.
                return uid(Long.valueOf(id));
            }

            @JsonProperty("id")
            public abstract Builder uid(Long uid);

            @JsonProperty("name")
            public abstract Builder name(String name);

            @JsonProperty("timeReceived")
            public abstract Builder timeReceived(long timeReceived);

            @JsonProperty("canBeResubmitted")
            public abstract Builder canBeResubmitted(boolean canBeResubmitted);

            @JsonProperty("contentFileName")
            public abstract Builder contentFileName(String contentFileName);

            @JsonProperty("contentSize")
            public abstract Builder contentSize(long contentSize);

            public abstract State build();
        }

    }
}
