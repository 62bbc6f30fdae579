/*
 * Holds one package's descriptive and runtime data as an immutable value: identity, context path,
 * version, documentation and credentials links, the enabled, read-only and auto-start flags,
 * status, last startup error, and lists of dependencies, startup services, shutdown services, JMS
 * destinations and endpoints. Instances are created only through the nested Builder, whose build()
 * checks that every non-nullable property was set before it calls the private constructor.
 * Accessors carry Jackson @JsonProperty names, so serialization uses those keys. equals, hashCode
 * and toString each work field by field over the same sixteen properties.
 */
package io.toro.integrate.core.ipackage;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.toro.integrate.core.broker.Destination;
import io.toro.integrate.core.endpoint.Endpoint;

import java.net.URI;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Fields are final and assigned once, but the five lists are kept as the references the builder
 * was given, so a caller that later mutates one of those lists also changes this object's contents
 * and its hash.
 */
final class AutoValue_Package extends Package {

    /**
     * id, contextPath, documentationPage, credentialsPage and startupError may be null; every
     * other reference field is non-null because build() refuses to construct with any of them
     * unset.
     */
    private final String id;
    private final String name;
    private final String contextPath;
    private final String version;
    private final URI documentationPage;
    private final URI credentialsPage;
    private final boolean enabled;
    private final boolean readOnly;
    private final boolean autoStart;
    private final Package.Status status;
    private final String startupError;
    private final List<String> dependencies;
    private final List<String> startupServices;
    private final List<String> shutdownServices;
    private final List<Destination> jmsDestinations;
    private final List<Endpoint> endpoints;
    /**
     * Java serialization compares this value when reading a stream, so changing it makes
     * previously written instances unreadable.
     */
    private static final long serialVersionUID = -2439258582376417123L;

    /**
     * Private, so the only way in is Builder.build() after its null checks; arguments are assigned
     * as given, without further validation.
     */
    private AutoValue_Package(
            @Nullable String id,
            String name,
            @Nullable String contextPath,
            String version,
            @Nullable URI documentationPage,
            @Nullable URI credentialsPage,
            boolean enabled,
            boolean readOnly,
            boolean autoStart,
            Package.Status status,
            @Nullable String startupError,
            List<String> dependencies,
            List<String> startupServices,
            List<String> shutdownServices,
            List<Destination> jmsDestinations,
            List<Endpoint> endpoints) {
        this.id = id;
        this.name = name;
        this.contextPath = contextPath;
        this.version = version;
        this.documentationPage = documentationPage;
        this.credentialsPage = credentialsPage;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.autoStart = autoStart;
        this.status = status;
        this.startupError = startupError;
        this.dependencies = dependencies;
        this.startupServices = startupServices;
        this.shutdownServices = shutdownServices;
        this.jmsDestinations = jmsDestinations;
        this.endpoints = endpoints;
    }

    @Nullable
    @JsonProperty("id")
    @Override
    public String id() {
        return id;
    }

    @JsonProperty("name")
    @Override
    public String name() {
        return name;
    }

