/*
 * Page of destinations that narrows the generic Paginated result to Destination items and can be
 * read from JSON through its AutoValue builder, whose self-typed parent keeps chained calls
 * returning this builder.
 */
package io.toro.integrate.core.broker;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

import io.toro.integrate.core.response.Paginated;

import java.util.Collections;
import java.util.List;

@AutoValue
@JsonDeserialize(builder = AutoValue_PaginatedDestination.Builder.class)
public abstract class PaginatedDestination extends Paginated<Destination> {

    @Override
    @JsonProperty("items")
    public abstract List<Destination> items();

    /**
     * Starts items as an empty list, so a page built without items holds none instead of failing
     * on a missing property.
     */
    public static PaginatedDestination.Builder builder() {
        return new AutoValue_PaginatedDestination.Builder()
                .items(Collections.emptyList());
    }

    @AutoValue.Builder
    public abstract static class Builder extends Paginated.Builder<PaginatedDestination.Builder, Destination, PaginatedDestination> {
        @Override
        @JsonProperty("items")
        public abstract PaginatedDestination.Builder items(List<Destination> items);

        @Override
        public abstract PaginatedDestination build();
    }
}
