/*
 * Declares a page of RemoteServer entries and routes JSON reading to the concrete builder, which
 * checks all paging fields at build time.
 */
package io.toro.integrate.core.deployment;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import io.toro.integrate.core.response.Paginated;

import java.util.Collections;
import java.util.List;

@JsonDeserialize(builder = AutoValue_PaginatedRemoteServer.Builder.class)
public abstract class PaginatedRemoteServer extends Paginated<RemoteServer> {

    @Override
    @JsonProperty("items")
    public abstract List<RemoteServer> items();

    /**
     * Starts with an empty item list, so only totalResults, totalPages, page and limit must be set
     * before build().
     */
    public static Builder builder() {
        return new AutoValue_PaginatedRemoteServer.Builder()
                .items(Collections.emptyList());
    }

    public abstract static class Builder extends Paginated.Builder<Builder, RemoteServer, PaginatedRemoteServer> {

        @Override
        @JsonProperty("items")
        public abstract Builder items(List<RemoteServer> items);

        @Override
        public abstract PaginatedRemoteServer build();
    }
}