    @Nullable
    @JsonProperty("contextPath")
    @Override
    public String contextPath() {
        return contextPath;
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

    @JsonProperty("readOnly")
    @Override
    public boolean readOnly() {
        return readOnly;
    }

    @JsonProperty("autoStart")
    @Override
    public boolean autoStart() {
        return autoStart;
    }

    @JsonProperty("status")
    @Override
    public Package.Status status() {
        return status;
    }

    @Nullable
    @JsonProperty("startupError")
    @Override
    public String startupError() {
        return startupError;
    }

    /**
     * The Java accessor is dependencies() but the JSON key is "dependsOn", so serialized output
     * and any JSON reader see that name instead.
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

    @JsonProperty("endpoints")
    @Override
    public List<Endpoint> endpoints() {
        return endpoints;
    }

    /**
     * Prints every property in declaration order; unset optional fields appear as "null" and lists
     * use their own toString, e.g. "Package{id=null, name=core, ...}".
     */
    @Override
    public String toString() {
        return "Package{"
                + "id=" + id + ", "
                + "name=" + name + ", "
                + "contextPath=" + contextPath + ", "
                + "version=" + version + ", "
                + "documentationPage=" + documentationPage + ", "
                + "credentialsPage=" + credentialsPage + ", "
                + "enabled=" + enabled + ", "
                + "readOnly=" + readOnly + ", "
                + "autoStart=" + autoStart + ", "
                + "status=" + status + ", "
                + "startupError=" + startupError + ", "
                + "dependencies=" + dependencies + ", "
                + "startupServices=" + startupServices + ", "
                + "shutdownServices=" + shutdownServices + ", "
                + "jmsDestinations=" + jmsDestinations + ", "
                + "endpoints=" + endpoints
                + "}";
    }

    /**
     * Accepts any Package rather than only this class and reads the other side through its
     * accessors, so a different Package implementation with equal properties compares equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Package) {
            Package that = (Package) o;
            // Nullable fields use a null-safe check where both null counts as equal; the other
            // fields call equals directly, relying on build() having rejected nulls. Lists compare
            // element by element in order, so the same dependencies in a different order make two
            // packages unequal.
            return ((this.id == null) ? (that.id() == null) : this.id.equals(that.id()))
                    && this.name.equals(that.name())
                    && ((this.contextPath == null) ? (that.contextPath() == null) : this.contextPath.equals(that.contextPath()))
                    && this.version.equals(that.version())
                    && ((this.documentationPage == null) ? (that.documentationPage() == null) : this.documentationPage.equals(that.documentationPage()))
                    && ((this.credentialsPage == null) ? (that.credentialsPage() == null) : this.credentialsPage.equals(that.credentialsPage()))
                    && (this.enabled == that.enabled())
                    && (this.readOnly == that.readOnly())
                    && (this.autoStart == that.autoStart())
                    && this.status.equals(that.status())
                    && ((this.startupError == null) ? (that.startupError() == null) : this.startupError.equals(that.startupError()))
                    && this.dependencies.equals(that.dependencies())
                    && this.startupServices.equals(that.startupServices())
                    && this.shutdownServices.equals(that.shutdownServices())
                    && this.jmsDestinations.equals(that.jmsDestinations())
                    && this.endpoints.equals(that.endpoints());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and, for each property in declaration order, multiplies by 1000003 and XORs
        // in that property's hash, letting int overflow wrap; e.g. with id null the first step
        // gives 1 * 1000003 = 1000003, and XOR 0 leaves 1000003. The properties mixed in must
        // match those compared in equals so equal objects share a hash.
        int h = 1;
        h *= 1000003;
        h ^= (id == null) ? 0 : id.hashCode();
        h *= 1000003;
        h ^= name.hashCode();
        h *= 1000003;
        h ^= (contextPath == null) ? 0 : contextPath.hashCode();
        h *= 1000003;
        h ^= version.hashCode();
        h *= 1000003;
        h ^= (documentationPage == null) ? 0 : documentationPage.hashCode();
        h *= 1000003;
        h ^= (credentialsPage == null) ? 0 : credentialsPage.hashCode();
        h *= 1000003;
        // true contributes 1231 and false 1237, the same values Boolean.hashCode returns.
        h ^= enabled ? 1231 : 1237;
        h *= 1000003;
        h ^= readOnly ? 1231 : 1237;
        h *= 1000003;
        h ^= autoStart ? 1231 : 1237;
        h *= 1000003;
        h ^= status.hashCode();
        h *= 1000003;
        h ^= (startupError == null) ? 0 : startupError.hashCode();
        h *= 1000003;
        h ^= dependencies.hashCode();
        h *= 1000003;
        h ^= startupServices.hashCode();
        h *= 1000003;
        h ^= shutdownServices.hashCode();
        h *= 1000003;
        h ^= jmsDestinations.hashCode();
        h *= 1000003;
        h ^= endpoints.hashCode();
        return h;
    }

    /**
     * Mutable builder: each setter stores its argument and returns the builder for chaining, and
     * nothing is validated until build().
     */
    static final class Builder extends Package.Builder {
        private String id;
        private String name;
        private String contextPath;
        private String version;
        private URI documentationPage;
        private URI credentialsPage;
        /**
         * Boxed so that null means "never set", which build() can report; a primitive would
         * default to false and be indistinguishable from an explicit false.
         */
        private Boolean enabled;
        private Boolean readOnly;
        private Boolean autoStart;
        private Package.Status status;
        private String startupError;
        private List<String> dependencies;
        private List<String> startupServices;
        private List<String> shutdownServices;
        private List<Destination> jmsDestinations;
        private List<Endpoint> endpoints;

        /**
         * Every field starts null, so build() fails until each required property has been
         * supplied.
         */
        Builder() {
        }

        /**
         * Copies every property of an existing Package, so build() succeeds at once and single
         * setters can change chosen values; the lists are shared with the source rather than
         * copied.
         */
        Builder(Package source) {
            this.id = source.id();
            this.name = source.name();
            this.contextPath = source.contextPath();
            this.version = source.version();
            this.documentationPage = source.documentationPage();
            this.credentialsPage = source.credentialsPage();
            this.enabled = source.enabled();
            this.readOnly = source.readOnly();
            this.autoStart = source.autoStart();
            this.status = source.status();
            this.startupError = source.startupError();
            this.dependencies = source.dependencies();
            this.startupServices = source.startupServices();
            this.shutdownServices = source.shutdownServices();
            this.jmsDestinations = source.jmsDestinations();
            this.endpoints = source.endpoints();
        }

        @Override
        public Package.Builder id(@Nullable String id) {
            this.id = id;
            return this;
        }

        @Override
        public Package.Builder name(String name) {
            this.name = name;
            return this;
        }

        @Override
        public Package.Builder contextPath(@Nullable String contextPath) {
            this.contextPath = contextPath;
            return this;
        }

        @Override
        public Package.Builder version(String version) {
            this.version = version;
            return this;
        }

        @Override
        public Package.Builder documentationPage(@Nullable URI documentationPage) {
            this.documentationPage = documentationPage;
            return this;
        }

        @Override
        public Package.Builder credentialsPage(@Nullable URI credentialsPage) {
            this.credentialsPage = credentialsPage;
            return this;
        }

        @Override
        public Package.Builder enabled(boolean enabled) {
            // Autoboxing the primitive always stores a non-null Boolean, which marks the property
            // as set for build().
            this.enabled = enabled;
            return this;
        }

        @Override
        public Package.Builder readOnly(boolean readOnly) {
            this.readOnly = readOnly;
            return this;
        }

        @Override
        public Package.Builder autoStart(boolean autoStart) {
            this.autoStart = autoStart;
            return this;
        }

        @Override
        public Package.Builder status(Package.Status status) {
            this.status = status;
            return this;
        }

        @Override
        public Package.Builder startupError(@Nullable String startupError) {
            this.startupError = startupError;
            return this;
        }

        @Override
        public Package.Builder dependencies(List<String> dependencies) {
            this.dependencies = dependencies;
            return this;
        }

        @Override
        public Package.Builder startupServices(List<String> startupServices) {
            this.startupServices = startupServices;
            return this;
        }

        @Override
        public Package.Builder shutdownServices(List<String> shutdownServices) {
            this.shutdownServices = shutdownServices;
            return this;
        }

        @Override
        public Package.Builder jmsDestinations(List<Destination> jmsDestinations) {
            this.jmsDestinations = jmsDestinations;
            return this;
        }

        @Override
        public Package.Builder endpoints(List<Endpoint> endpoints) {
            this.endpoints = endpoints;
            return this;
        }

        /**
         * Collects the names of every unset required property before failing, so one exception
         * reports all gaps; e.g. a builder given only name and version throws "Missing required
         * properties: enabled readOnly autoStart status dependencies startupServices
         * shutdownServices jmsDestinations endpoints".
         */
        @Override
        public Package build() {
            String missing = "";
            // id, contextPath, documentationPage, credentialsPage and startupError are
            // deliberately not checked because they may stay null.
            if (this.name == null) {
                missing += " name";
            }
            if (this.version == null) {
                missing += " version";
            }
            if (this.enabled == null) {
                missing += " enabled";
            }
            if (this.readOnly == null) {
                missing += " readOnly";
            }
            if (this.autoStart == null) {
                missing += " autoStart";
            }
            if (this.status == null) {
                missing += " status";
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
            if (this.endpoints == null) {
                missing += " endpoints";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // The boxed Booleans unbox here; the checks above guarantee none is null, so unboxing
            // cannot throw.
            return new AutoValue_Package(
                    this.id,
                    this.name,
                    this.contextPath,
                    this.version,
                    this.documentationPage,
                    this.credentialsPage,
                    this.enabled,
                    this.readOnly,
                    this.autoStart,
                    this.status,
                    this.startupError,
                    this.dependencies,
                    this.startupServices,
                    this.shutdownServices,
                    this.jmsDestinations,
                    this.endpoints);
        }
    }

}
