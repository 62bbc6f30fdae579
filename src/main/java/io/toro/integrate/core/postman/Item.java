/*
 * Immutable request entry in the tree, the leaf counterpart of Folder. Jackson builds it through
 * create(), which starts from builder() with empty variable, event and response lists. request
 * goes through RequestDeserializer and description through DescriptionDeserializer. request is the
 * only property build() insists on, so an entry without a "request" key fails to build.
 * protocolProfileBehavior is an untyped Object, so it holds whatever Jackson's untyped reading of
 * that JSON value yields.
 */
package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

import io.toro.integrate.core.postman.jackson.DescriptionDeserializer;
import io.toro.integrate.core.postman.jackson.RequestDeserializer;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

@AutoValue
@JsonDeserialize(builder = Item.Builder.class)
public abstract class Item extends FolderItem {

    @JsonProperty("id")
    public abstract @Nullable String id();

    /**
     * Typed as StringOrObjectProperty rather than Request, so RequestDeserializer's result decides
     * which implementation is held; callers must check the type before treating it as a Request.
     */
    @JsonProperty("request")
    public abstract StringOrObjectProperty request();

    @JsonProperty("response")
    @JsonInclude(value = JsonInclude.Include.NON_EMPTY)
    public abstract List<Response> response();

    @JsonProperty("protocolProfileBehavior")
    public abstract @Nullable Object protocolProfileBehavior();


    /**
     * response, variable and event start empty so build() succeeds when the JSON omits them;
     * NON_EMPTY then leaves them out again on output.
     */
    public static Builder builder() {
        return new AutoValue_Item.Builder()
                .variable(Collections.emptyList())
                .event(Collections.emptyList())
                .response(Collections.emptyList())
                ;
    }

    public abstract Builder toBuilder();

    @AutoValue.Builder
    @JsonIgnoreProperties(ignoreUnknown = true)
    public abstract static class Builder {

        @JsonProperty("id")
        public abstract Builder id(String id);

        @JsonProperty("name")
        public abstract Builder name(String name);

        @JsonProperty("description")
        @JsonDeserialize(using = DescriptionDeserializer.class)
        public abstract Builder description(StringOrObjectProperty description);

        @JsonProperty("variable")
        public abstract Builder variable(List<Variable> variable);

        @JsonProperty("event")
        public abstract Builder event(List<Event> event);

        @JsonProperty("request")
        @JsonDeserialize(using = RequestDeserializer.class)
        public abstract Builder request(StringOrObjectProperty request);

        @JsonProperty("response")
        public abstract Builder response(List<Response> response);

        @JsonProperty("protocolProfileBehavior")
        public abstract Builder protocolProfileBehavior(Object protocolProfileBehavior);

        @JsonCreator
        private static Builder create(){
            return Item.builder();
        }

        public abstract Item build();

    }

}
