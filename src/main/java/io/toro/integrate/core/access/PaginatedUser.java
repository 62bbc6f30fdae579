/*
 * Paginated result of users, laid out like the group version. items() and its builder setter are
 * narrowed to User and bound to the "items" key, and Jackson reads instances through
 * AutoValue_PaginatedUser.Builder.
 */
package io.toro.integrate.core.access;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import io.toro.integrate.core.response.Paginated;

import java.util.Collections;
import java.util.List;

/**
 * Bean of a paginated result for {@link User}
 */
@JsonDeserialize(builder = AutoValue_PaginatedUser.Builder.class)
public abstract class PaginatedUser extends Paginated<User> {

    /**
     * Starts with an empty item list, so callers set items only when there are results.
     */
    public static Builder builder() {
        return new AutoValue_PaginatedUser.Builder()
                .items(Collections.emptyList());
    }

    @Override
    @JsonProperty("items")
    public abstract List<User> items();

    public abstract static class Builder extends Paginated.Builder<Builder, User, PaginatedUser> {

        @Override
        @JsonProperty("items")
        public abstract Builder items(List<User> items);

        @Override
        public abstract PaginatedUser build();

    }

}
