package io.toro.integrate.core.endpoint;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonValue;
import com.google.auto.value.AutoValue;
import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;

import io.toro.integrate.core.invocation.Service;
import io.toro.integrate.tracker.Document;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

/**
 * The "type" property is read from the JSON and also kept as a field; names not listed below, or a
 * missing type, deserialize as EndpointImpl.
 */
@JsonTypeInfo(
		use = JsonTypeInfo.Id.NAME,
		include = JsonTypeInfo.As.EXISTING_PROPERTY,
		property = "type",
		defaultImpl = EndpointImpl.class)
@JsonSubTypes({
		@JsonSubTypes.Type(value = DirectoryWatcherEndpoint.class, name = "dir-watcher"),
		@JsonSubTypes.Type(value = EmailEndpoint.class, name = "email"),
		@JsonSubTypes.Type(value = FtpClientEndpoint.class, name = "ftp-client"),
		@JsonSubTypes.Type(value = FtpServerEndpoint.class, name = "ftp-server"),
		@JsonSubTypes.Type(value = JabberEndpoint.class, name = "jabber"),
		@JsonSubTypes.Type(value = JmsListenerEndpoint.class, name = "jms-listener"),
		@JsonSubTypes.Type(value = KafkaListenerEndpoint.class, name = "kafka-listener"),
		@JsonSubTypes.Type(value = UrlAliasEndpoint.class, name = "rest-alias"),
		@JsonSubTypes.Type(value = RssEndpoint.class, name = "rss"),
		@JsonSubTypes.Type(value = SchedulerEndpoint.class, name = "scheduler"),
		@JsonSubTypes.Type(value = TrackerResubmitEndpoint.class, name = "tracker-resubmit")
})
public abstract class Endpoint implements Serializable {

	// Each key must match the subtype name registered above, or the wire value and the Java class
	// will disagree.
	public enum Type {

		ANY("any", EndpointImpl.class),
		DIRECTORY_WATCHER("dir-watcher", DirectoryWatcherEndpoint.class),
		EMAIL("email", EmailEndpoint.class),
		FTP_CLIENT("ftp-client", FtpClientEndpoint.class),
		FTP_SERVER("ftp-server", FtpServerEndpoint.class),
		JABBER("jabber", JabberEndpoint.class),
		JMS_LISTENER("jms-listener", JmsListenerEndpoint.class),
		KAFKA_LISTENER("kafka-listener", KafkaListenerEndpoint.class),
		URL_ALIAS("rest-alias", UrlAliasEndpoint.class),
		RSS("rss", RssEndpoint.class),
		SCHEDULER("scheduler", SchedulerEndpoint.class),
		TRACKER_RESUBMIT("tracker-resubmit", TrackerResubmitEndpoint.class),
		/**
		 * Catch-all for keys not listed here, so reading a stored endpoint of an unknown kind does
		 * not fail.
		 */
		UNRECOGNIZED("unrecognized", EndpointImpl.class);

		Type(final String key, final Class concreteClass) {
			this.key = key;
			this.concreteClass = concreteClass;
		}

		/**
		 * Exact, case-sensitive match; null or any unknown key yields UNRECOGNIZED rather than an
		 * exception.
		 */
		@JsonCreator
		public static Type fromKey(final String key) {
			for (Type type : values()) {
				if (type.key.equals(key)) {
					return type;
				}
			}
			return UNRECOGNIZED;
		}

		public Class getConcreteClass() {
			return concreteClass;
		}

		@JsonValue
		public String getKey() {
			return key;
		}

		private final Class concreteClass;
		private final String key;
	}

	@JsonProperty("type") public abstract Type type();

	@JsonProperty("name") public abstract String name();

	@JsonProperty("service") public abstract String service();

	@JsonProperty("enabled") public abstract boolean enabled();

	@JsonProperty("modifiable") public abstract boolean modifiable();

	@JsonProperty("status") public abstract Status status();

	/**
	 * The common properties that are set; each endpoint type adds its own to these.
	 */
	@JsonProperty("properties") public Map<String, String> properties() {
		Map<String, String> props = new LinkedHashMap<>();
		props.put(KEY_TRACK, String.valueOf(track()));
		putIfNotNull(props, KEY_RUN_AS, runAs());
		putIfNotNull(props, KEY_PACKAGE_NAME, packageName());
		putIfNotNull(props, KEY_DOCUMENT_TYPE, documentType());
		return props;
	}

	private static void putIfNotNull(Map<String, String> props, String key, String value) {
		if (value != null) {
			props.put(key, value);
		}
	}

	public abstract Builder<?, ?> toBuilder();

	// Missing key means false; any value other than "true" (ignoring case) also reads as false.
	public boolean track() {
		String val = stringPropertyOrDefault(KEY_TRACK, "false");
		return Boolean.parseBoolean(val);
	}

	public String runAs() {
		return stringProperty(KEY_RUN_AS);
	}

