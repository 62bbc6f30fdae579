/*
 * Jackson type metadata for the endpoint hierarchy, picking the concrete class from the "type"
 * property each endpoint already carries. EXISTING_PROPERTY means Jackson writes no extra id
 * field; the object's own "type" value is the id. Each listed name maps to one endpoint class. For
 * example, {"type":"rest-alias"} is read as a UrlAliasEndpoint.
 */
package io.toro.integrate.jackson;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import io.toro.integrate.core.endpoint.DirectoryWatcherEndpoint;
import io.toro.integrate.core.endpoint.EmailEndpoint;
import io.toro.integrate.core.endpoint.EndpointImpl;
import io.toro.integrate.core.endpoint.FtpClientEndpoint;
import io.toro.integrate.core.endpoint.FtpServerEndpoint;
import io.toro.integrate.core.endpoint.JabberEndpoint;
import io.toro.integrate.core.endpoint.JmsListenerEndpoint;
import io.toro.integrate.core.endpoint.KafkaListenerEndpoint;
import io.toro.integrate.core.endpoint.RssEndpoint;
import io.toro.integrate.core.endpoint.SchedulerEndpoint;
import io.toro.integrate.core.endpoint.TrackerResubmitEndpoint;
import io.toro.integrate.core.endpoint.UrlAliasEndpoint;

/**
 * When "type" is missing or matches none of the names below, defaultImpl sends the input to
 * EndpointImpl instead of failing.
 */
@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.EXISTING_PROPERTY,
        property = "type",
        defaultImpl = EndpointImpl.class
)
@JsonSubTypes({
        // These names are the stored wire values, so renaming one stops earlier JSON with the old
        // name from resolving to that class.
        @JsonSubTypes.Type(name = "dir-watcher", value = DirectoryWatcherEndpoint.class),
        @JsonSubTypes.Type(name = "email", value = EmailEndpoint.class),
        @JsonSubTypes.Type(name = "ftp-client", value = FtpClientEndpoint.class),
        @JsonSubTypes.Type(name = "ftp-server", value = FtpServerEndpoint.class),
        @JsonSubTypes.Type(name = "jabber", value = JabberEndpoint.class),
        @JsonSubTypes.Type(name = "jms-listener", value = JmsListenerEndpoint.class),
        @JsonSubTypes.Type(name = "kafka-listener", value = KafkaListenerEndpoint.class),
        @JsonSubTypes.Type(name = "rest-alias", value = UrlAliasEndpoint.class),
        @JsonSubTypes.Type(name = "rss", value = RssEndpoint.class),
        @JsonSubTypes.Type(name = "scheduler", value = SchedulerEndpoint.class),
        @JsonSubTypes.Type(name = "tracker-resubmit", value = TrackerResubmitEndpoint.class)
})
final class EndpointMixin {
}
