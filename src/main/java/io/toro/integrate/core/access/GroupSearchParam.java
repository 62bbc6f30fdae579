/*
 * An immutable search filter for groups with one optional name criterion. none() gives an
 * unfiltered search and create(name) gives a name filter, both through the builder.
 */
package io.toro.integrate.core.access;

import java.io.Serializable;

import javax.annotation.Nullable;

/**
 * Bean for parameters to perform search operation.
 */
public abstract class GroupSearchParam implements Serializable {

    private static final long serialVersionUID = -4510213937503176644L;
    public static final String NAME = "name";

    /**
     * @return The group name.
     */
    @Nullable
    public abstract String name();


    /**
     * Builds with no name set, so name() returns null, which its annotation allows.
     */
    public static GroupSearchParam none() {
        return builder().build();
    }

    public static GroupSearchParam create(String name) {
        return builder()
                .name(name)
                .build();
    }

    public static Builder builder() {
        return new AutoValue_GroupSearchParam.Builder();
    }

    public abstract static class Builder {

        public abstract Builder name(String name);

        public abstract GroupSearchParam build();

    }
}
