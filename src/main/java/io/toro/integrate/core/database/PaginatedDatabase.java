/*
 * Holds one page of Database items, narrowing the generic page type so Jackson can read the item
 * list through the builder named in the deserialize annotation.
 */
package io.toro.integrate.core.database;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

import io.toro.integrate.core.response.Paginated;

import java.util.Collections;
import java.util.List;

@AutoValue
@JsonDeserialize(builder = AutoValue_PaginatedDatabase.Builder.class)
public abstract class PaginatedDatabase extends Paginated<Database> {

    @Override
    @JsonProperty("items")
    public abstract List<Database> items();

    /**
     * Pre-sets items to an empty list, so a page built without items holds an empty list instead
     * of failing on a missing property.
     */
    public static Builder builder() {
        return new AutoValue_PaginatedDatabase.Builder()
                .items(Collections.emptyList());
    }

    @AutoValue.Builder
    public abstract static class Builder extends Paginated.Builder<Builder, Database, PaginatedDatabase> {

        @Override
        @JsonProperty("items")
        public abstract Builder items(List<Database> items);

        @Override
        public abstract PaginatedDatabase build();
    }
}
