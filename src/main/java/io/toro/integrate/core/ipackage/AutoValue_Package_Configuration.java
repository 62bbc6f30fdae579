/*
 * Holds a package's configuration as an immutable value: version, optional documentation and
 * credentials links, the enabled and auto-start flags, and lists of dependencies, startup
 * services, shutdown services and JMS destinations. The nested Builder collects values, and its
 * build() rejects any unset required property before calling the private constructor. toBuilder()
 * works in reverse, seeding a builder from an existing instance so a modified copy can be made.
 * Jackson @JsonProperty annotations fix the JSON keys, and equals, hashCode and toString cover the
 * same nine properties.
 */
package io.toro.integrate.core.ipackage;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.toro.integrate.core.broker.Destination;

import java.net.URI;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Only documentationPage and credentialsPage may be null; the remaining references are guaranteed
 * non-null by build(), and the lists are held as the references supplied.
 */
final class AutoValue_Package_Configuration extends Package.Configuration {

    private final String version;
    private final URI documentationPage;
    private final URI credentialsPage;
    private final boolean enabled;
    private final boolean autoStart;
    private final List<String> dependencies;
    private final List<String> startupServices;
    private final List<String> shutdownServices;
    private final List<Destination> jmsDestinations;
    /**
     * Java serialization checks this value when reading, so altering it breaks reading previously
     * written instances.
     */
    private static final long serialVersionUID = -7056347394935097922L;

    private AutoValue_Package_Configuration(
            String version,
            @Nullable URI documentationPage,
            @Nullable URI credentialsPage,
            boolean enabled,
            boolean autoStart,
            List<String> dependencies,
            List<String> startupServices,
            List<String> shutdownServices,
            List<Destination> jmsDestinations) {
        this.version = version;
        this.documentationPage = documentationPage;
        this.credentialsPage = credentialsPage;
        this.enabled = enabled;
        this.autoStart = autoStart;
        this.dependencies = dependencies;
        this.startupServices = startupServices;
        this.shutdownServices = shutdownServices;
        this.jmsDestinations = jmsDestinations;
    }

    @JsonProperty("version")
    @Override
    public String version() {
        return version;
    }

    @Nullable
    @JsonProperty("documentationPage")
    @Override
    public URI documentationPage() {
        return documentationPage;
    }

    @Nullable
    @JsonProperty("credentialsPage")
    @Override
    public URI credentialsPage() {
        return credentialsPage;
    }

    @JsonProperty("enabled")
    @Override
    public boolean enabled() {
        return enabled;
    }

    @JsonProperty("autoStart")
    @Override
    public boolean autoStart() {
        return autoStart;
    }

    /**
     * Serialized under the key "dependsOn" although the accessor is dependencies().
     */
    @JsonProperty("dependsOn")
    @Override
    public List<String> dependencies() {
        return dependencies;
    }

    @JsonProperty("startupServices")
    @Override
    public List<String> startupServices() {
        return startupServices;
    }

    @JsonProperty("shutdownServices")
    @Override
    public List<String> shutdownServices() {
        return shutdownServices;
    }

    @JsonProperty("jmsDestinations")
    @Override
    public List<Destination> jmsDestinations() {
        return jmsDestinations;
    }

