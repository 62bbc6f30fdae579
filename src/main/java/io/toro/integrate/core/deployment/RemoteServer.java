/*
 * Validates and normalises a named remote server address, accepting only absolute http or https
 * URIs that have a host. JSON input goes through the create factory, which checks the name and
 * URI, rebuilds the URI and hands both to the concrete value class.
 */
package io.toro.integrate.core.deployment;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Objects;

public abstract class RemoteServer implements Serializable {

    private static final long serialVersionUID = 7916797626611116068L;

    @JsonProperty("name")
    public abstract String name();

    @JsonProperty("uri")
    public abstract URI uri();

    @JsonCreator
    public static RemoteServer create(@JsonProperty("name") String name,
                                      @JsonProperty("uri") URI uri) {

        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("Null server name");
        }

        Objects.requireNonNull(uri, "Server URL is null");
        if (uri.toString().isEmpty()) {
            throw new IllegalArgumentException("Server URL is empty");
        }

        final String scheme = uri.getScheme();
        // The check is case-sensitive, so "HTTP" and "ftp" are both rejected, as is a relative URI
        // with no scheme.
        if (scheme == null || (!scheme.equals("http") && !scheme.equals("https"))) {
            throw new IllegalArgumentException("Invalid URL Scheme. " +
                    "Only allows Http or Https but receives [" + scheme + "]");
        }

        final String host = uri.getHost();
        if (host == null || host.isEmpty()) {
            throw new IllegalArgumentException("Host in server URL is empty");
        }

        // Rebuild the URI without user info and query
        try {
            uri = new URI(scheme, null, uri.getHost(), uri.getPort(),
                    uri.getRawPath(), null, uri.getRawFragment());
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("Invalid URL format");
        }

        return new AutoValue_RemoteServer(name, uri);
    }
}