	public String packageName() {
		return stringProperty(KEY_PACKAGE_NAME);
	}

	public String documentType() {
		return stringProperty(KEY_DOCUMENT_TYPE);
	}

	public enum Status {
		STOPPED, PAUSED, STARTED, STARTED_WITH_ERROR, ERROR, UNRECOGNIZED
	}

	// Unknown JSON fields are skipped so older or newer payloads still bind to the builder.
	@JsonIgnoreProperties(ignoreUnknown = true)
	@SuppressWarnings("unchecked")
	public abstract static class Builder<B extends Builder<B, E>, E extends Endpoint> {

		/**
		 * Properties put one at a time; build() merges these over the bulk map and they win on
		 * duplicate keys.
		 */
		protected final Map<String, String> properties = new LinkedHashMap<>();

		@JsonProperty("type") protected abstract B type(Type type);

		@JsonProperty("name") public abstract B name(String name);

		@JsonProperty("service") public abstract B service(String service);

		/**
		 * Stores only the qualified name, so the endpoint keeps no reference to the Service
		 * object.
		 */
		public B service(Service service) {
			return service(service.qualifiedName());
		}

		@JsonProperty("enabled") public abstract B enabled(boolean enabled);

		@JsonProperty("modifiable") public abstract B modifiable(boolean modifiable);

		@JsonProperty("status") public abstract B status(Status status);

		/**
		 * Sets the common properties found in the map; each endpoint type reads its own from it too.
		 */
		@JsonProperty("properties") public B properties(Map<String, String> properties) {
			if (properties.containsKey(KEY_TRACK)) {
				track(Boolean.parseBoolean(properties.get(KEY_TRACK)));
			}
			if (properties.containsKey(KEY_RUN_AS)) {
				runAs(properties.get(KEY_RUN_AS));
			}
			if (properties.containsKey(KEY_PACKAGE_NAME)) {
				packageName(properties.get(KEY_PACKAGE_NAME));
			}
			if (properties.containsKey(KEY_DOCUMENT_TYPE)) {
				documentType(properties.get(KEY_DOCUMENT_TYPE));
			}
			return (B) this;
		}

		Map<String, String> properties() {
			return Collections.emptyMap();
		}

		/**
		 * Add an integer-type property to the endpoint.
		 *
		 * @param key
		 * 		the key to associate with this property
		 * @param value
		 * 		the value to associate with this property
		 *
		 * @return this {@link Builder}
		 */
		public B putProperty(String key, final int value) {
			return putProperty(key, value + "");
		}

		/**
		 * Add a boolean-type property to the endpoint.
		 *
		 * @param key
		 * 		the key to associate with this property
		 * @param value
		 * 		the value to associate with this property
		 *
		 * @return this {@link Builder}
		 */
		public B putProperty(String key, final boolean value) {
			return putProperty(key, value + "");
		}

		/**
		 * Add a long-type property to the {@link io.toro.integrate.core.endpoint.Endpoint}.
		 *
		 * @param key
		 * 		the key to associate with this property
		 * @param value
		 * 		the value to associate with this property
		 *
		 * @return this {@link Builder}
		 */
		public B putProperty(String key, final long value) {
			return putProperty(key, value + "");
		}

		/**
		 * Add a string-type property to the {@link io.toro.integrate.core.endpoint.Endpoint}.
		 *
		 * @param key
		 * 		the key to associate with this property
		 * @param value
		 * 		the value to associate with this property
		 *
		 * @return this {@link Builder}
		 */
		public B putProperty(String key, final String value) {
			properties.put(key, value);
			return (B) this;
		}

		/**
		 * Include a list {@link String} property. The value is automatically converted to a comma-separated string
		 *
		 * @param key
		 * 		the key to associate the property with
		 * @param value
		 * 		the value to associate with the property
		 *
		 * @return this {@link Builder}
		 */
		public B putProperty(String key, final Collection<String> value) {
			// Items containing a comma cannot be read back intact, since listProperty splits on
			// every comma.
			properties.put(key, Joiner.on(',').join(value));
			return (B) this;
		}

		/**
		 * Include a list property. The value is automatically converted to a comma-separated string.
		 *
		 * @param key
		 * 		the key to associate the property with
		 * @param mapper
		 * 		a function for converting the list items to string
		 * @param value
		 * 		the value to associate with the property
		 *
		 * @return this {@link Builder}
		 */
		public <T> B putProperty(String key, final Collection<T> value, final Function<T, String> mapper) {
			// The mapper must not return null, since the joiner rejects null items.
			List<String> strValues = value.stream().map(mapper).collect(Collectors.toList());
			return putProperty(key, strValues);
		}

		public B packageName(String packageName) {
			return putProperty(KEY_PACKAGE_NAME, packageName);
		}

		public B track(boolean track) {
			return putProperty(KEY_TRACK, track + "");
		}