    @Override
    public String toString() {
        return "Configuration{"
                + "version=" + version + ", "
                + "documentationPage=" + documentationPage + ", "
                + "credentialsPage=" + credentialsPage + ", "
                + "enabled=" + enabled + ", "
                + "autoStart=" + autoStart + ", "
                + "dependencies=" + dependencies + ", "
                + "startupServices=" + startupServices + ", "
                + "shutdownServices=" + shutdownServices + ", "
                + "jmsDestinations=" + jmsDestinations
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any Package.Configuration implementation can compare equal, since the other side is read
        // only through its accessors.
        if (o instanceof Package.Configuration) {
            Package.Configuration that = (Package.Configuration) o;
            // Only the two URIs need null-safe comparison; lists compare in order, so reordering
            // startup services makes two configurations unequal.
            return this.version.equals(that.version())
                    && ((this.documentationPage == null) ? (that.documentationPage() == null) : this.documentationPage.equals(that.documentationPage()))
                    && ((this.credentialsPage == null) ? (that.credentialsPage() == null) : this.credentialsPage.equals(that.credentialsPage()))
                    && (this.enabled == that.enabled())
                    && (this.autoStart == that.autoStart())
                    && this.dependencies.equals(that.dependencies())
                    && this.startupServices.equals(that.startupServices())
                    && this.shutdownServices.equals(that.shutdownServices())
                    && this.jmsDestinations.equals(that.jmsDestinations());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Same multiply-by-1000003-then-XOR scheme over all nine properties in declaration order;
        // a null URI contributes 0, and a boolean contributes 1231 for true or 1237 for false.
        int h = 1;
        h *= 1000003;
        h ^= version.hashCode();
        h *= 1000003;
        h ^= (documentationPage == null) ? 0 : documentationPage.hashCode();
        h *= 1000003;
        h ^= (credentialsPage == null) ? 0 : credentialsPage.hashCode();
        h *= 1000003;
        h ^= enabled ? 1231 : 1237;
        h *= 1000003;
        h ^= autoStart ? 1231 : 1237;
        h *= 1000003;
        h ^= dependencies.hashCode();
        h *= 1000003;
        h ^= startupServices.hashCode();
        h *= 1000003;
        h ^= shutdownServices.hashCode();
        h *= 1000003;
        h ^= jmsDestinations.hashCode();
        return h;
    }

    /**
     * Returns a fresh builder preloaded with this instance's values; changing the builder leaves
     * this object untouched because its fields are final, though the lists themselves are shared.
     */
    @Override
    public Package.Configuration.Builder toBuilder() {
        return new AutoValue_Package_Configuration.Builder(this);
    }

    static final class Builder extends Package.Configuration.Builder {
        private String version;
        private URI documentationPage;
        private URI credentialsPage;
        /**
         * Boxed so that null marks an unset flag that build() will report, distinct from an
         * explicit false.
         */
        private Boolean enabled;
        private Boolean autoStart;
        private List<String> dependencies;
        private List<String> startupServices;
        private List<String> shutdownServices;
        private List<Destination> jmsDestinations;

        Builder() {
        }

        /**
         * Copies all nine properties, so a builder made this way can build immediately;
         * toBuilder() relies on this.
         */
        Builder(Package.Configuration source) {
            this.version = source.version();
            this.documentationPage = source.documentationPage();
            this.credentialsPage = source.credentialsPage();
            this.enabled = source.enabled();
            this.autoStart = source.autoStart();
            this.dependencies = source.dependencies();
            this.startupServices = source.startupServices();
            this.shutdownServices = source.shutdownServices();
            this.jmsDestinations = source.jmsDestinations();
        }

        @Override
        public Package.Configuration.Builder version(String version) {
            this.version = version;
            return this;
        }

        @Override
        public Package.Configuration.Builder documentationPage(@Nullable URI documentationPage) {
            this.documentationPage = documentationPage;
            return this;
        }

        @Override
        public Package.Configuration.Builder credentialsPage(@Nullable URI credentialsPage) {
            this.credentialsPage = credentialsPage;
            return this;
        }

        @Override
        public Package.Configuration.Builder enabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        @Override
        public Package.Configuration.Builder autoStart(boolean autoStart) {
            this.autoStart = autoStart;
            return this;
        }

        @Override
        public Package.Configuration.Builder dependencies(List<String> dependencies) {
            this.dependencies = dependencies;
            return this;
        }

        @Override
        public Package.Configuration.Builder startupServices(List<String> startupServices) {
            this.startupServices = startupServices;
            return this;
        }

        @Override
        public Package.Configuration.Builder shutdownServices(List<String> shutdownServices) {
            this.shutdownServices = shutdownServices;
            return this;
        }

        @Override
        public Package.Configuration.Builder jmsDestinations(List<Destination> jmsDestinations) {
            this.jmsDestinations = jmsDestinations;
            return this;
        }

        /**
         * Reports every unset required property in one message; e.g. a fresh builder given only
         * version throws "Missing required properties: enabled autoStart dependencies
         * startupServices shutdownServices jmsDestinations". The two URIs are not checked because
         * they may be null.
         */
        @Override
        public Package.Configuration build() {
            String missing = "";
            if (this.version == null) {
                missing += " version";
            }
            if (this.enabled == null) {
                missing += " enabled";
            }
            if (this.autoStart == null) {
                missing += " autoStart";
            }
            if (this.dependencies == null) {
                missing += " dependencies";
            }
            if (this.startupServices == null) {
                missing += " startupServices";
            }
            if (this.shutdownServices == null) {
                missing += " shutdownServices";
            }
            if (this.jmsDestinations == null) {
                missing += " jmsDestinations";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // Unboxing enabled and autoStart is safe here because the checks above have already
            // failed on null.
            return new AutoValue_Package_Configuration(
                    this.version,
                    this.documentationPage,
                    this.credentialsPage,
                    this.enabled,
                    this.autoStart,
                    this.dependencies,
                    this.startupServices,
                    this.shutdownServices,
                    this.jmsDestinations);
        }
    }

}
