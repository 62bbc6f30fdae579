/*
 * Search filter for remote servers by name, URI or both; either may be null, and create passes
 * both straight to the concrete class without checks.
 */
package io.toro.integrate.core.deployment;

import java.io.Serializable;
import java.net.URI;

import javax.annotation.Nullable;

public abstract class RemoteServerSearchParam implements Serializable {

    private static final long serialVersionUID = 7262918109594982823L;

    public static final String NAME = "name";

    @Nullable
    public abstract String name();

    @Nullable
    public abstract URI uri();

    public static RemoteServerSearchParam create(String name, URI uri) {
        return new AutoValue_RemoteServerSearchParam(name, uri);
    }
}
