/*
 * Common accessors that Folder and Item both expose; each subclass's AutoValue builder supplies
 * the values, and the NON_EMPTY rules here keep empty variable and event lists out of written JSON
 * for both.
 */
package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import javax.annotation.Nullable;

/**
 * A helper class for Folder and Item objects as they share some parameters.
 */
public abstract class FolderItem {
    @JsonProperty("name")
    public abstract @Nullable String name();

    @JsonProperty("description")
    public abstract @Nullable StringOrObjectProperty description();

    @JsonProperty("variable")
    @JsonInclude(value = JsonInclude.Include.NON_EMPTY)
    public abstract List<Variable> variable();

    @JsonProperty("event")
    @JsonInclude(value = JsonInclude.Include.NON_EMPTY)
    public abstract List<Event> event();

}
