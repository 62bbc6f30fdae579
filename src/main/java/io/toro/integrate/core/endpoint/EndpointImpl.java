/*
 * Holds the default Endpoint implementation, built through an AutoValue builder that Jackson also
 * uses for deserialization. Its build(Type) first builds a plain EndpointImpl, then copies its
 * common fields and properties into the builder of the concrete subtype chosen by the type,
 * turning a generic endpoint into a specific one.
 */
package io.toro.integrate.core.endpoint;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

import java.util.Collections;

/**
 * The default {@link Endpoint} implementation
 */
@JsonDeserialize(builder = EndpointImpl.Builder.class)
@AutoValue
public abstract class EndpointImpl extends Endpoint {

	/**
	 * Defaults to enabled and modifiable, with empty properties and UNRECOGNIZED status and type,
	 * so these fields are set even when a caller or the JSON never supplies them.
	 */
	public static EndpointImpl.Builder builder() {
		return new AutoValue_EndpointImpl.Builder()
				.enabled(true)
				.modifiable(true)
				.properties(Collections.emptyMap())
				.status(Status.UNRECOGNIZED)
				.type(Type.UNRECOGNIZED);
	}

	public abstract EndpointImpl.Builder toBuilder();

	/**
	 * The source's properties() already holds the track flag and any runAs, packageName and
	 * documentType values, so these survive the copy.
	 */
	public static EndpointImpl.Builder builder(Endpoint oldEndpoint) {
		return builder()
				.enabled(oldEndpoint.enabled())
				.modifiable(oldEndpoint.modifiable())
				.name(oldEndpoint.name())
				.properties(oldEndpoint.properties())
				.service(oldEndpoint.service())
				.status(oldEndpoint.status())
				.type(oldEndpoint.type());
	}

	@AutoValue.Builder
	public abstract static class Builder extends Endpoint.Builder<EndpointImpl.Builder, EndpointImpl> {

		/**
		 * Jackson starts deserialization here, so the defaults from builder() apply to any field
		 * missing from the JSON.
		 */
		@JsonCreator
		private static Builder create() {
			return EndpointImpl.builder();
		}

		@Override
		public EndpointImpl build() {
			return super.build();
		}

		/**
		 * Builds this endpoint and converts it into the concrete {@link Endpoint} matching the given
		 * {@link Endpoint.Type}. If the type has no dedicated {@link Endpoint.Builder}, the built
		 * {@link EndpointImpl} is returned as is.
		 *
		 * @param endpointType
		 * 	the type of {@link Endpoint} required
		 * @return the built {@link Endpoint}
		 */
		@SuppressWarnings("unchecked")
		public <T extends Endpoint> T build(Endpoint.Type endpointType) {
			// Building first runs normalizedProperties, which turns null property values into
			// empty strings before they are copied.
			final Endpoint oldEndpoint = build();

			Endpoint.Builder<?, ? extends Endpoint> endpointBuilder;

			if (endpointType == Endpoint.Type.DIRECTORY_WATCHER) {
				endpointBuilder = DirectoryWatcherEndpoint.builder();

			} else if (endpointType == Endpoint.Type.EMAIL) {
				endpointBuilder = EmailEndpoint.builder();

			} else if (endpointType == Endpoint.Type.FTP_CLIENT) {
				endpointBuilder = FtpClientEndpoint.builder();

			} else if (endpointType == Endpoint.Type.FTP_SERVER) {
				endpointBuilder = FtpServerEndpoint.builder();

			} else if (endpointType == Endpoint.Type.JABBER) {
				endpointBuilder = JabberEndpoint.builder();

			} else if (endpointType == Endpoint.Type.JMS_LISTENER) {
				endpointBuilder = JmsListenerEndpoint.builder();

			} else if (endpointType == Endpoint.Type.RSS) {
				endpointBuilder = RssEndpoint.builder();

			} else if (endpointType == Endpoint.Type.SCHEDULER) {
				endpointBuilder = SchedulerEndpoint.builder();

			} else if (endpointType == Endpoint.Type.URL_ALIAS) {
				endpointBuilder = UrlAliasEndpoint.builder();

			} else if (endpointType == Endpoint.Type.TRACKER_RESUBMIT) {
				endpointBuilder = TrackerResubmitEndpoint.builder();

			} else {
				// Types with no branch above, such as ANY, UNRECOGNIZED and KAFKA_LISTENER, get
				// the EndpointImpl back; the unchecked cast fails only if the caller then uses it
				// as a subtype.
				return (T) oldEndpoint;
			}

			// The type is not copied from the built endpoint.
			return (T) endpointBuilder.enabled(oldEndpoint.enabled())
					.modifiable(oldEndpoint.modifiable())
					.name(oldEndpoint.name())
					.service(oldEndpoint.service())
					.status(oldEndpoint.status())
					.properties(oldEndpoint.properties())
					.build();
		}
	}
}