		public B runAs(String user) {
			return putProperty(KEY_RUN_AS, user);
		}

		public B documentType(String documentType) {
			return putProperty(KEY_DOCUMENT_TYPE, documentType);
		}

		public B documentType(Document.Type documentType) {
			return documentType(documentType.id());
		}

		abstract E autoBuild();

		/**
		 * Provides the properties merged with the explicitly added ones, with {@code null} values replaced by empty
		 * strings.
		 *
		 * @return {@link Supplier} of an unmodifiable {@link Map} from {@link String} to {@link String}
		 */
		protected Supplier<Map<String, String>> normalizedProperties() {
			return () -> {
				Map<String, String> props = new LinkedHashMap<>(properties());
				props.putAll(properties); // give priority to the explicitly added ones
				// Null values become "", which the int and long readers treat as absent and
				// stringProperty returns as "".
				props.replaceAll((key, value) -> value == null ? "" : value);
				return Collections.unmodifiableMap(props);
			};
		}

		public E build() {
			// Must run before autoBuild so the built endpoint holds the merged, unmodifiable map.
			properties(normalizedProperties().get());
			return autoBuild();
		}
	}

	@AutoValue
	public abstract static class Payload {

		@JsonProperty("packageName") public abstract String packageName();

		@JsonProperty("endpointName") public abstract String name();

		@Nullable
		@JsonProperty("originalEndpointName") public abstract String originalName();

		@JsonProperty("endpointType") public abstract Type type();

		@JsonProperty("serviceName") public abstract String service();

		@JsonProperty("enabled") public abstract boolean enabled();

		@JsonProperty("properties") public abstract ImmutableMap<String, String> properties();

		public abstract Builder toBuilder();

		/**
		 * enabled defaults to false here, unlike endpoint builders, which default to true.
		 */
		public static Builder builder() {
			return new AutoValue_Endpoint_Payload.Builder()
					.enabled(false);
		}

		@AutoValue.Builder
		public abstract static class Builder {

			@JsonProperty("packageName") public abstract Builder packageName(String packageName);

			@JsonProperty("endpointName") public abstract Builder name(String name);

			@JsonProperty("originalEndpointName") public abstract Builder originalName(String originalName);

			@JsonProperty("endpointType") public abstract Builder type(Type type);

			@JsonProperty("serviceName") public abstract Builder service(String service);

			@JsonProperty("enabled") public abstract Builder enabled(boolean enabled);

			@JsonProperty("properties") public abstract Builder
			properties(Map<String, String> properties);

			public abstract Payload build();
		}
	}

	public enum Event {
		SAVED,
		STARTED,
		STOPPED,
		DELETED,
		ENABLED,
		DISABLED
	}

	// Missing or empty means null; a non-numeric value throws NumberFormatException.
	protected Integer intProperty(String key) {
		String val = properties().get(key);
		return Strings.isNullOrEmpty(val) ? null : Integer.valueOf(val);
	}

	protected int intPropertyOrDefault(String key, int defaultVal) {
		Integer val = intProperty(key);
		return val == null ? defaultVal : val;
	}

	protected Long longProperty(String key) {
		String val = properties().get(key);
		return Strings.isNullOrEmpty(val) ? null : Long.valueOf(val);
	}

	protected long longPropertyOrDefault(String key, long defaultValue) {
		Long val = longProperty(key);
		return val == null ? defaultValue : val;
	}

	protected String stringProperty(String key) {
		return properties().get(key);
	}

	protected String stringPropertyOrDefault(String key, String defaultVal) {
		return properties().getOrDefault(key, defaultVal);
	}

	protected boolean booleanProperty(String key) {
		return booleanPropertyOrDefault(key, false);
	}

	protected boolean booleanPropertyOrDefault(String key, boolean defaultVal) {
		// Only a missing key uses the default; a stored "" parses as false even when the default
		// is true.
		final String val = stringPropertyOrDefault(key, defaultVal + "");
		return Boolean.parseBoolean(val);
	}

	// A missing or empty value gives a one-element list holding "", not an empty list; "a,,b"
	// gives three items.
	protected List<String> listProperty(String key) {
		final String val = stringPropertyOrDefault(key, "");
		return Splitter.on(',').splitToList(val);
	}

	protected <T> List<T> listProperty(String key, Function<String, T> fn) {
		return listProperty(key).stream().map(fn).collect(Collectors.toList());
	}

	// Duplicates after mapping collapse, and iteration order is not kept.
	protected <T> Set<T> setProperty(String key, Function<String, T> fn) {
		return listProperty(key).stream().map(fn).collect(Collectors.toSet());
	}

	private static final String KEY_PACKAGE_NAME = "packageName";
	private static final String KEY_TRACK = "track";
	private static final String KEY_RUN_AS = "runAs";
	private static final String KEY_DOCUMENT_TYPE = "documentType";
}
