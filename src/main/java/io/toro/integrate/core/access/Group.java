/*
 * Serializable name value that Jackson builds through create from a "name" JSON property; create
 * hands the name to AutoValue_Group, which rejects null.
 */
package io.toro.integrate.core.access;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.auto.value.AutoValue;

import java.io.Serializable;

/**
 * An authority group that users belong to.
 */
@AutoValue
public abstract class Group implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("name")
    public abstract String name();

    @JsonCreator
    public static Group create(@JsonProperty("name") String name) {
        return new AutoValue_Group(name);
    }
}
