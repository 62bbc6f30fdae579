package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import javax.annotation.Nullable;

/**
 * Immutable value class behind Url; query and variable are never null once built, every other
 * property may be null.
 */
@SuppressWarnings("ALL")
final class AutoValue_Url extends Url {

    private final String raw;
    private final String protocol;
    private final Object host;
    private final Object path;
    private final String port;
    private final List<QueryParam> query;
    private final String hash;
    private final List<Variable> variable;

    private AutoValue_Url(
            @Nullable String raw,
            @Nullable String protocol,
            @Nullable Object host,
            @Nullable Object path,
            @Nullable String port,
            List<QueryParam> query,
            @Nullable String hash,
            List<Variable> variable) {
        this.raw = raw;
        this.protocol = protocol;
        this.host = host;
        this.path = path;
        this.port = port;
        this.query = query;
        this.hash = hash;
        this.variable = variable;
    }

    /**
     * The string representation of the request URL, including the protocol, host, port, path, hash, query parameter(s) and path variable(s).
     *
     * <p><ul>
     * <li>Type: {@code string}
     * </ul>
     */
    @Nullable
    @JsonProperty("raw")
    @Override public String raw() {
        return raw;
    }

    /**
     * The protocol associated with the request, if present
     *
     * <p><ul>
     * <li>Type: {@code string}
     * </ul>
     */
    @Nullable
    @JsonProperty("protocol")
    @Override public String protocol() {
        return protocol;
    }

    /**
     * The host for the URL, if present. Can be a string or an array of strings.
     *
     * <p><ul>
     * <li>Type: {@code [string] or string}
     * </ul>
     */
    @Nullable
    @JsonProperty("host")
    @Override public Object host() {
        return host;
    }

    /**
     * The path of the URL. Can be a string, or an array.
     *
     * <p><ul>
     * <li>Type: {@code [string, {type: string, value: string}] or string}
     * </ul>
     */
    @Nullable
    @JsonProperty("path")
    @Override public Object path() {
        return path;
    }

    /**
     * The port number present in this URL. An empty value implies 80/443 depending on whether the protocol field contains http/https.
     *
     * <p><ul>
     * <li>Type: {@code string}
     * </ul>
     */
    @Nullable
    @JsonProperty("port")
    @Override public String port() {
        return port;
    }

    /**
     * Postman supports query parameters in the GET request params. The query parameters are separately stored in this field.
     *
     * <p><ul>
     * <li>Type: {@code [{disabled: boolean, value*: string, key*: string, type: string, description: string}]}
     * </ul>
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    @JsonProperty("query")
    @Override public List<QueryParam> query() {
        return query;
    }

    /**
     * The fragment part of the URL, if present
     *
     * <p><ul>
     * <li>Type: {@code string}
     * </ul>
     */
    @Nullable
    @JsonProperty("hash")
    @Override public String hash() {
        return hash;
    }

