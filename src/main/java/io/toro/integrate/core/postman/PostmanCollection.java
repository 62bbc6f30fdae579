package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

import io.toro.integrate.core.postman.jackson.ItemFolderDeserializer;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Root of the parsed collection. info is required; the lists default to empty.
 */
@AutoValue
@JsonDeserialize(builder = PostmanCollection.Builder.class)
public abstract class PostmanCollection {

    @JsonProperty("info")
    public abstract Information info();

    /**
     * item defaults to an empty list in builder(), so a collection without an "item" key still
     * builds, matching how an empty list is written out as absent.
     */
    @JsonProperty("item")
    @JsonInclude(value = JsonInclude.Include.NON_EMPTY)
    public abstract List<FolderItem> item();

    @JsonProperty("event")
    @JsonInclude(value = JsonInclude.Include.NON_EMPTY)
    public abstract List<Event> event();

    @JsonProperty("variable")
    @JsonInclude(value = JsonInclude.Include.NON_EMPTY)
    public abstract List<Variable> variable();

    @JsonProperty("auth")
    public abstract @Nullable Auth auth();


    public static Builder builder() {
        // item, event and variable are preset to empty lists, so they are never null after build().
        return new AutoValue_PostmanCollection.Builder()
                .item(Collections.emptyList())
                .event(Collections.emptyList())
                .variable(Collections.emptyList());
    }

    public abstract Builder toBuilder();

    @AutoValue.Builder
    @JsonIgnoreProperties(ignoreUnknown = true)
    public abstract static class Builder {

        @JsonProperty("info")
        public abstract Builder info(Information info);


        /**
         * The top-level entries go through ItemFolderDeserializer so each one becomes a concrete
         * Folder or Item.
         */
        @JsonProperty("item")
        @JsonDeserialize(contentUsing = ItemFolderDeserializer.class)
        public abstract Builder item(List<FolderItem> item);

        @JsonProperty("event")
        public abstract Builder event(List<Event> event);

        @JsonProperty("variable")
        public abstract Builder variable(List<Variable> variable);

        @JsonProperty("auth")
        public abstract Builder auth(Auth auth);

        /**
         * Jackson starts from builder(), so JSON input gets the same defaults as code-built
         * instances.
         */
        @JsonCreator
        private static Builder create(){
            return PostmanCollection.builder();
        }

        public abstract PostmanCollection build();

    }

}
