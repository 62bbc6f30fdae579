/*
 * Immutable folder node that nests further folders or items. Jackson builds it from JSON through
 * create(), which starts from builder(). Each element of the item list goes through
 * ItemFolderDeserializer, which produces the FolderItem for that entry, and the description goes
 * through DescriptionDeserializer. Name, description, variable and event are inherited from
 * FolderItem, so a Folder and an Item can sit in one list.
 */
package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

import io.toro.integrate.core.postman.jackson.DescriptionDeserializer;
import io.toro.integrate.core.postman.jackson.ItemFolderDeserializer;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

@AutoValue
@JsonDeserialize(builder = Folder.Builder.class)
public abstract class Folder extends FolderItem {

    @JsonProperty("item")
    @JsonInclude(value = JsonInclude.Include.NON_EMPTY)
    public abstract List<FolderItem> item();


    @JsonProperty("auth")
    public abstract @Nullable Auth auth();

    /**
     * The three lists are preset empty because AutoValue's build() rejects an unset non-nullable
     * property, so folder JSON with only "name" still builds; on output, NON_EMPTY drops these
     * empty lists again.
     */
    public static Builder builder() {
        return new AutoValue_Folder.Builder()
                .item(Collections.emptyList())
                .variable(Collections.emptyList())
                .event(Collections.emptyList())
                ;
    }

    public abstract Builder toBuilder();


    @AutoValue.Builder
    @JsonIgnoreProperties(ignoreUnknown = true)
    public abstract static class Builder {

        @JsonProperty("name")
        public abstract Builder name(String name);

        @JsonProperty("description")
        @JsonDeserialize(using = DescriptionDeserializer.class)
        public abstract Builder description(StringOrObjectProperty description);

        @JsonProperty("variable")
        public abstract Builder variable(List<Variable> variable);

        /**
         * contentUsing applies the deserializer to each list element, not to the list as a whole.
         */
        @JsonProperty("item")
        @JsonDeserialize(contentUsing = ItemFolderDeserializer.class)
        public abstract Builder item(List<FolderItem> item);

        @JsonProperty("event")
        public abstract Builder event(List<Event> event);

        @JsonProperty("auth")
        public abstract Builder auth(Auth auth);

        @JsonCreator
        private static Builder create(){
            return Folder.builder();
        }

        public abstract Folder build();

    }
}