    /**
     * The variable array contains the list of all URL variables available to a request. A URL variable looks like so: /api/:endpoint
     *
     * <p><ul>
     * <li>Type: {@code [{id: string, type: string, value*: string, name: string, system: boolean, disabled: boolean, description: string, key*: string}]}
     * </ul>
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    @JsonProperty("variable")
    @Override public List<Variable> variable() {
        return variable;
    }

    @Override
    public String toString() {
        return "Url{"
                + "raw=" + raw + ", "
                + "protocol=" + protocol + ", "
                + "host=" + host + ", "
                + "path=" + path + ", "
                + "port=" + port + ", "
                + "query=" + query + ", "
                + "hash=" + hash + ", "
                + "variable=" + variable
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Url) {
            Url that = (Url) o;
            // Null-safe field-by-field comparison against any Url, read through its accessors so
            // other Url implementations compare equal when their values match.
            return (this.raw == null ? that.raw() == null : this.raw.equals(that.raw()))
                    && (this.protocol == null ? that.protocol() == null : this.protocol.equals(that.protocol()))
                    && (this.host == null ? that.host() == null : this.host.equals(that.host()))
                    && (this.path == null ? that.path() == null : this.path.equals(that.path()))
                    && (this.port == null ? that.port() == null : this.port.equals(that.port()))
                    && this.query.equals(that.query())
                    && (this.hash == null ? that.hash() == null : this.hash.equals(that.hash()))
                    && this.variable.equals(that.variable());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        // Each field is folded in by multiplying by 1000003 and XOR-ing its hash, so field order
        // matters and a null field contributes 0.
        h *= 1000003;
        h ^= (raw == null) ? 0 : this.raw.hashCode();
        h *= 1000003;
        h ^= (protocol == null) ? 0 : this.protocol.hashCode();
        h *= 1000003;
        h ^= (host == null) ? 0 : this.host.hashCode();
        h *= 1000003;
        h ^= (path == null) ? 0 : this.path.hashCode();
        h *= 1000003;
        h ^= (port == null) ? 0 : this.port.hashCode();
        h *= 1000003;
        // query and variable are hashed without a null guard for the same reason equals skips it:
        // build() guarantees both are set.
        h ^= this.query.hashCode();
        h *= 1000003;
        h ^= (hash == null) ? 0 : this.hash.hashCode();
        h *= 1000003;
        h ^= this.variable.hashCode();
        return h;
    }

    @Override
    public Url.Builder toBuilder() {
        return new AutoValue_Url.Builder(this);
    }

    static final class Builder extends Url.Builder {
        private String raw;
        private String protocol;
        private Object host;
        private Object path;
        private String port;
        private List<QueryParam> query;
        private String hash;
        private List<Variable> variable;
        Builder() {
        }
        /**
         * Copies the source's current values, so the builder starts as a full copy and build()
         * passes its required-property check unless a setter later clears a list.
         */
        Builder(Url source) {
            this.raw = source.raw();
            this.protocol = source.protocol();
            this.host = source.host();
            this.path = source.path();
            this.port = source.port();
            // The list reference is shared, not copied; a mutable list passed in stays shared
            // between the source and the new instance.
            this.query = source.query();
            this.hash = source.hash();
            this.variable = source.variable();
        }
        /**
         * The string representation of the request URL, including the protocol, host, port, path, hash, query parameter(s) and path variable(s).
         *
         * <p><ul>
         * <li>Type: {@code string}
         * </ul>
         */
        @Override public Url.Builder raw(@Nullable String raw) {
            this.raw = raw;
            return this;
        }
        /**
         * The protocol associated with the request, if present
         *
         * <p><ul>
         * <li>Type: {@code string}
         * </ul>
         */
        @Override public Url.Builder protocol(@Nullable String protocol) {
            this.protocol = protocol;
            return this;
        }
        /**
         * The host for the URL, if present. Can be a string or an array of strings.
         *
         * <p><ul>
         * <li>Type: {@code [string] or string}
         * </ul>
         */
        @Override public Url.Builder host(@Nullable Object host) {
            this.host = host;
            return this;
        }
        /**
         * The path of the URL. Can be a string, or an array.
         *
         * <p><ul>
         * <li>Type: {@code [string, {type: string, value: string}] or string}
         * </ul>
         */
        @Override public Url.Builder path(@Nullable Object path) {
            this.path = path;
            return this;
        }
        /**
         * The port number present in this URL. An empty value implies 80/443 depending on whether the protocol field contains http/https.
         *
         * <p><ul>
         * <li>Type: {@code string}
         * </ul>
         */
        @Override public Url.Builder port(@Nullable String port) {
            this.port = port;
            return this;
        }
        /**
         * Postman supports query parameters in the GET request params. The query parameters are separately stored in this field.
         *
         * <p><ul>
         * <li>Type: {@code [{disabled: boolean, value*: string, key*: string, type: string, description: string}]}
         * </ul>
         */
        @Override public Url.Builder query(List<QueryParam> query) {
            this.query = query;
            return this;
        }
        /**
         * The fragment part of the URL, if present
         *
         * <p><ul>
         * <li>Type: {@code string}
         * </ul>
         */
        @Override public Url.Builder hash(@Nullable String hash) {
            this.hash = hash;
            return this;
        }
        /**
         * The variable array contains the list of all URL variables available to a request. A URL variable looks like so: /api/:endpoint
         *
         * <p><ul>
         * <li>Type: {@code [{id: string, type: string, value*: string, name: string, system: boolean, disabled: boolean, description: string, key*: string}]}
         * </ul>
         */
        @Override public Url.Builder variable(List<Variable> variable) {
            this.variable = variable;
            return this;
        }
        /**
         * Rejects a null query or variable; all other properties may stay null.
         */
        @Override
        public Url build() {
            // Collects every missing name before throwing, so one message reports both, e.g.
            // "Missing required properties: query variable".
            String missing = "";
            if (this.query == null) {
                missing += " query";
            }
            if (this.variable == null) {
                missing += " variable";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoValue_Url(
                    this.raw,
                    this.protocol,
                    this.host,
                    this.path,
                    this.port,
                    this.query,
                    this.hash,
                    this.variable);
        }
    }

}
