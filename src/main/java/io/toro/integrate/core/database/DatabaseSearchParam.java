package io.toro.integrate.core.database;

import com.google.auto.value.AutoValue;

import java.io.Serializable;

import javax.annotation.Nullable;

/**
 * Bean for parameters to search databases.
 */
@AutoValue
public abstract class DatabaseSearchParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * @return The database name, or null for any.
     */
    @Nullable
    public abstract String name();

    /**
     * The only factory. A null name is accepted.
     */
    public static DatabaseSearchParam create(@Nullable String name) {
        return new AutoValue_DatabaseSearchParam(name);
    }
}
