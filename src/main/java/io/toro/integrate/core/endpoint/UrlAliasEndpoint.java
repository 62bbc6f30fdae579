/*
 * Models a REST alias endpoint: a URL alias plus a secured flag and sets of HTTP methods, users
 * and groups, each carried in the string properties map as a plain or comma-joined value. The
 * builder's properties override parses those keys into typed fields before passing the map on. The
 * properties accessor serialises them back. build rejects an invalid alias or an empty method set.
 */
package io.toro.integrate.core.endpoint;

import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;

import io.toro.integrate.core.util.Preconditions2;
import io.toro.integrate.core.web.HttpMethod;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

@AutoValue
public abstract class UrlAliasEndpoint extends Endpoint {
    private static final String KEY_URI = "url";
    private static final String KEY_SECURED = "secured";
    private static final String KEY_HTTP_METHODS = "requestMethods";
    private static final String KEY_USERS = "users";
    private static final String KEY_GROUPS = "groups";

    /**
     * Methods default to an empty set, so build fails unless httpMethods or a requestMethods
     * property is supplied.
     */
    public static Builder builder() {
        return new AutoValue_UrlAliasEndpoint.Builder()
                .type(Type.URL_ALIAS)
                .status(Status.UNRECOGNIZED)
                .modifiable(true)
                .enabled(true)
                .secured(false)
                .httpMethods(Collections.emptySet())
                .users(Collections.emptySet())
                .groups(Collections.emptySet())
                .properties(Collections.emptyMap())
                .documentType("REST Alias")
                .track(false);
    }

    public abstract Builder toBuilder();

    public abstract String urlAlias();

    public abstract boolean secured();

    public abstract Set<String> groups();

    public abstract Set<String> users();

    public abstract Set<HttpMethod> httpMethods();

    @Override
    public Map<String, String> properties() {
        // Starts from the base map, then overwrites the alias keys so the typed fields win over
        // stale entries.
        Map<String, String> props = new HashMap<>(super.properties());
        props.put(KEY_URI, this.urlAlias());
        props.put(KEY_SECURED, this.secured() + "");
        // Joined in set iteration order, so {GET, POST} may give "POST,GET"; the parser does not
        // depend on order.
        props.put(KEY_HTTP_METHODS, this.httpMethods().stream().map(Enum::toString).collect(Collectors.joining(",")));
        // Empty sets are left out because an empty string would split back into a set holding one
        // empty name.
        if (!this.users().isEmpty()) {
            props.put(KEY_USERS, this.users().stream().collect(Collectors.joining(",")));
        }

        if (!this.groups().isEmpty()) {
            props.put(KEY_GROUPS, this.groups().stream().collect(Collectors.joining(",")));
        }

        return Collections.unmodifiableMap(props);
    }

    @AutoValue.Builder
    public abstract static class Builder extends Endpoint.Builder<Builder, UrlAliasEndpoint> {
        public abstract Builder urlAlias(String alias);

        public abstract Builder groups(Set<String> groups);

        public abstract Builder users(Set<String> users);

        public abstract Builder secured(boolean secured);

        public abstract Builder httpMethods(Set<HttpMethod> methods);

        @Override
        public Builder properties(Map<String, String> props) {
            String url = props.get(KEY_URI);
            String secured = props.get(KEY_SECURED);
            String requestMethods = props.get(KEY_HTTP_METHODS);
            String users = props.get(KEY_USERS);
            String groups = props.get(KEY_GROUPS);
            // Each key is optional; an absent key keeps the default or a value set earlier.
            if (url != null) {
                this.urlAlias(url);
            }

            if (secured != null) {
                this.secured(Boolean.parseBoolean(secured));
            }

            if (requestMethods != null) {
                // valueOf needs exact enum names with no spaces, so "GET, POST" throws
                // IllegalArgumentException on " POST".
                this.httpMethods(Arrays.stream(requestMethods.split(",")).map(HttpMethod::valueOf).collect(Collectors.toSet()));
            }

            if (users != null) {
                this.users(Arrays.stream(users.split(",")).collect(Collectors.toSet()));
            }

            if (groups != null) {
                this.groups(Arrays.stream(groups.split(",")).collect(Collectors.toSet()));
            }

            // The raw map reaches the base builder only after the typed fields are set.
            return super.properties(props);
        }

        @Override
        abstract UrlAliasEndpoint autoBuild();

        @Override
        public UrlAliasEndpoint build() {
            // The checks run on the built value, so they also cover fields set directly rather
            // than through properties.
            UrlAliasEndpoint ep = super.build();
            Preconditions2.checkValidAlias(ep.urlAlias());
            Preconditions.checkArgument(!ep.httpMethods().isEmpty(), "empty http method");
            return ep;
        }
    }
}
