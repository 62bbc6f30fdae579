/*
 * Builds the Jackson module that teaches an ObjectMapper how to read and write the endpoint model
 * classes. A static initializer works out the module version once, when the class loads. It reads
 * a build properties resource, then falls back to the package manifest, then to "0.0.0", and
 * parses the result as a semantic version. The constructor then registers three things for each
 * concrete endpoint class: its own serializer and deserializer, and the EndpointImplMixin that all
 * of them share. It also registers a separate mixin for the Endpoint interface and a serializer
 * and deserializer pair for Endpoint.Payload.
 */
package io.toro.integrate.jackson;

import com.fasterxml.jackson.databind.module.SimpleModule;
import com.github.zafarkhaja.semver.Version;

import io.toro.integrate.core.endpoint.DirectoryWatcherEndpoint;
import io.toro.integrate.core.endpoint.EmailEndpoint;
import io.toro.integrate.core.endpoint.Endpoint;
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

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class ModelsJacksonModule extends SimpleModule {
  /**
   * Assigned once by the static block, which Java runs before any constructor can read it. groupId
   * and artifactId stay null when the properties resource is absent or cannot be loaded.
   */
  static private com.fasterxml.jackson.core.Version VERSION;

  static {
    String version = null;
    String groupId = null;
    String artifactId = null;
    final Properties properties = new Properties();
    final InputStream is =
        ModelsJacksonModule.class.getResourceAsStream("/build-io.toro.integrate.models.properties");
    // getResourceAsStream gives null when the resource is not on the classpath, and then the
    // manifest fallback below supplies the version.
    if (is != null) {
      // The try-with-resources closes the stream. If load throws, the three getProperty calls are
      // skipped, so all three values stay null.
      try (InputStream tmp = is; ) {
        properties.load(tmp);
        version = properties.getProperty("version");
        groupId = properties.getProperty("groupId");
        artifactId = properties.getProperty("artifactId");
      } catch (IOException ignored) {
      }
    }

    // The fallback order is the manifest Implementation-Version first, then the
    // Specification-Version. getPackage can return null, which is why it is checked.
    if (version == null) {
      final Package aPackage = ModelsJacksonModule.class.getPackage();
      if (aPackage != null) {
        version = aPackage.getImplementationVersion();
        if (version == null) {
          version = aPackage.getSpecificationVersion();
        }
      }
    }
    if (version == null) {
      version = "0.0.0";
    }

    // The string must parse as major.minor.patch with optional build metadata. For example,
    // "2.4.1+45" gives 2, 4 and 1, and "45" becomes Jackson's snapshot info. A string that does
    // not parse makes valueOf throw inside the static initializer.
    final Version semver = Version.valueOf(version);

    VERSION = new com.fasterxml.jackson.core.Version(
        semver.getMajorVersion(),
        semver.getMinorVersion(),
        semver.getPatchVersion(),
        semver.getBuildMetadata(),
        groupId,
        artifactId
    );
  }

  public ModelsJacksonModule() {
    // The fully qualified class name is the module name, so it identifies this module to Jackson.
    super(ModelsJacksonModule.class.getName(), VERSION);

    // A new endpoint type needs all three registrations, as in each block below. Without them it
    // gets Jackson's default handling.
    addSerializer(EndpointImpl.class, new EndpointImplSerializer());
    addDeserializer(EndpointImpl.class, new EndpointImplDeserializer());
    setMixInAnnotation(EndpointImpl.class, EndpointImplMixin.class);

    addSerializer(DirectoryWatcherEndpoint.class, new DirectoryWatcherEndpointSerializer());
    addDeserializer(DirectoryWatcherEndpoint.class, new DirectoryWatcherEndpointDeserializer());
    setMixInAnnotation(DirectoryWatcherEndpoint.class, EndpointImplMixin.class);

    addSerializer(EmailEndpoint.class, new EmailEndpointSerializer());
    addDeserializer(EmailEndpoint.class, new EmailEndpointDeserializer());
    setMixInAnnotation(EmailEndpoint.class, EndpointImplMixin.class);

    addSerializer(FtpClientEndpoint.class, new FtpClientEndpointSerializer());
    addDeserializer(FtpClientEndpoint.class, new FtpClientEndpointDeserializer());
    setMixInAnnotation(FtpClientEndpoint.class, EndpointImplMixin.class);

    addSerializer(FtpServerEndpoint.class, new FtpServerEndpointSerializer());
    addDeserializer(FtpServerEndpoint.class, new FtpServerEndpointDeserializer());
    setMixInAnnotation(FtpServerEndpoint.class, EndpointImplMixin.class);

    addSerializer(JabberEndpoint.class, new JabberEndpointSerializer());
    addDeserializer(JabberEndpoint.class, new JabberEndpointDeserializer());
    setMixInAnnotation(JabberEndpoint.class, EndpointImplMixin.class);

    addSerializer(JmsListenerEndpoint.class, new JmsListenerEndpointSerializer());
    addDeserializer(JmsListenerEndpoint.class, new JmsListenerEndpointDeserializer());
    setMixInAnnotation(JmsListenerEndpoint.class, EndpointImplMixin.class);

    addSerializer(KafkaListenerEndpoint.class, new KafkaListenerEndpointSerializer());
    addDeserializer(KafkaListenerEndpoint.class, new KafkaListenerEndpointDeserializer());
    setMixInAnnotation(KafkaListenerEndpoint.class, EndpointImplMixin.class);

    addSerializer(RssEndpoint.class, new RssEndpointSerializer());
    addDeserializer(RssEndpoint.class, new RssEndpointDeserializer());
    setMixInAnnotation(RssEndpoint.class, EndpointImplMixin.class);

    addSerializer(SchedulerEndpoint.class, new SchedulerEndpointSerializer());
    addDeserializer(SchedulerEndpoint.class, new SchedulerEndpointDeserializer());
    setMixInAnnotation(SchedulerEndpoint.class, EndpointImplMixin.class);

    addSerializer(TrackerResubmitEndpoint.class, new TrackerResubmitEndpointSerializer());
    addDeserializer(TrackerResubmitEndpoint.class, new TrackerResubmitEndpointDeserializer());
    setMixInAnnotation(TrackerResubmitEndpoint.class, EndpointImplMixin.class);

    addSerializer(UrlAliasEndpoint.class, new UrlAliasEndpointSerializer());
    addDeserializer(UrlAliasEndpoint.class, new UrlAliasEndpointDeserializer());
    setMixInAnnotation(UrlAliasEndpoint.class, EndpointImplMixin.class);

    // The Endpoint interface gets its own mixin, separate from the one the concrete classes share.
    // Payload values are handled by their own pair.
    setMixInAnnotation(Endpoint.class, EndpointMixin.class);
    addSerializer(Endpoint.Payload.class, new EndpointPayloadSerializer());
    addDeserializer(Endpoint.Payload.class, new EndpointPayloadDeserializer());
  }
}
